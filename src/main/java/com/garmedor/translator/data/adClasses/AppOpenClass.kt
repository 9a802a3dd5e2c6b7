/*
 * Loads and shows one app-open ad for the whole process, keeping the loaded ad and the showing
 * flag in companion-object fields that other classes read. Activity lifecycle callbacks track the
 * last started, resumed or paused activity, and that activity is where a show happens. The
 * process-level ON_START event, fired when the app returns to the foreground, triggers a show
 * attempt. fetchAd stores a loaded ad in appOpenAd, and showAdIfAvailable uses it up, clearing it
 * after dismissal or failure. Automatic showing on foreground and automatic reloading happen only
 * after setAdShownStatus(true).
 */
package com.garmedor.translator.data.adClasses

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.garmedor.translator.Base
import com.garmedor.translator.ui.activity.splash.SplashActivity
import com.theartofdev.edmodo.cropper.CropImageActivity

class AppOpenClass(private val appClass: Application) :
        Application.ActivityLifecycleCallbacks, LifecycleObserver, LifecycleEventObserver {
    private var currentActivity: Activity? = null
    private var fullScreenContentCallback: FullScreenContentCallback? = null

    companion object {
        /**
         * Set true once the ad is on screen and false after dismissal, a failed show or a declined
         * foreground check; while true, isAdAvailable refuses to start another show.
         */
        var isShowingOpenAppAd = false
        /**
         * True after any activity pause or a process ON_PAUSE/ON_STOP, false again on activity
         * resume or a process ON_START that has a tracked activity.
         */
        var applicationInPause = false
        var appOpenAd: AppOpenAd? = null
        /**
         * Receives the same value as appOpenAd on each load result, but showing and dismissal
         * never clear it.
         */
        var splashAppOpenAd: AppOpenAd? = null

        // Lazily created singleton; stays null while the application instance is not available
        var instance: AppOpenClass? = null
            get() {
                if (field == null) {
                    synchronized(this) {
                        if (field == null) {
                            // If Base.AppClass is still null, nothing is stored, so the next read
                            // of instance tries again.
                            field = Base.AppClass?.let { AppOpenClass(it) }
                        }
                    }
                }
                return field
            }
            private set
    }

    var permit = false

    var isAdShowAlways = false

    fun setAdShownStatus(status: Boolean) {
        isAdShowAlways = status
    }

    /**
     * Target activity for show(); it is kept through onActivityPaused so a paused screen remains
     * usable, and cleared only when that same instance is destroyed.
     */
    private var appOpenCurrentActivity: Activity? = null



    init {
        permit = true
        // Registering in init ties this object to every activity transition and to the process
        // foreground/background events from construction on.
        appClass.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        if (isAdShowAlways) {
            if (SplashActivity.config.app_open_ad.value == "on") {
                if (SplashActivity.adPurchased != "true") {
                    fetchAd({}, {}, {})
                }
            }
        }
    }

    /**
     * On success, loadListener runs before listener(true); on failure, failListener runs before
     * listener(false); when an ad is already available it returns at once and calls none of them.
     */
    fun fetchAd(
            listener: (Boolean) -> Unit,
            loadListener: () -> Unit,
            failListener: () -> Unit
    ) {
        if (isAdAvailable()) {
            Log.e("appOpen", "fetchAd " + isAdAvailable())
            return
        }

        // Each result overwrites both shared ad fields, so a failed load also drops any previously
        // held ad.
        val loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                Log.e("appOpen", "onAdLoaded: ")
                SplashActivity.firebaseAnalytic?.sendEventAnalytic(
                        "app_open_on_ad_loaded 34",
                        "request_id2"
                )
                appOpenAd = ad

                splashAppOpenAd = ad
                loadListener()
                listener(true)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.e("appOpen", "onAdFailedToLoad:$loadAdError ")
                SplashActivity.firebaseAnalytic?.sendEventAnalytic(
                        "app_open_on_ad_failed 34 ",
                        "request_id2"
                )
                appOpenAd = null

                splashAppOpenAd = null
                failListener()
                listener(false)
            }
        }

        val request = getAdRequest()
        // The ad unit ID comes from SplashActivity.config and the ad is requested in portrait
        // orientation.
        AppOpenAd.load(
                appClass,
                SplashActivity.config.admob_app_open_ID.value,
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                loadCallback
        )
    }

    /**
     * The listener receives true only after the user dismisses the ad, and false when there is no
     * usable ad, the show fails, or there is no tracked activity.
     */
    fun showAdIfAvailable(listener: (Boolean) -> Unit) {
        if (isAdAvailable()) {
            fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    SplashActivity.firebaseAnalytic?.sendEventAnalytic(
                            "app_opn_adismissed_ful_scr 34",
                            "request_id2"
                    )
                    Log.e("appOpen", "onAdDismissedFullScreenContent: ")
                    // Clearing the consumed ad makes isAdAvailable false, so the same ad is never
                    // shown twice; a new one comes only from fetchAd.
                    appOpenAd = null
                    isShowingOpenAppAd = false
                    if (isAdShowAlways) {
                        fetchAd({}, {}, {})
                    }
                    listener(true)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    Log.e("appOpen", "onAdFailedToShowFullScreenContent: $adError")
                    appOpenAd = null
                    isShowingOpenAppAd = false
                    if (isAdShowAlways) {
                        fetchAd({}, {}, {})
                    }
                    listener(false)
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                }

                override fun onAdShowedFullScreenContent() {
                    NativeAdmobClass.appOpenShowed = true

                    Log.e("appOpen", "onAdShowedFullScreenContent: ")
                    SplashActivity.firebaseAnalytic?.sendEventAnalytic(
                            "app_open_ad_show_full_scr_ 34",
                            "request_id2"
                    )
                    isShowingOpenAppAd = true
                }
            }

            // The callback must be attached before show() so the dismissal and failure events
            // reach the code above.
            appOpenAd?.fullScreenContentCallback = fullScreenContentCallback

            // With no tracked activity, the listener gets false but appOpenAd is kept for a later
            // attempt.
            appOpenCurrentActivity?.let { appOpenAd?.show(it) } ?: listener(false)
        } else {
            if (isAdShowAlways) {
                fetchAd({}, {}, {})
            }
            listener(false)
        }
    }

    private fun isAdAvailable(): Boolean {
        // Example: no ad showing, an ad loaded, and both interstitial flags false gives true; any
        // single one of those failing gives false.
        return !isShowingOpenAppAd && appOpenAd != null && !InterAdmobClass.isInterstitialShown && !InterAdmobClass.adIsShowing
    }

    private fun getAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        Log.e("appOpen", "onActivityStarted: ")
        currentActivity = activity
        appOpenCurrentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        Log.e("appOpen", "onActivityResumed: ")
        currentActivity = activity
        appOpenCurrentActivity = activity
        applicationInPause = false
    }

    override fun onActivityPostResumed(activity: Activity) {
        super.onActivityPostResumed(activity)
    }

    /**
     * applicationInPause is reset to false by onActivityResumed.
     */
    override fun onActivityPaused(activity: Activity) {
        applicationInPause = true
        appOpenCurrentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {
        // Any stopping activity clears the interstitial-shown flag, so a later foreground return
        // is not blocked by an old interstitial.
        InterAdmobClass.isInterstitialShown = false
    }

    override fun onActivityPostDestroyed(activity: Activity) {
        super.onActivityPostDestroyed(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        InterAdmobClass.isInterstitialShown = false
        // The identity check keeps a newer activity's reference when an older activity is
        // destroyed after the newer one started.
        if (currentActivity === activity) currentActivity = null
        if (appOpenCurrentActivity === activity) appOpenCurrentActivity = null
    }

    /**
     * For ON_START, a show is attempted only when all of these hold: isAdShowAlways is on, the
     * config switch is "on", no interstitial is shown or held, the ad is not purchased, and the
     * tracked activity is neither SplashActivity nor CropImageActivity. Every other case just
     * resets isShowingOpenAppAd. For example, returning to a SplashActivity skips the ad.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) {
            // With no tracked activity, nothing happens here, and applicationInPause is not reset.
            appOpenCurrentActivity?.let {
                applicationInPause = false
                if (isAdShowAlways) {
                    if (SplashActivity.config.app_open_ad.value == "on") {
                        if (!InterAdmobClass.isInterstitialShown && InterAdmobClass.currentAd == null) {
                            if (SplashActivity.adPurchased != "true") {
                                if ((it !is SplashActivity) && (it !is CropImageActivity)) {
                                    showAdIfAvailable {};
                                } else {
                                    isShowingOpenAppAd = false
                                }
                            } else {
                                isShowingOpenAppAd = false
                            }
                        } else {
                            isShowingOpenAppAd = false
                        }
                    } else {
                        isShowingOpenAppAd = false
                    }
                } else {
                    isShowingOpenAppAd = false
                }
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            applicationInPause = true
        } else if (event == Lifecycle.Event.ON_STOP) {
            applicationInPause = true
        }
    }
}
