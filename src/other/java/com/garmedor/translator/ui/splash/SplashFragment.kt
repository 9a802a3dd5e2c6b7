/*
 * Runs the splash screen: it plays an intro video, shows a terms text with highlighted phrases,
 * and runs a progress countdown. It also decides whether a native ad or an app-open ad is shown
 * before moving to the main screen. When the device is online, onViewCreated first asks for a
 * consent-information update; when offline, it goes straight to the same steps. Those steps are an
 * optional native-ad request, then startCountdown, with resumeProgressPending making onResume
 * restart the timer. The native-ad callbacks and the Get Started button both feed into
 * checkAppOpenAd. That method reads the shared NativeAdLoader state and the nativeAdRequested flag
 * to pick a route to launchNextActivity, which navigates away.
 */
package com.garmedor.translator.ui.splash

import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.media.session.a_2
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.protobuf.p0_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import appopen.AppOpenAdManager
import appopen.AppOpenListener
import callback.BackPressCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import com.garmedor.translator.MyApplication
import com.garmedor.translator.R
import com.garmedor.translator.activities.MainActivity
import com.garmedor.translator.ads.native_ad.NativeAdView
import config.AppConstants
import consent.ConsentHolder
import databinding.SplashBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nativeads.NativeAdLayout
import nativeads.NativeAdListener
import nativeads.NativeAdLoader
import nativeads.NativeAdStyle
import prefs.AppPreferences
import preload.PreloadAdManager
import premium.PremiumState
import splash.SplashViewModel
import util.LogUtils
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Receives app-open and native-ad events through the listeners registered in onViewCreated. Its
 * countdown position lives in splashViewModel, so a recreated view continues from the remaining
 * time instead of starting over.
 */
class SplashFragment : Fragment(), AppOpenListener, NativeAdListener {

    /**
     * Set only in onCreateView, and only after every required view lookup succeeded.
     */
    lateinit var binding: SplashBinding

    val splashViewModel: SplashViewModel by viewModels()
    val preferences: AppPreferences by lazy { AppPreferences(requireContext()) }
    private val isInitialized = AtomicBoolean(false)
    /**
     * Per fragment instance; the first view creation only sets it, so the native ad is requested
     * only when the view is created again on the same instance.
     */
    var isFirstVisit = false
    lateinit var backPressedCallback: BackPressCallback
    var countDownTimer: CountDownTimer? = null
    /**
     * Set once the countdown has been started, so onResume knows to restart it.
     */
    var resumeProgressPending = false
    /**
     * Set by showNativeAd and cleared by onFailedToLoad; checkAppOpenAd uses it to tell whether a
     * native ad has been asked for.
     */
    var nativeAdRequested = false
    var spannableText: SpannableString? = null
    /**
     * Holds the saved "flow" preference as text; a missing key becomes the string "null", which
     * openMainScreen treats like any value other than "true".
     */
    var flowValue = "false"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and without attaching; the fragment manager attaches the
        // returned root.
        val view = layoutInflater.inflate(2131558558, null, false)
        // Id of the first required view that the layout lacks
        var missingId = 2131362034
        run bind@{
            // Views checked but not kept still have to be present; any null result leaves the
            // block and reaches the exception below.
            if (a_2.f(2131362034, view) as ImageButton? == null) return@bind
            missingId = 2131362090
            val btnGetStarted = a_2.f(2131362090, view) as AppCompatButton? ?: return@bind
            missingId = 2131362295
            if (a_2.f(2131362295, view) as RelativeLayout? == null) return@bind
            missingId = 2131362315
            if (a_2.f(2131362315, view) as Guideline? == null) return@bind
            missingId = 2131362494
            if (a_2.f(2131362494, view) as TextView? == null) return@bind
            missingId = 2131362495
            val loadingText = a_2.f(2131362495, view) as TextView? ?: return@bind
            val root = view as ConstraintLayout
            missingId = 2131362786
            val nativeAdFrame = a_2.f(2131362786, view) as NativeAdView? ?: return@bind
            missingId = 2131362925
            val textViewUserAgreement = a_2.f(2131362925, view) as TextView? ?: return@bind
            missingId = 2131362929
            val progressBar = a_2.f(2131362929, view) as ProgressBar? ?: return@bind
            missingId = 2131362927
            if (a_2.f(2131362927, view) as LinearLayout? == null) return@bind
            missingId = 2131363051
            if (a_2.f(2131363051, view) as ImageView? == null) return@bind
            missingId = 2131363135
            if (a_2.f(2131363135, view) as TextView? == null) return@bind
            missingId = 2131363183
            if (a_2.f(2131363183, view) as ImageView? == null) return@bind
            binding = SplashBinding(
                root, btnGetStarted, loadingText, nativeAdFrame, textViewUserAgreement, progressBar
            )
            // Returns from onCreateView itself, so the throw below runs only when a lookup failed.
            return binding.root
        }
        // Turns the numeric id into its resource entry name so the exception message is readable.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Maps the configured layout type to a layout; values 0 to 3 each have a case, and any other
     * value falls back to SIX_A, the same as 2.
     */
    fun getNativeLayout(): NativeAdLayout {

        LogUtils.log(this, "checkingNativeLayout:: ${AppConstants.nativeLayoutType}")
        return when (AppConstants.nativeLayoutType) {
            0 -> NativeAdLayout.SEVEN_A
            1 -> NativeAdLayout.SEVEN_B
            2 -> NativeAdLayout.SIX_A
            3 -> NativeAdLayout.SIX_B
            else -> NativeAdLayout.SIX_A
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        a_2.b = this
        // Blocks app-open ads while the splash is up; onDestroy, onFailedToLoad and the app-open
        // branch of checkAppOpenAd set it back to true.
        MainActivity.canShowAppOpen = false
        // Registration makes this fragment receive onAdmobLoaded, onFailedToLoad and
        // onNativeImpression; the native listener is removed again on impression or failure.
        MyApplication.getInstance().addAppOpenListener(this)
        MyApplication.getInstance().addNativeAdListener(this)
        activity?.let { act ->
            backPressedCallback = BackPressCallback(true, 2)
            // Tied to the activity's lifecycle and removed explicitly in onDestroyView.
            act.onBackPressedDispatcher.addCallback(act, backPressedCallback)
        }
        val uri =
            Uri.parse("android.resource://${activity?.packageName}/${R.raw.intro_video}")
        // Any player held from an earlier splash is released before a new one is built, so only
        // one player stays alive.
        p0_2.e?.release()
        p0_2.e = context?.let {
            ExoPlayer.Builder(it).build()
        }
        p0_2.e?.setMediaItem(MediaItem.fromUri(uri))
        p0_2.e?.prepare()

        // Any exception while building the spans is printed and ignored, so the rest of setup
        // still runs.
        try {
            spannableText =
                SpannableString(getString(R.string.privacy_user_agreement_navatieve))

            val termsClickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                }
            }

            val privacyClickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                }
            }

            // indexOf returns -1 when the phrase is absent from the translated string, and the
            // guard then leaves the text unstyled.
            val termsIndex = spannableText.toString().indexOf("User Agreement")
            if (termsIndex >= 0) {
                spannableText?.setSpan(
                    termsClickableSpan,
                    termsIndex,
                    termsIndex + "User Agreement".length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The literal 14 matches the length of "User Agreement", so the colour covers the
                // same range as the clickable span.
                spannableText?.setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.btn_background)),
                    termsIndex,
                    termsIndex + 14,
                    0
                )
            }

            val privacyIndex = spannableText.toString().indexOf("Privacy Policy")
            if (privacyIndex >= 0) {
                spannableText?.setSpan(
                    privacyClickableSpan,
                    privacyIndex,
                    privacyIndex + "Privacy Policy".length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // "Privacy Policy" is also 14 characters, so the colour range again matches the
                // clickable span.
                spannableText?.setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.btn_background)),
                    privacyIndex,
                    privacyIndex + 14,
                    0
                )
            }

            binding.textViewUserAgreement.text = spannableText
            // LinkMovementMethod is what passes taps on the text to the ClickableSpan objects.
            binding.textViewUserAgreement.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Exception) {
            e.printStackTrace()
        }


        binding.btnGetStarted.setOnClickListener {
            checkAppOpenAd()
        }

        flowValue = preferences.sharedPreferences.getString("flow", null).toString()
        val prefsLanguage = preferences.sharedPreferences.getString("native_language", null).toString()
        // The language of the first locale in the current configuration, compared below with the
        // saved native language.
        val currentLanguage = context?.resources?.configuration?.locales?.get(0)?.language

        val config = Locale(prefsLanguage)

        // For example, a saved "fr" on an "en" device switches the default locale and the
        // resources to French. It also clears the cached native ad, the app-open ad and the second
        // splash's request state.
        if (currentLanguage != prefsLanguage) {
            Locale.setDefault(config)
            val configuration = resources.configuration
            configuration.setLocale(config)
            resources.updateConfiguration(configuration, resources.displayMetrics)
            SecondSplashFragment.adRequested = false
            NativeAdLoader.nativeAd = null
            AppOpenAdManager.appOpenAd = null
            SecondSplashFragment.addLoadAttempts = 0
        } else {
            // When the language already matches, only the preloaded ad is dropped.
            PreloadAdManager.loadedAd = null
        }

        binding.loadingText.visibility = View.VISIBLE
        activity?.let { act_ ->
            if (act_ != null && act_ is MainActivity) {
                var isConnected = false
                act_.let { context_ ->
                    val connectivityManager =
                        context_.getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val network = connectivityManager.activeNetwork
                    if (network != null) {
                        val networkCapabilities =
                            connectivityManager.getNetworkCapabilities(network)
                        if (networkCapabilities != null) {
                            // Counts as connected only if the active network has a Wi-Fi, cellular
                            // or Ethernet transport; no active network or no capabilities leaves
                            // it false.
                            isConnected =
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(
                                    NetworkCapabilities.TRANSPORT_CELLULAR
                                ) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        }
                    }
                }

                if (isConnected) {
                    // Double-checked creation: the holder is built at most once, under a lock on
                    // the companion object, and then reused.
                    val consentHolder = ConsentHolder.instance ?: synchronized(ConsentHolder.Companion) {
                        ConsentHolder.instance ?: ConsentHolder(act_).also { ConsentHolder.instance = it }
                    }
                    // Shared by the success and failure paths of the consent request, so the
                    // countdown starts whatever the consent outcome is.
                    val callback = {
                        if (!isFirstVisit) {
                            isFirstVisit = true
                        } else {
                            if (AppConstants.preloadAdEnabled && !PremiumState.isPremium) {
                                PreloadAdManager.preload(act_, AppConstants.preloadAdUnitId)
                            }
                            showNativeAd()
                            binding.nativeAdFrame.visibility = View.VISIBLE
                        }
                        binding.progressBar.progress = 0
                        startCountdown()
                        resumeProgressPending = true
                    }

                    val debugSettings =
                        ConsentDebugSettings.Builder(act_).build()
                    val consentParams = ConsentRequestParameters.Builder()
                        .setConsentDebugSettings(debugSettings).build()

                    // Both listeners call the same callback, so a failed consent update still
                    // moves the splash forward.
                    consentHolder.consentInformation.requestConsentInfoUpdate(
                        act_,
                        consentParams,
                        {
                            callback()
                        },
                        {
                            callback()
                        })

                    // Ends onViewCreated so the offline steps below do not run a second time.
                    return
                }

                // Offline path: the same steps as the consent callback, run right away.
                if (!isFirstVisit) {
                    isFirstVisit = true
                } else {
                    if (AppConstants.preloadAdEnabled && !PremiumState.isPremium) {
                        PreloadAdManager.preload(act_, AppConstants.preloadAdUnitId)
                    }
                    showNativeAd()
                    binding.nativeAdFrame.visibility = View.VISIBLE
                }
                binding.progressBar.progress = 0
                startCountdown()
                resumeProgressPending = true
            }
        }
    }

    fun openMainScreen() {
        // Pops back to, and including, the destination with this id, so Back from the main screen
        // does not return here.
        val navOptions = NavOptions.Builder().setPopUpTo(2131363073, true).build()

        // On first run, when flow is not "true", it stores "true" and writes the default pitch,
        // speed and spinner position before leaving.
        if (flowValue != "true") {
            preferences.putString("flow", "true")
            preferences.putString("SetPitch", "pitch_1")
            preferences.putString("SetSpeed", "speed_1")
            preferences.putString("setting_spinner_position", "9")
        }

        // Navigation happens only while the fragment still has a context, and it is launched on
        // the main dispatcher in the fragment's lifecycle scope.
        context?.let {
            lifecycleScope.launch(Dispatchers.Main) {
                findNavController().navigate(R.id.mainFragment, null, navOptions)
            }
        }
    }

    /**
     * Elapsed time is shown as progress. With totalDuration 10000 and remainingTime 4000, the bar
     * starts at 6000 of 10000 and the timer runs the last 4000 ms.
     */
    fun startCountdown() {
        val activity = context ?: return
        binding.progressBar.visibility = View.VISIBLE
        binding.progressBar.max = splashViewModel.totalDuration.toInt()
        binding.progressBar.progress =
            (splashViewModel.totalDuration - splashViewModel.remainingTime).toInt()

        // Cancelling first keeps only one timer running when onViewCreated and onResume both start
        // the countdown.
        countDownTimer?.cancel()
        // If time has already run out, no timer is created; the button appears only if a native ad
        // is loaded and nothing is still loading.
        if (splashViewModel.remainingTime.toInt() == 0) {
            LogUtils.log(binding, "checkingNextLaunch :: 8")

            if (!NativeAdLoader.isLoading && NativeAdLoader.nativeAd != null) {
                Log.i("checkingAppOpen", "onAppOpenLoaded22: ")
                showContinueButton()
            }
            return
        }

        object : CountDownTimer(
            splashViewModel.remainingTime,
            splashViewModel.tickInterval
        ) {
            override fun onTick(millisUntilFinished: Long) {
                // Writes each tick back to the view model, so a restart after onResume or
                // recreation continues from here.
                splashViewModel.remainingTime = millisUntilFinished
                binding.progressBar.setProgress(
                    (splashViewModel.totalDuration - millisUntilFinished).toInt(), true
                )

                // The button can appear before the countdown ends, as soon as a native ad is
                // present and loading has stopped.
                if (!NativeAdLoader.isLoading && NativeAdLoader.nativeAd != null) {
                    Log.i("checkingAppOpen", "onTick: ")
                    showContinueButton()
                }
            }

            override fun onFinish() {
                splashViewModel.remainingTime = 0
                binding.progressBar.progress = 0

                // At the end only the presence of the ad is checked, not whether another load is
                // in progress.
                if (NativeAdLoader.nativeAd != null) {
                    Log.i("checkingAppOpen", "onFinishAd: ")
                    showContinueButton()
                }
            }
        }.start().also { countDownTimer = it }
    }

    /**
     * Picks a route from three facts: whether a native ad is loaded, whether one is loading, and
     * whether one was requested.
     */
    fun checkAppOpenAd() {
        Log.i(
            "checkingAppOpen",
            "onAppOpenLoaded: isNativeLoading=${NativeAdLoader.isLoading}, myAppOpenAd=${AppOpenAdManager.appOpenAd}, admobNative=${NativeAdLoader.nativeAd}"
        )
        val adLoaded = NativeAdLoader.nativeAd != null
        val isLoading = NativeAdLoader.isLoading

        // Example: requested and not loading takes the first branch whatever adLoaded is.
        val shouldShowWhenNotLoading = !isLoading && nativeAdRequested
        // Example: nothing loaded, nothing loading, nothing requested and app-open enabled shows
        // the app-open ad.
        val shouldOpenAppOpen = !adLoaded && !isLoading && !nativeAdRequested && AppConstants.appOpenEnabled
        val shouldWait = !adLoaded && nativeAdRequested && AppConstants.appOpenEnabled
        // Applies only when app-open is disabled, a native ad was requested, and either none has
        // arrived or one is still loading.
        val shouldSkip = !AppConstants.appOpenEnabled && (!adLoaded || isLoading) && nativeAdRequested

        when {
            // These cases hand launchNextActivity to p0_2.c with 3000 instead of calling it
            // directly.
            shouldShowWhenNotLoading || shouldWait || shouldSkip -> {
                p0_2.c(3000L) {
                    launchNextActivity()
                }
            }

            shouldOpenAppOpen -> {
                Log.i("checkingAppOpen", "onAppOpenLoaded: Showing App Open Ad")
                // Lets the app-open ad through again, since onViewCreated blocked it.
                MainActivity.canShowAppOpen = true

                val appOpenManager =
                    AppOpenAdManager.instance ?: AppOpenAdManager(MyApplication.getInstance())

                appOpenManager.show {
                    launchNextActivity()
                }
            }

            else -> {
                // Reached, for example, when an ad is loaded but none was requested, or when
                // app-open is disabled and nothing was requested.
                launchNextActivity()
            }
        }
    }

    /**
     * Swaps the loading text and progress bar for the Get Started button, which calls
     * checkAppOpenAd.
     */
    fun showContinueButton() {
        binding.loadingText.visibility = View.INVISIBLE
        binding.btnGetStarted.visibility = View.VISIBLE
        binding.progressBar.visibility = View.INVISIBLE
    }

    fun showNativeAd() {
        // Quotes are stripped before parsing; Color.parseColor throws IllegalArgumentException for
        // text it cannot read.
        val color = AppConstants.nativeColor.replace("\"", "")

        val bgColor = Color.parseColor(color)

        // Set before the premium and network checks, so checkAppOpenAd no longer picks the
        // app-open branch even when no ad is requested.
        nativeAdRequested = true
        activity?.let { act ->
            with(binding) {
                if (!PremiumState.isPremium && AppConstants.nativeEnabled) {
                    val connectivityManager =
                        act.getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val network = connectivityManager.activeNetwork

                    if (network != null) {
                        val capabilities =
                            connectivityManager.getNetworkCapabilities(network)
                        // Uses the same transport test as onViewCreated; without a matching
                        // transport the load is skipped and the frame is hidden.
                        if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(
                                NetworkCapabilities.TRANSPORT_CELLULAR
                            ) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                        ) {

                            val NativeAdStyle = NativeAdStyle(
                                nativeAdFrame,
                                nativeAdFrame.adFrame,
                                nativeAdFrame.loadingAdFrame,
                                getNativeLayout(),
                                AppConstants.nativeAdUnitId,
                                ContextCompat.getColor(act, R.color.white),
                                ContextCompat.getColor(act, R.color.system_accent1_600),
                                ContextCompat.getColor(act, R.color.btn_background),
                                ContextCompat.getColor(act, R.color.system_accent1_600),
                                bgColor,
                            )

                            LogUtils.log(this, "cehckingSplashNative :::showNative ")

                            // The result arrives through onAdmobLoaded or onFailedToLoad on the
                            // registered listener, not through this empty block.
                            NativeAdLoader(act).load(
                                NativeAdStyle
                            ) {
                            }
                            // Returning here keeps the frame visible; every other path falls
                            // through to hide it.
                            return
                        }
                    }
                }
                nativeAdFrame.visibility = View.GONE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Resets the bar each time the fragment resumes; startCountdown then sets the progress
        // again from the saved remaining time.
        binding.progressBar.max = splashViewModel.totalDuration.toInt()
        binding.progressBar.progress = 0
        // False until the countdown has first been started, so a resume before consent finishes
        // does not start the timer early.
        if (resumeProgressPending) {
            binding.progressBar.progress = 0
            startCountdown()
            resumeProgressPending = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The callback is only assigned when an activity was present in onViewCreated, so it is
        // checked before removal.
        if (::backPressedCallback.isInitialized) {
            backPressedCallback.isEnabled = false
            backPressedCallback.remove()
        }
        // Stops ticks from updating the bar after the view is gone.
        countDownTimer?.cancel()
        binding.progressBar.progress = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets app-open ads show again once the splash is gone, and clears any keep-screen-on flag
        // on the window.
        MainActivity.canShowAppOpen = true
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onNativeImpression() {
        MyApplication.getInstance().removeNativeAdListener()
    }

    /**
     * Clearing nativeAdRequested makes checkAppOpenAd able to pick the app-open branch when it
     * runs from p0_2.c with 1500.
     */
    override fun onFailedToLoad() {
        MyApplication.getInstance().removeNativeAdListener()
        binding.nativeAdFrame.visibility = View.GONE
        MainActivity.canShowAppOpen = true
        // App-open is also re-enabled here, because no native ad will fill the screen.
        nativeAdRequested = false
        p0_2.c(1500L) {
            checkAppOpenAd()
        }
    }

    override fun onAdmobLoaded(ad: NativeAd) {

        val color = AppConstants.nativeColor.replace("\"", "")

        val bgColor = Color.parseColor(color)

        LogUtils.log(this, "cehckingSplashNative :::onAdmobLoaded ")
        // checkAppOpenAd is queued through p0_2.c with 3000 before the ad is displayed below.
        p0_2.c(3000L) {
            checkAppOpenAd()
        }
        with(binding) {
            activity?.let { act ->

                if (!PremiumState.isPremium && AppConstants.nativeEnabled) {
                    nativeAdFrame.visibility = View.VISIBLE
                    val NativeAdStyle = NativeAdStyle(
                        nativeAdFrame,
                        nativeAdFrame.adFrame,
                        nativeAdFrame.loadingAdFrame,
                        getNativeLayout(),
                        AppConstants.nativeAdUnitId,
                        ContextCompat.getColor(act, R.color.white),
                        ContextCompat.getColor(act, R.color.system_accent1_600),
                        ContextCompat.getColor(act, R.color.btn_background),
                        ContextCompat.getColor(act, R.color.system_accent1_600),
                        bgColor,
                    )
                    // Shows the ad that has already loaded in the frame, using the same style
                    // values as showNativeAd.
                    NativeAdLoader(act).show(
                        ad, NativeAdStyle
                    )
                    return
                }
                nativeAdFrame.visibility = View.GONE
            }
        }
    }

    /**
     * Both branches open the main screen; openMainScreen itself checks flowValue to write
     * first-run defaults.
     */
    fun launchNextActivity() {
        if (flowValue == "true") {
            openMainScreen()
        } else {
            openMainScreen()
        }
    }
}
