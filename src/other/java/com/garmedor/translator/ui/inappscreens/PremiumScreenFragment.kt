/*
 * Shows a full-screen premium offer. onViewCreated hides the system bars, builds the tappable
 * terms and privacy text, fills in the plan prices and wires every plan and continue control to
 * loadInterAd, while onResume chooses between a background video and a static image. loadInterAd
 * checks for a usable network and, when the remote flag allows, shows an interstitial whose
 * callback either opens the dashboard or pauses the video, depending on the plan switch. The
 * player sits in the shared p0_2.e field: playBackgroundVideo reuses or builds it, onPause pauses
 * it and onDestroy releases it.
 */
package com.garmedor.translator.ui.inappscreens

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.datastore.preferences.protobuf.p0_2
import androidx.fragment.app.Fragment
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavOptions
import androidx.window.layout.WindowMetricsCalculator

import com.garmedor.translator.R
import com.garmedor.translator.activities.MainActivity
import com.garmedor.translator.ui.splash.SecondSplashFragment

import appopen.AppOpenAdManager
import billing.BillingHelper
import config.AppConstants
import databinding.FragmentPremiumScreenBinding
import display.SystemBarsHelper
import interstitial.InterstitialAdManager
import logging.logMessage
import navigation.findNavControllerSafely
import premium.PremiumHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PremiumScreenFragment : Fragment() {

    private lateinit var binding: FragmentPremiumScreenBinding
    private var termsText: SpannableString? = null
    /**
     * Mirrors the plan switch; after an interstitial closes, true opens the dashboard and false
     * keeps the user here with the video paused.
     */
    private var premiumFlag: Boolean = false
    private lateinit var callback: OnBackPressedCallback
    /**
     * Set by onPause and by the ad callback; playBackgroundVideo reads it to decide whether the
     * existing player may be reused for the "splash" entry.
     */
    private var paused: Boolean = false
    /**
     * Read from the "comingFrom" argument in onViewCreated, which runs before onResume, so
     * onResume and navigateOnClose see the parsed value. A missing argument becomes the text
     * "null" through toString, which matches no route and falls through to popBackStack.
     */
    private var comingFrom: String = ""
    /**
     * Overwritten by each plan control: the lifetime button stores "yearly", the weekly button
     * "weekly" and the subscribe card "monthly".
     */
    private var selectedPlan: String = "weekly"
    /**
     * Public so the companion's playBackgroundVideo can read it; refilled from the "from" argument
     * on every onResume.
     */
    var from = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPremiumScreenBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases p0_2.e, which playBackgroundVideo fills with its ExoPlayer, once the fragment
        // itself is destroyed rather than only its view.
        p0_2.e?.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Restores the bars hidden in onViewCreated, so the next screen does not inherit the
        // full-screen state.
        activity?.let { SystemBarsHelper.setStatusBarVisible(requireActivity(), true) }
        activity?.let { SystemBarsHelper.setNavigationBarVisible(requireActivity(), true) }
        activity?.let { SystemBarsHelper.resetStatusBar(requireActivity()) }
        activity?.let { SystemBarsHelper.resetNavigationBar(requireActivity()) }
    }

    override fun onPause() {
        paused = true
        super.onPause()
        (p0_2.e)?.let { player ->
            player.pause()
        } ?: run {
            Log.d("Exp_Tracker", "Exo is null")
        }
    }

    override fun onResume() {
        // toString turns a missing argument into "null", so the comparisons below treat it as a
        // non-splash entry.
        from = arguments?.getString("from").toString()

        // The event is logged on every resume from a splash entry, not only on the first display.
        if (comingFrom == "splash_firstFlow" || comingFrom =="splash") {
            p0_2.I(this, "splash_premium_screen_displayed")

        }

        if (from == "splash"){
            Log.d("resume_tracker", "from = splash")
            // Resumes the player first; playBackgroundVideo then either reattaches it or builds a
            // new one.
            p0_2.e?.play()
            CoroutineScope(Dispatchers.Main).launch {
                playBackgroundVideo(this@PremiumScreenFragment)
            }
            binding.videoTopImage.visibility = View.VISIBLE
            binding.bgImage.visibility = View.GONE
        }else{
            Log.d("resume_tracker", "from is not splash")
            Log.d("remote_config", "config.in_app_screen_bg_img.value: ${AppConstants.inAppScreenBgImg}")
            // Remote flag: true shows the video background, false switches to the static image
            // layout.
            if (AppConstants.inAppScreenBgImg){
                Log.d("resume_tracker", "in app bg == 1")
                Log.d("remote_config", "setting video")
                CoroutineScope(Dispatchers.Main).launch {
                    playBackgroundVideo(this@PremiumScreenFragment)
                }
                binding.videoTopImage.visibility = View.VISIBLE
                binding.bgImage.visibility = View.GONE
            }else{
                Log.d("resume_tracker", "in app bg == 2")
                Log.d("remote_config", "setting image at 2")
                // The image layout also hides closeIcon, so in this mode the screen is left only
                // through back press or a plan control.
                binding.videoCard.visibility = View.GONE
                binding.imageBgLayout.visibility = View.VISIBLE
                binding.videoView.visibility = View.GONE
                binding.closeIcon.visibility = View.GONE
                binding.bgImage.visibility = View.VISIBLE
                binding.videoTopImage.visibility = View.GONE
                binding.videoBottomImage.visibility = View.GONE
            }
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { SystemBarsHelper.setStatusBarVisible(requireActivity(), false) }
        activity?.let { SystemBarsHelper.setNavigationBarVisible(requireActivity(), false) }

        MainActivity.initialized = AppConstants.appInitialized
        // Pads the root by the system bar insets so content stays clear of the bars even though
        // they are hidden.
        ViewCompat.setOnApplyWindowInsetsListener(binding.mainLayout) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        try {
            val text = getString(R.string.by_continuing)

            termsText = SpannableString(text)

            val termsClick = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openPPDialog(AppConstants.AM_LINK_TERMS)
                }
            }

            val privacyClick = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openPPDialog(AppConstants.AM_LINK_PRIVACY)
                }
            }

            // Fixed character counts: the terms link covers characters 0 to 14 and the privacy
            // link runs from 17 to the end. With a 50-character string the terms click is 0 to 14
            // and the privacy click 17 to 50, while the accent colour spans 0 to 14 and 14 to 50.
            // Every bound is clamped to the text length, so with 10 characters the terms span is 0
            // to 10 and the privacy span is empty.
            val termsLength = 14
            val prviLength = 17

            termsText?.setSpan(
                termsClick,
                0,
                if (termsLength > text.length) text.length else termsLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            termsText?.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.colorAccent)),
                0,
                if (termsLength > text.length) text.length else termsLength,
                0
            )

            termsText?.setSpan(
                privacyClick,
                if (prviLength > text.length) text.length else prviLength,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            termsText?.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.colorAccent)),
                if (termsLength > text.length) text.length else termsLength,
                text.length,
                0
            )

            binding.termsTextView.text = termsText
            // Without LinkMovementMethod the ClickableSpans would draw but not receive taps.
            binding.termsTextView.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Exception) {
            // Any failure while building the spans leaves termsTextView with its layout text, and
            // the screen still loads.
            e.printStackTrace()
        }
        //Back Click Handled
        activity?.let {
            // Closing through back press follows the same comingFrom routing as the close icon.
            callback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateOnClose()
                }
            }
            it.onBackPressedDispatcher.addCallback(it, callback)
        }

        p0_2.d(binding.subscribeCard)

        val screenHeight = activity?.let {
            WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(it).bounds.height()
        }
        Log.d("ScreenHeight", "ScreenHeight = $screenHeight")


        val screenDensity = activity?.resources?.displayMetrics?.density
        // Converts the window height from pixels to dp and truncates, e.g. 2400 px at density 3.0
        // gives 800 dp and keeps the extra views, while 2200 px gives 733 dp and hides them. A
        // null activity leaves heightInDp null, and then nothing is hidden.
        val heightInDp = screenDensity?.let { screenHeight?.div(it)?.toInt() }
        Log.d("ScreenHeight", "heightInDp = $heightInDp")


        //hide extra views on short screens

        if (heightInDp != null) {
            if (heightInDp < 790){
                binding.spacerTop.visibility = View.GONE
                binding.spacerBottom.visibility = View.GONE
                binding.tallScreenLayout.visibility = View.GONE

            }
        }


        //Cancel
        binding.closeIcon.setOnClickListener {
            navigateOnClose()
        }

        //select the lifetime button after a delay
        p0_2.c(3000L) {
            binding.lifetimeButton.isSelected = true
        }


        val price = activity?.let {
            // opens the device-protected billing preferences before reading the price
            it.createDeviceProtectedStorageContext()
                .getSharedPreferences("billing_preferences", Context.MODE_PRIVATE)
            // Falls back to an empty string, so with no price info the button reads " Weekly".
            BillingHelper.getProductPriceInfo(null)?.price ?: ""
        }

        val updatedString = "$price Weekly"
        binding.weeklyButton.text = updatedString

        // Stays null when the activity is gone, and the button then shows "null Life Time".
        val updatedString2 = activity?.let { PremiumHelper.lifetimePrice(it) }

        binding.lifetimeButton.text = "$updatedString2 Life Time"

        // Read here rather than in onCreateView; onResume depends on this value being already set.
        comingFrom = arguments?.getString("comingFrom").toString()


        //Plan Selections
        binding.lifetimeButton.setOnClickListener {
            // The lifetime button stores "yearly"; each plan tap goes straight to loadInterAd,
            // with no separate confirm step.
            selectedPlan = "yearly"
            loadInterAd()
        }

        binding.weeklyButton.setOnClickListener {
            selectedPlan = "weekly"
            loadInterAd()
        }

        binding.continueButton.setOnClickListener {
            loadInterAd()
        }

        binding.continueIcon.setOnClickListener {
            loadInterAd()
        }

        binding.continueText.setOnClickListener {
            loadInterAd()
        }

        binding.planSwitch.setOnCheckedChangeListener { _, isChecked ->
            premiumFlag = isChecked
        }

        //Subscribe Now
        binding.subscribeCard.setOnClickListener {
            selectedPlan = "monthly"
            loadInterAd()
        }

        val str = getString(R.string.then)
        val price2 = activity?.let {
            it.createDeviceProtectedStorageContext()
                .getSharedPreferences("billing_preferences", Context.MODE_PRIVATE)
            BillingHelper.getProductPriceInfo(null)?.price ?: ""
        }
        // Built as the "then" string, the price and " /" plus the yearly label, e.g. "4.99" gives
        // "<then>4.99 /<yearly>".
        val updatedText = "$str$price2 /${getString(R.string.yearly)}"
        binding.trialPriceText.text = updatedText

        activity?.let {
            // Purchased users see their current plan and price; everyone else sees the two
            // promotional strings.
            if (PremiumHelper.isPurchased(it)) {
                val detailsCheckIfPurchased = getString(R.string.current)
                binding.planTitleText.text = detailsCheckIfPurchased
                val updatedText1 = "${PremiumHelper.price(it)}/${getString(R.string.ya)}"
                binding.planPriceText.text = updatedText1
            } else {
                val weekly = getString(R.string.come)
                binding.planTitleText.text = weekly
                val weekFreeTrial = getString(R.string.comeafter)
                binding.planPriceText.text = weekFreeTrial
            }
        }
    }


    private fun navigateOnClose() {

        // Does nothing when the fragment is detached, so late callbacks cannot navigate.
        if (activity != null) {
            Log.d("Splash_Inter_Ad_response", "Action on Close")
            Log.d("Splash_Inter_Ad_response", "intent from = ${comingFrom}")
            Log.d("spalsh_From", "splash from: ${comingFrom}")

            // The three splash and dashboard routes open the dashboard, pass comingFrom on as
            // "from" and pop this screen inclusively, so back from the dashboard does not return
            // here.
            if (comingFrom == "splash_firstFlow") {
                val bundle = Bundle().apply {
                    putString("from", comingFrom)
                }
                val navOptions = NavOptions.Builder()
                    .setPopUpTo(R.id.premiumScreenFragment, true, false)
                    .build()
                findNavControllerSafely()?.navigate(R.id.dashboardFragment, bundle, navOptions)

                return
            }
            if (comingFrom == "splash") {
                val bundle = Bundle().apply {
                    putString("from", comingFrom)
                }
                val navOptions = NavOptions.Builder()
                    .setPopUpTo(R.id.premiumScreenFragment, true, false)
                    .build()
                findNavControllerSafely()?.navigate(R.id.dashboardFragment, bundle, navOptions)
                return

            }
            if (comingFrom == "dashboard") {
                // Clears the SecondSplashFragment flag only for the dashboard entry, before
                // leaving.
                SecondSplashFragment.inAppInterAddShow = false
                val bundle = Bundle().apply {
                    putString("from", comingFrom)
                }
                val navOptions = NavOptions.Builder()
                    .setPopUpTo(R.id.premiumScreenFragment, true, false)
                    .build()
                findNavControllerSafely()?.navigate(R.id.dashboardFragment, bundle, navOptions)
                return
            }
            if (comingFrom == "setting") {
                findNavControllerSafely()?.popBackStack()
                return
            }
            // "setting" and any unknown or missing origin simply return to the previous
            // destination.
            findNavControllerSafely()?.popBackStack()
        }
    }

    private fun loadInterAd() {
        val connectivityManager =
            activity?.let { it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
        val capabilities = connectivityManager?.let { manager ->
            manager.activeNetwork?.let { network -> manager.getNetworkCapabilities(network) }
        }
        // No active network, or one without Wi-Fi, cellular or Ethernet transport, skips the ad
        // and closes the screen at once.
        if (capabilities != null) {
            if (!(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
            ) {
                navigateOnClose()
                return
            } else {
                if (AppConstants.premiumInterEnabled) {
                    logMessage("checkingnewpremium :::loadInterAd ")

                    // Splash entries reset both managers' lastShownTime to 0 and use the splash ad
                    // unit; every other entry uses premiumInterId with the stored times left as
                    // they are.
                    if (from == "splash" || from == "splash_firstFlow"){
                        logMessage("checkingnewpremium :::loadInterAd1 ")
                        activity?.let {
                            InterstitialAdManager.lastShownTime = 0L
                            AppOpenAdManager.lastShownTime = 0L
                            InterstitialAdManager.loadAndShow(
                                it,
                                AppConstants.splashPremiumInterId
                            ) {
                                // The callback runs after the ad flow: with the switch on it opens
                                // the dashboard without popping this screen, and otherwise it
                                // marks the screen paused and pauses p0_2.e.
                                if (premiumFlag) {
                                    val bundle = Bundle().apply {
                                        putString("from", from)
                                    }
                                    findNavControllerSafely()?.navigate(R.id.dashboardFragment,bundle)
                                }else{
                                    paused = true
                                    p0_2.e?.pause()
                                }
                            }
                        }
                    }else{
                        activity?.let {
                            InterstitialAdManager.loadAndShow(
                                it,
                                AppConstants.premiumInterId
                            ) {
                                if (premiumFlag) {
                                    val bundle = Bundle().apply {
                                        putString("from", from)
                                    }
                                    findNavControllerSafely()?.navigate(R.id.dashboardFragment,bundle)
                                }else{
                                    paused = true
                                    p0_2.e?.pause()
                                }
                            }
                        }
                    }
                } else {
                    // With the remote flag off, a plan tap behaves like the close icon.
                    navigateOnClose()
                }
            }
        } else {
            navigateOnClose()
        }
    }

    companion object {
        @SuppressLint("UnsafeOptInUsageError")
        fun playBackgroundVideo(fragment: PremiumScreenFragment) {
            // && binds tighter than ||, so the reuse branch runs when not paused and from is
            // "splash", or whenever from is "splash_firstFlow", paused or not. Any other case
            // builds a new player.
            if (!fragment.paused && fragment.from == "splash" || fragment.from == "splash_firstFlow") {
                p0_2.e?.let { player ->
                    Log.e("ExoPlayer_tracker", "ExoPlayer trying to play")
                    fragment.binding.playerView.player = player
                    player.play()
                    // The player view is shown and bgImage hidden only after p0_2.c runs its
                    // block, with 300 here and 400 in the build branch.
                    p0_2.c(300L) {
                        fragment.binding.playerView.visibility = View.VISIBLE
                        fragment.binding.bgImage.visibility = View.GONE
                    }
                    // Gives SecondSplashFragment a hook that mutes this player.
                    SecondSplashFragment.videoMute = {
                        p0_2.e?.volume = 0f
                    }
                    // Any volume change is forced back to 0, so the background video stays silent.
                    // Each call adds another listener to the same player.
                    p0_2.e?.addListener(object : Player.Listener {
                        override fun onVolumeChanged(volume: Float) {
                            super.onVolumeChanged(volume)
                            p0_2.e?.volume = 0f
                        }
                    })
                } ?: run {
                    Log.e("ExoPlayer_tracker", "ExoPlayer is null")
                }
            } else {
                // Points at the bundled raw video inside this app's own package.
                val videoPath =
                    Uri.parse("android.resource://${fragment.activity?.packageName}/${R.raw.premium_video}")
                // Replaces p0_2.e with a new player without releasing the old one; a null context
                // leaves p0_2.e null and the else-branch below just logs.
                fragment.context?.let { ExoPlayer.Builder(it).build() }
                    .also { p0_2.e = it }
                p0_2.e?.setMediaItem(MediaItem.fromUri(videoPath))
                p0_2.e?.prepare()
                p0_2.e?.let { player ->
                    Log.e("ExoPlayer_tracker", "ExoPlayer trying to play")
                    fragment.binding.playerView.player = player
                    player.play()
                    p0_2.c(400L) {
                        fragment.binding.playerView.visibility = View.VISIBLE
                        fragment.binding.bgImage.visibility = View.GONE
                    }
                    SecondSplashFragment.videoMute = {
                        p0_2.e?.volume = 0f
                    }
                    p0_2.e?.addListener(object : Player.Listener {
                        override fun onVolumeChanged(volume: Float) {
                            super.onVolumeChanged(volume)
                            p0_2.e?.volume = 0f
                        }
                    })
                } ?: run {
                    Log.e("ExoPlayer_tracker", "ExoPlayer is null")
                }

            }

        }
    }
}
