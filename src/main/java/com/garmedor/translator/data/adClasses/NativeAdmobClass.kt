/*
 * Loads native ads from the Google Mobile Ads SDK into three static slots and renders them into a
 * caller's FrameLayout. Slot 1 takes its unit ID from SplashActivity.config, while slots 2 and 3
 * take IDs from the caller through loadNativeAds23, which requests whichever slot is empty and
 * reports through a show or a failed callback. The loaded ads, the show and click flags and the
 * last shown ad live in the companion object, so every screen using the singleton sees the same
 * state. showNativeShuffle alternates between slots 2 and 3, showNative and returnNativeAdview
 * bind an ad through populateUnifiedNativeAdView, and showDummyNative puts in a placeholder that
 * opens CustomInAppScreen when no ad can be shown.
 */
package com.garmedor.translator.data.adClasses

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.garmedor.translator.R
import com.garmedor.translator.ui.activity.CustomInAppScreen
import com.garmedor.translator.ui.activity.splash.SplashActivity

/**
 * One instance is shared through getInstance. Per-instance state is the click flag, the failure
 * counter, the toast and an activity reference, while the ad slots are static in the companion.
 */
class NativeAdmobClass {
    /**
     * Read only by the placeholder branch of showNativeShuffle, which does nothing while this is
     * null.
     */
    private var activity: Activity? = null

    /**
     * The completion listener is empty, so nothing here waits for or reacts to initialization
     * finishing.
     */
    fun initializeAdmob(activity: Activity) {
        val initializationStatusCallback: OnInitializationCompleteListener = object : OnInitializationCompleteListener {
            override fun onInitializationComplete(p0: InitializationStatus) {
            }

        }
        MobileAds.initialize(activity, initializationStatusCallback)
    }

    /**
     * Binds one NativeAd to an inflated NativeAdView. Each asset view is registered on adView,
     * filled from the ad, and hidden when the ad lacks that asset. The layout must contain
     * ad_body, ad_headline, ad_call_to_action as a Button, ad_app_icon and ad_stars, because the
     * casts and !! below throw otherwise.
     */
    fun populateUnifiedNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        var headlineView: TextView
        var bodyView: TextView
        var callToActionView: Button
        var iconView: ImageView
        var starRatingView: RatingBar
        // ad_media is optional: the nullable cast lets layouts without it skip the media step
        // below.
        adView.mediaView = adView.findViewById(R.id.ad_media) as MediaView?
        headlineView = adView.findViewById(R.id.ad_body) as TextView
        headlineView.ellipsize = TextUtils.TruncateAt.MARQUEE
        headlineView.isSingleLine = true
        headlineView.marqueeRepeatLimit = -1
        // A marquee only scrolls while its view is selected, and a repeat limit of -1 makes it
        // loop without end.
        headlineView.isSelected = true

        // These registrations must come before setNativeAd at the end, so the SDK knows which view
        // carries which asset.
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)

        // When the config value is "off", the button keeps its layout tint. A value that does not
        // parse as a color also leaves the layout tint.
        if (SplashActivity.config.callToActionBtnColor.value.toString() != "off") {
            callToActionView = adView.findViewById<View>(R.id.ad_call_to_action) as Button
            try {
                // parseColor throws IllegalArgumentException on a string it cannot read. The catch
                // keeps the rest of the binding running, so the ad still shows with the layout
                // tint.
                callToActionView.backgroundTintList = getCallActionBtnColor()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        (adView.headlineView as TextView).text = nativeAd.headline
        // If the layout has a media view, mediaContent!! throws when the ad carries no media
        // content.
        val mediaView = adView.mediaView
        if (mediaView != null) {
            mediaView.setMediaContent(nativeAd.mediaContent!!)
        }
        // INVISIBLE keeps the body's space in the layout, so the template does not shift when the
        // ad has no body.
        if (nativeAd.body == null) {
            adView.bodyView!!.visibility = View.INVISIBLE
        } else {
            adView.bodyView!!.visibility = View.VISIBLE
            bodyView = adView.bodyView as TextView
            bodyView.text = nativeAd.body
        }
        // Like the body, a missing call to action keeps its space.
        if (nativeAd.callToAction == null) {
            adView.callToActionView!!.visibility = View.INVISIBLE
        } else {
            adView.callToActionView!!.visibility = View.VISIBLE
            callToActionView = adView.callToActionView as Button
            callToActionView.text = nativeAd.callToAction
        }
        // GONE collapses the icon's space, unlike the body and button above.
        if (nativeAd.icon == null) {
            adView.iconView!!.visibility = View.GONE
        } else {
            iconView = adView.iconView as ImageView
            iconView.setImageDrawable(nativeAd.icon!!.drawable)
            adView.iconView!!.visibility = View.VISIBLE
        }
        if (nativeAd.starRating == null) {
            adView.starRatingView!!.visibility = View.GONE
        } else {
            starRatingView = adView.starRatingView as RatingBar
            // starRating is a Double and the RatingBar takes a Float; for example, 4.5 becomes
            // 4.5f.
            starRatingView.rating = nativeAd.starRating!!.toFloat()
            adView.starRatingView!!.visibility = View.VISIBLE
        }
        // Attaching the ad comes last, after every asset has been registered and filled.
        adView.setNativeAd(nativeAd)
    }

    /**
     * Builds a single-colour ColorStateList used for every state of the button; for example,
     * "#FF5722" gives one tint whether or not it is pressed. Any string parseColor rejects throws
     * here, and the caller catches it.
     */
    private fun getCallActionBtnColor(): ColorStateList {
        var color = ColorStateList.valueOf(Color.parseColor(SplashActivity.config.callToActionBtnColor.value.toString()))
        return color
    }

    companion object {
        /**
         * Volatile, so a thread that reads the instance outside the lock sees a fully published
         * object.
         */
        @Volatile
        private var sharedInstance: NativeAdmobClass? = null
        /**
         * Property form of getInstance; JvmName gives its Java getter the name instance.
         */
        val instance: NativeAdmobClass
            @JvmName("instance") get() = getInstance()
        /**
         * Latest loaded ad for each slot, shared by all screens. forNativeAd destroys a slot's
         * previous ad before replacing it. A click sets any slot back to null, and a failed load
         * does so only for slots 2 and 3.
         */
        var nativeAdNew1: NativeAd? = null
        var nativeAdNew2: NativeAd? = null
        var nativeAdNew3: NativeAd? = null
        /**
         * Set when a slot 2 request is sent and cleared when it loads or fails. While it is set,
         * loadNativeAds23 calls skip requesting id2 and take the failure path instead.
         */
        var native2RequestGone: Boolean = false
        /**
         * Counts finished slot 2 and 3 requests, loads and failures alike; nothing in this class
         * reads it.
         */
        var nativeFailedCounter: Int = 0
        /**
         * Last ad put on screen by showNativeShuffle, compared with the slots to alternate between
         * 2 and 3.
         */
        var mShowedNative: NativeAd? = null
        /**
         * Set on a slot 1 impression and not cleared anywhere in this class.
         */
        var isNativeAdShowed1: Boolean = false
        /**
         * True after slot 1 loads; false after an empty ID or a failed load.
         */
        var isNativeAdLoaded1: Boolean = false
        /**
         * Set the first time a slot 2 or 3 load is reported through loadNativeAds23. After that,
         * those load callbacks no longer reach showListener.
         */
        var isFirstNativeShowed: Boolean = false
        /**
         * When true, the next showNativeShuffle call shows nothing and sets this back to false, so
         * one refresh is skipped. It is read with !!, so it must not be set to null.
         */
        var appOpenShowed: Boolean ?= false
        // create singleton class here
        fun getInstance(): NativeAdmobClass {
            // Double-checked locking: the unlocked read avoids the monitor once the instance is
            // set, and the second read inside the lock stops two threads from each creating an
            // instance.
            return sharedInstance ?: synchronized(this) {
                sharedInstance ?: NativeAdmobClass().also { sharedInstance = it }
            }
        }

    }

    /**
     * Shared by all three slots. The first click sets it and triggers a reload, and any impression
     * clears it, so later clicks before the next impression do not reload.
     */
    private var isAdClicked: Boolean = false
    /**
     * Makes sure slots 2 and 3 are loaded or loading, then reports the outcome. When the purchase
     * flag is "true" it reports failure at once, and when both slots are filled it reports show at
     * once. Otherwise each slot in turn starts a request, reports show if it is already filled, or
     * counts a failure. failedListener and the placeholder only run once
     * nativeVisibilityGoneCounter reaches 2 while both slots are empty.
     */
    fun loadNativeAds23(
        activity: Activity,
        frameLayout: FrameLayout,
        layoutInflater: LayoutInflater,
        layoutRes: Int,
        adId2: String,
        adId3: String,
        showListener: () -> Unit,
        failedListener: () -> Unit,
    ) {
        // Any value other than the exact string "true" counts as not purchased.
        if (SplashActivity.adPurchased != "true") {
            if (nativeAdNew2 == null || nativeAdNew3 == null) {
                // Skipped while a slot 2 request is in flight, so a repeated call does not start a
                // duplicate request.
                if (nativeAdNew2 == null && adId2.isNotEmpty() && !native2RequestGone) {
                    loadAdNative2(
                        activity,
                        adId2,
                        frameLayout,
                        layoutInflater, layoutRes,
                        {
                            // Load reports go through showListenerFirstTime, so only the first
                            // load across slots 2 and 3 calls showListener.
                            showListenerFirstTime {
                                showListener()
                            }
                        },
                        {
                            // Example: on a fresh instance, if both slots fail, the counter goes
                            // to 1 and then 2. The second failure finds both slots null and falls
                            // back to failedListener and the placeholder.
                            nativeVisibilityGoneCounter++
                            showToastInter("ad fail with id2", activity)
                            if (nativeVisibilityGoneCounter >= 2 && nativeAdNew3 == null && nativeAdNew2 == null) {
                                failedListener()
                                showDummyNative(activity, frameLayout, layoutInflater, layoutRes)
                            }
                        },
                        {

                        }
                    )
                } else {
                    // Reached when slot 2 is filled, its ID is empty, or its request is still in
                    // flight; only the filled case reports show.
                    if (nativeAdNew2 != null && adId2.isNotEmpty()) {
                        showListener()
                    } else {
                        // The counter only grows in this class, so after the first fallback a
                        // single later failure with both slots empty reaches the threshold again.
                        nativeVisibilityGoneCounter++
                        showToastInter("ad fail with id2", activity)
                        if (nativeVisibilityGoneCounter >= 2 && nativeAdNew3 == null && nativeAdNew2 == null) {
                            failedListener()
                            showDummyNative(activity, frameLayout, layoutInflater, layoutRes)
                        }
                    }
                }
                // Unlike slot 2, slot 3 has no in-flight flag; it is requested whenever it is
                // empty and its ID is not empty.
                if (nativeAdNew3 == null && adId3.isNotEmpty()){
                    loadAdNative3(
                        activity,
                        adId3,
                        frameLayout,
                        layoutInflater,
                        layoutRes,
                        {
                            showListenerFirstTime {
                                showListener()
                            }

                        },
                        {
                            nativeVisibilityGoneCounter++
                            showToastInter("ad fail with id3", activity)
                            if (nativeVisibilityGoneCounter >= 2 && nativeAdNew3 == null && nativeAdNew2 == null) {
                                failedListener()
                                showDummyNative(activity, frameLayout, layoutInflater, layoutRes)
                            }
                        },
                        {

                        }
                    )
                }
                else {
                    // A filled slot reports show directly, without the first-time gate used for
                    // fresh loads.
                    if (nativeAdNew3 != null && adId3.isNotEmpty()){
                        showListener()
                    }
                    else{
                        nativeVisibilityGoneCounter++
                        showToastInter("ad fail with id3", activity)
                        if (nativeVisibilityGoneCounter >= 2 && nativeAdNew3 == null && nativeAdNew2 == null) {
                            failedListener()
                            showDummyNative(activity, frameLayout, layoutInflater, layoutRes)
                        } }
                }
            } else showListener()
        } else {
            // Purchased users get only the failure callback and no placeholder.
            failedListener()
        }
    }

    /**
     * Runs showListener at most once while the flag stays set. The flag is static, so the gate
     * holds across screens and instances.
     */
    private fun showListenerFirstTime(showListener: () -> Unit) {
        if (!isFirstNativeShowed) {
            isFirstNativeShowed = true
            showListener()
        }
    }

    /**
     * Loads slot 1 with the ID from SplashActivity.config and hands the ad to showListener on
     * load. An empty ID fails at once, without a request.
     */
    fun loadAdNative1(
        activity: Activity,
        showListener: (NativeAd) -> Unit,
        failedListener: () -> Unit) {
        val adId = SplashActivity.config.admob_Native_From_ID1.value.toString()
        if (adId.isEmpty()) {
            failedListener()
            isNativeAdLoaded1 = false
            return
        } else {
            val builder = AdLoader.Builder(activity, adId)
            builder.forNativeAd { nativeAd ->
                nativeAdNew1?.destroy()
                nativeAdNew1 = nativeAd
                Log.e("NativeAd", "loadAdNative: $nativeAd")
            }
            // Default video options: nothing is set beyond the SDK defaults.
            val videoOptions = VideoOptions.Builder()
                .build()
            val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()

            builder.withNativeAdOptions(adOptions)
            val adLoader = builder.withAdListener(object : AdListener() {
                // An impression re-arms click handling for all slots.
                override fun onAdImpression() {
                    super.onAdImpression()
                    isAdClicked = false
                    showToastInter("ad impression 1", activity)
                    SplashActivity.firebaseAnalytic?.sendEventAnalytic(
                        "QRS_34_${activity::class.java.simpleName}_NativeAdmobImpression1",
                        "onAdImpression:"
                    )
                    isNativeAdShowed1 = true
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    val errorMessage =
                        "domain: ${adError.domain}, code: ${adError.code}, message: ${adError.message}"
                    Log.e("NativeAd", "failAdNative: $errorMessage")
                    SplashActivity.firebaseAnalytic?.sendEventAnalytic(
                        "QRS_34_${activity::class.java.simpleName}_NativeAdmobFailed1",
                        "onAdFailedToLoad:"
                    )
                    isNativeAdLoaded1 = false
                    failedListener()
                }

                // The clicked ad is dropped from the slot. Only the first click since the last
                // impression reloads slot 1 with the same listeners, so showListener fires again
                // with the new ad.
                override fun onAdClicked() {
                    super.onAdClicked()
                    nativeAdNew1 = null
                    if (!isAdClicked) {
                        isAdClicked = true
                        showToastInter("ad clicked 1", activity)
                        SplashActivity.firebaseAnalytic?.sendEventAnalytic(
                            "QRS_34_${activity::class.java.simpleName}_NativeAdmobClick1",
                            "onAdClicked:"
                        )
                        loadAdNative1(activity, showListener, failedListener)
                    }
                }
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    isNativeAdLoaded1 = true
                    // Passes the ad on only when slot 1 holds one; if the slot is null, nothing is
                    // reported.
                    nativeAdNew1?.let { showListener(it) }
                    showToastInter("ad loaded 1", activity)
                    SplashActivity.firebaseAnalytic?.sendEventAnalytic(
                        "QRS_34_${activity::class.java.simpleName}_NativeAdmobLoad1",
                        "onAdLoaded:"
                    )
                }
            })
                .build()
            adLoader.loadAd(AdRequest.Builder().build())
        }
    }

    /**
     * Holds the one toast prepared by showToastInter, so it can be cancelled before the next one.
     */
    var toast: Toast? = null
    /**
     * Failure count used by loadNativeAds23 and only ever incremented; see the threshold of 2
     * there.
     */
    private var nativeVisibilityGoneCounter = 0
    /**
     * Requests one slot 2 ad with the given ID. native2RequestGone is set before the request and
     * cleared on load or failure. A click drops the ad and reloads once, with the same show
     * listener, a wrapped failure listener and an empty impression listener.
     */
    fun loadAdNative2(
        activity: Activity, nativeAdId: String,
        frameLayout: FrameLayout?,
        layoutInflater: LayoutInflater,
        layoutRes: Int,
        showListener: () -> Unit,
        failedListener: () -> Unit,
        impressionListener: () -> Unit
    ) {
        if (nativeAdId.isEmpty()) {
            failedListener()
            return
        } else {
            native2RequestGone = true
            val builder = AdLoader.Builder(activity, nativeAdId)
            builder.forNativeAd { nativeAd ->
                nativeAdNew2?.destroy()
                nativeAdNew2 = nativeAd
                Log.e("NativeAd", "loadAdNative: 2 $nativeAd")
            }

            val videoOptions = VideoOptions.Builder()
                .build()
            val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
            builder.withNativeAdOptions(adOptions)
            val adLoader = builder.withAdListener(object : AdListener() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    // Cleared before the reload, so the slot stays empty until the new ad arrives
                    // and loadNativeAds23 treats it as missing.
                    nativeAdNew2 = null
                    if (!isAdClicked) {
                        isAdClicked = true
                        Log.e("NativeAd", "onAdClicked: 2 ")
                        showToastInter("ad clicked 2", activity)
                        SplashActivity.firebaseAnalytic?.sendEventAnalytic(
                            "QRS_34_${activity::class.java.simpleName}_NativeAdmobClick2",
                            "onAdClicked:"
                        )
                        // The layout arguments pass through to the reload unchanged; the load
                        // itself does not use them.
                        loadAdNative2(activity, nativeAdId,
                            frameLayout, layoutInflater, layoutRes, {
                                showListener()
                            }, {
                                showToastInter("ad fail with id2", activity)
                                failedListener()
                            }, {
                            })

                    }
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    nativeFailedCounter++
                    native2RequestGone = false
                    // A throwing listener is caught here, so the exception does not escape the SDK
                    // callback. The log, toast and analytics after it are then skipped.
                    try {
                        showListener()
                        Log.e("NativeAd", "onAdLoaded: 2 ")
                        showToastInter("ad loaded 2", activity)
                        SplashActivity.firebaseAnalytic?.sendEventAnalytic(
                            "QRS_34_${activity::class.java.simpleName}_NativeAdmobLoad2",
                            "onAdLoaded:"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    isAdClicked = false
                    showToastInter("ad impression 2", activity)
                    SplashActivity.firebaseAnalytic?.sendEventAnalytic(
                        "QRS_34_${activity::class.java.simpleName}_NativeAdmobImpression2",
                        "onAdImpression:"
                    )
                    impressionListener()

                }

                // The flag and the slot are cleared before failedListener, so the failure path in
                // loadNativeAds23 sees slot 2 as empty when it checks the counter.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    nativeFailedCounter++
                    val errorMessage =
                        "domain: ${adError.domain}, code: ${adError.code}, message: ${adError.message}"
                    Log.e("NativeAd", "failAdNative: 2 $errorMessage")
                    SplashActivity.firebaseAnalytic?.sendEventAnalytic(
                        "QRS_34_${activity::class.java.simpleName}_NativeAdmobFailed2",
                        "onAdFailedToLoad:"
                    )
                    native2RequestGone = false
                    nativeAdNew2 = null
                    failedListener()
                }
            })
                .build()
            adLoader.loadAd(AdRequest.Builder().build())
        }
    }

    /**
     * Same flow as loadAdNative2 but for slot 3, without an in-flight flag. The click reload
     * passes the original failedListener on unwrapped.
     */
    fun loadAdNative3(
        activity: Activity, nativeAdId: String,
        frameLayout: FrameLayout?,
        layoutInflater: LayoutInflater,
        layoutRes: Int,
        showListener: () -> Unit,
        failedListener: () -> Unit,
        impressionListener: () -> Unit
    ) {
        if (nativeAdId.isEmpty()) {
            failedListener()
            return
        } else {
            // forNativeAd returns the builder, so adLoader2 is the AdLoader.Builder that the next
            // lines configure.
            val adLoader2 =
                AdLoader.Builder(activity, nativeAdId)
                    .forNativeAd { nativeAd ->
                        nativeAdNew3?.destroy()
                        nativeAdNew3 = nativeAd
                        Log.e("NativeAd", "loadAdNative: 3 $nativeAd")
                    }

            val videoOptions = VideoOptions.Builder()
                .build()
            val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()

            adLoader2.withNativeAdOptions(adOptions)
            val adLoader = adLoader2.withAdListener(object : AdListener() {

                override fun onAdClicked() {
                    super.onAdClicked()
                    Log.e("NativeAd", "onAdClicked: 3 ")
                    nativeAdNew3 = null
                    if (!isAdClicked) {
                        isAdClicked = true
                        showToastInter("ad clicked 3", activity)
                        SplashActivity.firebaseAnalytic?.sendEventAnalytic(
                            "QRS_34_${activity::class.java.simpleName}_NativeAdmobClick3",
                            "onAdClicked:"
                        )
                        loadAdNative3(activity,
                            nativeAdId, frameLayout, layoutInflater, layoutRes, {
                                showListener()
                            }, {
                                failedListener()
                            }, {
                            })
                    }
                }

                // As in slot 2, the counter rises on a load as well as on a failure.
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    nativeFailedCounter++
                    try {

                        showListener()
                        Log.e("NativeAd", "onAdLoaded: 3 ")
                        showToastInter("ad loaded 3", activity)
                        SplashActivity.firebaseAnalytic?.sendEventAnalytic(
                            "QRS_34_${activity::class.java.simpleName}_NativeAdmobLoad3",
                            "onAdLoaded:"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    isAdClicked = false
                    showToastInter("ad impression 3", activity)
                    SplashActivity.firebaseAnalytic?.sendEventAnalytic(
                        "QRS_34_${activity::class.java.simpleName}_NativeAdmobImpression3",
                        "onAdImpression:"
                    )
                    impressionListener()

                }

                // Slot 3 is cleared before failedListener, so the both-empty check in
                // loadNativeAds23 sees it as empty.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    nativeFailedCounter++
                    val errorMessage =
                        "domain: ${adError.domain}, code: ${adError.code}, message: ${adError.message}"
                    Log.e("NativeAd", "failAdNative: $errorMessage")
                    SplashActivity.firebaseAnalytic?.sendEventAnalytic(
                        "QRS_34_${activity::class.java.simpleName}_NativeAdmobFailed3",
                        "onAdFailedToLoad:"
                    )
                    nativeAdNew3 = null
                    failedListener()
                }
            })
                .build()
            adLoader.loadAd(AdRequest.Builder().build())
        }
    }

    /**
     * Shows slot 2 or slot 3 in frameLayout and records it as mShowedNative. After slot 2 it
     * prefers slot 3, after slot 3 it prefers slot 2, and otherwise slot 2 wins over slot 3.
     * Example: slots 2 and 3 hold A and B and A was shown last, so B is shown; the next call finds
     * B shown last and A in slot 2, and shows A.
     */
    fun showNativeShuffle(
        frameLayout: FrameLayout,
        layoutInflater: LayoutInflater,
        layoutRes: Int,
        showNativeListener: (NativeAd) -> Unit
    ) {
        // appOpenShowed is consumed here: true skips this refresh and resets the flag.
        if (!appOpenShowed!!) {
                if (mShowedNative != null) {
                    // Equality with the slot fields tells which slot the last shown ad came from.
                    // A slot that was clicked or failed is null and never matches.
                    if ((mShowedNative!! == nativeAdNew2) && (nativeAdNew3 != null)) {
                        showNative(
                            nativeAdNew3!!,
                            frameLayout,
                            layoutInflater,
                            layoutRes) { nativeAd ->
                            mShowedNative = nativeAd
                            showNativeListener(nativeAd)
                        }
                        return
                    }

                    if ((mShowedNative!! == nativeAdNew3) && (nativeAdNew2 != null)) {
                        showNative(nativeAdNew2!!, frameLayout, layoutInflater, layoutRes) { nativeAd ->
                            mShowedNative = nativeAd
                            showNativeListener(nativeAd)
                        }
                        return
                    }

                    // The last shown ad matches neither slot, for example after a reload replaced
                    // it. Slot 2 is tried first, then slot 3, and the frame is left as it is when
                    // both are empty.
                    if (nativeAdNew2 != null) {
                        showNative(nativeAdNew2!!,
                            frameLayout, layoutInflater, layoutRes) { nativeAd ->
                            mShowedNative = nativeAd
                            showNativeListener(nativeAd)
                        }
                    } else if (nativeAdNew3 != null) {
                        showNative(nativeAdNew3!!,
                            frameLayout, layoutInflater, layoutRes) { nativeAd ->
                            mShowedNative = nativeAd
                            showNativeListener(nativeAd)
                        }
                    }
                }
                else {
                    // Nothing has been shown yet: prefer slot 2, then slot 3, then a placeholder.
                    if (nativeAdNew2 != null) {
                        showNative(nativeAdNew2!!,
                            frameLayout, layoutInflater, layoutRes) { nativeAd ->
                            mShowedNative = nativeAd
                            showNativeListener(nativeAd)
                        }
                    } else if (nativeAdNew3 != null) {
                        showNative(nativeAdNew3!!,
                            frameLayout, layoutInflater, layoutRes) { nativeAd ->
                            mShowedNative = nativeAd
                            showNativeListener(nativeAd)
                        }
                    } else {
                        // The placeholder needs the stored activity; while that is null, the frame
                        // keeps whatever it already shows.
                        this.activity?.let {
                            showDummyNative(
                                it,
                                frameLayout, layoutInflater, layoutRes
                            )
                        }
                    }
                }
        } else appOpenShowed = false
    }
    /**
     * Clears the frame and inflates a placeholder for the four known template layouts. Both small
     * templates share one placeholder and both medium ones share another. Any other layoutRes
     * leaves the frame empty, and tapping a placeholder starts CustomInAppScreen.
     */
    fun showDummyNative(activity: Activity, frameLayout: FrameLayout, layoutInflater: LayoutInflater, layoutRes: Int){
        frameLayout.removeAllViews()
        when (layoutRes) {
            R.layout.admob_small_template_view -> {
                // Inflated with a null root, so the XML root's layout params are not applied
                // before addView attaches it.
                val adViewWidgetLayout = layoutInflater.inflate(R.layout.admob_small_template_view_dummy, null)
                frameLayout.addView(adViewWidgetLayout)
                adViewWidgetLayout.setOnClickListener {
                    activity.startActivity(Intent(activity, CustomInAppScreen::class.java))
                }
            }

            R.layout.adview_medium_template_view -> {
                val adViewWidgetLayout = layoutInflater.inflate(R.layout.adview_medium_template_view_dummy_layout, null)
                frameLayout.addView(adViewWidgetLayout)
                adViewWidgetLayout.setOnClickListener {
                    activity.startActivity(Intent(activity, CustomInAppScreen::class.java))
                }
            }

            R.layout.admob_dashboard_small_native_template -> {
                val adViewWidgetLayout = layoutInflater.inflate(R.layout.admob_small_template_view_dummy, null)
                frameLayout.addView(adViewWidgetLayout)
                adViewWidgetLayout.setOnClickListener {
                    activity.startActivity(Intent(activity, CustomInAppScreen::class.java))
                }
            }

            R.layout.adview_medium_template_view_top_button -> {
                val adViewWidgetLayout = layoutInflater.inflate(R.layout.adview_medium_template_view_dummy_layout, null)
                frameLayout.addView(adViewWidgetLayout)
                adViewWidgetLayout.setOnClickListener {
                    activity.startActivity(Intent(activity, CustomInAppScreen::class.java))
                }
            }
        }

    }


     /**
      * Inflates layoutRes as a NativeAdView, so the layout's root must be a NativeAdView or the
      * cast throws. The bound view replaces everything in frameLayout, and listener then receives
      * the same ad.
      */
     fun showNative(nativeAd: NativeAd,
                    frameLayout: FrameLayout,
                    layoutInflater: LayoutInflater,
                    layoutRes: Int,
                    listener: (NativeAd) -> Unit){
        val adViewWidgetLayout  = layoutInflater.inflate(layoutRes, null) as NativeAdView
        populateUnifiedNativeAdView(nativeAd, adViewWidgetLayout)

        val parent = adViewWidgetLayout.parent
        if (parent is ViewGroup){
            parent.removeView(adViewWidgetLayout)
        }
        frameLayout.removeAllViews()
        frameLayout.addView(adViewWidgetLayout)
        listener(nativeAd)
    }
    /**
     * Takes an interstitial from the Id2 slot or the Id3 queue and shows it; listener runs when it
     * is dismissed or none could be loaded.
     */
    fun showInters23(activity: Activity, listener: () -> Unit) {
        // The same listener is passed to showInterAd twice and to loadAdWithId3InQue once.
        // showInterAd is reached only through the third argument of loadAdWithId3InQue.
        InterAdmobClass.getInstance().loadAdWithId3InQue(
            activity, SplashActivity.config.admob_Inter_From_ID3.value,
            { InterAdmobClass.getInstance().showInterAd(activity, listener, listener) }, listener
        )
    }
     /**
      * Same binding as showNative, but without attaching; the caller places the view. layoutRes
      * has the same precondition that its root is a NativeAdView.
      */
     fun returnNativeAdview(nativeAd: NativeAd,
                    layoutInflater: LayoutInflater,
                    layoutRes: Int): NativeAdView {

        val adViewWidgetLayout = layoutInflater.inflate(layoutRes, null) as NativeAdView
        populateUnifiedNativeAdView(nativeAd, adViewWidgetLayout)
        return adViewWidgetLayout
    }

    // Prepares a debug toast; it is never shown
    internal fun showToastInter(value: String, context: Context){
        // Cancelling first keeps at most one toast held at a time.
        toast?.cancel()
        toast = Toast.makeText(context, "Native $value", Toast.LENGTH_LONG)
        toast?.setGravity(Gravity.CENTER, 0, 0)
    }
}
