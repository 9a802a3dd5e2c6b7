/*
 * Loads and shows AdMob interstitial ads through one shared InterAdmobClass instance. Each loader
 * skips its request and calls its fail listener when the device is offline, when the passed ID is
 * empty or when adPurchased is "true". Otherwise it requests an ad from the unit ID read from
 * config and reports back through the load and fail callbacks. Loaded ads are kept in companion
 * fields, and only the one in currentAd is presented by showInterAd, which clears it on dismissal
 * or show failure, so another load must run before the next show. A small queue, adQueueId3, holds
 * ID3 ads preloaded by loadAdinQue, and transferAdFromQueue moves them into currentAd.
 */
package com.garmedor.translator.data.adClasses

import android.app.Activity
import android.content.ContentValues.TAG
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.widget.Toast
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.garmedor.translator.ui.activity.splash.SplashActivity.Companion.adPurchased
import com.garmedor.translator.ui.activity.splash.SplashActivity.Companion.config
import com.garmedor.translator.ui.activity.splash.SplashActivity.Companion.firebaseAnalytic
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment
import com.garmedor.translator.utils.extensions.afterDelay
import com.garmedor.translator.utils.extensions.isNetworkAvailable
import com.garmedor.translator.utils.extensions.runInAppScreen
import kotlin.collections.ArrayDeque

/**
 * Holds the per-instance state (the load flag, the last toast and the ID3 queue), while the loaded
 * ads and the show flag live in the companion and are shared by every caller. Callers reach the
 * single object through getInstance or instance.
 */
class InterAdmobClass() {
    /**
     * Set to true by every successful load, and this class only ever sets it to true. showInterAd
     * uses it to choose between showing currentAd and calling showListener straight away.
     */
    var adLoaded = false
    /**
     * Keeps the last toast built by showToastInter so the next call can cancel it first.
     */
    var toast: Toast? = null
    /**
     * The 3 is only the starting capacity, not a limit. loadAdinQue appends an ad only when it
     * finds the queue empty, and transferAdFromQueue takes ads from the front, so the oldest ad is
     * handed out first.
     */
    var adQueueId3: ArrayDeque<InterstitialAd> = ArrayDeque(3)

    companion object {
        // Set to true when an ad loads on Id2, Id3 or Id4 and while one is on screen. It is set to
        // false on load failures, clicks, dismissal and show failures, often a second time after a
        // 200 ms delay.
        var isInterstitialShown: Boolean = false
        // The only ad showInterAd will present. The Id1, Id3 and Id4 loaders skip their request
        // while it is non-null and report success instead.
        var currentAd: InterstitialAd? = null
        var mInterstitialAd1: InterstitialAd? = null
        // Unlike the other slots, an ad loaded on Id2 is not put into currentAd. It waits here
        // until loadInterAdWithID3 or loadAdWithId3InQue moves it across and sets this field back
        // to null.
        var mInterstitialAd2: InterstitialAd? = null
        var mInterstitialAd3: InterstitialAd? = null
        var mInterstitialAd4: InterstitialAd? = null
        var isInterstitialLoaded = false
        var adIsShowing = false

        // Volatile so that a thread reading outside the lock in getInstance sees a fully assigned
        // instance.
        @Volatile
        private var sharedInstance: InterAdmobClass? = null
        // The JvmName keeps this getter from compiling to getInstance(), which would clash with
        // the function of the same name below.
        val instance: InterAdmobClass
            @JvmName("instance") get() = getInstance()

        // Uses double-checked locking. The first null check avoids the lock once the instance
        // exists, and the second check inside synchronized stops two racing threads from each
        // creating an object.
        fun getInstance(): InterAdmobClass {
            return sharedInstance ?: synchronized(this) {
                sharedInstance ?: InterAdmobClass().also { sharedInstance = it }
            }
        }
    }

    /**
     * The interAdId argument only gates the request; the unit actually requested is
     * config.admob_Inter_From_ID1. On success the ad goes into both mInterstitialAd1 and
     * currentAd. Unlike the Id2 to Id4 loaders, a success here leaves isInterstitialShown as it
     * was.
     */
    fun loadInterAdWithID1(
        activity: Activity,
        interAdId: String,
        loadListener: () -> Unit,
        failListener: () -> Unit,
    ) {
        if (isNetworkAvailable(activity) && interAdId.isNotEmpty() && adPurchased != "true") {
            if (currentAd == null) {
                val adRequest = AdRequest.Builder().build()
                InterstitialAd.load(
                    activity,
                    /* adUnitId = */
                    config.admob_Inter_From_ID1.value,
                    /* adRequest = */
                    adRequest,
                    object : InterstitialAdLoadCallback() {
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            Log.d(TAG, adError.toString())
                            Log.e("interAd", "Inter1 Ad failed .")
                            mInterstitialAd1 = null
                            isInterstitialShown = false
                            showToastInter("Inter Failed on Id1", activity)
                            currentAd = null
                            firebaseAnalytic?.sendEventAnalytic("inter_failed_Id1_34", "req_id2")
                            failListener.invoke()
                        }

                        override fun onAdLoaded(interstitialAd: InterstitialAd) {
                            Log.e("interAd", "Inter1 Ad is loaded.")
                            mInterstitialAd1 = interstitialAd
                            showToastInter("Inter Loaded on Id1", activity)
                            currentAd = interstitialAd
                            adLoaded = true
                            loadListener.invoke()
                            firebaseAnalytic?.sendEventAnalytic("inter_loaded_Id1_34", "req_id2")
                        }
                    })
            } else {
                // An ad is already waiting in currentAd, so this is reported as a load without a
                // new request, and the caller can go on to showInterAd.
                loadListener.invoke()
                isInterstitialShown = false
            }
        } else {
            failListener.invoke()
            isInterstitialShown = false
        }
    }

    /**
     * Has no currentAd check, so every call that passes the gate makes a request. The result is
     * parked in mInterstitialAd2 only, which means showInterAd cannot present it until an Id3
     * loader moves it into currentAd.
     */
    fun loadInterAdWithID2(
        activity: Activity,
        interAdId: String,
        loadListener: () -> Unit,
        failListener: () -> Unit,
    ) {
        if (isNetworkAvailable(activity) && interAdId.isNotEmpty() && adPurchased != "true") {
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(
                activity,
                /* adUnitId = */
                config.admob_Inter_From_ID2_New.value,
                /* adRequest = */
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.d(TAG, adError.toString())
                        Log.e("interAd", "Inter2 Ad failed .")
                        mInterstitialAd2 = null
                        isInterstitialShown = false
                        currentAd = null
                        showToastInter("Inter Failed on Id2", activity)
                        failListener.invoke()
                        firebaseAnalytic?.sendEventAnalytic("inter_failed_Id2_34", "req_id2")
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        Log.e("interAd", "Inter2 Ad is loaded.")
                        isInterstitialShown = true
                        mInterstitialAd2 = interstitialAd
                        adLoaded = true
                        showToastInter("Inter Loaded on Id2", activity)
                        loadListener.invoke()
                        firebaseAnalytic?.sendEventAnalytic("inter_loaded_Id2_34", "req_id2")
                    }
                })
        } else {
            failListener.invoke()
            isInterstitialShown = false
        }
    }

    /**
     * When an Id2 ad is waiting, it is handed over instead and no request is made. Otherwise this
     * follows the same pattern as the Id1 loader, using the config.admob_Inter_From_ID3 unit.
     */
    fun loadInterAdWithID3(
        activity: Activity,
        interAdId: String,
        loadListener: () -> Unit,
        failListener: () -> Unit,
    ) {

        // An ad preloaded on Id2 is reused instead of requesting a new one
        if (mInterstitialAd2 != null) {
            Log.e(
                "interAd",
                "Inter2 Ad Shifted to Dashboard Inter."
            )
            // The handover runs on the main looper 1500 ms later, and loadListener fires only
            // then. failListener is never called on this path, even when offline or when the
            // purchase flag is set, because the gate is checked only in the else branch.
            Handler(Looper.getMainLooper()).postDelayed({
                isInterstitialShown = true
                currentAd = mInterstitialAd2
                // Clearing the slot makes sure the same Id2 ad is handed over only once. A second
                // call then falls through to a fresh Id3 request.
                mInterstitialAd2 = null
                showToastInter("Inter Showed on Id2", activity)
                loadListener.invoke()
            }, 1500)
        } else {
            if (isNetworkAvailable(activity) && interAdId.isNotEmpty() && adPurchased != "true") {
                if (currentAd == null) {
                    val adRequest = AdRequest.Builder().build()
                    InterstitialAd.load(
                        activity,
                        /* adUnitId = */
                        config.admob_Inter_From_ID3.value,
                        /* adRequest = */
                        adRequest,
                        object : InterstitialAdLoadCallback() {
                            override fun onAdFailedToLoad(adError: LoadAdError) {
                                Log.d(TAG, adError.toString())
                                Log.e(
                                    "interAd",
                                    "Inter3 Ad failed $adError."
                                )
                                mInterstitialAd3 = null
                                isInterstitialShown = false
                                showToastInter("Inter Failed on Id3", activity)
                                currentAd = null
                                failListener.invoke()

                                // 3 = no fill
                                if (adError.code == 3) {
                                    // This runs after failListener has already been invoked, so
                                    // the caller has been told of the failure before
                                    // runInAppScreen starts.
                                    runInAppScreen(activity, "") {}
                                }
                                firebaseAnalytic?.sendEventAnalytic("inter_failed_Id3_34", "req_id2")
                            }


                            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                Log.e("interAd", "Inter3 Ad is loaded.")
                                isInterstitialShown = true
                                mInterstitialAd3 = interstitialAd
                                showToastInter("Inter Loaded on Id3", activity)
                                currentAd = interstitialAd
                                adLoaded = true
                                loadListener.invoke()
                                firebaseAnalytic?.sendEventAnalytic("inter_loaded_Id3_34", "req_id2")
                            }
                        })
                } else {
                    loadListener.invoke()
                    isInterstitialShown = false
                }
            } else {
                failListener.invoke()
                isInterstitialShown = false
            }
        }
    }

    /**
     * Works the same way as the Id1 loader but with the config.admob_Inter_From_ID4 unit, and it
     * also sets isInterstitialShown on success.
     */
    fun loadInterAdWithID4(
        activity: Activity,
        interAdId: String,
        loadListener: () -> Unit,
        failListener: () -> Unit,
    ) {
        if (isNetworkAvailable(activity) && interAdId.isNotEmpty() && adPurchased != "true") {
            if (currentAd == null) {
                val adRequest = AdRequest.Builder().build()
                InterstitialAd.load(
                    activity,
                    /* adUnitId = */
                    config.admob_Inter_From_ID4.value,
                    /* adRequest = */
                    adRequest,
                    object : InterstitialAdLoadCallback() {
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            Log.d(TAG, adError.toString())
                            Log.e("interAd", "Inter4 Ad failed .")
                            mInterstitialAd4 = null
                            isInterstitialShown = false
                            currentAd = null
                            showToastInter("Inter Failed on Id4", activity)
                            failListener.invoke()
                            firebaseAnalytic?.sendEventAnalytic("inter_failed_Id4_34", "req_id2")
                        }


                        override fun onAdLoaded(interstitialAd: InterstitialAd) {
                            Log.e("interAd", "Inter4 Ad is loaded.")
                            isInterstitialShown = true
                            mInterstitialAd4 = interstitialAd
                            adLoaded = true
                            currentAd = interstitialAd
                            showToastInter("Inter Loaded on Id4", activity)
                            loadListener.invoke()
                            firebaseAnalytic?.sendEventAnalytic("inter_loaded_Id4_34", "req_id2")
                        }
                    })
            } else {
                loadListener.invoke()
                isInterstitialShown = false
            }
        } else {
            failListener.invoke()
            isInterstitialShown = false
        }
    }

    /**
     * When the device is offline or currentAd is null, neither listener is invoked; only the flag
     * is cleared after 200 ms. Otherwise the full-screen callback is attached first, and then the
     * ad is shown if adLoaded is set.
     */
    fun showInterAd(activity: Activity, showListener: () -> Unit, failListener: () -> Unit) {
        if (!isNetworkAvailable(activity) || currentAd == null) {
            Handler(Looper.getMainLooper()).postDelayed({
                isInterstitialShown = false
            }, 200)
            return
        }
        if (currentAd != null) {
            isInterstitialShown = true
            // The callback is set before show() is called, so every full-screen event of this ad
            // reaches these handlers.
            currentAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdClicked() {
                    Log.d("interAd", "Ad was clicked.")
                    isInterstitialShown = false
                    firebaseAnalytic?.sendEventAnalytic("inter_click_34", "request_id2")
                }

                // currentAd is cleared here, so the next showInterAd returns early unless a loader
                // has filled it again. showListener is the caller's signal that the user has come
                // back from the ad.
                override fun onAdDismissedFullScreenContent() {
                    Log.d("interAd", "Ad dismissed fullscreen content.")
                    currentAd = null
                    isInterstitialShown = false
                    showListener.invoke()
                    Handler(Looper.getMainLooper()).postDelayed({
                        isInterstitialShown = false
                    }, 200)
                    firebaseAnalytic?.sendEventAnalytic("inter_dismiss_fullscren_34", "request_id2")

                }

                // currentAd is dropped because an ad that failed to show is not retried.
                // failListener runs after the dialog is dismissed.
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    Log.e("inter", "Ad failed to show fullscreen content.")
                    currentAd = null
                    isInterstitialShown = false
                    Handler(Looper.getMainLooper()).postDelayed({
                        isInterstitialShown = false
                    }, 200)
                    // No impression follows, so the loading dialog is closed here.
                    TextTranslationFragment.adLoadDialog?.dismiss()
                    failListener.invoke()
                    firebaseAnalytic?.sendEventAnalytic("inter_failed_show_full_34", "request_id2")

                }

                // The loading dialog is closed at impression time rather than at dismissal, so it
                // is gone while the ad is still on screen.
                override fun onAdImpression() {
                    Log.d("interAd", "Ad recorded an impression.")
                    isInterstitialShown = true
                    TextTranslationFragment.adLoadDialog?.dismiss()
                    firebaseAnalytic?.sendEventAnalytic("inter_impression_34", "request_id2")
                }

                override fun onAdShowedFullScreenContent() {
                    Log.d("interAd", "Ad showed fullscreen content.")
                    isInterstitialShown = true
                    firebaseAnalytic?.sendEventAnalytic("inter_showfull_content_34", "request_id2")
                }
            }
        }
        // If no load has ever succeeded, showListener is called at once, so the caller carries on
        // without an ad. In this case the callback attached above is never triggered.
        if (adLoaded) {
            if (currentAd != null) {
                currentAd!!.show(activity)
            }
        } else {
            showListener.invoke()
        }
    }


    /**
     * Cancels any previous toast, then builds a new centered LONG toast, offset 4 pixels down, and
     * keeps it in toast.
     */
    private fun showToastInter(value: String, context: Context) {
        toast?.cancel()
        toast = Toast.makeText(
            context,
            " $value",
            Toast.LENGTH_LONG
        )
        toast?.setGravity(Gravity.CENTER, 0, 4)
    }

    /**
     * Only the purchase flag and the ID are checked here, and both send the caller to failListener
     * at once. A waiting Id2 ad comes first, then the queue. With one queued ad it is transferred
     * and the queue is refilled. With an empty queue one is loaded, transferred and refilled. With
     * two or more, one is transferred without a refill.
     */
    fun loadAdWithId3InQue(
        activity: Activity,
        interId: String,
        loadListener: () -> Unit,
        failListener: () -> Unit,
    ) {
        if (adPurchased == "true" || interId.isEmpty()) {
            failListener.invoke()
            return
        }

        if (mInterstitialAd2 != null) {
            Log.e(
                "interAd",
                "Inter2 Ad Shifted to Dashboard Inter."
            )
            // The queue refill starts at once, while the Id2 ad is handed over 500 ms later, so
            // the next call has an Id3 ad ready.
            getInstance().loadAdinQue(activity, {}, {})
            Handler(Looper.getMainLooper()).postDelayed({
                isInterstitialShown = true
                currentAd = mInterstitialAd2
                mInterstitialAd2 = null
                showToastInter("Inter Showed on Id2", activity)
                loadListener.invoke()
            }, 500)

        } else {
            // This is exactly the one-ad case. For example, with a size of 1 the transfer leaves
            // 0, and the refill in the success lambda then finds the queue empty after its 300 ms
            // delay and requests a new ad.
            if (adQueueId3.size < 2 && adQueueId3.size != 0) {
                transferAdFromQueue({
                    loadListener.invoke()
                    getInstance().loadAdinQue(activity, {}, {})
                }, {
                    failListener.invoke()
                    // failListener is invoked directly and is also passed as the runInAppScreen
                    // callback.
                    runInAppScreen(activity, "") { failListener.invoke() }
                })
            } else if (adQueueId3.size == 0) {
                // Queue is empty: load one first, then hand it over
                getInstance().loadAdinQue(activity, {
                    // By the time loadAdinQue calls back with success, its ad has been appended,
                    // so this transfer takes that ad and the next call refills the now empty
                    // queue.
                    transferAdFromQueue({
                        loadListener.invoke()
                        getInstance().loadAdinQue(activity, {}, {})
                    }, {
                        failListener.invoke()
                        runInAppScreen(activity, "") {}
                    })
                }, {
                    failListener.invoke()
                    runInAppScreen(activity, "") {}
                })
            } else {
                // Two or more ads are queued, so after one is taken at least one remains and no
                // refill is started.
                transferAdFromQueue({ loadListener.invoke() }, { failListener.invoke() })
            }
        }
    }

    /**
     * Runs 300 ms later through afterDelay and always uses the config.admob_Inter_From_ID3 unit. A
     * loaded ad is appended to adQueueId3 and also stored in mInterstitialAd3, but it does not
     * touch currentAd, so it must go through transferAdFromQueue before showInterAd can present
     * it.
     */
    fun loadAdinQue(activity: Activity, loadListener: () -> Unit, failListener: () -> Unit) {
        afterDelay(300) {
            // A request is made only when the queue is empty; otherwise loadListener is called
            // at once.
            if (adQueueId3.size == 0) {
                val adRequest = AdRequest.Builder().build()
                InterstitialAd.load(
                    activity,
                    /* adUnitId = */
                    config.admob_Inter_From_ID3.value,
                    /* adRequest = */
                    adRequest,
                    object : InterstitialAdLoadCallback() {
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            Log.d(TAG, adError.toString())
                            Log.e(
                                "interAd",
                                "Inter3 Ad failed $adError."
                            )
                            mInterstitialAd3 = null
                            isInterstitialShown = false
                            showToastInter("Inter Failed on Id3", activity)
                            failListener.invoke()
                            firebaseAnalytic?.sendEventAnalytic("inter_failed_Id3_34", "req_id2")
                        }


                        override fun onAdLoaded(interstitialAd: InterstitialAd) {
                            Log.e("interAd", "Inter3 Ad is loaded.")
                            isInterstitialShown = true
                            mInterstitialAd3 = interstitialAd
                            showToastInter("Inter Loaded on Id3", activity)
                            // Appending at the back keeps the first-in, first-out order that
                            // transferAdFromQueue relies on.
                            adQueueId3.add(interstitialAd)
                            adLoaded = true
                            loadListener.invoke()
                            firebaseAnalytic?.sendEventAnalytic("inter_loaded_Id3_34", "req_id2")
                        }
                    })
            } else {
                loadListener.invoke()
            }
        }
    }

    /**
     * Works synchronously, so its listener runs before it returns. The front ad replaces whatever
     * currentAd held, and with an empty queue only failListener runs.
     */
    private fun transferAdFromQueue(
        loadListener: () -> Unit,
        failListener: () -> Unit
    ) {
        if (adQueueId3.size > 0) {
            val interstitialAd: InterstitialAd = adQueueId3.first()
            adQueueId3.removeFirst()
            currentAd = interstitialAd
            Log.e("interAd", "Ad transfer From Que")
            loadListener.invoke()
        } else {
            failListener.invoke()
        }
    }

}
