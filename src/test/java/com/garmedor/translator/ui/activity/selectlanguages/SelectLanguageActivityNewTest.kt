/*
 * Runs the first-run language picker, opened through the dashboard's "splash_firstFlow" launch.
 * The tests tap rows, search, and press Done or back. They check the code stored under
 * native_language and that the dashboard is started afterwards. Remote config and the splash flags
 * are set before each test. The search and pickFirstRow helpers idle after acting, so the list is
 * laid out again before the next step.
 */
package com.garmedor.translator.ui.activity.selectlanguages

import android.content.Context
import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.garmedor.translator.AppTest
import com.garmedor.translator.R
import com.garmedor.translator.ui.activity.dashboard.DashboardActivity
import com.garmedor.translator.ui.activity.splash.SplashActivity
import com.garmedor.translator.ui.fragments.dashboard.DashboardFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class SelectLanguageActivityNewTest : AppTest() {
    /**
     * This is the preferences file where the picker stores the chosen language.
     */
    private val prefs get() = app.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    @Before
    fun firstRun() {
        fetchRemoteConfig()
        SplashActivity.adPurchased = "null"
        SplashActivity.consentClick = true
    }

    /** The dashboard of a first run opens the language screen, as the splash starts it. */
    private fun openLanguageScreen(): SelectLanguageActivityNew {
        val dashboard = launch(DashboardActivity::class.java,
            Intent(app, DashboardActivity::class.java).putExtra("from", "splash_firstFlow"))
        // A dashboard launched for the first flow finishes at once and starts the language screen,
        // whose intent is then followed.
        assertTrue(dashboard.isFinishing)
        return follow(nextStarted()!!) as SelectLanguageActivityNew
    }

    private fun SelectLanguageActivityNew.search(text: String) {
        findViewById<EditText>(R.id.search_view).setText(text)
        idle()
    }

    private fun SelectLanguageActivityNew.pickFirstRow() {
        // Child 0 is the first attached row. After a search this is the first match, and without
        // one it is the top of the whole list.
        val list = findViewById<RecyclerView>(R.id.recyclerview_select_language)
        list.getChildAt(0).findViewById<android.view.View>(R.id.root).performClick()
        idle()
    }

    @Test
    fun firstRunChoiceIsStoredAndLeadsToTheDashboard() {
        val screen = openLanguageScreen()
        // "fre" filters the list so that French comes first, which is stored as "fr".
        screen.search("fre")
        screen.pickFirstRow()
        // Tapping the selected language again clears the choice, and Done then does nothing.
        screen.pickFirstRow()
        screen.findViewById<android.view.View>(R.id.float_btn).performClick()
        // With the choice cleared, Done leaves the screen open.
        assertFalse(screen.isFinishing)
        screen.pickFirstRow()
        screen.findViewById<android.view.View>(R.id.float_btn).performClick()
        idle()

        assertEquals("fr", prefs.getString("native_language", null))
        val dashboard = follow(nextStarted()!!)
        assertTrue(dashboard is DashboardActivity)
        // The new dashboard must host DashboardFragment in its frame.
        assertTrue((dashboard as DashboardActivity).supportFragmentManager
            .findFragmentById(R.id.fragment_frame) is DashboardFragment)
    }

    @Test
    fun backWithoutChoiceStoresEnglishAndAChoiceSurvivesAClearedSearch() {
        // Pressing back with no language chosen still stores "en" and goes on to the dashboard.
        openLanguageScreen().onBackPressed()
        assertEquals("en", prefs.getString("native_language", null))
        assertEquals(DashboardActivity::class.java.name, nextStarted()!!.component!!.className)

        // Afrikaans picked, then German through a search, then the search is cleared before Done.
        prefs.edit().remove("native_language").commit()
        val screen = openLanguageScreen()
        screen.pickFirstRow()
        screen.search("ger")
        screen.pickFirstRow()
        screen.search("")
        screen.findViewById<android.view.View>(R.id.float_btn).performClick()
        // The choice made during the search survives clearing the search text, so German's code
        // "de" is stored rather than Afrikaans.
        assertEquals("de", prefs.getString("native_language", null))
    }
}
