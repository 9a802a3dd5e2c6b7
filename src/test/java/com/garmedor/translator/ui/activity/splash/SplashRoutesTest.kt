/*
 * Follows the splash's routing across two starts in one test. runSplash launches the splash, lets
 * it idle, runs a hook before tapping Continue and returns the intent that was started; route
 * reduces that intent to its target class and its from extra. The first start checks the
 * agreement's two links, the first-run route to the premium offer and the preferences the splash
 * writes, then skips the offer through the dashboard to the language choice. The second start,
 * with those preferences kept, goes to the offer tagged splash.
 */
package com.garmedor.translator.ui.activity.splash

import android.content.Context
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.garmedor.translator.AppTest
import com.garmedor.translator.R
import com.garmedor.translator.ui.activity.NewActivityInApp
import com.garmedor.translator.ui.activity.selectlanguages.SelectLanguageActivityNew
import com.garmedor.translator.utils.Constants
import com.garmedor.translator.utils.extensions.mLastClickTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SplashRoutesTest : AppTest() {
    private fun runSplash(beforeContinue: (SplashActivity) -> Unit = {}): Intent {
        val splash = launch(SplashActivity::class.java)
        idle(45)
        beforeContinue(splash)
        splash.findViewById<View>(R.id.continuebtn).performClick()
        idle(2)
        // The !! fails the test at once if Continue started nothing.
        return nextStarted()!!
    }

    private fun Intent.route() = component!!.className to getStringExtra("from")

    @Test
    fun firstRunGoesThroughThePremiumOfferToTheDashboardAndTheLanguageChoiceThenReturningUser() {
        // The flags come from the remote config stand-in's file, as the splash fetches it.
        val prefs = app.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
        val offer = runSplash { splash ->
            splash.findViewById<View>(R.id.checkbtn).performClick()
            // Each phrase of the agreement opens its own page.
            val agreement = splash.findViewById<TextView>(R.id.privacyPolicy_text)
            fun open(phrase: String): String? {
                // start is the first character of the phrase. getSpans over start until start + 1
                // picks only the span covering that character, and single() fails if there is none
                // or more than one.
                val start = agreement.text.indexOf(phrase)
                (agreement.text as Spanned).getSpans(start, start + 1, ClickableSpan::class.java).single().onClick(agreement)
                return nextStarted()!!.dataString.also { mLastClickTime = -10_000 }
            }
            assertEquals(Constants.terms_and_cond_link, open("User Agreement"))
            assertEquals(Constants.privacy_policy_link, open("Privacy Policy"))
        }
        // A first run lands on the offer, not the dashboard, when the remote config leaves the
        // offer on.
        assertEquals(NewActivityInApp::class.java.name to "splash_firstFlow", offer.route())
        // First-run settings written by the splash.
        assertEquals("true", prefs.getString("flow", null))
        assertEquals("speed_1", prefs.getString("SetSpeed", null))
        assertEquals("pitch_1", prefs.getString("SetPitch", null))
        assertEquals("en", prefs.getString("setting_spinner_lang", null))

        // Skipping the offer leads to the dashboard, which opens the first-run language choice.
        follow(offer).findViewById<View>(R.id.skip).performClick()
        val dashboard = follow(nextStarted()!!)
        // The dashboard finishes itself after it starts the language choice.
        assertTrue(dashboard.isFinishing)
        assertEquals(SelectLanguageActivityNew::class.java.name, nextStarted()!!.component!!.className)

        // The second start is a returning user's, who agreed already.
        assertEquals(NewActivityInApp::class.java.name to "splash", runSplash().route())
    }
}
