/*
 * Shows an exit-confirmation screen with three choices: quit the app, go back, or open the weather
 * page, while a native ad and possibly an interstitial are shown. onCreate starts loading the
 * interstitial, and onResume marks the screen as running, shows or loads the native ad and tries
 * the interstitial again. The interstitial appears only once its load callback has set adisready
 * to "yes" and the activity is in the foreground, so whichever of those comes last shows it. Every
 * ad is gated on remote config flags, the installer check and the purchase flag held in
 * SplashActivity.
 */
package com.garmedor.translator.ui.activity.splash

import android.os.Bundle
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.garmedor.translator.R
import com.garmedor.translator.data.adClasses.InterAdmobClass
import com.garmedor.translator.data.adClasses.NativeAdmobClass
import com.garmedor.translator.databinding.ActivityExitScreenBinding
import com.garmedor.translator.ui.activity.main.MainFragmentContainerActivity
import com.garmedor.translator.ui.fragments.dashboard.DashboardFragment
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment
import com.garmedor.translator.ui.fragments.weather.WeatherFragment
import com.garmedor.translator.utils.extensions.adLoadingDialog
import com.garmedor.translator.utils.extensions.afterDelay
import com.garmedor.translator.utils.extensions.isNetworkAvailable
import com.garmedor.translator.utils.extensions.verifyInstallerId
import kotlin.system.exitProcess

class ExitScreen : AppCompatActivity() {
    private lateinit var binding: ActivityExitScreenBinding
    /**
     * True only between onResume and onPause, so showinterad never shows the interstitial while
     * this screen is in the background.
     */
    private var isActivityRunning = false
    /**
     * Set to "yes" only by the interstitial load callback; any other value means no interstitial
     * is ready.
     */
    var  adisready = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExitScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        loadInter {  }

        binding.exit.setOnClickListener {
            // finishAffinity closes every activity in this task, then exitProcess ends the whole
            // process.
            ActivityCompat.finishAffinity(this)
            exitProcess(0)
        }
        binding.backBtn.setOnClickListener {
            onBackPressed()
        }
        binding.checkWeather.setOnClickListener {
            WeatherFragment.fragVisble = true
            val intent = Intent(this, MainFragmentContainerActivity::class.java)
            intent.putExtra("position", 4)
            // True when the dashboard ad has not been shown yet, false once it has.
            DashboardFragment.onDashboardBtnClick = DashboardFragment.dashboardAdShowed.not()
            startActivity(intent)
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        isActivityRunning = false
    }

    override fun onResume() {
        super.onResume()
        isActivityRunning = true
        // A native ad that is already cached is shown without a new request; a load is started
        // only when both slots are null.
        if (NativeAdmobClass.nativeAdNew2 != null || NativeAdmobClass.nativeAdNew3 != null) {
            justShowNativeAd()
        }else{
            loadNativeAd()
        }
        // If the interstitial finished loading while paused, showinterad skipped it then; resuming
        // shows it now.
        showinterad {  }

    }

    /**
     * Back only finishes this screen and does not leave the app.
     */
    override fun onBackPressed() {
        finish()
    }
    private fun justShowNativeAd(){
        // The ad shows only when the config flag is "on", the installer check passes and
        // adPurchased is not "true"; otherwise the container is hidden.
        if(SplashActivity.config.exit_screen_native_ad.value == "on" && verifyInstallerId(this) && SplashActivity.adPurchased != "true")
        {
            binding.exitNative.visibility = View.VISIBLE
            NativeAdmobClass.instance.showNativeShuffle(binding.exitNative, layoutInflater, R.layout.adview_medium_template_view) { }
        } else {
            binding.exitNative.visibility = View.GONE
        }
    }

    private fun loadNativeAd() {

        if(SplashActivity.config.exit_screen_native_ad.value == "on" && verifyInstallerId(this) && SplashActivity.adPurchased != "true")
        {
            binding.exitNative.visibility = View.VISIBLE
            // Two ad unit IDs are passed; the first callback shows the loaded ad, and the second
            // is empty, so the container stays visible.
            NativeAdmobClass.instance.loadNativeAds23(this, binding.exitNative, layoutInflater, R.layout.adview_medium_template_view, SplashActivity.config.admob_Native_From_ID2.value, SplashActivity.config.admob_Native_From_ID3.value, {
                binding.exitNative.visibility = View.VISIBLE
                NativeAdmobClass.instance.showNativeShuffle(binding.exitNative, layoutInflater, R.layout.adview_medium_template_view) { }
            }, {

            })
        } else {
            binding.exitNative.visibility = View.GONE
        }
    }
    private fun loadInter(showListener:() ->Unit) {
        if (isNetworkAvailable(this) && verifyInstallerId(this)  && SplashActivity.config.exit_screen_inter_ad.value == "on" && SplashActivity.adPurchased != "true") {
            // isInterstitialShown is set before loading starts, so it is already true while the ad
            // is still loading.
            InterAdmobClass.isInterstitialShown = true

            // The loading dialog appears at once, and the request starts only after a 1000 ms
            // delay.
            adLoadingDialog(layoutInflater,this)
            afterDelay(1000) {
                InterAdmobClass.getInstance().loadAdWithId3InQue(this,
                    SplashActivity.config.admob_Inter_From_ID3.value, {
                            adisready =  "yes"
                            showinterad { }
                    }
                ) {
                    // This callback only closes the shared loading dialog kept in
                    // TextTranslationFragment.
                    TextTranslationFragment.adLoadDialog?.dismiss()
                }
            }

        }
    }

    fun showinterad(showListener: () -> Unit) {
        // Both checks must pass. For example, if the ad loads while the screen is paused, nothing
        // happens until onResume calls this again.
        if (isActivityRunning && adisready ==  "yes") {
            InterAdmobClass.getInstance().showInterAd(
                this,
                {
                    TextTranslationFragment.adLoadDialog?.dismiss()
                    showListener()
                }
            ) {
            }
        }
    }


}
