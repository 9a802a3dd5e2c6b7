/*
 * Builds the exit screen, which asks the user whether to leave the app and can show a native ad.
 * onCreateView checks fifteen children in a fixed order and keeps the root and five of them in the
 * binding. onViewCreated registers this fragment as an exit-native listener and starts an ad
 * preload when a Wi-Fi, cellular or Ethernet network is active. When exitNative is on, it loads,
 * shows a placeholder for, or hides the ad, depending on the NativeAdLoader state and the shared
 * pendingAdLoad flag. It also blocks system back while the view exists and wires the exit, back
 * and rate buttons.
 */
package com.garmedor.translator.ui.splash

import adstyle.NativeAdStyler
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.garmedor.translator.MyApplication
import com.garmedor.translator.R
import com.garmedor.translator.ads.native_ad.NativeAdView
import config.AdsConfig
import layouts.ExitScreenBinding
import nativead.ExitNativeListener
import nativead.NativeAdConfig
import nativead.NativeAdLoader
import nativead.NativeAdTheme
import preload.NativeAdPreloader

class ExitScreenFragment : Fragment(), ExitNativeListener {

    private lateinit var binding: ExitScreenBinding
    /**
     * Assigned in onViewCreated only when an activity is present, so any read before that throws.
     */
    private lateinit var backPressedCallback: OnBackPressedCallback

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(2131558535, null, false)
        // Id reported when a required child view is missing
        var missingId = 2131361949
        val backButton = a_2.f(2131361949, view) as ImageView?
        if (backButton != null) {
            // Each check first moves missingId forward, so the thrown message names the first
            // child that came back null.
            missingId = 2131362031
            // Checked for presence only. Ten of the fifteen children are verified like this but
            // not kept in the binding.
            if ((a_2.f(2131362031, view) as ImageView?) != null) {
                missingId = 2131362032
                val rateButton = a_2.f(2131362032, view) as AppCompatButton?
                if (rateButton != null) {
                    missingId = 2131362185
                    val exitButton = a_2.f(2131362185, view) as AppCompatButton?
                    if (exitButton != null) {
                        missingId = 2131362397
                        if ((a_2.f(2131362397, view) as ImageView?) != null) {
                            missingId = 2131362493
                            if ((a_2.f(2131362493, view) as LottieAnimationView?) != null) {
                                missingId = 2131362786
                                val nativeAdView = a_2.f(2131362786, view) as NativeAdView?
                                if (nativeAdView != null) {
                                    missingId = 2131362970
                                    if ((a_2.f(2131362970, view) as ConstraintLayout?) != null) {
                                        missingId = 2131363182
                                        if ((a_2.f(2131363182, view) as ImageView?) != null) {
                                            missingId = 2131363157
                                            if ((a_2.f(2131363157, view) as TextView?) != null) {
                                                missingId = 2131363163
                                                if ((a_2.f(2131363163, view) as TextView?) != null) {
                                                    missingId = 2131363165
                                                    if ((a_2.f(2131363165, view) as TextView?) != null) {
                                                        missingId = 2131363167
                                                        if ((a_2.f(2131363167, view) as TextView?) != null) {
                                                            missingId = 2131363263
                                                            val divider: View? = a_2.f(2131363263, view)
                                                            if (divider != null) {
                                                                missingId = 2131363283
                                                                if ((a_2.f(2131363283, view) as ImageView?) != null) {
                                                                    val root = view as ConstraintLayout
                                                                    // Holds only the root, the back, rate and exit
                                                                    // buttons, the native ad view and the divider. The
                                                                    // other checked children are not reachable through
                                                                    // it.
                                                                    binding = ExitScreenBinding(
                                                                        root, backButton, rateButton, exitButton,
                                                                        nativeAdView, divider
                                                                    )
                                                                    return root
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers this fragment on the application singleton as an exit-native listener.
        MyApplication.instance.addExitNativeListener(this)
        activity?.let { fragmentActivity ->
            val connectivityManager =
                fragmentActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Null when there is no default network, which skips the preload entirely.
            val activeNetwork = connectivityManager.activeNetwork
            activeNetwork?.let {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                networkCapabilities?.let {
                    // Any one of the three transports is enough, and other transports such as
                    // VPN-only or Bluetooth do not trigger the preload.
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    ) {
                        if (AdsConfig.GOOGLE_ADS) {
                            // Preloads the exit translation ad with an empty completion callback,
                            // so its result is not used on this screen.
                            NativeAdPreloader.nativeAdExitTranslation(
                                fragmentActivity,
                                AdsConfig.exitTranslationAdId
                            ) {
                            }

                        }
                    }
                }
            }
        }
        if (AdsConfig.exitNative) {
            // Strips embedded double quotes from the configured colour first. For example, a value
            // of "#202020" wrapped in quotes becomes #202020, which parseColor accepts.
            val darkColor = AdsConfig.exitNativeDarkBackgroundColor.replace("\"", "")
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, which
            // would crash this screen.
            val color = Color.parseColor(darkColor)
            activity?.let {
                val pa_background = binding.nativeAdView as NativeAdView
                val adBackground: FrameLayout =
                    (binding.nativeAdView as NativeAdView).adFrame
                val loadingShimmer: FrameLayout =
                    (binding.nativeAdView as NativeAdView).loadingAdFrame
                // Only the values 0 to 3 select distinct themes. Any other number, such as 7 or
                // -1, falls back to SIX_A, the same as 2.
                val type: NativeAdTheme = when (AdsConfig.themeNumber) {
                    0 -> NativeAdTheme.SEVEN_A
                    1 -> NativeAdTheme.SEVEN_B
                    2 -> NativeAdTheme.SIX_A
                    3 -> NativeAdTheme.SIX_B
                    else -> NativeAdTheme.SIX_A
                }
                val adUnitId = AdsConfig.exitNativeAdId
                val color1 = ContextCompat.getColor(it, R.color.white)
                val adTextColor = ContextCompat.getColor(it, R.color.black)
                val callActionBtnTextColor = ContextCompat.getColor(it, R.color.black)
                val adConfig = NativeAdConfig(
                    adView = pa_background,
                    adFrame = adBackground,
                    loadingAdFrame = loadingShimmer,
                    nativeAdTheme = type,
                    adUnitId = adUnitId,
                    nativeAdCallBackground = color1,
                    nativeAdCallStrokeColor = Color.TRANSPARENT,
                    adTextColor = adTextColor,
                    adBackgroundColor = color,
                    callActionBtnTextColor = callActionBtnTextColor
                )
                // Starts a fresh load only once per setting of the shared flag and clears it right
                // away, so recreating the view does not start a second load.
                if (pendingAdLoad) {
                    Log.i("cehckingExitNative", "exitAdLoad3:")
                    NativeAdLoader(it).loadNativeAd(AdsConfig.exitNativeAdId, adConfig)
                    pendingAdLoad = false

                }

                // Reads the loader's shared state. With no load and no ad, the ad view is hidden.
                // While loading, a styled placeholder is shown. With a finished ad, that ad is
                // shown. When a load is running and an ad is already held, none of the branches
                // runs.
                if (!NativeAdLoader.isLoading && null == NativeAdLoader.loadedNativeAd) {
                    Log.i("cehckingExitNative", "exitAdLoad:1 ")
                    (binding.nativeAdView as NativeAdView).visibility = View.GONE

                } else if (NativeAdLoader.isLoading && null == NativeAdLoader.loadedNativeAd) {
                    Log.i("cehckingExitNative", "exitAdLoad2: ")
                    // Colours the ad view for the chosen theme before the placeholder appears, so
                    // the placeholder matches the final ad.
                    NativeAdStyler.applyColors(
                        adConfig.adView,
                        adConfig.nativeAdTheme,
                        adConfig.headlineTextColor,
                        adConfig.nativeAdCallBackground,
                        adConfig.nativeAdCallStrokeColor,
                        adConfig.bodyTextColor
                    )
                    // Swaps in a fresh loading view. removeAllViews keeps repeated calls from
                    // stacking placeholders, and the real ad frame stays hidden until the ad
                    // arrives.
                    val adView =
                        NativeAdStyler.createLoadingView(adConfig.loadingAdFrame, adConfig.nativeAdTheme)
                    adConfig.adView.visibility = View.VISIBLE
                    adConfig.loadingAdFrame.visibility = View.VISIBLE
                    adConfig.loadingAdFrame.removeAllViews()
                    adConfig.loadingAdFrame.addView(adView)
                    adConfig.adFrame.visibility = View.GONE

                } else if (!NativeAdLoader.isLoading && null != NativeAdLoader.loadedNativeAd) {
                    Log.i("cehckingExitNative", "exitAdLoad:3 ")
                    // Shows the ad that is already loaded, through a new loader bound to the
                    // current activity.
                    NativeAdLoader.loadedNativeAd?.let { nativeAd ->
                        NativeAdLoader(it).showNativeAd(
                            nativeAd, adConfig
                        )
                    }
                }
            }


        } else {
            (binding.nativeAdView as NativeAdView).visibility = View.GONE
        }
        // Captured once, so the back callback below is skipped when the fragment has no activity.
        val activityBack1: ComponentActivity? = activity

        // The callback is enabled and does nothing, so system back has no effect. Its lifecycle
        // owner is this fragment's view, not the activity.
        activityBack1?.let { activity ->
            backPressedCallback = object : OnBackPressedCallback(true) {
                // Consumes back presses on this screen
                override fun handleOnBackPressed() {

                }
            }
            // Tied to viewLifecycleOwner, so the dispatcher removes the callback when this view is
            // destroyed and back works again on other screens.
            activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        }

        (binding.exitButton as AppCompatButton).setOnClickListener {
            (it.context as? Activity)?.finishAffinity()
        }
        (binding.backButton as ImageView).setOnClickListener {
            // Returns to the previous destination in the navigation graph.
            findNavController().navigateUp()
        }
        (binding.rateButton as AppCompatButton).setOnClickListener {
            // Builds the store listing address from the running app's package name, so it matches
            // any build variant's application id.
            val uri: Uri =
                Uri.parse("https://play.google.com/store/apps/details?id=${requireActivity().packageName}")
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            // Opens the listing as a separate document without keeping it in the back stack.
            goToMarket.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
            )
            try {
                startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
                // Used only when nothing handles the first intent. It retries with a plain http
                // address and no extra flags.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri
                            .parse("http://play.google.com/store/apps/details?id=${requireActivity().packageName}")
                    )
                )
            }
        }
    }
    companion object{
        /**
         * Process-wide flag shared by all instances. The first view to see it set starts one ad
         * load and resets it.
         */
        var pendingAdLoad = false
    }
}
