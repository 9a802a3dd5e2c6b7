/*
 * Checks the three buttons of the exit screen: back finishes it, the weather button starts the
 * main container on page 4 and finishes it, and the exit button finishes it and asks the process
 * to exit with status 0. A temporary security manager catches that exit request, so the test JVM
 * keeps running.
 */
package com.garmedor.translator.ui.activity.splash

import android.view.View
import com.garmedor.translator.AppTest
import com.garmedor.translator.R
import com.garmedor.translator.data.remote.remoteconfig.RemoteModel
import com.garmedor.translator.ui.activity.main.MainFragmentContainerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.security.Permission

class ExitScreenTest : AppTest() {
    /** Runs [action] and returns the status it asked the process to exit with (the exit is refused). */
    @Suppress("DEPRECATION")
    private fun exitStatusOf(action: () -> Unit): Int? {
        // Stays null if the action never calls System.exit, so a missing exit fails the assertion
        // against 0.
        var status: Int? = null
        System.setSecurityManager(object : SecurityManager() {
            // Left empty so every other permission check passes while this manager is installed,
            // including the call in finally that removes it.
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(code: Int) {
                status = code
                // Throwing refuses the exit. The throw unwinds out of the action and is swallowed
                // by the empty catch below.
                throw SecurityException("exit $code")
            }
        })
        try {
            action()
        } catch (e: SecurityException) {
        } finally {
            // Removed in finally so later tests run without this manager even if the action throws
            // something else.
            System.setSecurityManager(null)
        }
        return status
    }

    @Test
    fun exitEndsTheAppBackReturnsAndCheckWeatherOpensTheWeatherPage() {
        SplashActivity.config = RemoteModel()
        var exit = launch(ExitScreen::class.java)
        exit.findViewById<View>(R.id.back_btn).performClick()
        assertTrue(exit.isFinishing)

        exit = launch(ExitScreen::class.java)
        exit.findViewById<View>(R.id.check_weather).performClick()
        val next = nextStarted()!!
        // Comparing one pair checks the class and the position together; the -1 default makes a
        // missing extra fail.
        assertEquals(MainFragmentContainerActivity::class.java.name to 4,
            next.component!!.className to next.getIntExtra("position", -1))
        assertTrue(exit.isFinishing)

        exit = launch(ExitScreen::class.java)
        assertEquals(0, exitStatusOf { exit.findViewById<View>(R.id.exit).performClick() })
        assertTrue(exit.isFinishing)
    }
}
