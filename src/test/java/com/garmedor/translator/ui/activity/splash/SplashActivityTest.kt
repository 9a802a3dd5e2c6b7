package com.garmedor.translator.ui.activity.splash

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.garmedor.translator.Base
import com.garmedor.translator.R
import com.garmedor.translator.TestServers
import com.garmedor.translator.ui.activity.dashboard.DashboardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SplashActivityTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun appStartsAtTheSplashWithItsAgreementAndContinue() {
        TestServers.start()
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is Base)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45))

        val agreement = splash.findViewById<TextView>(R.id.privacyPolicy_text)
        assertTrue(agreement.isShown)
        assertTrue(agreement.text.contains("User Agreement") && agreement.text.contains("Privacy Policy"))
        val continueButton = splash.findViewById<TextView>(R.id.continuebtn)
        assertEquals(View.INVISIBLE, continueButton.visibility)

        // Ticking the agreement shows Continue, which leads a first run to the dashboard.
        splash.findViewById<View>(R.id.checkbtn).performClick()
        assertTrue(continueButton.isShown)
        assertEquals("Continue", continueButton.text.toString())
        continueButton.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val next = shadowOf(app).nextStartedActivity
        assertEquals(DashboardActivity::class.java.name, next.component!!.className)
        assertEquals("splash_firstFlow", next.getStringExtra("from"))
    }
}
