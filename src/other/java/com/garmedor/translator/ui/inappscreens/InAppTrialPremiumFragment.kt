/*
 * Shows a trial-offer screen that plays an intro video and then moves on, with an interstitial in
 * between when possible. onCreateView inflates the layout, checks every required view and builds
 * the binding. onViewCreated hides the status and navigation bars, starts the animated icon,
 * registers a back-press callback, stores the "pesky_ads_screen" flag, wires the three clickable
 * views and fills in the price text. onResume starts the video each time, and when it completes,
 * loadAndShowAd pauses it and either shows an interstitial or runs the navigate action directly,
 * while onDestroyView brings back and resets the bars that onViewCreated hid.
 */
package com.garmedor.translator.ui.inappscreens

import actions.NavigateAction

import adflow.InterstitialDoneCallback

import ads.InterstitialManager

import android.content.Context
import android.graphics.drawable.AnimatedVectorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.google.android.material.card.MaterialCardView
import com.garmedor.translator.R

import compat.TextJoiner

import databinding.TrialPremiumBinding

import insets.WindowInsetsHelper

import navigation.BackPressCallback
import navigation.NavigateOptions

import prefs.PreferencesManager

import pricing.PriceInfo

import purchaseui.TrialScreenClickListener

import remoteconfig.RemoteFlags

import screen.ScreenBars

class InAppTrialPremiumFragment : Fragment() {


    /**
     * Becomes true the first time the video is prepared and playback starts; nothing in this class
     * sets it back to false.
     */
    var isPlayerReady: Boolean = false
    /**
     * Assigned only at the end of a successful onCreateView; onViewCreated, onPause, onResume and
     * the video methods all read it, so calling them before the view exists throws an
     * uninitialized-property error.
     */
    lateinit var binding: TrialPremiumBinding
    /**
     * requireContext throws if the fragment is not attached, so the first access, in
     * onViewCreated, must happen while attached.
     */
    private val preferencesManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        PreferencesManager(requireContext())
    }
    /**
     * Created in onViewCreated only when the fragment has an activity.
     */
    lateinit var backPressedCallback: BackPressCallback

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = layoutInflater.inflate(2131558539, null, false)
        // Look up every required view; the id of the first missing one is reported
        var id = 2131361911
        val logoImage: ImageView? = a_2.f(2131361911, view)
        if (logoImage != null) {
            id = 2131362286
            val headerText: TextView? = a_2.f(2131362286, view)
            if (headerText != null) {
                id = 2131362307
                val detailText: TextView? = a_2.f(2131362307, view)
                if (detailText != null) {
                    id = 2131362402
                    // These two views must exist but are not kept in the binding.
                    if (a_2.f<ImageView>(2131362402, view) != null) {
                        id = 2131362483
                        if (a_2.f<LinearLayout>(2131362483, view) != null) {
                            // The root is cast here and passed twice to the binding constructor.
                            val layout = view as ConstraintLayout
                            id = 2131362952
                            val sideImage: ImageView? = a_2.f(2131362952, view)
                            if (sideImage != null) {
                                id = 2131362953
                                val optionLayout: LinearLayout? = a_2.f(2131362953, view)
                                if (optionLayout != null) {
                                    id = 2131362954
                                    val optionText: TextView? = a_2.f(2131362954, view)
                                    if (optionText != null) {
                                        id = 2131363091
                                        val continueCard: MaterialCardView? = a_2.f(2131363091, view)
                                        if (continueCard != null) {
                                            id = 2131363161
                                            val footerText: TextView? = a_2.f(2131363161, view)
                                            if (footerText != null) {
                                                id = 2131363251
                                                val introVideo: VideoView? = a_2.f(2131363251, view)
                                                if (introVideo != null) {
                                                    binding = TrialPremiumBinding(
                                                        layout, logoImage, headerText, detailText, layout,
                                                        sideImage, optionLayout, optionText, continueCard,
                                                        footerText, introVideo
                                                    )
                                                    return binding.root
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
        // Reached only when a lookup returned null; id holds that view's id for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")

    }

    /**
     * Undoes onViewCreated: shows both bars again and then resets each of them; skipped when the
     * fragment has no activity.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        activity?.let { ScreenBars.setStatusBarShown(it, true) }
        activity?.let { ScreenBars.setNavigationBarShown(it, true) }
        activity?.let { ScreenBars.resetStatusBar(it) }
        activity?.let { ScreenBars.resetNavigationBar(it) }
    }


    override fun onPause() {
        super.onPause()
        (binding.introVideo as VideoView).let {
            if (it.isPlaying) {
                it.pause()
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the video URI is set again each time and playback begins again
        // once it is prepared.
        playIntroVideo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { ScreenBars.setStatusBarShown(it, false) }
        activity?.let { ScreenBars.setNavigationBarShown(it, false) }
        // The listener hands the insets back untouched and changes nothing here.
        WindowInsetsHelper.setInsetsListener(
            binding.mainLayout
        ) { _, windowInsets ->
            windowInsets
        }
        val drawable = binding.animatedIcon.drawable
        if (drawable is AnimatedVectorDrawable) {
            drawable.start()
        }
        // The callback is registered with the activity as lifecycle owner, so its registration
        // follows the activity rather than this fragment's view.
        activity?.let { activity ->
            backPressedCallback = BackPressCallback(
                this, 13
            )
            activity.onBackPressedDispatcher.addCallback(activity, backPressedCallback)
        }
        // Written each time the view is created; apply() saves asynchronously.
        preferencesManager.preferences.edit().putBoolean("pesky_ads_screen", true).apply()

        arguments?.getString("which")

        // TrialScreenClickListener gets this fragment and a different number for each of the skip
        // text, the continue card and the option layout.
        binding.skipText.setOnClickListener(TrialScreenClickListener(this, 0))
        binding.continueCard.setOnClickListener(TrialScreenClickListener(this, 1))
        binding.optionLayout.setOnClickListener(TrialScreenClickListener(this, 2))
        // With a loaded price, the price line is the price text, "/" and the each_after_5_days
        // string passed to TextJoiner.join; otherwise both texts fall back to fixed string
        // resources.
        activity?.let { act ->
            if (PriceInfo.isPriceLoaded(act)) {
                (binding.offerText as TextView).text = getString(R.string.off_days)
                binding.priceText.text =
                    TextJoiner.join(PriceInfo.getPriceText(act), "/", getString(R.string.each_after_5_days))
            } else {
                (binding.offerText as TextView).text = getString(R.string.consent_dialog_message)
                binding.priceText.text = getString(R.string.e_3_99_period)
            }
        }
    }

    fun playIntroVideo() {
        // Load the video from raw folder
        val videoUri =
            Uri.parse("android.resource://${activity?.packageName}/${R.raw.trial_intro_video}")
        val videoView = binding.introVideo as VideoView
        videoView.setVideoURI(videoUri)

        // Set up a listener to start playback once the video is prepared
        videoView.setOnPreparedListener {
            // Start the video immediately after it is prepared
            videoView.start()
            isPlayerReady = true
        }

        // Set up a listener for when the video finishes playing
        videoView.setOnCompletionListener {
            // Reaching the end of the video is what moves the screen on.
            loadAndShowAd()
        }
    }

    fun loadAndShowAd() {
        val navOptions = NavigateOptions(false, false, 2131362414, true, false, -1, -1, -1, -1)
        val videoView = binding.introVideo as VideoView
        // Stops playback before leaving the screen, on both the ad path and the direct path.
        if (videoView.isPlaying) {
            videoView.pause()
        }
        // The same NavigateAction is used whether or not an interstitial is shown.
        val navigateAction = NavigateAction(2, this, navOptions)
        val hostActivity = activity
        // With no activity, neither the ad nor navigation happens.
        if (hostActivity != null) {
            val connectivityManager =
                hostActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            if (network != null) {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                // Show the interstitial first when online and enabled, then continue
                if (networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                    && RemoteFlags.premiumAdEnabled
                ) {
                    // The navigate action is handed to InterstitialDoneCallback instead of being
                    // run here, and the return skips the direct call below.
                    InterstitialManager.instance.show(
                        hostActivity,
                        RemoteFlags.premiumAdUnitId,
                        InterstitialDoneCallback(9, this, navigateAction)
                    )
                    return
                }
            }
            // Reached when there is no active network, no capabilities, none of the three
            // transports, or RemoteFlags.premiumAdEnabled is false; for example, offline
            // activeNetwork is null and navigation runs at once.
            navigateAction.invoke()
        }
    }
}
