/*
 * Starts the app from its launcher intent and checks the splash's first screen: an agreement text
 * naming both documents, Continue hidden until the checkbox is ticked, and Continue leading a
 * first run to the dashboard tagged splash_firstFlow. The remote config is read from a temporary
 * JSON file whose path goes in the remote.config system property.
 */
package com.garmedor.translator.ui.activity.splash

import android.view.View
import android.widget.TextView
import com.garmedor.translator.AppTest
import com.garmedor.translator.R
import com.garmedor.translator.ui.activity.dashboard.DashboardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import java.io.File

class SplashActivityTest : AppTest() {
    @After
    fun defaultRemoteConfig() {
        // The property is global to the JVM, so clearing it after each test keeps this JSON file
        // out of later tests.
        System.clearProperty("remote.config")
    }

    @Test
    fun appStartsAtTheSplashWithItsAgreementAndContinue() {
        // The remote config switches the premium offer off.
        val remote = File.createTempFile("remote-config", ".json").apply { deleteOnExit() }
        remote.writeText("""{"remote_language_translator":{"premium_in_app":{"value":"off"}}}""")
        System.setProperty("remote.config", remote.path)
        // Going through the package manager also checks that SplashActivity is the manifest's
        // launcher entry.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        idle(45)

        val agreement = splash.findViewById<TextView>(R.id.privacyPolicy_text)
        assertTrue(agreement.isShown)
        assertTrue(agreement.text.contains("User Agreement") && agreement.text.contains("Privacy Policy"))
        val continueButton = splash.findViewById<TextView>(R.id.continuebtn)
        // INVISIBLE rather than GONE, so Continue keeps its place in the layout before the
        // agreement is ticked.
        assertEquals(View.INVISIBLE, continueButton.visibility)

        // Ticking the agreement shows Continue, which leads a first run without the offer to the dashboard.
        splash.findViewById<View>(R.id.checkbtn).performClick()
        assertTrue(continueButton.isShown)
        assertEquals("Continue", continueButton.text.toString())
        continueButton.performClick()
        idle(2)
        val next = nextStarted()!!
        assertEquals(DashboardActivity::class.java.name, next.component!!.className)
        assertEquals("splash_firstFlow", next.getStringExtra("from"))
    }
}
