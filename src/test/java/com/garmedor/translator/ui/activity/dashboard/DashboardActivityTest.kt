/*
 * Launches the dashboard as the splash would, then checks where each tile leads. The five feature
 * tiles open the main container on pages 0 to 4, in list order. The settings tile names
 * SettingActivity, the premium tile opens CustomInAppScreen, and a back key press starts
 * ExitScreen. The local open helper empties the queue of started intents before each click, so the
 * intent it returns is the one that click produced.
 */
package com.garmedor.translator.ui.activity.dashboard

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.garmedor.translator.AppTest
import com.garmedor.translator.R
import com.garmedor.translator.data.remote.remoteconfig.RemoteDetailModel
import com.garmedor.translator.data.remote.remoteconfig.RemoteModel
import com.garmedor.translator.ui.activity.CustomInAppScreen
import com.garmedor.translator.ui.activity.main.MainFragmentContainerActivity
import com.garmedor.translator.ui.activity.settings.SettingActivity
import com.garmedor.translator.ui.activity.splash.ExitScreen
import com.garmedor.translator.ui.activity.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DashboardActivityTest : AppTest() {
    @Test
    fun tilesOpenThePagesSettingsAndPremiumAndBackOpensTheExitScreen() {
        // Static splash state is set before launch, because the dashboard is created inside launch
        // and the state must already be in place then.
        SplashActivity.config = RemoteModel(premium_in_app = RemoteDetailModel("on"))
        SplashActivity.adPurchased = "null"
        val dashboard = launch(DashboardActivity::class.java,
            Intent(app, DashboardActivity::class.java).putExtra("from", "splash"))
        idle()
        fun open(id: Int): Intent {
            // The loop calls nextStarted until it returns null, emptying the queue so that older
            // intents cannot be mistaken for this click's intent.
            while (nextStarted() != null) Unit
            dashboard.findViewById<View>(id).performClick()
            idle(2)
            return nextStarted()!!
        }

        // The tile's index in this list is the pager page it must open, so text is 0 and weather
        // is 4.
        listOf(R.id.text_translate_icon, R.id.voice_translate_icon, R.id.chat_translate_icon,
            R.id.dictionary_icon, R.id.weather_icon).forEachIndexed { page, tile ->
            val main = follow(open(tile)) as MainFragmentContainerActivity
            assertEquals(page, main.findViewById<ViewPager>(R.id.fragment_pager).currentItem)
        }
        assertEquals(SettingActivity::class.java.name, open(R.id.settings).component!!.className)
        assertTrue(follow(open(R.id.inapp_dash)) is CustomInAppScreen)

        // The queue is emptied again so that the only intent left to read comes from the back
        // press.
        while (nextStarted() != null) Unit
        dashboard.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(ExitScreen::class.java.name, nextStarted()!!.component!!.className)
    }
}
