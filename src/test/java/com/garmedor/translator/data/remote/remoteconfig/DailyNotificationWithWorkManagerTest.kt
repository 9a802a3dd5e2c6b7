package com.garmedor.translator.data.remote.remoteconfig

import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.FrameLayout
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

class DailyNotificationWithWorkManagerTest : AppTest() {
    @Test
    fun goingToTheBackgroundSchedulesTheDailyNotification() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // The remote config the splash cached; this process has not loaded it (a fresh process).
        SplashActivity.config = RemoteModel()
        val icon = File(app.cacheDir, "daily.png")
        icon.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        SharePrefences(app).putRemoteString("""{"daily_notification_title":{"value":"Word of the day"},
            "daily_notification_description":{"value":"Translate it now"},"daily_notification_icon":{"value":"file://$icon"}}""")

        app.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_PAUSE)
        assertTrue(app.getSharedPreferences("pref", Context.MODE_PRIVATE).getBoolean("worker", false))
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("uniqueWorkName").get().single()
        assertEquals(DailyNotificationWithWorkManager::class.java.name, work.tags.first { it.contains("Daily") })

        // The first period starts at once: WorkManager runs the worker in the background.
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        val deadline = System.currentTimeMillis() + 20_000
        while (manager.getNotification(1) == null && System.currentTimeMillis() < deadline) { Thread.sleep(100); idle() }
        val view = manager.getNotification(1)!!.contentView.apply(app, FrameLayout(app))
        assertEquals("Word of the day", view.findViewById<TextView>(R.id.tv_title_daily).text.toString())
        assertEquals("Translate it now", view.findViewById<TextView>(R.id.tv_short_desc_daily).text.toString())
        assertEquals(SplashActivity::class.java.name,
            shadowOf(manager.getNotification(1).contentIntent).savedIntents.last().component!!.className)
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(app).getWorkInfosForUniqueWork("uniqueWorkName").get().single().state)

        // Back in the foreground, the notification is taken down.
        app.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_RESUME)
        assertNull(manager.getNotification(1))
    }
}
