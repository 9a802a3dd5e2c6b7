package com.garmedor.translator.ui.activity.splash

import android.content.Context
import android.view.View
import com.garmedor.translator.AppTest
import com.garmedor.translator.R
import com.garmedor.translator.ui.activity.NewActivityInApp
import com.garmedor.translator.utils.extensions.mLastClickTime
import org.junit.Assert.assertEquals
import org.junit.Test

class SplashRoutesTest : AppTest() {
    private fun runSplash(): Pair<String?, String?> {
        mLastClickTime = -10_000
        val splash = launch(SplashActivity::class.java)
        idle(45)
        splash.findViewById<View>(R.id.continuebtn).performClick()
        idle(2)
        val next = nextStarted()!!
        return next.component!!.className to next.getStringExtra("from")
    }

    @Test
    fun premiumOfferFromCachedRemoteConfigOnFirstRunThenReturningUser() {
        // The remote config copy cached by an earlier fetch switches the premium offer on.
        app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
            .putString("remote", """{"premium_in_app":{"value":"on"}}""").commit()
        val prefs = app.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
        prefs.edit().putString("privacy_check", "true").commit()

        assertEquals(NewActivityInApp::class.java.name to "splash_firstFlow", runSplash())
        assertEquals("on", SplashActivity.config.premium_in_app.value)
        // First-run settings written by the splash.
        assertEquals("true", prefs.getString("flow", null))
        assertEquals("speed_1", prefs.getString("SetSpeed", null))
        assertEquals("pitch_1", prefs.getString("SetPitch", null))
        assertEquals("en", prefs.getString("setting_spinner_lang", null))

        // The second start is a returning user's.
        assertEquals(NewActivityInApp::class.java.name to "splash", runSplash())
    }
}
