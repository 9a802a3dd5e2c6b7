/*
 * Loads and shows anchored adaptive collapsible AdMob banners for three separate slots: a default
 * slot, a language-selection slot and an in-app slot. Each slot keeps an AdView and a loaded flag
 * in the companion object, so every caller in the process shares them. A load method builds a
 * fresh AdView, sizes it to the container width, sends a request carrying a "collapsible" extra,
 * and attaches a listener. That listener sets or clears the slot's flag and view, logs analytics
 * events and forwards lifecycle events to the caller's lambdas. The matching show method moves the
 * stored AdView into a FrameLayout, but only after onAdLoaded has set the flag, so load must come
 * first and show must follow its loadListener.
 */
package com.garmedor.translator.data.adClasses

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.garmedor.translator.ui.activity.splash.SplashActivity
import com.garmedor.translator.utils.extensions.isNetworkAvailable

/**
 * The instance holds no state of its own; every method reads and writes the companion fields, so
 * separate instances would still share one set of ads.
 */
class AdmobCollapsibleBanner   {


    /**
     * These fields outlive any single Activity and are replaced whenever a slot is reloaded, so
     * the AdView they hold was created with whichever Activity last loaded that slot.
     */
    companion object {
        var isAdLoadedBanner = false
        /**
         * The default slot is driven by loadAdmobCollapsible and showCollapsibleAd; the flag is
         * true only between onAdLoaded and the next reload or failure.
         */
        var isAdLoadedCollapsible = false

        var adViewBanner: AdView? = null
        var adViewCollapsible: AdView? = null



        /**
         * The language-selection slot is written by loadAdmobSelectLangCollapsible and read by
         * showSelectLangCollapsibleAd; a click or a failure sets it back to false and null.
         */
        var isSelectLangAdLoadedCollapsible = false
        var adViewSelectLangCollapsible: AdView? = null


        /**
         * The in-app slot is written by loadAdmobInAppCollapsible and read by
         * showInAppCollapsibleAd.
         */
        var inAppAdLoadedCollapsible = false
        var adViewInAppCollapsible: AdView? = null




        private var sharedInstance: AdmobCollapsibleBanner? = null
        val instance: AdmobCollapsibleBanner
            @JvmName("instance") get() = getInstance()

        /**
         * The first null check skips the lock once the instance exists. The second check, inside
         * the lock, stops two threads that both saw null from each creating an instance.
         */
        fun getInstance(): AdmobCollapsibleBanner = sharedInstance ?: synchronized(this) {
            sharedInstance ?: AdmobCollapsibleBanner().also {
                sharedInstance = it
            }
        }

    }





    /**
     * Does nothing, and calls none of the lambdas, when the unit id is empty or isNetworkAvailable
     * returns false. Otherwise it replaces any earlier language-selection AdView and always asks
     * for a bottom-anchored collapsible banner.
     */
    fun loadAdmobSelectLangCollapsible(
        activity: Activity,
        adContainer: FrameLayout,
        collapsibleBannerId: String,
        loadListener: () -> Unit,
        failListener: () -> Unit,
        onAdClosed: () -> Unit,
        onAdOpened: () -> Unit
    ) {
            if (collapsibleBannerId.isNotEmpty() && activity.isNetworkAvailable()) {
                adViewSelectLangCollapsible = AdView(activity).apply {
                    adUnitId = collapsibleBannerId
                }
                // API 30 (R) and above size the ad from WindowMetrics through adSize. Older
                // versions use the Display metrics path in getAdSize.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    adViewSelectLangCollapsible?.setAdSize(
                        adSize(
                            activity,
                            adContainer
                        )
                    )
                } else {
                    adViewSelectLangCollapsible?.setAdSize(
                        getAdSize(
                            activity,
                            adContainer
                        )
                    )
                }

                // The AdMob adapter reads the "collapsible" extra to request a collapsible banner;
                // "bottom" anchors the expanded state to the bottom edge.
                val extras = Bundle()
                extras.putString("collapsible", "bottom")
                val adRequest =
                    AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                        .build()
                adViewSelectLangCollapsible?.loadAd(adRequest)

                adViewSelectLangCollapsible?.adListener = object : AdListener() {
                    // Clearing the flag and the reference after a click makes
                    // showSelectLangCollapsibleAd a no-op until a new load succeeds. A view
                    // already attached to a layout stays there.
                    override fun onAdClicked() {
                        isSelectLangAdLoadedCollapsible = false
                        adViewSelectLangCollapsible = null
                        Log.e("NativeAdmobCollapsibleBanner", "Select_Lang_Ad Clicked")
                        // Event names join a fixed prefix, the Activity's simple class name and a
                        // suffix; for an Activity class MainActivity this sends
                        // "AVD_34_MainActivity_collapsible_clicked".
                        SplashActivity.firebaseAnalytic?.sendEventAnalytic("AVD_34_" + activity.javaClass.simpleName + "_collapsible_clicked", "onAdLoaded:")
                    }

                    override fun onAdClosed() {
                        // Code to be executed when the user is about to return
                        // to the app after tapping on an ad.
                        Log.e("NativeAdmobCollapsibleBanner", "Select_Lang_Ad Closed")
                        SplashActivity.firebaseAnalytic?.sendEventAnalytic("AVD_34_" + activity.javaClass.simpleName + "_collapsible_closed", "onAdLoaded:")

                        onAdClosed()
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        // Code to be executed when an ad request fails.
                        Log.e("NativeAdmobCollapsibleBanner", "Select_Lang_Ad Error: ${adError.message}")
                        SplashActivity.firebaseAnalytic?.sendEventAnalytic("AVD_34_" + activity.javaClass.simpleName + "_collapsible_fail", "onAdLoaded:")

                        // Dropping the view and clearing the flag makes a later show call a no-op,
                        // unless a newer load has already replaced this view.
                        if (adViewSelectLangCollapsible?.adListener === this) {
                            adViewSelectLangCollapsible = null
                            isSelectLangAdLoadedCollapsible = false
                        }
                        failListener()
                    }


                    override fun onAdImpression() {
                        // Log impression via analytics.
                        Log.e("NativeAdmobCollapsibleBanner", "Select_Lang_Ad Impression")
                        SplashActivity.firebaseAnalytic?.sendEventAnalytic("AVD_34_" + activity.javaClass.simpleName + "_collapsible_impression", "onAdLoaded:")
                    }


                    override fun onAdLoaded() {
                        Log.e("NativeAdmobCollapsibleBanner", "Select_Lang_Ad loaded")
                        // The flag is set before loadListener runs, so the callback can call
                        // showSelectLangCollapsibleAd straight away and have the ad attached.
                        isSelectLangAdLoadedCollapsible = true
                        loadListener()

                    }

                    override fun onAdOpened() {
                        Log.e("NativeAdmobCollapsibleBanner","Select_Lang_onAdOpened")
                        SplashActivity.firebaseAnalytic?.sendEventAnalytic("AVD_34_" + activity.javaClass.simpleName + "_collapsible_opened", "onAdLoaded:")
                        onAdOpened()
                    }
                }


            }

    }





    /**
     * Same flow as the language-selection loader, except the caller picks the collapsible anchor
     * through position, which is passed unchanged as the extra's value.
     */
    fun loadAdmobInAppCollapsible(
        activity: Activity,
        adContainer: FrameLayout,
        collapsibleBannerId: String,
        position:String,
        loadListener: () -> Unit,
        failListener: () -> Unit,
        onAdClosed: () -> Unit,
        onAdOpened: () -> Unit
    ) {
        if (collapsibleBannerId.isNotEmpty() && activity.isNetworkAvailable()) {
            adViewInAppCollapsible = AdView(activity).apply {
                adUnitId = collapsibleBannerId
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                adViewInAppCollapsible?.setAdSize(
                    adSize(
                        activity,
                        adContainer
                    )
                )
            } else {
                adViewInAppCollapsible?.setAdSize(
                    getAdSize(
                        activity,
                        adContainer
                    )
                )
            }

            val extras = Bundle()
            extras.putString("collapsible", position)
            val adRequest =
                AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                    .build()
            adViewInAppCollapsible?.loadAd(adRequest)

            adViewInAppCollapsible?.adListener = object : AdListener() {
                // A click drops the stored view and flag, so the clicked ad is not shown again by
                // showInAppCollapsibleAd; it stays wherever it is currently attached.
                override fun onAdClicked() {
                    Log.e("NativeAdmobCollapsibleBanner", "Select_Lang_Ad Clicked")

                    inAppAdLoadedCollapsible = false
                    adViewInAppCollapsible = null

                    SplashActivity.firebaseAnalytic?.sendEventAnalytic("AVD_34_" + activity.javaClass.simpleName + "_collapsible_clicked", "onAdLoaded:")
                }

                override fun onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                    Log.e("NativeAdmobCollapsibleBanner", "Select_Lang_Ad Closed")
                    SplashActivity.firebaseAnalytic?.sendEventAnalytic("AVD_34_" + activity.javaClass.simpleName + "_collapsible_closed", "onAdLoaded:")
                    onAdClosed()
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Code to be executed when an ad request fails.
                    Log.e("NativeAdmobCollapsibleBanner", "Select_Lang_Ad Error: ${adError.message}")
                    SplashActivity.firebaseAnalytic?.sendEventAnalytic("AVD_34_" + activity.javaClass.simpleName + "_collapsible_fail", "onAdLoaded:")

                    // After a failure both the view and the flag are cleared, so
                    // showInAppCollapsibleAd does nothing until a later load reaches onAdLoaded.
                    adViewInAppCollapsible = null


                    inAppAdLoadedCollapsible = false
                    failListener()

                }


                override fun onAdImpression() {
                    // Log impression via analytics.
                    Log.e("NativeAdmobCollapsibleBanner", "Select_Lang_Ad Impression")
                    SplashActivity.firebaseAnalytic?.sendEventAnalytic("AVD_34_" + activity.javaClass.simpleName + "_collapsible_impression", "onAdLoaded:")
                }


                override fun onAdLoaded() {
                    Log.e("NativeAdmobCollapsibleBanner", "Select_Lang_Ad loaded")
                    // The flag is set before loadListener so the listener can show the ad
                    // immediately.
                    inAppAdLoadedCollapsible = true
                    loadListener()
                }

                override fun onAdOpened() {
                    Log.e("NativeAdmobCollapsibleBanner","Select_Lang_onAdOpened")
                    SplashActivity.firebaseAnalytic?.sendEventAnalytic("AVD_34_" + activity.javaClass.simpleName + "_collapsible_opened", "onAdLoaded:")
                    onAdOpened()
                }
            }


        }

    }





    /**
     * frameLayoutForBanner is the container that receives a regular banner, or is hidden, when
     * this collapsible request fails; adContainer is used only to measure the width.
     */
    fun loadAdmobCollapsible(
        activity: Activity,
        adContainer: FrameLayout,
        collapsibleBannerId: String,
        frameLayoutForBanner : FrameLayout,
        loadListener: () -> Unit,
        failListener: () -> Unit,
        onAdClosed: () -> Unit,
        onAdOpened: () -> Unit
    ) {

            if (collapsibleBannerId.isNotEmpty() && activity.isNetworkAvailable()) {
                // The flag is reset before the new AdView replaces the old one, so a show call
                // made while this request is pending does not attach an unloaded view.
                isAdLoadedCollapsible = false
                adViewCollapsible = AdView(activity).apply {
                    adUnitId = collapsibleBannerId
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    adViewCollapsible!!.setAdSize(
                        adSize(
                            activity,
                            adContainer
                        )
                    )
                } else {
                    adViewCollapsible!!.setAdSize(
                        getAdSize(
                            activity,
                            adContainer
                        )
                    )
                }
                val extras = Bundle()
                extras.putString("collapsible", "bottom")
                val adRequest =
                    AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                        .build()
                adViewCollapsible?.loadAd(adRequest)

                adViewCollapsible?.adListener = object : AdListener() {
                    // Each click starts a full reload with the same arguments. The reload replaces
                    // adViewCollapsible and resets the flag, and the clicked view stays in its
                    // container until showCollapsibleAd runs again after the new onAdLoaded.
                    override fun onAdClicked() {
                        Log.e("AdmobCollapsibleBanner", "Ad Clicked")

                        // Reload a fresh collapsible banner once the current one is clicked
                        loadAdmobCollapsible(
                            activity, adContainer,
                            collapsibleBannerId,frameLayoutForBanner,
                            loadListener,
                            failListener,
                            onAdClosed,
                            onAdOpened
                        )

                        SplashActivity.firebaseAnalytic?.sendEventAnalytic("AVD_34_" + activity.javaClass.simpleName + "_collapsible_clicked", "onAdLoaded:")

                    }

                    override fun onAdClosed() {
                        // Code to be executed when the user is about to return
                        // to the app after tapping on an ad.
                        Log.e("AdmobCollapsibleBanner", "Ad Closed")
                        SplashActivity.firebaseAnalytic?.sendEventAnalytic("AVD_34_" + activity.javaClass.simpleName + "_collapsible_closed", "onAdLoaded:")

                        onAdClosed()
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        // Code to be executed when an ad request fails.
                        Log.e("AdmobCollapsibleBanner", "Ad Error: ${adError.message}")
                        SplashActivity.firebaseAnalytic?.sendEventAnalytic("AVD_34_" + activity.javaClass.simpleName + "_collapsible_fail", "onAdLoaded:")

                        // Fall back to a regular banner when enabled
                        if (SplashActivity.config.admob_all_banner_id.value.isNotEmpty() && SplashActivity.config.dashboard_banner_ad.value =="on") {
                            if (SplashActivity.config.admob_all_banner_id.value.isNotEmpty()) {
                                AdmobBanner.getInstance().loadAdMobBanner(
                                    activity,
                                    frameLayoutForBanner,
                                    SplashActivity.config.admob_all_banner_id.value
                                )
                            }
                        } else {
                            // isGone sets the visibility to GONE, so the empty container takes up
                            // no layout space.
                            frameLayoutForBanner.isGone = true
                        }

                        // adViewCollapsible is cleared and isAdLoadedCollapsible is reset before
                        // failListener runs, so a later show call does nothing.
                        adViewCollapsible = null
                        isAdLoadedCollapsible = false
                        failListener()
                    }


                    override fun onAdImpression() {
                        // Log impression via analytics.
                        Log.e("AdmobCollapsibleBanner", "Ad Impression")
                        SplashActivity.firebaseAnalytic?.sendEventAnalytic("AVD_34_" + activity.javaClass.simpleName + "_collapsible_impression", "onAdLoaded:")
                    }


                    override fun onAdLoaded() {
                        Log.e("AdmobCollapsibleBanner", "Ad loaded")
                        // The flag is set before loadListener, so the callback can call
                        // showCollapsibleAd and find the ad ready.
                        isAdLoadedCollapsible = true
                        loadListener()
                    }

                    override fun onAdOpened() {
                        Log.e("AdmobCollapsibleBanner","onAdOpened")
                        SplashActivity.firebaseAnalytic?.sendEventAnalytic("AVD_34_" + activity.javaClass.simpleName + "_collapsible_opened", "onAdLoaded:")
                        onAdOpened()
                    }
                }


            }

    }





    /**
     * Uses the container's measured width in pixels, or the window bounds width when the container
     * has not been laid out yet and reports 0. It converts pixels to dp by dividing by density and
     * truncating; for example, 1080 px at density 2.75 gives 392.7, which becomes 392 dp.
     */
    private fun adSize(activity: Activity, frameLayout: FrameLayout): AdSize {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = activity.windowManager.currentWindowMetrics
            val bounds = windowMetrics.bounds

            var adWidthPixels = frameLayout.width.toFloat()

            if (adWidthPixels == 0f) {
                adWidthPixels = bounds.width().toFloat()
            }

            val density = activity.resources.displayMetrics.density
            val adWidth = (adWidthPixels / density).toInt()
            // The SDK chooses the banner height for this dp width in the current orientation.
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
        }else{
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, 0)
        }
    }

    /**
     * Uses the same rule as adSize, but takes its fallback width from the deprecated
     * Display.getMetrics. For example, a 720 px wide display at density 2.0 yields 360 dp.
     */
    private fun getAdSize(activity: Activity, adContainer: FrameLayout): AdSize {
        // Determine the screen width (less decorations) to use for the ad width.
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = adContainer.width.toFloat()

        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }






    /**
     * Attaches the default slot's AdView only when its flag is true; otherwise the container is
     * left untouched.
     */
    fun showCollapsibleAd(frameLayout: FrameLayout) {
        try {
            if (isAdLoadedCollapsible) {
                frameLayout.isVisible = true
                // Clearing the container first means a previously shown banner, or the fallback
                // banner, is replaced rather than stacked.
                frameLayout.removeAllViews()
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                // A View can have only one parent, and addView throws if the child is still
                // attached elsewhere, so the AdView is detached from its previous container first.
                if (adViewCollapsible?.parent != null) {
                    (adViewCollapsible?.parent as ViewGroup).removeView(adViewCollapsible)

                }
                frameLayout.addView(adViewCollapsible, params)
            }
        } catch (e: Exception) {
            // Any exception is only printed. Because visibility was set earlier, a failure here
            // can leave the container visible but empty.
            e.printStackTrace()
        }
    }







    /**
     * Works like showCollapsibleAd, but for the language-selection slot and gated by
     * isSelectLangAdLoadedCollapsible.
     */
    fun showSelectLangCollapsibleAd(frameLayout: FrameLayout) {
        try {
            if (isSelectLangAdLoadedCollapsible) {
                frameLayout.isVisible = true
                frameLayout.removeAllViews()
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                // Detaching from the old parent lets the same loaded AdView move between screens
                // without addView throwing.
                if (adViewSelectLangCollapsible?.parent != null) {
                    (adViewSelectLangCollapsible?.parent as ViewGroup).removeView(adViewSelectLangCollapsible)

                }
                frameLayout.addView(adViewSelectLangCollapsible, params)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Accepts a nullable container. With null, the flag check and the detach step still run, so
     * the AdView is removed from its current parent and not added anywhere.
     */
    fun showInAppCollapsibleAd(frameLayout: FrameLayout?) {
        try {

            if (inAppAdLoadedCollapsible) {
                if (frameLayout != null) {
                    frameLayout.isVisible = true
                }
                frameLayout?.removeAllViews()
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                // This detach runs whether or not frameLayout is null.
                if (adViewInAppCollapsible?.parent != null) {
                    (adViewInAppCollapsible?.parent as ViewGroup).removeView(adViewInAppCollapsible)

                }
                frameLayout?.addView(adViewInAppCollapsible, params)
            }




        } catch (e: Exception) {
            e.printStackTrace()
        }
    }









}
