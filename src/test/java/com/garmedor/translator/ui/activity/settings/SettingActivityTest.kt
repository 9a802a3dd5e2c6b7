/*
 * Opens the settings screen after seeding the preferences a first splash run writes. It checks
 * that toggles, speed, pitch and app language are stored, shown again on reopen, and applied. A
 * language pick restarts the app through SplashActivity. The rating, feedback, privacy and share
 * entries each lead to a dialog, toast or started intent. The open and click helpers idle after
 * acting, so each assertion sees the screen settled.
 */
package com.garmedor.translator.ui.activity.settings

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RatingBar
import android.widget.Spinner
import com.garmedor.translator.AppTest
import com.garmedor.translator.R
import com.garmedor.translator.data.remote.remoteconfig.RemoteModel
import com.garmedor.translator.ui.activity.ShareApp
import com.garmedor.translator.ui.activity.dashboard.DashboardActivity
import com.garmedor.translator.ui.activity.splash.SplashActivity
import com.garmedor.translator.utils.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class SettingActivityTest : AppTest() {
    /**
     * This is the same preferences file the settings screen reads and writes.
     */
    private val prefs get() = app.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    @Before
    fun afterFirstSplash() {
        // An empty RemoteModel is installed as the splash config before each test.
        SplashActivity.config = RemoteModel()
        // What the splash of a first run stores.
        prefs.edit().putString("SetSpeed", "speed_1").putString("SetPitch", "pitch_1")
            .putString("setting_spinner_position", "9").putString("setting_spinner_lang", "en").commit()
    }

    private fun open(): SettingActivity = launch(SettingActivity::class.java).also { idle() }

    private fun SettingActivity.click(id: Int) = findViewById<View>(id).performClick().also { idle() }

    @Test
    fun choicesAreStoredShownAgainAndTakeEffect() {
        var settings = open()
        // The spinner starts on position 9 because "setting_spinner_position" was seeded as "9".
        assertEquals(9, settings.findViewById<Spinner>(R.id.language_spinner).selectedItemPosition)
        assertTrue(settings.findViewById<RadioButton>(R.id.speed_1).isChecked)
        settings.click(R.id.auto_speak_translated_text)
        settings.click(R.id.auto_copy_translated_text)
        settings.click(R.id.speed_5)
        settings.click(R.id.pitch_15)
        // The toggles are stored as the strings "true", not as booleans.
        assertEquals("true", prefs.getString("autoSpeakTranslatedText", null))
        assertEquals("true", prefs.getString("autoCopyTranslatedText", null))
        // speed_5 and pitch_15 are applied at once to the dashboard's statics as "0.5" and "1.5".
        assertEquals("0.5" to "1.5", DashboardActivity.setSpeed to DashboardActivity.setPitch)

        settings = open()
        assertTrue(settings.findViewById<RadioButton>(R.id.speed_5).isChecked)
        assertTrue(settings.findViewById<RadioButton>(R.id.pitch_15).isChecked)

        // The first language of the list, like any other, is stored and restarts the app.
        settings.findViewById<Spinner>(R.id.language_spinner).setSelection(0)
        idle()
        assertEquals("af", prefs.getString("setting_spinner_lang", null))
        assertEquals(SplashActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(settings.isFinishing)

        // With the first language stored, the next pick restarts the app too.
        settings = open()
        // With "af" now stored, picking position 9 stores "en" and again starts the splash.
        settings.findViewById<Spinner>(R.id.language_spinner).setSelection(9)
        idle()
        assertEquals("en", prefs.getString("setting_spinner_lang", null))
        assertEquals(SplashActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun rateFeedbackLinkAndShare() {
        val settings = open()
        // Each rating opens a fresh dialog, presses DPAD_RIGHT once per star to move the bar, then
        // submits.
        fun rate(stars: Int) {
            settings.click(R.id.rate_us)
            val dialog = ShadowDialog.getLatestDialog()
            val bar = dialog.findViewById<RatingBar>(R.id.ratingBar)
            repeat(stars) { bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)) }
            dialog.findViewById<View>(R.id.rate_us_submit).performClick()
        }
        // Zero stars shows the "Select stars first..." toast and keeps the dialog open, so it is
        // closed by hand.
        rate(0)
        assertEquals("Select stars first...", ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.close_dialog_rate_us).performClick()
        // Two stars thanks the user and closes the dialog without opening the store.
        rate(2)
        assertEquals("Thanks for your feedback!", ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // Four stars opens the market page for this package.
        rate(4)
        assertEquals("market://details?id=${app.packageName}", nextStarted()!!.dataString)

        settings.click(R.id.feedback)
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.text_input).setText("Great app")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.feedback_submit).performClick()
        // The started intent carries the mail intent under EXTRA_INTENT. That inner intent targets
        // the Gmail package and holds the typed feedback.
        val mail = nextStarted()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("com.google.android.gm" to "Great app", mail.`package` to mail.getStringExtra(Intent.EXTRA_TEXT))

        settings.click(R.id.privacy_policy)
        assertEquals(Constants.privacy_policy_link, nextStarted()!!.dataString)

        settings.click(R.id.share_apps)
        val share = follow(nextStarted()!!) as ShareApp
        share.findViewById<View>(R.id.twitter_btn).performClick()
        val tweet = nextStarted()!!
        assertEquals("com.twitter.android", tweet.`package`)
        // The tweet text contains the store link to the app.
        assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://play.google.com/store/apps/details?id="))
        // checkActivities(true) makes starting an activity that no installed app can handle fail,
        // so the WhatsApp button falls back to its install toast.
        shadowOf(app).checkActivities(true)
        share.findViewById<View>(R.id.whatsapp_btn).performClick()
        assertEquals("Please install whatsApp first", ShadowToast.getTextOfLatestToast())
    }
}
