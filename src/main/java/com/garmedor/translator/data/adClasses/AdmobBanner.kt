/*
 * Loads an AdMob banner into a given FrameLayout and shows it only after it loads. One shared
 * AdmobBanner comes from getInstance, and the latest AdView is kept in the companion's bannerad
 * field. A click discards the banner and loads a fresh one into the same frame, and a failed load
 * hides the frame.
 */
package com.garmedor.translator.data.adClasses

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class AdmobBanner {

    /**
     * Each call creates a new AdView; the frame keeps its old content until the new one loads.
     */
    fun loadAdMobBanner(activity: Activity, frameLayout: FrameLayout, adUnitIdd: String) {
        val adView = AdView(activity)
        bannerad = adView
        bannerad?.adSize = AdSize.BANNER
        bannerad?.adUnitId = adUnitIdd

        bannerad?.loadAd(AdRequest.Builder().build())
        bannerad?.adListener = object : AdListener() {
            override fun onAdClicked() {
                // The recursive call builds a new AdView with the same frame and unit id,
                // replacing bannerad.
                bannerad = null
                loadAdMobBanner(activity, frameLayout, adUnitIdd)
                Log.e("BannerAdLoad", "onAdClicked: ")
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.e("BannerAdLoad", "onAdFailedToLoad: ")
                frameLayout.visibility = View.GONE
            }

            override fun onAdImpression() {
                Log.e("BannerAdLoad", "onAdImpression: ")
            }

            override fun onAdLoaded() {
                // Clearing first keeps at most one banner in the frame when reloads follow clicks.
                frameLayout.removeAllViews()
                frameLayout.addView(adView)
                frameLayout.visibility = View.VISIBLE
                Log.e("BannerAdLoad", "onAdLoaded: ")
            }
        }
    }

    companion object {
        // Singleton instance
        @Volatile
        private var instance: AdmobBanner? = null
        var bannerad: AdView? = null

        // Returns the shared instance, creating it on first use
        fun getInstance(): AdmobBanner {
            // Double-checked locking: the volatile read skips the lock once set, and the second
            // check inside stops two threads from each creating an instance.
            return instance ?: synchronized(this) {
                instance ?: AdmobBanner().also { instance = it }
            }
        }
    }
}
