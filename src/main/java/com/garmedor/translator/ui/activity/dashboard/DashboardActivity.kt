/*
 * Hosts the main screen and decides at launch whether to show DashboardFragment in its frame or
 * hand off to the language-selection activity. onCreate first loads the speech speed and pitch
 * from preferences into companion fields, then reads the "from" extra. Only the "splash_firstFlow"
 * route, with ads not purchased and no saved native language, can lead to language selection. That
 * route also needs the remote select_language_screen flag to be "on" and
 * SplashActivity.consentClick to be true. Showing the dashboard clears and reloads a shared native
 * ad before committing the fragment, and the back key opens ExitScreen.
 */
package com.garmedor.translator.ui.activity.dashboard

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import com.garmedor.translator.R
import com.garmedor.translator.data.adClasses.NativeAdmobClass
import com.garmedor.translator.data.local.preferences.PreferencesManager
import com.garmedor.translator.ui.activity.selectlanguages.SelectLanguageActivityNew
import com.garmedor.translator.ui.activity.splash.ExitScreen
import com.garmedor.translator.ui.activity.splash.SplashActivity
import com.garmedor.translator.ui.fragments.ExitDialogFragment
import com.garmedor.translator.ui.fragments.dashboard.DashboardFragment
import com.garmedor.translator.utils.extensions.singleClick
import org.koin.android.ext.android.inject

class DashboardActivity : AppCompatActivity() {
    /**
     * Held in the companion, so the values are shared by all instances. getSpeedAndPitchRate
     * overwrites both on every onCreate, so the initial "1f" values only last until this activity
     * is first created.
     */
    companion object {
        var setSpeed: String = "1f"
        var setPitch: String = "1f"
    }

    private var exitDialogFragment: ExitDialogFragment? = null
    private val preferencesManager: PreferencesManager by inject()
    private var intentFrom: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)
        allWorkFromOnCreate()

    }

    private fun allWorkFromOnCreate() {
        getSpeedAndPitchRate()
        // Calling toString on a null extra yields the text "null", so a missing extra fails the
        // comparison below and falls through to the dashboard.
        intentFrom = (intent?.getStringExtra("from")).toString()
        if (intentFrom == "splash_firstFlow") {
            if (SplashActivity.adPurchased != "true"){
                // A null result means no native language has been saved.
                val isLanguageSelected = preferencesManager.getPreference("native_language")
                if (isLanguageSelected != null){
                    if (isLanguageSelected.isNotEmpty()){
                        showDashboardFragment()
                    }
                }else{
                    // Example: with no saved language, the flag "on" and consentClick true,
                    // language selection opens; if either condition fails, the dashboard is shown.
                    if (SplashActivity.config.select_language_screen.value == "on" && SplashActivity.consentClick) {
                        showSelectLanguageFragment()
                    } else {
                        showDashboardFragment()
                    }
                }
            }else{
                showDashboardFragment()
            }
        } else {
            showDashboardFragment()
        }
    }

    private fun showSelectLanguageFragment() {
        startActivity(
            Intent(
                this@DashboardActivity,
                SelectLanguageActivityNew::class.java
            )
        )
        // Finished right after starting selection, because no fragment was committed to this
        // activity's frame.
        finish()
    }

    private fun showDashboardFragment() {
        // Nulling the shared ad first guarantees that the null check in loadNativeId2 passes, so
        // each dashboard show requests a fresh ad unless ads were purchased.
        NativeAdmobClass.nativeAdNew2 = null
        loadNativeId2()
        NativeAdmobClass.appOpenShowed = false
        supportFragmentManager.beginTransaction().apply {
            // replace removes whatever fragment currently occupies fragment_frame, so repeated
            // calls never stack dashboards.
            replace(R.id.fragment_frame, DashboardFragment())
            commit()
        }
    }

    /**
     * Requests the second native ad with the remotely configured ID; all three callbacks are
     * empty, so the result is only stored through NativeAdmobClass.
     */
    private fun loadNativeId2() {
        if (NativeAdmobClass.nativeAdNew2 == null && SplashActivity.adPurchased != "true") {
            NativeAdmobClass.getInstance().loadAdNative2(
                this,
                SplashActivity.config.admob_Native_From_ID2.value,
                null,
                layoutInflater,
                R.layout.adview_medium_template_view,
                {
                },
                {
                }
            ){

            }
        }
    }

    private fun getSpeedAndPitchRate() {
        // Maps stored keys to rate strings, for example "speed_125" to "1.25". Any other value,
        // including null, gives "1.0". Pitch below follows the same scheme.
        when (preferencesManager.getPreference("SetSpeed")) {
            "speed_15" -> setSpeed = "1.5"
            "speed_75" -> setSpeed = "0.75"
            "speed_1" -> setSpeed = "1.0"
            "speed_5" -> setSpeed = "0.5"
            "speed_125" -> setSpeed = "1.25"
            else -> setSpeed = "1.0"

        }
        when (preferencesManager.getPreference("SetPitch")) {
            "pitch_1" -> setPitch = "1.0"
            "pitch_5" -> setPitch = "0.5"
            "pitch_15" -> setPitch = "1.5"
            "pitch_75" -> setPitch = "0.75"
            "pitch_125" -> setPitch = "1.25"
            else -> setPitch = "1.0"

        }

    }


    override fun onResume() {
        super.onResume()
    }

    /**
     * Back returns true without calling super; other keys go to super. Back opens
     * ExitScreen through singleClick.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode==KeyEvent.KEYCODE_BACK){
            singleClick {
                openExitDialog()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Open Exit Dialog
     */
    private fun openExitDialog(){
       // This activity is not finished, so it remains underneath ExitScreen.
       startActivity(Intent(this, ExitScreen::class.java))
    }
}
