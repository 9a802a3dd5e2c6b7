/*
 * Runs a splash screen that shows loading progress, a privacy-agreement checkbox with tappable
 * links and a splash native ad, then moves on to a language screen. onCreateView builds the
 * SplashBinding by hand. onViewCreated reads the saved flow and language preferences, applies the
 * locale, starts the progress and splash timers, requests the native ad, and wires up the
 * checkbox, the continue button and the consent listener. Every continue path checks the network
 * and may show an app-open ad first, then passes a shared timestamp debounce before
 * launchNextActivity routes through gotoActivity. The companion object holds state that outlives
 * the fragment, and the check field decides whether continuing is allowed.
 */
package com.garmedor.translator.ui.splash

import adstate.AdState
import analytics.AnalyticsTracker
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.protobuf.p0_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import appopen.AppOpenAdManager
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAd
import com.garmedor.translator.MyApplication
import com.garmedor.translator.R
import com.garmedor.translator.ads.native_ad.NativeAdView
import databinding.SplashBinding
import interstitial.InterstitialAdHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.logMessage
import nativeads.NativeAdLayout
import nativeads.NativeAdListener
import nativeads.NativeAdLoader
import nativeads.NativeAdStyle
import nav.NavUtils
import preferences.AppPreferences
import remoteconfig.AppConstants
import splash.ClickableSpanAt
import splash.ProgressTimer
import splash.SplashTimer
import splash.SplashViewModel
import video.VideoFileLoader
import java.io.File
import java.util.Locale

@Keep
class SecondSplashFragment : Fragment(), NativeAdListener {

    /**
     * Companion fields are static, so their values carry over between fragment instances.
     * onViewCreated resets addLoadAttempts and inAppInterAddShow. setLocale also resets
     * adRequested and addLoadAttempts when the language changes.
     */
    companion object {
        /**
         * Compared only against the literal "true". The consent listener treats any other value as
         * not purchased.
         */
        var adPurchased = ""
        var adRequested = false
        /**
         * Counts ad-loading steps. showAdNative increments it, and checkAdLoadingCompletion reacts
         * only when it equals exactly 2, so a third increment does not run that step again.
         */
        var addLoadAttempts = 0
        /**
         * Set by the consent listener. gotoActivity opens the second language fragment only when
         * this is true and the language screen is enabled in remote config.
         */
        var consentClick = true
        var videoMute: ((Boolean) -> Unit)? = null
        private var firebaseAnalytic: AnalyticsTracker? = null
        /**
         * Static slot for the consent callback. The lambda assigned in onViewCreated captures this
         * fragment and its binding, which is why onDestroy sets it back to null.
         */
        private var umpListener: ((Boolean) -> Unit)? = null
        private var appOpenAdRequested = false
        var inAppInterAddShow = false
    }

    /**
     * Obtained through viewModels(), so it outlives configuration changes, and initSplashTimer
     * resumes from its remainingTime instead of the full duration.
     */
    val splashViewModel: SplashViewModel by viewModels()
    /**
     * requireContext throws when the fragment is not attached. The first access happens in
     * onViewCreated, where a context exists.
     */
    val preferencesManager: AppPreferences by lazy { AppPreferences(requireContext()) }
    /**
     * Main-looper handler used only by updateTextViewWithAnimation. Its
     * removeCallbacksAndMessages(null) clears every pending frame, so only one percentage
     * animation runs at a time.
     */
    val animationHandler = Handler(Looper.getMainLooper())
    private var nativeLayoutHeight = 290

    lateinit var binding: SplashBinding
    private var countDownTimer: CountDownTimer? = null
    /**
     * True once the privacy box is ticked, or was accepted earlier. launchNextActivity and the
     * continue button navigate only while it is true.
     */
    private var check = false
    private var spannableString: SpannableString? = null
    var splashTimer: CountDownTimer? = null
    private var isRemoteGet = false
    /**
     * Holds the "flow" preference as a string. Only a stored "true" selects the "splash" route;
     * anything else selects "splash_firstFlow".
     */
    var firstFlow: String = "false"


    /**
     * The order of setup matters. firstFlow is read before initSplashTimer because that call may
     * navigate at once using it. setLocale runs before hrefLink so the agreement string is read
     * under the updated configuration.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let { activity ->
            MyApplication.getInstance().addNativeAdListener(this)
            activity.setTheme(R.style.Theme_TranslatorApp)
            addLoadAttempts = 0
            inAppInterAddShow = false
            firstFlow =
                preferencesManager.sharedPreferences.getString("flow", null).toString()
            setLocale(
                preferencesManager.sharedPreferences.getString("setting_spinner_lang", null).toString()
            )
            hrefLink()
            initSplashTimer()
            // The same 20000 is passed as both ProgressTimer arguments. The started timer is kept
            // in countDownTimer so gotoActivity, showContent, the consent listener and onDestroy
            // can cancel it.
            progressFun(20000)
            nativeAdCalls()
            // GlobalScope is not tied to the fragment, so MobileAds initialization keeps running
            // on the IO dispatcher even if the fragment is destroyed first.
            GlobalScope.launch(Dispatchers.IO) {
                MobileAds.initialize(activity)
            }

            // Toggles the agreement. An unticked box becomes ticked and, on first acceptance,
            // starts the continue flow; a ticked box is cleared.
            binding.checkBox.setOnClickListener {
                if (!check) {
                    // If acceptance was already stored, only the tick and the check flag change.
                    // The loading UI and the continue block are skipped, and the user continues
                    // through the button.
                    if (preferencesManager.sharedPreferences.getString("privacy_check", null).toString() == "true") {
                        checkPbtn()
                        check = true
                        return@setOnClickListener
                    }
                    // Persisting "true" lets showContent and later taps treat the policy as
                    // accepted without another first-time flow.
                    preferencesManager.putString("privacy_check", "true")
                    binding.loadingText.visibility = View.VISIBLE
                    binding.loadingText.text = "Loading Resources"
                    binding.progressBar.visibility = View.VISIBLE
                    binding.progressPercentage.visibility = View.VISIBLE
                    binding.checkBox.visibility = View.VISIBLE
                    binding.privacyText.visibility = View.VISIBLE
                    binding.statusText.visibility = View.INVISIBLE
                    checkPbtn()
                    check = true
                    // The block passed to p0_2.c chooses how to continue. With an active network
                    // on Wi-Fi, cellular or Ethernet it may show the app-open ad first; otherwise
                    // it goes straight to the debounced launch. A null active network gives null
                    // capabilities and lands in the last branch.
                    p0_2.c(3000L) {
                        val connectivityManager =
                            activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val activeNetwork: Network? = connectivityManager.activeNetwork
                        val capabilities =
                            activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
                        if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                        ) {
                            if (AppConstants.splashAppOpenEnabled) {
                                Log.d("Track_appopen", "splash app_open_ad in remote: ON")
                                val appOpenAdManager =
                                    AppOpenAdManager.instance ?: AppOpenAdManager(MyApplication.getInstance())
                                // Navigation continues from inside the showAdIfAvailable callback,
                                // so the next screen opens only after the ad manager invokes it.
                                appOpenAdManager.showAdIfAvailable {
                                    p0_2.c(500L) {
                                        Log.d("checkingAppOpen", "nativeAd: else2")
                                        // Debounce: continue at most once per 1.2 s
                                        if (SystemClock.elapsedRealtime() - p0_2.b >= 1200L) {
                                            // The time is stamped before launching. If paths reach
                                            // here at 10,000 ms and 10,800 ms, the gap of 800 is
                                            // under 1200, so the second is dropped; one at 11,300
                                            // ms has a gap of 1300 and passes.
                                            p0_2.b = SystemClock.elapsedRealtime()
                                            Log.e("singleclick", "one time Click")
                                            launchNextActivity()
                                        }
                                    }
                                }
                            } else if (SystemClock.elapsedRealtime() - p0_2.b >= 1200L) {
                                p0_2.b = SystemClock.elapsedRealtime()
                                Log.e("singleclick", "one time Click")
                                launchNextActivity()
                            }
                        } else if (SystemClock.elapsedRealtime() - p0_2.b >= 1200L) {
                            p0_2.b = SystemClock.elapsedRealtime()
                            Log.e("singleclick", "one time Click")
                            launchNextActivity()
                        }
                    }
                } else {
                    // Unticking clears only check and the image. The stored privacy_check stays
                    // "true", so the next tap takes the already-accepted branch.
                    check = false
                    unCheckPbtn()
                }
            }
            // Acts only while check is true: it swaps the button for the loading UI and runs the
            // same network and app-open decision as the checkbox.
            binding.continueButton.setOnClickListener {
                if (check) {
                    binding.continueButton.visibility = View.INVISIBLE
                    binding.loadingText.visibility = View.VISIBLE
                    binding.loadingText.text = "Loading..."
                    binding.progressBar.visibility = View.VISIBLE
                    binding.progressPercentage.visibility = View.VISIBLE
                    binding.statusText.visibility = View.INVISIBLE
                    // Same decision tree as the checkbox block. Both share the p0_2.b timestamp,
                    // so a checkbox continue and a button continue within 1.2 s launch once.
                    p0_2.c(3000L) {
                        val connectivityManager =
                            activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val activeNetwork: Network? = connectivityManager.activeNetwork
                        val capabilities =
                            activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
                        if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                        ) {
                            if (AppConstants.splashAppOpenEnabled) {
                                Log.d("Track_appopen", "splash app_open_ad in remote: ON")
                                val appOpenAdManager =
                                    AppOpenAdManager.instance ?: AppOpenAdManager(MyApplication.getInstance())
                                appOpenAdManager.showAdIfAvailable {
                                    p0_2.c(500L) {
                                        Log.d("checkingAppOpen", "nativeAd: else2")
                                        if (SystemClock.elapsedRealtime() - p0_2.b >= 1200L) {
                                            p0_2.b = SystemClock.elapsedRealtime()
                                            Log.e("singleclick", "one time Click")
                                            launchNextActivity()
                                        }
                                    }
                                }
                            } else if (SystemClock.elapsedRealtime() - p0_2.b >= 1200L) {
                                p0_2.b = SystemClock.elapsedRealtime()
                                Log.e("singleclick", "one time Click")
                                launchNextActivity()
                            }
                        } else if (SystemClock.elapsedRealtime() - p0_2.b >= 1200L) {
                            p0_2.b = SystemClock.elapsedRealtime()
                            Log.e("singleclick", "one time Click")
                            launchNextActivity()
                        }
                    }
                } else {
                    p0_2.N(activity, binding.continueButton)
                }
            }
            // Consent callback. A true value shows loading progress and stays on the splash
            // screen; a false value navigates at once.
            umpListener = { isClicked ->
                consentClick = isClicked
                if (isClicked) {
                    Log.d("Track_Splash_screen", "consent is clicked")
                    binding.progressPercentage.visibility = View.VISIBLE
                    binding.loadingText.visibility = View.VISIBLE
                    binding.loadingText.text = "Loading Resources"
                    // 40.0 s gives 40000 / 16 = 2500 frames, so the text rises from 50 by 0.02 per
                    // frame toward 100.
                    updateTextViewWithAnimation(binding.progressPercentage, 50, 100, 40.0)
                    p0_2.c(2000L) {
                        // For a purchased app, countDownTimer is cancelled, so the progress timer
                        // started by progressFun stops.
                        if (adPurchased != "true") {
                            Log.d("Track_Splash_screen", "App is not purchased")
                        } else {
                            countDownTimer?.cancel()
                        }
                    }
                } else {
                    Log.d("Track_Splash_screen", "consent is not clicked")
                    // Without consent, consentClick is false, so gotoActivity takes the retention
                    // branch. On the first flow, "flow" is written as "true" so later launches use
                    // the "splash" route.
                    if (firstFlow == "true") {
                        gotoActivity("splash")
                    } else {
                        preferencesManager.putString("flow", "true")
                        gotoActivity("splash_firstFlow")
                    }
                }
            }

            // The video path is saved in the "videoPath" preference once the loader hands back a
            // file. The load runs on an IO coroutine that is not tied to the fragment, so it can
            // finish after the fragment is gone.
            val videoFileLoader = VideoFileLoader(activity, 16)
            Log.d("MyTAG", "splash 1: called")
            val onVideoReady: (File) -> Unit = { videoFile ->
                Log.d("MyTAG", "splash 1: " + videoFile.absolutePath)
                preferencesManager.putString("videoPath", videoFile.absolutePath)
            }
            CoroutineScope(Dispatchers.IO).launch {
                videoFileLoader.load(onVideoReady)
            }
        }


    }


    /**
     * Turns the two phrases in the agreement text into tappable, link-coloured spans on
     * privacyText.
     */
    private fun hrefLink() {
        try {
            val fullAgreementText = this.getString(R.string.termsandprivacy)
            this.spannableString = SpannableString(fullAgreementText)
            // The two spans differ only in their second argument: 1 goes on "User Agreement" and 0
            // on "Privacy Policy".
            val userAgreementClick = ClickableSpanAt(this, 1)
            val privacyPolicyClick = ClickableSpanAt(this, 0)
            val userTerms = "User Agreement"

            // The search uses fixed English phrases. If the localized string lacks them, indexOf
            // returns -1 and that phrase gets no span. For example, in "Accept User Agreement and
            // Privacy Policy" the first phrase starts at 7, and the span covers 7 up to 21,
            // exclusive.
            var startIndex = fullAgreementText.indexOf(userTerms)
            if (startIndex >= 0) {
                this.spannableString?.setSpan(
                    userAgreementClick,
                    startIndex,
                    startIndex + userTerms.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The colour span covers the same range as the clickable span, so only the
                // tappable words change colour.
                this.spannableString?.setSpan(
                    ForegroundColorSpan(this.resources.getColor(R.color.link_color)),
                    startIndex,
                    startIndex + userTerms.length,
                    0
                )
            }

            val privacyPolicyTerms = "Privacy Policy"
            startIndex = fullAgreementText.indexOf(privacyPolicyTerms)
            if (startIndex >= 0) {
                this.spannableString?.setSpan(
                    privacyPolicyClick,
                    startIndex,
                    startIndex + privacyPolicyTerms.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                this.spannableString?.setSpan(
                    ForegroundColorSpan(this.resources.getColor(R.color.link_color)),
                    startIndex,
                    startIndex + privacyPolicyTerms.length,
                    0
                )
            }
            binding.privacyText.text = spannableString
            // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            binding.privacyText.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Exception) {
            // Any failure, such as a missing resource, is printed. privacyText then keeps the text
            // it had before, without spans.
            e.printStackTrace()
        }
    }

    /**
     * Only swaps the image; callers set check themselves.
     */
    private fun checkPbtn() {
        binding.checkBox.setImageResource(R.drawable.green_cb)
    }

    /**
     * Cancels the progress timer, then navigates with "from" set to intentType, which is "splash"
     * or "splash_firstFlow" in the shown callers.
     */
    fun gotoActivity(intentType: String) {
        countDownTimer?.cancel()
        logMessage(
            "checkingActivity :: " +
                    "${AppConstants.languageScreenEnabled} 77 ${adPurchased} && ${consentClick}"
        )
        // Both the remote flag and consent are required for the second language fragment. Either
        // one false leads to the retention screen.
        if (AppConstants.languageScreenEnabled && consentClick) {
            logMessage(
                "checkingActivity :: 1" +
                        "${AppConstants.languageScreenEnabled} && ${adPurchased} && ${consentClick}"
            )
            // popUpTo splashFragment with inclusive true removes the splash screen from the back
            // stack, so Back does not return to it.
            val opt = NavOptions.Builder()
                .setPopUpTo(R.id.splashFragment, true)
                .build()
            val myGoto = Bundle().apply { putString("from", intentType) }
            NavUtils.findNavControllerSafely(this@SecondSplashFragment)
                ?.navigate(R.id.idSecondLanguageFragment, myGoto, opt)
        } else {
            logMessage("checkingActivity ::22")
            val opt = NavOptions.Builder()
                .setPopUpTo(R.id.splashFragment, true)
                .build()
            val myGoto = Bundle().apply { putString("from", intentType) }
            val myCurrentId =
                NavUtils.findNavControllerSafely(this@SecondSplashFragment)?.currentDestination?.id
            // Navigates only while the splash is still the current destination. After one
            // navigation it no longer is, so a second call in this branch does nothing.
            if (myCurrentId == R.id.splashFragment) {
                NavUtils.findNavControllerSafely(this@SecondSplashFragment)
                    ?.navigate(R.id.idLanguageScreenRetention, myGoto, opt)
            }

        }
    }

    /**
     * Runs its progress step only when exactly two loading attempts have been counted.
     */
    private fun checkAdLoadingCompletion() {
        Log.d("counter", "${addLoadAttempts}")
        if (addLoadAttempts == 2) {
            binding.loadingText.text = "Loading Monitization"
            // 2.5 s gives 156 frames (156.25 truncated), so 80 to 100 moves by about 0.128 per
            // frame.
            updateTextViewWithAnimation(binding.progressPercentage, 80, 100, 2.5)
            p0_2.c(2000L) {}
        }
    }


    /**
     * Replaces the loading UI with the privacy row. isNativeFail decides whether the box is
     * pre-ticked when acceptance was never stored.
     */
    private fun showContent(isNativeFail: Boolean) {
        Log.e("counter", "${addLoadAttempts}: ")
        countDownTimer?.cancel()
        binding.privacyLayout.visibility = View.VISIBLE
        binding.progressBar.visibility = View.INVISIBLE
        binding.progressPercentage.visibility = View.INVISIBLE
        binding.loadingText.visibility = View.INVISIBLE
        binding.privacyText.visibility = View.VISIBLE
        binding.checkBox.visibility = View.VISIBLE
        // Stored acceptance wins over isNativeFail: the box is ticked and the continue button
        // shown.
        if (preferencesManager.sharedPreferences.getString("privacy_check", null).toString() == "true") {
            check = true
            binding.checkBox.visibility = View.VISIBLE
            binding.privacyText.visibility = View.VISIBLE
            binding.continueButton.visibility = View.VISIBLE
            checkPbtn()
        } else if (isNativeFail) {
            check = true
            checkPbtn()
            binding.checkBox.visibility = View.VISIBLE
            binding.privacyText.visibility = View.VISIBLE
            binding.continueButton.visibility = View.VISIBLE
        } else {
            check = false
            unCheckPbtn()
        }
    }

    private fun unCheckPbtn() {
        binding.checkBox.setImageResource(R.drawable.grey_border_transparent)
    }

    /**
     * Unlike the consent listener and initSplashTimer, this path does not write the "flow"
     * preference before navigating.
     */
    private fun launchNextActivity() {
        if (check) {
            if (firstFlow == "true") {
                gotoActivity("splash")
            } else {
                gotoActivity("splash_firstFlow")
            }
        } else {
            activity?.let { activity ->
                p0_2.N(activity, binding.continueButton)
            }
        }
    }

    // Animates the percentage shown in textView from startPercentage to endPercentage
    private fun updateTextViewWithAnimation(
        textView: TextView,
        startPercentage: Int,
        endPercentage: Int,
        durationInSeconds: Double
    ) {
        // Remove any ongoing callbacks
        animationHandler.removeCallbacksAndMessages(null)

        // Calculate total frames based on animation duration and frame delay
        val totalFrames = (durationInSeconds * 1000 / 16).toInt()

        // Calculate incrementPerFrame based on total frames
        val incrementPerFrame = (endPercentage - startPercentage).toFloat() / totalFrames

        // Initialize currentPercentage as a float for smoother increments
        var currentPercentage = startPercentage.toFloat()

        // Define the Runnable for the animation
        val animationRunnable = object : Runnable {
            // Each frame adds incrementPerFrame and reposts itself after 16 ms until the value
            // reaches endPercentage. For 50 to 100 over 40.0 s that is 2500 frames of +0.02, shown
            // as a float such as "50.02%". If totalFrames is 0, the float division gives Infinity,
            // so the first frame jumps straight to the final text.
            override fun run() {
                // Increment the currentPercentage by incrementPerFrame
                currentPercentage += incrementPerFrame

                // Check if the currentPercentage has reached the endPercentage
                if (currentPercentage < endPercentage) {
                    // Update the text of the TextView with the currentPercentage
                    textView.text = "$currentPercentage%"

                    // Schedule the next update after a short delay (e.g., 16 ms for ~60 fps)
                    animationHandler.postDelayed(this, 16) // 16 ms delay

                } else {
                    // Ensure the textView shows the final value when the animation completes
                    textView.text = "$endPercentage%"
                }
            }
        }

        // Start the animation by posting the Runnable
        animationHandler.post(animationRunnable)
    }

    /**
     * The started timer replaces countDownTimer without cancelling an earlier one; the shown code
     * calls this once per onViewCreated.
     */
    private fun progressFun(duration: Int) {
        countDownTimer = ProgressTimer(duration, this, duration).start()
    }

    /**
     * Requests the splash native ad only when the ad frame is still empty, so a frame that already
     * holds an ad is left alone.
     */
    private fun nativeAdCalls() {
        activity?.let { activity ->
            val nativeAdView = binding.nativeAdView
            // Only request an ad when none has been placed yet
            if (nativeAdView.adFrame.childCount == 0) {
                // Needs ads enabled, the splash native ad on in remote config, and an active
                // network on Wi-Fi, cellular or Ethernet. Failing any of these hides the view.
                if (!AdState.adsDisabled && AppConstants.splashNativeEnabled) {
                    val connectivityManager =
                        activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetwork: Network? = connectivityManager.activeNetwork
                    if (activeNetwork != null) {
                        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                        if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                        ) {
                            // The colours come from resource IDs given as numbers. The layout
                            // follows AppConstants.nativeLayoutType through getNativeAdLayout.
                            val style = NativeAdStyle(
                                nativeAdView,
                                nativeAdView.adFrame,
                                nativeAdView.loadingAdFrame,
                                getNativeAdLayout(),
                                AppConstants.splashNativeAdId,
                                headlineColor = ContextCompat.getColor(activity, 2131099675),
                                bodyTextColor = ContextCompat.getColor(activity, 2131100613),
                                backgroundColor = ContextCompat.getColor(activity, 2131099857),
                                callToActionColor = ContextCompat.getColor(activity, 2131100613),
                                callToActionTextColor = ContextCompat.getColor(activity, 2131100575)
                            )
                            // The completion lambda ignores both arguments.
                            NativeAdLoader(activity).loadNativeAd(style) { _, _ -> }
                            // Returning keeps nativeAdView visible while the request is in
                            // progress; only the fall-through cases hide it.
                            return
                        }
                    }
                }
                // Reached when ads are disabled, the native ad is off, or there is no usable
                // network, and only while the ad frame is empty.
                nativeAdView.visibility = View.GONE
            }
        }
    }

    // Shows the splash native ad container, or continues without it when it is off in remote config
    private fun showAdNative() {
        //splash_native_ad
        if (AppConstants.splashNativeEnabled) { // remote check
            // When enabled, this only reveals the container; the flow does not advance here.
            Log.d("Track_native", "splash_native_ad: on in remote")
            binding.nativeAdContainer.visibility = View.VISIBLE
        }else{
            Log.d("Track_native", "splash_native_ad: off in remote")
            // Check the loading status
            Log.e("counter", "counter6")
            // A single pass raises the count from 0 to 1, so checkAdLoadingCompletion acts only if
            // another increment already happened.
            addLoadAttempts++
            checkAdLoadingCompletion()
            binding.nativeAdContainer.visibility = View.GONE
            p0_2.d(binding.continueButton)
            // 1.0 s gives 62 frames, so 10 to 100 rises by about 1.45 per frame.
            updateTextViewWithAnimation(binding.progressPercentage, 10, 100, 1.0)
            // Setting check lets launchNextActivity navigate without the user ticking the box.
            check = true
            binding.loadingText.visibility = View.VISIBLE
            binding.loadingText.text = "Loading..."
            binding.progressBar.visibility = View.VISIBLE
            binding.progressPercentage.visibility = View.VISIBLE
            // The checkbox and policy text are hidden while the loading UI shows.
            binding.checkBox.visibility = View.INVISIBLE
            binding.privacyText.visibility = View.INVISIBLE
            binding.statusText.visibility = View.INVISIBLE
            // When online, the app-open ad decides when to continue; otherwise continue directly
            if (!AdState.adsDisabled) {
                activity?.let { activity ->
                    val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetwork: Network? = connectivityManager.activeNetwork

                    if (activeNetwork != null) {
                        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                        if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                        ) {

                            if (AppConstants.splashAppOpenEnabled) {  //app_open
                                Log.d("Track_appopen", "splash app_open_ad in remote: ON")

                                val appOpenAdManager =
                                    AppOpenAdManager.instance ?: AppOpenAdManager(MyApplication.getInstance())

                                // The continuation runs from the app-open callback and uses the
                                // same 1.2 s debounce as the other paths.
                                appOpenAdManager.showAdIfAvailable {
                                    p0_2.c(500L) {
                                        Log.d("checkingAppOpen", "nativeAd: else2")
                                        if (SystemClock.elapsedRealtime() - p0_2.b >= 1200L) {
                                            p0_2.b = SystemClock.elapsedRealtime()
                                            Log.e("singleclick", "one time Click")
                                            launchNextActivity()
                                        }
                                    }
                                }
                            }
                            // This return is reached in every online case, whether or not the
                            // app-open ad is enabled.
                            return
                        }
                    }
                }
            }
            // Debounce: continue at most once per 1.2 s
            if (SystemClock.elapsedRealtime() - p0_2.b >= 1200L) {
                // Reached only when ads are disabled, there is no active network, or none of the
                // three transports is present.
                p0_2.b = SystemClock.elapsedRealtime()
                Log.e("singleclick", "one time Click")
                launchNextActivity()
            }
        }
    }
    /**
     * Maps the remote layout number to a NativeAdLayout. 2 and any unlisted value give SIX_A, so 7
     * yields SIX_A while 3 yields SIX_B.
     */
    private fun getNativeAdLayout(): NativeAdLayout {
        return when (AppConstants.nativeLayoutType) {
            0 -> NativeAdLayout.SEVEN_A
            1 -> NativeAdLayout.SEVEN_B
            2,  -> NativeAdLayout.SIX_A
            3 -> NativeAdLayout.SIX_B
            else -> NativeAdLayout.SIX_A
        }
    }


    /**
     * Applies the saved language and discards ads loaded under the previous locale.
     */
    private fun setLocale(languageCode: String?) {
        val currentLocale = context?.let { getCurrentLocale(it) }
        // The caller passes the toString of a possibly missing preference, so "null" is filtered
        // out here and yields no new locale.
        val newLocale = languageCode?.takeIf { it != "null" }?.let { Locale(it) }

        // Compares the current language code with the stored string. A stored "es" while the
        // device shows "en" switches the locale; a stored "en" takes the else branch.
        if (newLocale != null && currentLocale != languageCode) {
            Locale.setDefault(newLocale)
            val resources = resources
            val configuration = resources.configuration
            configuration.setLocale(newLocale)
            resources.updateConfiguration(configuration, resources.displayMetrics)
            // Clearing the preloaded native and app-open ads and the request flags makes later
            // loads start afresh under the new locale.
            adRequested = false
            NativeAdLoader.preloadedAd = null
            AppOpenAdManager.loadedAd = null
            addLoadAttempts = 0
        } else {
            // Runs when the language is unchanged or none is stored, and drops only the held
            // interstitial ad.
            InterstitialAdHolder.loadedAd = null
        }
    }

    /**
     * Reads only the language part of the first configured locale, such as "en" for English
     * (United States).
     */
    private fun getCurrentLocale(context: Context): String {
        return context.resources.configuration.locales.get(0).language
    }

    /**
     * Resumes the splash countdown from the view model, or navigates at once when no time is left.
     */
    private fun initSplashTimer() {
        context?.let { context ->
            binding.progressBar.visibility = View.VISIBLE

            binding.progressBar.max = splashViewModel.totalDuration.toInt()
            binding.progressBar.progress =
                (splashViewModel.totalDuration - splashViewModel.remainingTime).toInt()

            // For example, a totalDuration of 10000 and remainingTime of 4000 give progress 6000
            // and the text "60%".
            val value =
                ((splashViewModel.totalDuration - splashViewModel.remainingTime).toFloat() / splashViewModel.totalDuration) * 100
            val valueStr = "${value.toInt()}%"

            binding.progressPercentage.text = valueStr
            splashTimer?.cancel()
            // With time remaining, a new SplashTimer starts from remainingTime; the previous one
            // was cancelled above so two never run together.
            if (splashViewModel.remainingTime.toInt() != 0) {
                splashTimer = SplashTimer(
                    this, binding, context,
                    splashViewModel.remainingTime,
                    splashViewModel.tickInterval,
                    0
                ).apply {
                    start()
                }
            } else {
                // With no time left, this navigates at once. On the first flow it stores "flow" =
                // "true" first so the next launch uses the "splash" route.
                if (firstFlow == "true") {
                    gotoActivity("splash")
                } else {
                    preferencesManager.putString("flow", "true")
                    gotoActivity("splash_firstFlow")
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Cancels both timers and clears the static consent callback so neither keeps working with
     * this fragment after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        splashTimer?.cancel()
        umpListener = null
    }

    /**
     * Inflates the layout and builds SplashBinding by hand, failing fast if any required child is
     * missing.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflates with a null parent, using the fragment's layoutInflater rather than the
        // inflater parameter.
        val view = layoutInflater.inflate(R.layout.fragment_splashscreen, null, false)

        // Every required child must be present; the first missing one is reported below
        var missingId = R.id.ad_view
        run {
            // Each missingId assignment comes before its lookup, so when a lookup returns null and
            // return@run leaves the block, missingId names that view.
            val adView = view.findViewById<FrameLayout>(R.id.ad_view) ?: return@run
            missingId = R.id.check_box
            val checkBox = view.findViewById<ImageButton>(R.id.check_box) ?: return@run
            missingId = R.id.continueButton
            val continueButton2 = view.findViewById<AppCompatButton>(R.id.continueButton) ?: return@run
            // Views looked up by numeric ID are only checked for presence and are not passed to
            // the binding.
            missingId = 2131362295
            view.findViewById<RelativeLayout>(2131362295) ?: return@run
            missingId = 2131362488
            view.findViewById<TextView>(2131362488) ?: return@run
            missingId = R.id.loadingMonitization
            val loadingMonetization = view.findViewById<TextView>(R.id.loadingMonitization) ?: return@run
            missingId = R.id.nativeAd
            val nativeAd = view.findViewById<NativeAdView>(R.id.nativeAd) ?: return@run
            missingId = R.id.myNativeAd
            val myNativeAd = view.findViewById<ConstraintLayout>(R.id.myNativeAd) ?: return@run
            missingId = R.id.noInternetStatus
            val noInternetStatus = view.findViewById<TextView>(R.id.noInternetStatus) ?: return@run
            missingId = R.id.progress2
            val progress = view.findViewById<ProgressBar>(R.id.progress2) ?: return@run
            missingId = R.id.progress_text
            val progressText = view.findViewById<TextView>(R.id.progress_text) ?: return@run
            missingId = 2131363051
            view.findViewById<ImageView>(2131363051) ?: return@run
            missingId = R.id.privacyCB
            val privacyCB = view.findViewById<ConstraintLayout>(R.id.privacyCB) ?: return@run
            missingId = R.id.privacyPolicy
            val privacyPolicy = view.findViewById<TextView>(R.id.privacyPolicy) ?: return@run
            missingId = 2131363183
            view.findViewById<ImageView>(2131363183) ?: return@run

            // The layout root must be a ConstraintLayout, or this cast throws.
            val root = view as ConstraintLayout
            binding = SplashBinding(
                root,
                adView,
                checkBox,
                continueButton2,
                loadingMonetization,
                nativeAd,
                myNativeAd,
                noInternetStatus,
                progress,
                progressText,
                privacyCB,
                privacyPolicy
            )
            // A successful lookup chain returns from onCreateView here, so the code after run
            // executes only when a view was missing.
            return root
        }
        // getResourceName turns the missing ID into its resource name for the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)

    }


    /**
     * Listener callback with a loaded ad. The ad is shown only if ads are still enabled and the
     * splash native ad is still on; otherwise the view is hidden.
     */
    override fun onAdmobLoaded(nativeAd: NativeAd) {
        val binding = binding

        activity?.let { activity ->
            val nativeAdView = binding.nativeAdView
            if (!AdState.adsDisabled && AppConstants.splashNativeEnabled) {
                nativeAdView.visibility = View.VISIBLE

                val adFrame = nativeAdView.adFrame
                val adLoadingFrame = nativeAdView.loadingAdFrame
                val nativeFactoryId = AppConstants.splashNativeAdId
                val nativeAdLayout = getNativeAdLayout()
                val headlineColor = ContextCompat.getColor(activity, 2131099675)
                val bodyTextColor = ContextCompat.getColor(activity, 2131100613)
                val callToActionColor = ContextCompat.getColor(activity, 2131100613)
                // Unlike the style in nativeAdCalls, this one passes 0 as backgroundColor and null
                // as callToActionTextColor.
                val style = NativeAdStyle(
                    nativeAdView,
                    adFrame,
                    adLoadingFrame,
                    nativeAdLayout,
                    nativeFactoryId,
                    headlineColor = headlineColor,
                    bodyTextColor = bodyTextColor,
                    backgroundColor = 0,
                    callToActionColor = callToActionColor,
                    callToActionTextColor = null
                )
                NativeAdLoader(activity).showNativeAd(nativeAd, style)
            } else {
                nativeAdView.visibility = View.GONE
            }
        }


    }


    /**
     * A failed load hides the native ad view; the splash flow is not advanced here.
     */
    override fun onFailedToLoad() {
        val nativeAdView = binding.nativeAdView
        nativeAdView?.visibility = View.GONE
    }

    /**
     * Impressions need no handling on this screen.
     */
    override fun onNativeImpression() {
    }
}
