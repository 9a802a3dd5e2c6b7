/*
 * Shows a home screen of feature tiles that each launch another screen, and decides on entry and
 * on each resume which interstitial, native and banner ads to show. onViewCreated picks an
 * interstitial path in loadInterAd from flags held on SplashActivity and InterAdmobClass and from
 * comingFrom. A ready ad is marked by adisready and shown by showinterad only while
 * isActivityRunning is true, which onResume sets and onPause clears. onResume also retries that
 * interstitial, then loads or reuses native and banner ads when a network is available. After an
 * interstitial closes, or when no in-app interstitial applies, the notification permission is
 * requested on Android 13 and later.
 */
package com.garmedor.translator.ui.fragments.dashboard

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.garmedor.translator.R
import com.garmedor.translator.data.adClasses.AdmobBanner
import com.garmedor.translator.data.adClasses.AdmobCollapsibleBanner
import com.garmedor.translator.data.adClasses.InterAdmobClass
import com.garmedor.translator.data.adClasses.NativeAdmobClass
import com.garmedor.translator.databinding.FragmentDashboardBinding
import com.garmedor.translator.ui.activity.CustomInAppScreen
import com.garmedor.translator.ui.activity.main.MainFragmentContainerActivity
import com.garmedor.translator.ui.activity.settings.SettingActivity
import com.garmedor.translator.ui.activity.splash.SplashActivity
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment
import com.garmedor.translator.ui.fragments.weather.WeatherFragment
import com.garmedor.translator.utils.extensions.adLoadingDialog
import com.garmedor.translator.utils.extensions.isNetworkAvailable
import com.garmedor.translator.utils.extensions.showSplashAppOpenAd
import com.garmedor.translator.utils.extensions.singleClick
import com.garmedor.translator.utils.extensions.verifyInstallerId
import com.permissionx.guolindev.PermissionX

class DashboardFragment : Fragment() {
    /**
     * Set in onCreateView; any access before then throws UninitializedPropertyAccessException.
     */
    private lateinit var fragBinding: FragmentDashboardBinding
    /**
     * Gate for showinterad: true only between onResume and onPause, so an ad that becomes ready
     * while paused waits for the next onResume, whose showinterad call shows it because adisready
     * is still "yes".
     */
    private var isActivityRunning = false
    /**
     * Holds "yes" once an interstitial is ready to show; any other value, including the initial
     * empty one, makes showinterad do nothing. No code in this class sets it back, so each later
     * onResume calls showinterad again with it still "yes".
     */
    private var adisready = ""
    /**
     * Filled from the host activity's "from" extra; when the extra is absent, toString on the null
     * gives the text "null", which matches neither "dashboard" nor "splash".
     */
    private var comingFrom = ""

    companion object {
        /**
         * Every tile click sets this to the inverse of dashboardAdShowed, so it is true only while
         * no dashboard interstitial has been shown in this process.
         */
        var onDashboardBtnClick = false
        /**
         * Set to true in showinterad's success callback; nothing in this class clears it, and as a
         * companion field it outlives this fragment instance.
         */
        var dashboardAdShowed = false
        fun newInstance(): DashboardFragment {
            return DashboardFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        fragBinding = FragmentDashboardBinding.inflate(inflater, container, false)
        return fragBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadInterAd()
        // Example: an intent with no "from" extra leaves comingFrom as "null", so loadInterAd's
        // comingFrom != "dashboard" test passes.
        comingFrom = (activity?.intent?.getStringExtra("from")).toString()
        fragBinding.dashHistory.setOnClickListener {
            singleClick {
                val intent = Intent(requireContext(), SettingActivity::class.java)
                // Example: before any interstitial has shown, dashboardAdShowed is false, so this
                // stores true; after one has shown it stores false.
                onDashboardBtnClick = !dashboardAdShowed
                startActivity(intent)

            }
        }

        // Both tests are exact string compares, so the in-app tile shows only for a config value
        // of exactly "on" and any adPurchased value other than "true".
        if (SplashActivity.config.premium_in_app.value == "on" && SplashActivity.adPurchased != "true") {
            fragBinding.inappDash.isVisible = true
        } else {
            fragBinding.inappDash.isVisible = false
        }

        fragBinding.textTranslateIcon.setOnClickListener {
            singleClick {
                val intent = Intent(requireContext(), MainFragmentContainerActivity::class.java)
                // Each tile passes a distinct "position" extra to MainFragmentContainerActivity:
                // text 0, voice 1, chat 2, dictionary 3, weather 4.
                intent.putExtra("position", 0)
                onDashboardBtnClick = !dashboardAdShowed
                startActivity(intent)

            }
        }

        // Each of the six tiles gets the same 1200 ms zoom-in, played once per view creation.
        YoYo.with(Techniques.ZoomIn)
            .duration(1200)
            .playOn(fragBinding.voiceTranslateIcon)

        YoYo.with(Techniques.ZoomIn)
            .duration(1200)
            .playOn(fragBinding.chatTranslateIcon)

        YoYo.with(Techniques.ZoomIn)
            .duration(1200)
            .playOn(fragBinding.textTranslateIcon)

        YoYo.with(Techniques.ZoomIn)
            .duration(1200)
            .playOn(fragBinding.dictionaryIcon)

        YoYo.with(Techniques.ZoomIn)
            .duration(1200)
            .playOn(fragBinding.weatherIcon)

        YoYo.with(Techniques.ZoomIn)
            .duration(1200)
            .playOn(fragBinding.settings)

        fragBinding.inappDash.setOnClickListener {
            singleClick {
                val intent = Intent(requireContext(), CustomInAppScreen::class.java)
                intent.putExtra("from", "dashboard")
                onDashboardBtnClick = !dashboardAdShowed
                startActivity(intent)
            }
        }
        fragBinding.voiceTranslateIcon.setOnClickListener {
            singleClick {
                val intent = Intent(requireContext(), MainFragmentContainerActivity::class.java)
                intent.putExtra("position", 1)
                onDashboardBtnClick = !dashboardAdShowed
                startActivity(intent)

            }
        }
        fragBinding.chatTranslateIcon.setOnClickListener {
            singleClick {
                val intent = Intent(requireContext(), MainFragmentContainerActivity::class.java)
                intent.putExtra("position", 2)
                onDashboardBtnClick = !dashboardAdShowed
                startActivity(intent)

            }
        }
        fragBinding.dictionaryIcon.setOnClickListener {
            singleClick {
                val intent = Intent(requireContext(), MainFragmentContainerActivity::class.java)
                intent.putExtra("position", 3)
                // The dictionary tile is the only one that also passes a "word_string" extra, here
                // empty.
                intent.putExtra("word_string", "")
                onDashboardBtnClick = !dashboardAdShowed
                startActivity(intent)

            }
        }
        fragBinding.weatherIcon.setOnClickListener {
            singleClick {
                // Set on WeatherFragment's static flag before the activity starts, so it is
                // already true when that screen opens.
                WeatherFragment.fragVisble = true
                val intent = Intent(requireContext(), MainFragmentContainerActivity::class.java)
                intent.putExtra("position", 4)
                onDashboardBtnClick = !dashboardAdShowed
                startActivity(intent)

            }
        }
        fragBinding.settings.setOnClickListener {
            singleClick {
                val intent = Intent(requireContext(), SettingActivity::class.java)
                onDashboardBtnClick = !dashboardAdShowed
                startActivity(intent)

            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Must be set before showinterad below, which does nothing while this is false.
        isActivityRunning = true

        // Shows an interstitial that became ready while paused; the empty listener means this path
        // never sets SplashActivity.inAppInterAddShow.
        showinterad {}

        if (isNetworkAvailable(requireContext())) {
            loadBannerAd()
            // A new native pair is loaded only when both cached ads are null; if either exists,
            // justShowNativeAd reuses it without loading.
            if (NativeAdmobClass.nativeAdNew2 == null && NativeAdmobClass.nativeAdNew3 == null) {
                loadNativeAd()
            } else {
                justShowNativeAd()
            }
        } else {
            // Offline only the native container is hidden; the banner views keep whatever
            // visibility they had.
            fragBinding.dashboardNative.isVisible = false
        }


    }

    /**
     * Applies the same config, installer and purchase checks as loadNativeAd, but only shows an ad
     * already cached in NativeAdmobClass.
     */
    private fun justShowNativeAd() {
        activity?.let { activity ->
            if (SplashActivity.config.dashboard_native_ad.value == "on" && verifyInstallerId(activity) && SplashActivity.adPurchased != "true") {
                fragBinding.dashboardNative.isVisible = true

                NativeAdmobClass.getInstance()
                    .showNativeShuffle(fragBinding.dashboardNative,
                        layoutInflater,
                        R.layout.adview_medium_template_view_top_button) { }

            } else {
                fragBinding.dashboardNative.isVisible = false
            }

        }
    }

    private fun loadNativeAd() {
        activity?.let { activity ->
            if (SplashActivity.config.dashboard_native_ad.value == "on" && verifyInstallerId(activity) && SplashActivity.adPurchased != "true") {
                fragBinding.dashboardNative.isVisible = true

                // Gets two unit ids from config; the first lambda shows the loaded ad with the
                // same layout as justShowNativeAd, and the trailing empty lambda ignores the other
                // outcome.
                NativeAdmobClass.getInstance().loadNativeAds23(
                    activity,
                    fragBinding.dashboardNative,
                    layoutInflater,
                    R.layout.adview_medium_template_view_top_button,
                    SplashActivity.config.admob_Native_From_ID2.value,
                    SplashActivity.config.admob_Native_From_ID3.value,
                    {
                        fragBinding.dashboardNative.isVisible = true

                        NativeAdmobClass.getInstance()
                            .showNativeShuffle(fragBinding.dashboardNative,
                                layoutInflater,
                                R.layout.adview_medium_template_view_top_button) { }
                    }
                ) {}

            } else {
                fragBinding.dashboardNative.isVisible = false
            }
        }
    }

    /**
     * Three branches in order: load or show a collapsible banner when one is configured and none
     * is cached; otherwise show the cached collapsible view if one exists; otherwise fall back to
     * the standard banner and hide the collapsible container.
     */
    private fun loadBannerAd() {
        activity?.let { activity ->
            if (SplashActivity.config.collapseAble_banner_ID.value.isNotEmpty() && verifyInstallerId(
                    activity
                ) && SplashActivity.config.dashboard_collapseable_banner_ad.value == "on" && AdmobCollapsibleBanner.adViewCollapsible == null && SplashActivity.adPurchased != "true"
            ) {
                Log.e(
                    "AdmobCollapsibleBanner",
                    AdmobCollapsibleBanner.isAdLoadedCollapsible.toString() + ": "
                )
                fragBinding.collapseAbleBanner.isVisible = true
                // When a collapsible ad is already loaded it is shown at once instead of loading
                // another.
                if (!AdmobCollapsibleBanner.isAdLoadedCollapsible) {
                    AdmobCollapsibleBanner.getInstance().loadAdmobCollapsible(
                        activity,
                        fragBinding.collapseAbleBanner,
                        SplashActivity.config.collapseAble_banner_ID.value,
                        fragBinding.bannerAdview,
                        {
                            AdmobCollapsibleBanner.getInstance()
                                .showCollapsibleAd(fragBinding.collapseAbleBanner)

                        },
                        { //Failed
                            // Only the collapsible container is hidden on failure; bannerAdview
                            // keeps its visibility.
                            fragBinding.collapseAbleBanner.isVisible = false
                        },
                        {
                        },
                        {}

                    )
                } else {
                    Log.e(
                        "AdmobCollapsibleBanner",
                        AdmobCollapsibleBanner.isAdLoadedCollapsible.toString() + " true "
                    )
                    AdmobCollapsibleBanner.getInstance()
                        .showCollapsibleAd(fragBinding.collapseAbleBanner)
                }
            } else if (AdmobCollapsibleBanner.adViewCollapsible != null) {
                Log.e(
                    "AdmobCollapsibleBanner",
                    AdmobCollapsibleBanner.adViewCollapsible.toString() + " adViewCollapsible != null "
                )
                // Reached whenever a collapsible view is cached, even if the config or purchase
                // checks of the first branch did not pass.
                AdmobCollapsibleBanner.getInstance()
                    .showCollapsibleAd(fragBinding.collapseAbleBanner)
            } else {
                if (SplashActivity.config.admob_all_banner_id.value.isNotEmpty() && SplashActivity.config.dashboard_banner_ad.value == "on" && SplashActivity.adPurchased != "true") {
                    if (SplashActivity.config.admob_all_banner_id.value.isNotEmpty()) {
                        AdmobBanner.getInstance().loadAdMobBanner(
                            activity,
                            fragBinding.bannerAdview,
                            SplashActivity.config.admob_all_banner_id.value
                        )
                    }
                } else {
                    // The standard banner is hidden when no id is configured, the flag is off or
                    // the ad is purchased.
                    fragBinding.bannerAdview.isVisible = false
                }
                // In this fallback branch the collapsible container is always hidden, whether or
                // not the standard banner loaded.
                fragBinding.collapseAbleBanner.isVisible = false
            }
        }
    }

    /**
     * The outer test picks a path: when no in-app interstitial has been shown and comingFrom is
     * not "dashboard", use a preloaded ad or an app-open ad; otherwise load a fresh interstitial
     * with the fourth id.
     */
    private fun loadInterAd() {
        activity?.let { activity ->
            if (!SplashActivity.inAppInterAddShow && comingFrom != "dashboard") {
                // First choice: the preloaded first interstitial, used when the load flag is set
                // and mInterstitialAd1 exists.
                if (isNetworkAvailable(activity) && verifyInstallerId(activity) && SplashActivity.config.admob_Inter_From_ID1.value.isNotEmpty() && SplashActivity.config.splash_inter_ad.value == "on" && InterAdmobClass.isInterstitialLoaded && InterAdmobClass.mInterstitialAd1 != null) {
                    Log.e("DashboardAD", "loadInterAd: DASHBOARD")
                    adisready = "yes"
                    showinterad {
                        SplashActivity.inAppInterAddShow = true
                    }
                } else if (isNetworkAvailable(activity) && verifyInstallerId(activity) && SplashActivity.config.admob_Inter_From_ID2_New.value.isNotEmpty() && SplashActivity.config.splash_inter_ad.value == "on" && InterAdmobClass.isInterstitialLoaded && InterAdmobClass.mInterstitialAd2 != null) {
                    Log.e("interAd", "InterAd Id 2 Showed")
                    // Moves the second preloaded ad into currentAd and clears its slot, so that ad
                    // is taken only once.
                    InterAdmobClass.currentAd = InterAdmobClass.mInterstitialAd2
                    InterAdmobClass.mInterstitialAd2 = null
                    adisready = "yes"
                    showinterad {
                        SplashActivity.inAppInterAddShow = true
                    }
                } else if (isNetworkAvailable(activity) && SplashActivity.config.admob_app_open_ID.value.isNotEmpty() && SplashActivity.config.splash_App_Open_ad.value == "on" && !SplashActivity.inAppInterAddShow && verifyInstallerId(
                        activity
                    )
                ) {
                    // The app-open ad is shown only if no interstitial has been marked shown and
                    // no ad waits in currentAd.
                    if (SplashActivity.config.app_open_ad.value == "on" && !InterAdmobClass.isInterstitialShown && InterAdmobClass.currentAd == null && SplashActivity.adPurchased != "true") {
                        showSplashAppOpenAd(activity) {

                        }
                    }

                } else {
                    // With no ad available, marking the flag true sends later calls to the outer
                    // else branch.
                    SplashActivity.inAppInterAddShow = true
                }
            } else {
                // The outer else is reached when inAppInterAddShow is true or comingFrom is
                // "dashboard"; since this test also needs !inAppInterAddShow, it passes only for
                // comingFrom "dashboard" with the flag still false.
                if (isNetworkAvailable(activity) && verifyInstallerId(activity) && SplashActivity.config.admob_Inter_From_ID4.value.isNotEmpty() && SplashActivity.config.dashboard_inter_ad.value == "on" && comingFrom != "splash" && !SplashActivity.inAppInterAddShow) {
                    Log.e("DashboardAD", "loadInterAd: InAPP")
                    // Set before loading starts; this also makes the app-open condition on the
                    // earlier branch fail from now on.
                    InterAdmobClass.isInterstitialShown = true
                    // Both callbacks below dismiss TextTranslationFragment.adLoadDialog, directly
                    // on failure or through showinterad on success.
                    adLoadingDialog(layoutInflater, requireContext())
                    InterAdmobClass.getInstance().loadInterAdWithID4(activity,
                        SplashActivity.config.admob_Inter_From_ID4.value,
                        {
                            //Success
                            adisready = "yes"
                            showinterad {
                                SplashActivity.inAppInterAddShow = true
                            }
                        },
                        {
                            TextTranslationFragment.adLoadDialog?.dismiss()
                        })
                } else {
                    // When no in-app interstitial applies, the permission is requested at once
                    // rather than after an ad closes.
                    getNotificationPermissionForAndroid13()
                }

            }
        }
    }

    /**
     * Shows the interstitial only while resumed and with adisready "yes". The success callback
     * dismisses the loading dialog, marks dashboardAdShowed, runs showListener, then asks for the
     * notification permission; the failure callback does nothing, so no permission request follows
     * a failed show.
     */
    private fun showinterad(showListener: () -> Unit) {
        activity?.let { act ->
            if (isActivityRunning && adisready == "yes") {
                InterAdmobClass.getInstance().showInterAd(
                    act,
                    {
                        TextTranslationFragment.adLoadDialog?.dismiss()
                        dashboardAdShowed = true
                        showListener()
                        getNotificationPermissionForAndroid13()
                    }) { //Failed

                }
            }
        }
    }

    internal fun getNotificationPermissionForAndroid13() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU); on older
        // versions nothing is asked.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (!activity?.let {
                    PermissionX.isGranted(
                        it, Manifest.permission.POST_NOTIFICATIONS
                    )
                }!!) { // The Permission is not Available
                // The toast appears only when every requested permission is granted; a denial ends
                // silently.
                PermissionX.init(this).permissions(arrayListOf(Manifest.permission.POST_NOTIFICATIONS)).request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        Toast.makeText(
                            activity,
                            "Thank you. We will keep you informed about the latest updates of app!",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Blocks showinterad until the next onResume, so no interstitial is shown while this
        // fragment is paused.
        isActivityRunning = false
    }
}
