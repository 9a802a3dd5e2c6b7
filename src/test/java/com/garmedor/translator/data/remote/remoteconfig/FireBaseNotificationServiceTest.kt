/*
 * Feeds data messages straight to the messaging service's onMessageReceived and reads what it
 * posts. Each promotion becomes a notification on the default channel. Tapping it opens the store
 * page of the named package, or the splash when the package is the app's own. A message lacking an
 * icon and an app_url results in no notification.
 */
package com.garmedor.translator.data.remote.remoteconfig

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import com.garmedor.translator.AppTest
import com.garmedor.translator.R
import com.garmedor.translator.ui.activity.splash.SplashActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class FireBaseNotificationServiceTest : AppTest() {
    /**
     * Builds the message from a plain Bundle, so every pair becomes a data entry with no
     * notification payload.
     */
    private fun message(vararg pairs: Pair<String, String>) =
        RemoteMessage(Bundle().apply { pairs.forEach { putString(it.first, it.second) } })

    private fun promo(title: String, pkg: String) = message("icon" to "https://media.example/icon.png",
        "title" to title, "short_desc" to "Try it", "app_url" to "https://play.google.com/store/apps/details?id=$pkg")

    private fun Notification.title() =
        contentView.apply(app, FrameLayout(app)).findViewById<TextView>(R.id.tv_title).text.toString()

    @Test
    fun dataMessagesPostPromotionsThatOpenTheAppOrItsStorePage() {
        val service = Robolectric.setupService(FireBaseNotificationService::class.java)
        service.onMessageReceived(promo("Another app", "com.example.other"))
        service.onMessageReceived(promo("This app", app.packageName))
        service.onMessageReceived(message("title" to "No package", "short_desc" to "Dropped"))
        idle()

        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        // The order follows the calls, and the third message is absent from the list.
        assertEquals(listOf("Another app", "This app"), posted.map { it.title() })
        assertEquals(app.getString(R.string.default_notification_channel_id), posted[0].channelId)
        // No store app handles market: links here, so the store's web page is opened.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.other",
            shadowOf(posted[0].contentIntent).savedIntent.dataString)
        assertEquals(SplashActivity::class.java.name,
            shadowOf(posted[1].contentIntent).savedIntent.component!!.className)
    }
}
