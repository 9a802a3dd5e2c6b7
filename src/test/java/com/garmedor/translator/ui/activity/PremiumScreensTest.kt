/*
 * Drives the purchase screens by clicking their views and reading back the toasts, the
 * app_preferences file and the next started activity. Each test starts unpaid after the splash has
 * fetched the remote config. A purchase only goes through when TestPurchases.approveNext was
 * called just before the click; otherwise the screen reports it cancelled. A recognised one-time
 * purchase stores AdPurchased as "true", and a weekly one stores a time later than now in
 * weekly_subs.
 */
package com.garmedor.translator.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.TestPurchases
import com.garmedor.translator.AppTest
import com.garmedor.translator.R
import com.garmedor.translator.ui.activity.dashboard.DashboardActivity
import com.garmedor.translator.ui.activity.inappscreens.InAppPurchase
import com.garmedor.translator.ui.activity.inappscreens.OcrInAppScreen
import com.garmedor.translator.ui.activity.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class PremiumScreensTest : AppTest() {
    private val prefs get() = app.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    @Before
    fun unpaid() {
        fetchRemoteConfig()
        // Companion fields are not reset with the activity, so the unpaid state is set before each
        // test; adPurchased takes the string "null", not a null reference.
        SplashActivity.adPurchased = "null"
        SplashActivity.inAppInterAddShow = false
    }

    /**
     * Each click is followed by two seconds of app time so the purchase callbacks and any posted
     * work run before the next assertion.
     */
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick().also { idle(2) }

    /**
     * Each nextStarted call removes the intent it returns from the queue; !! fails when the app
     * asked for nothing.
     */
    private fun nextClass() = nextStarted()!!.component!!.className

    @Test
    fun offerAfterTheSplashEndsUnpaidAndSkipGoesToTheDashboard() {
        val offer = launch(NewActivityInApp::class.java,
            Intent(app, NewActivityInApp::class.java).putExtra("from", "splash_firstFlow"))
        idle(5)
        listOf(R.id.text5, R.id.start_free_trial).forEach { assertTrue(offer.findViewById<View>(it).isShown) }

        offer.click(R.id.start_free_trial)
        assertEquals("Purchase has been cancelled", ShadowToast.getTextOfLatestToast())
        assertNull(prefs.getString("AdPurchased", null))
        assertEquals("Restore Purchase", offer.findViewById<TextView>(R.id.restore).text.toString())
        offer.click(R.id.restore)
        assertEquals("No Purchase History Found", ShadowToast.getTextOfLatestToast())

        // Skip forwards the screen's own from value to the dashboard.
        offer.click(R.id.skip)
        val next = nextStarted()!!
        assertEquals(DashboardActivity::class.java.name to "splash_firstFlow",
            next.component!!.className to next.getStringExtra("from"))

        // A purchase the store approves is recognised and the app starts again without ads.
        val again = launch(NewActivityInApp::class.java,
            Intent(app, NewActivityInApp::class.java).putExtra("from", "splash"))
        idle(5)
        TestPurchases.approveNext()
        again.click(R.id.start_free_trial)
        assertEquals("true", prefs.getString("AdPurchased", null))
        // After the purchase the app restarts from the splash rather than going on to the
        // dashboard.
        assertEquals(SplashActivity::class.java.name, nextClass())
    }

    @Test
    fun customOfferShowsPricesAndRecognisesWeeklyAndForeverPurchases() {
        val offer = launch(CustomInAppScreen::class.java,
            Intent(app, CustomInAppScreen::class.java).putExtra("from", "dashboard"))
        idle(4)
        assertEquals("Weekly $1.99", offer.findViewById<TextView>(R.id.weekly_sub).text.toString())
        assertEquals("Forever $4.99", offer.findViewById<TextView>(R.id.forever_sub).text.toString())

        // The first click buys the plan selected when the screen opened, and the next clicks pick
        // forever and buy again; neither purchase is approved, so nothing is stored.
        offer.click(R.id.start_free_trial)
        offer.click(R.id.forever_sub)
        offer.click(R.id.start_free_trial)
        assertEquals("Purchase has been cancelled", ShadowToast.getTextOfLatestToast())
        assertEquals(0L, prefs.getLong("weekly_subs", 0))
        assertNull(prefs.getString("AdPurchased", null))

        TestPurchases.approveNext()
        offer.click(R.id.start_free_trial)
        assertEquals("true", prefs.getString("AdPurchased", null))
        TestPurchases.approveNext()
        offer.click(R.id.weekly_sub)
        offer.click(R.id.start_free_trial)
        // The weekly purchase records a time after now, not a flag.
        assertTrue(prefs.getLong("weekly_subs", 0) > System.currentTimeMillis())

        offer.click(R.id.close_inApp)
        assertTrue(offer.isFinishing)
    }

    @Test
    fun unreachedPurchaseScreensEndUnpaidRecogniseAPurchaseAndCloseToTheDashboard() {
        val screens = listOf(
            launch(InAppPurchase::class.java, Intent(app, InAppPurchase::class.java).putExtra("from", "dashboard")),
            launch(OcrInAppScreen::class.java, Intent(app, OcrInAppScreen::class.java).putExtra("comingFrom", "functionality")))
        for (screen in screens) {
            // Removing AdPurchased before each screen keeps the first screen's purchase from
            // satisfying the second screen's check; commit writes it synchronously.
            prefs.edit().remove("AdPurchased").commit()
            idle(2)
            screen.click(R.id.start_free_trial)
            assertEquals("Purchase has been cancelled", ShadowToast.getTextOfLatestToast())
            assertNull(prefs.getString("AdPurchased", null))
            TestPurchases.approveNext()
            screen.click(R.id.start_free_trial)
            assertEquals("true", prefs.getString("AdPurchased", null))
            // Drains the starts the purchase caused, so the next read sees only the one
            // continue_with_ads makes.
            while (nextStarted() != null) Unit
            screen.click(R.id.continue_with_ads)
            assertEquals(DashboardActivity::class.java.name, nextClass())
            assertTrue(screen.isFinishing)
        }
    }
}
