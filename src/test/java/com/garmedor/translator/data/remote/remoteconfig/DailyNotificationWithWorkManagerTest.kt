/*
 * Checks the daily reminder from scheduling to removal. The splash fetches the remote config, and
 * a pause event from the process lifecycle enqueues unique work and sets a preference flag. The
 * worker posts notification 1 on a background thread, and a resume event takes it down. The
 * notification's RemoteViews are inflated to read its title, description, icon and tap target.
 */
package com.garmedor.translator.data.remote.remoteconfig

import android.app.NotificationManager
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.InitializationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.garmedor.translator.AppTest
import com.garmedor.translator.R
import com.garmedor.translator.ui.activity.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class DailyNotificationWithWorkManagerTest : AppTest() {
    @Test
    fun goingToTheBackgroundSchedulesTheDailyNotification() {
        // WorkManager initialises itself through androidx.startup's provider, which Robolectric
        // only creates when asked, so it is set up before anything touches WorkManager.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // The texts and the icon come from the remote config, as the splash fetched it.
        fetchRemoteConfig()
        app.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_PAUSE)
        assertTrue(app.getSharedPreferences("pref", Context.MODE_PRIVATE).getBoolean("worker", false))
        // single() fails on zero or several entries, so exactly one request may exist under the
        // unique name.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("uniqueWorkName").get().single()
        assertEquals(DailyNotificationWithWorkManager::class.java.name, work.tags.first { it.contains("Daily") })

        // The first period starts at once: WorkManager runs the worker in the background.
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The worker runs off the main thread, so real time is polled for up to 20 seconds, idling
        // the looper between checks; if nothing arrives the !! below fails.
        val deadline = System.currentTimeMillis() + 20_000
        while (manager.getNotification(1) == null && System.currentTimeMillis() < deadline) { Thread.sleep(100); idle() }
        val view = manager.getNotification(1)!!.contentView.apply(app, FrameLayout(app))
        assertEquals("Translate in one tap", view.findViewById<TextView>(R.id.tv_title_daily).text.toString())
        assertEquals("Text, voice, photos and chats in over 100 languages",
            view.findViewById<TextView>(R.id.tv_short_desc_daily).text.toString())
        assertNotNull(view.findViewById<ImageView>(R.id.iv_icon_daily).drawable)
        assertEquals(SplashActivity::class.java.name,
            shadowOf(manager.getNotification(1).contentIntent).savedIntents.last().component!!.className)
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(app).getWorkInfosForUniqueWork("uniqueWorkName").get().single().state)

        // Back in the foreground, the notification is taken down.
        app.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_RESUME)
        assertNull(manager.getNotification(1))
    }
}
