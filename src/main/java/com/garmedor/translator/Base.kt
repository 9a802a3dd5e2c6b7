/*
 * Sets up process-wide services when the app starts and reacts to the whole app moving between
 * foreground and background. onCreate runs in a fixed order: Koin modules, the FCM topic
 * subscription, preferences, the process lifecycle observer, the Room database and the app-open ad
 * helper. The companion object keeps the application instance, the database and the ad helper in
 * static fields so other code can reach them. onStateChanged uses a preferences flag to register
 * background work and call sendCustomNotification once, the first time the app is paused or
 * destroyed.
 */
package com.garmedor.translator

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import androidx.room.Room
import com.garmedor.translator.data.adClasses.AppOpenClass
import com.garmedor.translator.data.local.room.AppDatabase
import com.garmedor.translator.data.remote.remoteconfig.FcmNotification
import com.garmedor.translator.data.remote.remoteconfig.SharePrefences
import com.garmedor.translator.di.cameraModule
import com.garmedor.translator.di.dictionaryModule
import com.garmedor.translator.di.prefencesModule
import com.garmedor.translator.di.translatorapimodule
import com.garmedor.translator.di.viewModel
import com.garmedor.translator.di.weatherModule
import com.garmedor.translator.utils.extensions.registerWorkManger
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import java.util.Locale

class Base : Application(), LifecycleEventObserver {

    companion object {
        /**
         * Starts as the text "null", not a Kotlin null, so checks against it must compare strings.
         */
        var targetHistoryFragment: String = "null"
        var AppClass: Base? = null
        var appOpenClass: AppOpenClass? = null
        /**
         * Assigned in onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var dbs: AppDatabase

    }

    private lateinit var sharedPreferences: SharePrefences

    /**
     * MultiDex must be installed here, before onCreate, so classes in secondary dex files can load
     * when onCreate runs.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Forces light theme for the whole app whatever the system night-mode setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        AppClass = this

        startKoin {
            // Log Koin into Android logger
            androidLogger(Level.DEBUG)
            // Reference Android context
            androidContext(androidContext = this@Base.applicationContext)
            modules(
                listOf(
                    weatherModule, translatorapimodule, viewModel, dictionaryModule,
                    prefencesModule, cameraModule
                )
            )
        }
        val fcmNotification = FcmNotification(this)
        lateinit var topic: String
        // For package com.garmedor.translator the topic is "/topics/com.garmedor.translator".
        topic = "/topics/$packageName"
        fcmNotification.initializeFCM(topic)

        // Assigned before the observer is added below, because onStateChanged reads this field.
        sharedPreferences = SharePrefences(this)
        // The process lifecycle owner reports the app as a whole rather than single activities, so
        // ON_PAUSE here means every activity has left the foreground.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        val langLocale = sharedPreferences.getLangLocaleString()
        // Room opens the database file lazily, on first access, not during build().
        dbs = Room.databaseBuilder(
            applicationContext,
            AppDatabase::class.java, "app-database"
        ).build()

        appOpenClass = AppOpenClass(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            // The flag is set before registering, so later pauses skip this block and the worker
            // is registered once for as long as the flag stays true.
            if (!(sharedPreferences.getWorkInit())) {
                sharedPreferences.setWorkerInit(true)
                registerWorkManger(this)
                sendCustomNotification(1)
            }
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // Coming back to the foreground removes notification id 1 if notifications are
            // enabled.
            val notificationMangerCompact = NotificationManagerCompat.from(this)
            if (notificationMangerCompact.areNotificationsEnabled()) {
                notificationMangerCompact.cancel(1)
            }
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!(sharedPreferences.getWorkInit())) {
                sharedPreferences.setWorkerInit(true)
                registerWorkManger(this)
                sendCustomNotification(1)
            }
        }

    }

    /**
     * A null code leaves the default Locale unchanged; updateConfiguration is still called with
     * the resulting configuration.
     */
    private fun setLocale(languageCode: String?) {
        val locale: Locale? = languageCode?.let { Locale(it) }
        if (locale != null) {
            Locale.setDefault(locale)
        }
        val resources: Resources = this.getResources()
        val configuration: Configuration = resources.getConfiguration()
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /**
     * Despite the name, this only cancels notification id 1, and only when one running process has
     * a specific fixed name; the id argument is not read. Any exception is logged and swallowed,
     * so a failure never reaches onStateChanged.
     */
    private fun sendCustomNotification(id: Int) {
        try {
            val manager = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (task in manager.runningAppProcesses) {
                if (task.processName == "com.text.translate.vioce.translator.dictionary.translation.languages.new") {
                    val notificationMangerCompact = NotificationManagerCompat.from(applicationContext)
                    if (notificationMangerCompact.areNotificationsEnabled()) {
                        notificationMangerCompact.cancel(1)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("Crashes", "${e.printStackTrace()}: ")
        }
    }


}
