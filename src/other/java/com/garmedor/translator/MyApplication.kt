/*
 * Sets up the application process when it starts: dependency injection, analytics, ad SDKs, a Room
 * database and a remote-config fetch whose values are copied into RemoteConfigValues for the rest
 * of the app. onCreate stores this instance in the companion object, launches a StartupTask on an
 * IO coroutine, registers itself as an observer of the process lifecycle, and calls remoteConfig
 * at once and again after 3 and 5 seconds. The lifecycle callback cancels notification 1 when the
 * app comes to the foreground. On pause or destroy, while the "worker" flag is unset, it sets the
 * flag, schedules a worker and runs the notification check. A successful fetch also resumes a
 * splash fragment parked in SplashFragmentHolder.
 */
package com.garmedor.translator

import adstate.AdState
import analytics.AppsFlyerManager
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.annotation.Keep
import android.support.v4.media.session.SplashFragmentHolder
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationManagerCompat
import androidx.datastore.preferences.protobuf.WorkerScheduler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import androidx.room.Room
import appopen.AppOpenAdListener
import appopen.AppOpenManager
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.facebook.FacebookSdk
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.garmedor.translator.data.local.room.AppDatabase
import com.garmedor.translator.di.cameraModule
import com.garmedor.translator.di.dictionaryModule
import com.garmedor.translator.di.preferencesModule
import com.garmedor.translator.di.translatorApiModule
import com.garmedor.translator.di.weatherModule
import com.garmedor.translator.ui.splash.SecondSplashFragment
import interstitial.InterstitialAdManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import launcher.TaskExceptionHandler
import modules.appModule
import nativead.ExitNativeAdListener
import nativead.NativeAdListener
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import preferences.PreferencesManager
import remoteconfig.RemoteConfigValues
import startup.StartupTask
import storage.AppPreferences
import java.util.Locale

@Keep
class MyApplication : Application(), LifecycleEventObserver {
    /**
     * Resolved lazily through Koin on first access, so it must not be read before initKoin has run
     * in onCreate.
     */
    private val preferencesManager: PreferencesManager by inject()
    /**
     * Created in onCreate with this application as its argument and held for the life of the
     * process.
     */
    private var appOpenManager: AppOpenManager? = null
    /**
     * Single slot: a later addAppOpenListener replaces the earlier listener, and
     * removeAppOpenListener sets it back to null.
     */
    var iAppOpenAdListener: AppOpenAdListener? = null
    /**
     * Single slot like the app-open listener; it is set by addNativeAdListener and cleared by
     * removeNativeAdListener.
     */
    var iNativeAdListener: NativeAdListener? = null
    /**
     * Assigned in onCreate before the lifecycle observer is registered, so onStateChanged can read
     * it without an initialization check.
     */
    private lateinit var sharedPreferences: AppPreferences

    companion object {
        /**
         * Built in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var dbs: AppDatabase
        /**
         * Set at the start of onCreate, so code that runs later in the process can reach the
         * application through the companion.
         */
        lateinit var myApplication: MyApplication
        var exitNativeAdListener: ExitNativeAdListener? = null
        var mFirebaseAnalytics: FirebaseAnalytics? = null
        /**
         * Starts as the four-letter string "null" rather than a Kotlin null, so callers compare
         * against that text.
         */
        var targetHistoryFragment = "null"
    }

    /**
     * Runs before onCreate. MultiDex.install is called after super so that the base context
     * already exists when classes in secondary dex files are made loadable.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    /**
     * startKoin may run only once per process because a second call throws, which is why it is
     * called only from onCreate. The DEBUG level logs every definition as it is resolved.
     */
    private fun initKoin() {
        startKoin {
            androidLogger(Level.DEBUG)
            androidContext(this@MyApplication.applicationContext)
            modules(
                listOf(
                    weatherModule,
                    translatorApiModule,
                    appModule,
                    dictionaryModule,
                    preferencesModule,
                    cameraModule
                )
            )
        }
    }


    /**
     * The order of steps matters: Koin must start before anything injects, and sharedPreferences
     * must be set before the lifecycle observer can fire.
     */
    override fun onCreate() {
        super.onCreate()

        // Forces the light theme whatever the system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // Assigned first, so every later step, including the startup coroutine, sees the companion
        // reference already set.
        myApplication = this
        appOpenManager = AppOpenManager(this)

        // The task runs on an IO thread in parallel with the rest of onCreate, so its run method
        // cannot assume that Koin or the database is ready yet.
        val startupTask = StartupTask()
        // The handler is part of the coroutine context, so an exception escaping run is passed to
        // it instead of to the default uncaught-exception path.
        CoroutineScope(Dispatchers.IO + TaskExceptionHandler(startupTask)).launch {
            startupTask.run(this@MyApplication)
        }
        initKoin()
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        AppsFlyerManager.instance.initAppsFlyer(this)
        FacebookSdk.fullyInitialize()
        // The builder is configured for MAX mediation; the SDK is initialized asynchronously, and
        // its completion callback only logs.
        val appLovinConfiguration = AppLovinSdkInitializationConfiguration.builder("sdkKey", this)
            .setMediationProvider("max")
            .build()
        AppLovinSdk.getInstance(this).initialize(appLovinConfiguration) {
            Log.d("MyApp", "AppLovinSdk: initialize successfully")
        }

        // The Mobile Ads SDK is initialized from an IO coroutine so that onCreate does not wait
        // for it; the completion listener is empty.
        CoroutineScope(Dispatchers.IO).launch {
            MobileAds.initialize(this@MyApplication) {}
        }

        sharedPreferences = AppPreferences(this)
        // From here on, onStateChanged receives app-wide events rather than the events of a single
        // activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // Building the Room database does not open it; the file named "app-database" is opened on
        // the first query.
        dbs = Room.databaseBuilder(
            applicationContext,
            AppDatabase::class.java,
            "app-database"
        ).build()



        // The try covers only the first call and the posting of the delayed calls; the delayed
        // calls run later on the main looper, outside this catch.
        try {
            remoteConfig()

            // Fetch the remote config again later in case the first attempt did not complete.
            Handler(Looper.getMainLooper()).postDelayed({
                remoteConfig()
            }, 3000L)


            // A third attempt, made 5 seconds after onCreate.
            Handler(Looper.getMainLooper()).postDelayed({
                remoteConfig()
            }, 5000L)

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    fun addNativeAdListener(nativeAdListener: NativeAdListener) {
        this.iNativeAdListener = nativeAdListener
    }

    /**
     * The field lives in the companion, so the listener is shared across the process; passing null
     * clears it.
     */
    fun addExitNativeListener(nativeAdListener: ExitNativeAdListener?) {
        exitNativeAdListener = nativeAdListener
    }

    fun removeNativeAdListener() {
        this.iNativeAdListener = null
    }

    fun addAppOpenListener(appOpenListener: AppOpenAdListener) {
        this.iAppOpenAdListener = appOpenListener
    }

    fun removeAppOpenListener() {
        this.iAppOpenAdListener = null
    }

    /**
     * Walks the running processes visible to this app and, for each whose name equals the fixed
     * string, cancels notificationId if notifications are enabled. Any exception is printed and
     * logged, so a failure here does not reach onStateChanged.
     */
    private fun sendCustomNotification(notificationId: Int) {
        try {
            val activityManager =
                applicationContext.getSystemService(ACTIVITY_SERVICE) as ActivityManager
            for (process in activityManager.runningAppProcesses) {
                if (process.processName == "com.text.translate.vioce.translator.dictionary.translation.languages.new") {
                    val notificationManager = NotificationManagerCompat.from(applicationContext)
                    if (notificationManager.areNotificationsEnabled()) {
                        notificationManager.cancel(notificationId)
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            e.printStackTrace()
            Log.e("Crashes", Unit.toString() + ": ")
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // ON_RESUME arrives when the first activity of the process returns to the foreground, so
        // notification 1 is cleared whenever the app becomes visible.
        if (event == Lifecycle.Event.ON_RESUME) {
            val notificationManager = NotificationManagerCompat.from(this)
            if (notificationManager.areNotificationsEnabled()) {
                notificationManager.cancel(1)
            }
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            // The worker is scheduled only once; the "worker" flag remembers that it was done.
            val preferences = sharedPreferences.context.getSharedPreferences("pref", MODE_PRIVATE)
            // The check reads the file "pref" directly, but the write goes through
            // AppPreferences.preferences, so the once-only guard holds only if both refer to the
            // same file.
            if (!preferences.getBoolean("worker", false)) {
                val editor = sharedPreferences.preferences.edit()
                editor.putBoolean("worker", true)
                // apply updates the in-memory value at once and writes to disk later, so a second
                // event in the same process already sees true.
                editor.apply()
                WorkerScheduler.scheduleWorker(this)
                sendCustomNotification(1)
            }
        }
        // Uses the same once-only guard as the ON_PAUSE branch, so whichever event first finds the
        // flag unset schedules the worker.
        if (event == Lifecycle.Event.ON_DESTROY) {
            val preferences = sharedPreferences.context.getSharedPreferences("pref", MODE_PRIVATE)
            if (!preferences.getBoolean("worker", false)) {
                val editor = sharedPreferences.preferences.edit()
                editor.putBoolean("worker", true)
                editor.apply()
                WorkerScheduler.scheduleWorker(this)
                sendCustomNotification(1)
            }
        }

    }

    /**
     * Returns the language of the primary locale in the resource configuration, for example "en"
     * for English.
     */
    private fun getCurrentLocale(context: Context): String {
        return context.resources.configuration.locales[0].language
    }

    /**
     * Does nothing when the language is already current. Example: current "en" and argument "es"
     * set the default locale, update the resources to "es" and reset
     * SecondSplashFragment.addLoadAttempts to 0.
     */
    private fun setLocale(languageCode: String) {
        val currentLocale =
            getCurrentLocale(this)
        val locale = Locale(languageCode)
        if (currentLocale != languageCode) {
            Locale.setDefault(locale)
            val resources = resources
            val configuration = resources.configuration
            configuration.setLocale(locale)
            createConfigurationContext(configuration)
            resources.updateConfiguration(configuration, resources.displayMetrics)
            applicationContext.createConfigurationContext(configuration)
            SecondSplashFragment.addLoadAttempts = 0
        }
    }


    fun remoteConfig() {
        // Returns without doing anything if no FirebaseApp has been initialized in this process.
        if (FirebaseApp.getApps(this).isNotEmpty()) {
            val config = FirebaseRemoteConfig.getInstance()
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3L)
                .build()
            config.setConfigSettingsAsync(configSettings)
            config.setDefaultsAsync(2132213768)
            // Values are copied only when the fetch succeeds; on failure RemoteConfigValues keeps
            // whatever it held before.
            config.fetchAndActivate().addOnSuccessListener {
                RemoteConfigValues.showInAppOpenAd = config.getBoolean("showInAppOpenAd")
                RemoteConfigValues.showSplashAppOpenAd = config.getBoolean("showSplashAppOpenAd")
                Log.i(
                    "AppOpenOnOff",
                    "remoteConfig: inapp " + config.getBoolean("showInAppOpenAd") + " splash " + config.getBoolean("showSplashAppOpenAd") + " "
                )
                // A key missing both on the server and in the defaults yields an empty string from
                // getString, and false or 0 from the other getters.
                RemoteConfigValues.splashNativeAdId = config.getString("splashNativeAdId")
                RemoteConfigValues.inAppNativeAdId = config.getString("inAppNativeAdId")
                RemoteConfigValues.splashInterAdId = config.getString("splashInterAdId")
                RemoteConfigValues.inAppInterAdId = config.getString("inAppInterAdId")
                RemoteConfigValues.appOpenAdId = config.getString("appOpenAdId")
                config.getBoolean("showPremiumInApp")
                RemoteConfigValues.showSplashInterAd = config.getBoolean("showSplashInterAd")
                RemoteConfigValues.showOnBoardingLanguageAd = config.getBoolean("showOnBoardingLanguageAd")
                RemoteConfigValues.showGoogleInAppReview = config.getBoolean("requestGoogleReview")
                RemoteConfigValues.showSelectLanguageScreen = config.getBoolean("showSelectLanguageScreen")
                RemoteConfigValues.showSplashNativeAd = config.getBoolean("showSplashNativeAd")
                RemoteConfigValues.showExitScreenNativeAd = config.getBoolean("showExitScreenNativeAd")
                RemoteConfigValues.showDashBoardBannerAd = config.getBoolean("showDashboardBannerAd")
                RemoteConfigValues.inAppBannerAdId = config.getString("inAppBannerAdId")
                RemoteConfigValues.onBoardingBannerAdId = config.getString("onBoardingBannerAdId")
                // toInt keeps only the low 32 bits, so a server value outside the Int range
                // becomes a different number.
                RemoteConfigValues.dashBoardCollapsibleBannerState =
                    config.getLong("dashboardCollapsibleBannerAdState").toInt()
                RemoteConfigValues.onBoardingLanguageCollapsibleBanner =
                    config.getBoolean("showSelectLanguageCollapsibleBanner")
                config.getBoolean("showMultiTextTranslationBannerAd")
                RemoteConfigValues.showSingleTextTranslationBannerAd =
                    config.getBoolean("showSingleTextTranslationBannerAd")
                RemoteConfigValues.showVoiceTranslationBannerAd =
                    config.getBoolean("showVoiceTranslationBannerAd")
                config.getBoolean("showMultiChatTranslationBannerAd")
                RemoteConfigValues.showWeatherBannerAd = config.getBoolean("showWeatherBannerAd")
                RemoteConfigValues.showTextTranslationInterAd =
                    config.getBoolean("showTextTranslationInterAd")
                RemoteConfigValues.showVoiceTranslationInterAd =
                    config.getBoolean("showVoiceTranslationInterAd")
                RemoteConfigValues.showChatTranslationInterAd =
                    config.getBoolean("showChatTranslationInterAd")
                RemoteConfigValues.showWeatherInterAd = config.getBoolean("showWeatherInterAd")
                RemoteConfigValues.showDictionaryInterAd = config.getBoolean("showDictionaryInterAd")
                RemoteConfigValues.showSingleChatTranslationBannerAd =
                    config.getBoolean("showSingleChatTranslationBannerAd")
                RemoteConfigValues.showSettingInterAd = config.getBoolean("showSettingInterAd")
                RemoteConfigValues.showExitScreenInterAd = config.getBoolean("showExitScreenInterAd")
                config.getLong("translateButtonCounterForInter")
                RemoteConfigValues.noOfMultiLanguageTranslationForInter =
                    config.getLong("multiLanguagesTranslationCount").toInt()
                RemoteConfigValues.showDictionaryBannerAd = config.getBoolean("showDictionaryBannerAd")
                RemoteConfigValues.callToActionButtonColor = config.getString("callToActionBtnColor")
                RemoteConfigValues.dailyNotificationTitle = config.getString("dailyNotificationTitle")
                RemoteConfigValues.dailyNotificationDescription =
                    config.getString("dailyNotificationDescription")
                RemoteConfigValues.dailyNotificationImageUrl = config.getString("dailyNotificationIcon")
                RemoteConfigValues.weatherApiKey = config.getString("weatherApiKey")
                RemoteConfigValues.showPremiumIconInApp = config.getBoolean("showInAppPremiumIcon")
                RemoteConfigValues.onBoardingPremiumStrategy =
                    config.getLong("onboardingPremiumStrategy").toInt()
                RemoteConfigValues.showPremiumScreenVideo = config.getBoolean("showPremiumScreenVideo")
                RemoteConfigValues.premiumCloseIconShowDelay =
                    config.getLong("premiumCloseIconShowDelay")
                RemoteConfigValues.noOfTrialDays = config.getString("noOfFreeTrialDays")
                RemoteConfigValues.nativeAdLayout = config.getLong("nativeAdLayout").toInt()
                RemoteConfigValues.onBoardingNativeAdLayout =
                    config.getLong("OnBoardingLanguageNativeAdLayout").toInt()
                RemoteConfigValues.splashNativeAdLayout =
                    config.getLong("splashNativeAdLayout").toInt()
                RemoteConfigValues.rewardedInterstitialAdId = config.getString("rewardedInterstitialAdId")
                RemoteConfigValues.showTrialPremiumInter = config.getBoolean("showInAppTrialPremiumInter")
                RemoteConfigValues.cappingTime = config.getLong("interstitialAdCapping")
                // The capping time is clamped to at least 20: a server value of 10 becomes 20, 45
                // stays 45, and a missing key (0) becomes 20.
                if (RemoteConfigValues.cappingTime < 20) {
                    RemoteConfigValues.cappingTime = 20
                }
                // A splash screen that was waiting for the config continues now.
                val fragment = SplashFragmentHolder.pendingSplashFragment
                // A fragment whose activity has gone is skipped but still cleared below.
                if (fragment != null) {
                    if (fragment.activity != null) {
                        // On the first pass the flag is only set and no ads are shown. On later
                        // passes the splash interstitial is shown when it is enabled and no other
                        // ad is on screen, and the native ad is shown either way.
                        if (!fragment.isFirstVisit) {
                            fragment.isFirstVisit = true
                        } else {
                            if (RemoteConfigValues.showSplashInterAd) {
                                if (!AdState.isAdShowing) {
                                    fragment.activity?.let {
                                        InterstitialAdManager.showInterstitialAd(
                                            InterstitialAdManager.instance,
                                            it,
                                            RemoteConfigValues.splashInterAdId
                                        )
                                    }
                                }
                            }
                            fragment.showNativeAd()
                            fragment.binding.nativeAdView.visibility = View.VISIBLE
                        }

                        // Reset progress bar
                        fragment.binding.progressBar.progress = 0
                        // The countdown restarts from zero in both branches, and
                        // resumeProgressPending tells the fragment that the progress was restarted
                        // from here.
                        fragment.startCountdown()
                        fragment.resumeProgressPending = true
                    }
                    // Clearing the reference means each parked fragment is handled at most once
                    // and is not kept alive by the static field.
                    SplashFragmentHolder.pendingSplashFragment = null // Reset the static reference
                }
                // This fetch has no listener, so values it activates are copied into
                // RemoteConfigValues only by a later successful call of remoteConfig.
                config.fetchAndActivate()
            }
        }


    }
}
