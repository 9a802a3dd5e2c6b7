/*
 * Tests the weather page inside the main activity against the answers of the weather service.
 * openWeather opens the page, waits for the first load and then for the second load of the default
 * city. The tests read views through find, which looks only inside the WeatherFragment because the
 * dictionary page beside it uses the same ids. Forecast row counts are checked against stepsOn,
 * which rebuilds the service's 40 three-hour steps in UTC. The location test sets GPS positions
 * and grants the permissions itself.
 */
package com.garmedor.translator.ui.fragments.weather

import android.app.Activity
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garmedor.translator.AppTest
import com.garmedor.translator.R
import com.garmedor.translator.ui.activity.main.MainFragmentContainerActivity
import com.garmedor.translator.ui.activity.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

class WeatherFragmentTest : AppTest() {
    /**
     * Static fields keep their values between tests in one process, so each test resets
     * SplashActivity's two flags and the unit to metric.
     */
    @Before
    fun setUp() {
        SplashActivity.consentClick = true
        SplashActivity.adPurchased = ""
        WeatherFragment.unit = "metric"
    }


    /** The weather page as the dashboard opens it. */
    private fun openWeather(): Activity {
        WeatherFragment.fragVisble = true
        val main = openPage(4)
        // Waits for the first answer, shown by a humidity text and a forecast adapter.
        waitFor { text(main, R.id.humidity) != "" && main.find<RecyclerView>(R.id.recycler_view_weather).adapter != null }
        // The page loads the default city twice (on creation and once shown): let the second
        // answer land before the test searches another city.
        waitFor(3) { false }
        return main
    }

    /** The weather page's own views (the dictionary page beside it has views of the same ids). */
    private fun <T : View> Activity.find(id: Int): T = (this as MainFragmentContainerActivity).supportFragmentManager
        .fragments.filterIsInstance<WeatherFragment>().single().requireView().findViewById(id)

    private fun place(main: Activity) = main.find<TextView>(R.id.location).text.toString()
    private fun text(main: Activity, id: Int) = main.find<TextView>(id).text.toString()
    private fun rows(main: Activity) = main.find<RecyclerView>(R.id.recycler_view_weather).adapter!!.itemCount

    /** How many of the forecast's 40 three-hour steps (from the current UTC step) fall on the local day. */
    private fun stepsOn(day: LocalDate): Int {
        // Rounds down to the start of the current three-hour UTC step: at 10:40 UTC this gives
        // 09:00 UTC.
        val first = Instant.now().epochSecond / 10800 * 10800
        // Each step's date is taken in UTC and compared with the given day. With a first step at
        // 09:00 UTC, today gets the steps at 09, 12, 15, 18 and 21, which is 5.
        return (0 until 40).count { LocalDate.ofInstant(Instant.ofEpochSecond(first + it * 10800L), ZoneOffset.UTC) == day }
    }

    private fun searchByKeyboard(main: Activity, city: String) {
        val box = main.find<EditText>(R.id.edit_text)
        box.setText(city)
        // Calls the editor action directly, as pressing the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /**
     * Finds the latest dialog that is still showing and has a message view, and gives its text, or
     * null if there is none.
     */
    private fun errorShown(): String? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.message) != null }
            ?.findViewById<TextView>(R.id.message)?.text?.toString()

    @Test
    fun showsCityWeatherTabsSearchesAndSwitchesUnits() {
        val main = openWeather()
        assertEquals("New York, US", place(main))
        assertTrue(text(main, R.id.humidity).matches(Regex("\\d+%")))
        assertTrue(text(main, R.id.pressure).matches(Regex("\\d+hPa")))
        // ℃ follows from the metric unit set in setUp.
        assertEquals("℃", text(main, R.id.textView9))
        // The condition's icon comes from the weather service.
        assertTrue(waitFor { main.find<ImageView>(R.id.weather_icon).drawable.javaClass.simpleName == "PicassoDrawable" })
        val today = LocalDate.now()
        // The first tab lists only the steps that fall on today.
        assertEquals(stepsOn(today), rows(main))

        main.find<View>(R.id.tomorrow_btn).performClick()
        idle()
        assertEquals(stepsOn(today.plusDays(1)), rows(main))
        val first = main.find<RecyclerView>(R.id.recycler_view_weather).findViewHolderForAdapterPosition(0)!!.itemView
        // On tomorrow's tab the first step is midnight, shown as 12 AM.
        assertEquals("12 AM", first.findViewById<TextView>(R.id.time).text.toString())
        assertTrue(first.findViewById<TextView>(R.id.for_temp).text.endsWith("°"))
        main.find<View>(R.id.weekly_btn).performClick()
        // The weekly tab holds the two days after tomorrow: the steps of today+2 plus those of
        // today+3.
        assertEquals(stepsOn(today.plusDays(2)) + stepsOn(today.plusDays(3)), rows(main))

        searchByKeyboard(main, "Toronto")
        waitFor { place(main) == "Toronto, CA" }
        assertEquals("Toronto, CA", place(main))
        idle(2)
        main.find<EditText>(R.id.edit_text).setText("Los Angeles")
        main.find<View>(R.id.search_input).performClick()
        waitFor { place(main) == "Los Angeles, US" }
        assertEquals("Los Angeles, US", place(main))
        idle(2)

        // °F asks the service again for the same city in imperial units.
        val celsius = text(main, R.id.temperature).toInt()
        main.findViewById<View>(R.id.farhenite).performClick()
        waitFor { text(main, R.id.humidity) != "" }
        assertEquals("℉", text(main, R.id.textView9))
        assertEquals("Los Angeles, US", place(main))
        assertTrue(Math.abs(celsius * 9 / 5 + 32 - text(main, R.id.temperature).toInt()) <= 2)
        main.findViewById<View>(R.id.celcius).performClick()
        waitFor { text(main, R.id.humidity) != "" }
        assertEquals("℃", text(main, R.id.textView9))
        // Back in metric, the reading must match the first one within one degree.
        assertTrue(Math.abs(celsius - text(main, R.id.temperature).toInt()) <= 1)
        idle(3)
        // No error dialog may be showing after all these searches and unit changes.
        assertNull(errorShown())
    }

    @Test
    fun unknownOrEmptyCityShowsAnError() {
        val main = openWeather()
        val invalid = app.getString(R.string.enter_valid_data)
        // An empty search from the keyboard and from the search button both give the
        // enter-valid-data dialog; the okay button closes it between checks.
        searchByKeyboard(main, "")
        assertEquals(invalid, errorShown())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.okay_btn).performClick()
        main.find<View>(R.id.search_input).performClick()
        assertEquals(invalid, errorShown())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.okay_btn).performClick()

        // An unknown city gives the same message and leaves the previous place shown.
        searchByKeyboard(main, "Atlantis")
        idle(3)
        assertEquals(invalid, errorShown())
        assertEquals("New York, US", place(main))
    }

    /** The device's last known position, as its GPS reports it. */
    private fun deviceAt(latitude: Double, longitude: Double) {
        val fix = Location(LocationManager.GPS_PROVIDER).apply { this.latitude = latitude; this.longitude = longitude; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
    }

    @Test
    fun grantedLocationShowsTheWeatherOfTheUsersCity() {
        // These coordinates lie near Toronto, the city expected once location is granted.
        deviceAt(43.60, -79.50)
        val main = openWeather()
        assertEquals("New York, US", place(main))
        val fetch = main.find<View>(R.id.fetch_location)
        assertTrue(fetch.isShown)
        fetch.performClick()
        idle(2)
        // The user grants both permissions in the system's dialog.
        val request = shadowOf(main).lastRequestedPermission!!
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        waitFor { place(main) == "Toronto, CA" }
        assertEquals("Toronto, CA", place(main))
        // Once the position is used, the fetch button is gone and the weather section shows.
        assertEquals(View.GONE, fetch.visibility)
        assertTrue(main.find<View>(R.id.sublayout).isShown)

        // Moved near Lisbon, the reload asks for the new position's city.
        idle(2)
        // After a move near Lisbon, the reload must look up the city again from the new position.
        deviceAt(38.80, -9.30)
        main.find<View>(R.id.reload_weather).performClick()
        waitFor { place(main) == "Lisbon, PT" }
        assertEquals("Lisbon, PT", place(main))
    }
}
