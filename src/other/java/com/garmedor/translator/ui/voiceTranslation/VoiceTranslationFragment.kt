/*
 * Runs a voice translation screen with two sides, one for the input language and one for the
 * output language, each with its own audio player, seek bar, time label and language button.
 * onCreateView builds the view binding by hand, and every other method reaches views through it,
 * so none of them may run before it. Language codes are kept in TextTranslationFragment's shared
 * fields. updateLanguageUi, the tick callbacks and translateNow read those fields and fill in
 * defaults, and translateText passes the chosen pair to TranslateTextCoroutine in a lifecycle
 * coroutine. A banner is requested in onViewCreated, the AdEventListener callbacks attach or hide
 * it, and the audio players are prepared, polled for progress, paused in onPause and released in
 * onDestroy.
 */
package com.garmedor.translator.ui.voiceTranslation

import adloading.AdLoader

import adstate.BannerAdOwner

import backpress.BackPressedCallback

import bannerads.AdEventListener
import bannerads.BannerAdHelper

import clicks.setDebouncedClick

import config.AppConstants

import databinding.VoiceTranslationBinding

import language.LanguageTickListener

import lazyinit.LazyInitializer

import logging.logDebug

import results.ActivityResultHandler

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.speech.tts.TextToSpeech
import android.support.v4.media.session.a_2
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.datastore.preferences.protobuf.p0_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.W
import androidx.lifecycle.lifecycleScope

import com.airbnb.lottie.LottieAnimationView
import com.garmedor.translator.MyApplication
import com.garmedor.translator.R
import com.garmedor.translator.activities.MainActivity
import com.garmedor.translator.ads.banner.BannerAdView
import com.garmedor.translator.ui.selectlanguage.SelectTranslationLanguage
import com.garmedor.translator.ui.splash.SecondSplashFragment
import com.garmedor.translator.ui.texttranslation.TextTranslationFragment
import com.squareup.picasso.Picasso

import java.io.IOException
import java.util.Locale

import kotlinx.coroutines.launch

import voice.ClickHandler
import voice.DelayedClickListener
import voice.SeekBarListener
import voice.TranslateTextCoroutine

/**
 * Handles language-selection ticks through LanguageTickListener and banner load results through
 * AdEventListener. Click, seek-bar, back-press and result handlers are created with this fragment
 * and an integer code, so the behaviour behind each widget sits in those shared handler classes
 * and not here.
 */
class VoiceTranslationFragment : Fragment(),
    LanguageTickListener,

    AdEventListener {
    var progressHandler: Handler? = null
    var progressRunnable: Runnable? = null

    var isProgressRunning = false
    var textToSpeech: TextToSpeech? = null
    /**
     * Assigned in onViewCreated only when an activity is attached. It is registered against
     * viewLifecycleOwner, so the dispatcher drops it when the view is destroyed and a recreated
     * view registers a fresh one.
     */
    lateinit var backPressedCallback: BackPressedCallback

    /**
     * Set in onCreateView. Any method here that runs before that, including the companion's
     * updateSeekBarProgress, throws UninitializedPropertyAccessException on the lateinit access.
     */
    lateinit var fragBinding: VoiceTranslationBinding

    /**
     * Closes the input-language picker. It clears inputLangTicked and isOutputMode, resets both
     * language buttons to the selected background, and commits a new SelectTranslationLanguage
     * into the child fragment manager. It then shows the selection container while hiding the
     * language fragment container and the translation panel. Afterwards it chooses which audio
     * layout and banner state to show, and relabels the input button and name text from the stored
     * source code.
     */
    override fun onTickInputLangClicked() {
        inputLangTicked = false
        isOutputMode = false
        fragBinding.inputLanguageButton.setBackgroundResource(R.drawable.selected_btn_bg)
        fragBinding.outputLanguageButton.setBackgroundResource(R.drawable.selected_btn_bg)
        fragBinding.languageFragmentContainer.removeAllViews()
        childFragmentManager.beginTransaction()
            .apply {
                i(SelectTranslationLanguage())
            }
            .commit()
        fragBinding.languageSelectionContainer.visibility = View.VISIBLE
        fragBinding.languageFragmentContainer.visibility = View.GONE
        fragBinding.translationPanel.visibility = View.GONE
        if (!isOutputMode) {
            fragBinding.outputAudioLayout.visibility = View.GONE
            fragBinding.inputAudioLayout.visibility = View.VISIBLE
            Log.d("dismissAudio", "setUpClickListeners: 3")
            updateBannerVisibility(true)
            // bannerAdShown is a string flag, so only the exact value "true" set in onViewCreated
            // counts. Before any banner request it is "", and both ad views are hidden.
            if (bannerAdShown == "true") {
                fragBinding.adPlaceholderView.visibility = View.GONE
                fragBinding.bannerAdContainer.visibility = View.VISIBLE
            } else {
                fragBinding.adPlaceholderView.visibility = View.GONE
                fragBinding.bannerAdContainer.visibility = View.GONE
            }
        } else {
            fragBinding.inputAudioLayout.visibility = View.GONE
            Log.d("dismissAudio", "setUpClickListeners: 4")
            fragBinding.outputAudioLayout.visibility = View.VISIBLE
            updateBannerVisibility(false)
            if (bannerAdShown == "true") {
                fragBinding.adPlaceholderView.visibility = View.VISIBLE
                fragBinding.bannerAdContainer.visibility = View.GONE
            } else {
                fragBinding.adPlaceholderView.visibility = View.GONE
                fragBinding.bannerAdContainer.visibility = View.GONE
            }
        }
        // "Auto" is shown as it is, because Locale("Auto") would not produce a language name. Any
        // other code goes through Locale, so "fr" becomes "French" when the default locale is
        // English.
        val sourceLang = TextTranslationFragment.sourceLanguage
        val inputLanguage = if (sourceLang != "Auto") {
            Locale(sourceLang).displayLanguage
        } else {
            sourceLang
        }
        fragBinding.inputLanguageButton.text = inputLanguage
        fragBinding.inputLanguageNameText.text = inputLanguage
    }

    /**
     * Closes the output-language picker. Unlike the input variant, it leaves isOutputMode
     * unchanged, so the current mode decides which audio layout is shown, and it sets the banner
     * only through updateBannerVisibility. The target code is always passed to Locale with no
     * "Auto" check, and only the output button text is refreshed, not outputLanguageNameText.
     */
    override fun onTickOutputLangClicked() {
        outputLangTicked = false
        fragBinding.inputLanguageButton.setBackgroundResource(R.drawable.selected_btn_bg)
        fragBinding.outputLanguageButton.setBackgroundResource(R.drawable.selected_btn_bg)
        fragBinding.languageFragmentContainer.removeAllViews()
        childFragmentManager.beginTransaction()
            .apply {
                i(SelectTranslationLanguage())
            }
            .commit()
        fragBinding.languageSelectionContainer.visibility = View.VISIBLE
        fragBinding.translationPanel.visibility = View.GONE
        if (!isOutputMode) {
            fragBinding.outputAudioLayout.visibility = View.GONE
            fragBinding.inputAudioLayout.visibility = View.VISIBLE
            Log.d("dismissAudio", "setUpClickListeners: 5")
            updateBannerVisibility(true)
        } else {
            fragBinding.inputAudioLayout.visibility = View.GONE
            Log.d("dismissAudio", "setUpClickListeners: 6")
            fragBinding.outputAudioLayout.visibility = View.VISIBLE
            updateBannerVisibility(false)
        }
        fragBinding.languageFragmentContainer.visibility = View.GONE
        val targetLang = TextTranslationFragment.targetLanguage
        val outputLanguage = Locale(targetLang).displayLanguage
        fragBinding.outputLanguageButton.text = outputLanguage
    }

    /**
     * These flags are cleared by the matching tick callback once a language pick is confirmed.
     */
    var inputLangTicked = false
    var outputLangTicked = false
    /**
     * These are the file paths handed to setDataSource by prepareInputPlayer and
     * prepareOutputPlayer. Each path must be set before its prepare method runs, or preparation
     * fails.
     */
    var inputAudioPath: String? = null
    var outputAudioPath: String? = null

    // Separate MediaPlayer instances for input and output
    var inputPlayer: MediaPlayer? = null
    /**
     * Set to true only by the prepared listener in prepareInputPlayer. updateSeekBarProgress skips
     * the input player while this is false, because MediaPlayer positions are not meaningful
     * before preparation.
     */
    var inputPrepared = false
    var inputSeekOffset = 0

    var outputPlayer: MediaPlayer? = null
    var outputPrepared = false
    var outputSeekOffset = 0

    /**
     * Replaces the input player. It releases any previous instance, creates a new one on
     * inputAudioPath and prepares it asynchronously, so this method returns before the duration is
     * known. Errors from setDataSource or prepareAsync are printed and swallowed. In that case the
     * prepared listener never fires, and the seek bar stays disabled as onViewCreated left it.
     */
    fun prepareInputPlayer() {
        inputPlayer?.release()
        inputPlayer = MediaPlayer().apply {
            try {
                setDataSource(inputAudioPath)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        inputPlayer?.setOnPreparedListener {
            // The duration is truncated to whole seconds, so the seek bar works in seconds,
            // matching updateSeekBarProgress. For example, 125400 ms gives a max of 125 and the
            // label "02:05".
            val duration = it.duration / 1000
            fragBinding.inputSeekBar.max = duration
            fragBinding.inputTimeText.text = formatTime(duration * 1000)
            fragBinding.inputSeekBar.isEnabled = true
            inputPrepared = true
        }

        try {
            inputPlayer?.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same steps as prepareInputPlayer, applied to outputAudioPath, outputPlayer, the output seek
     * bar, the output time label and outputPrepared.
     */
    fun prepareOutputPlayer() {
        outputPlayer?.release()
        outputPlayer = MediaPlayer().apply {
            try {
                setDataSource(outputAudioPath)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        outputPlayer?.setOnPreparedListener {
            val duration = it.duration / 1000
            fragBinding.outputSeekBar.max = duration
            fragBinding.outputTimeText.text = formatTime(duration * 1000)
            fragBinding.outputSeekBar.isEnabled = true
            outputPrepared = true
        }

        try {
            outputPlayer?.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the banner container only when a banner was requested and the caller allows it. The
     * placeholder view is hidden in both branches.
     */
    fun updateBannerVisibility(show: Boolean) {
        if (bannerAdShown == "true" && show) {
            fragBinding.bannerAdContainer.visibility = View.VISIBLE
            fragBinding.adPlaceholderView.visibility = View.GONE
        } else {
            fragBinding.bannerAdContainer.visibility = View.GONE
            fragBinding.adPlaceholderView.visibility = View.GONE
        }
    }

    /**
     * Starts the translation in the fragment's lifecycleScope, so the coroutine is cancelled when
     * the fragment is destroyed. The method returns at once. Any result is handled inside
     * TranslateTextCoroutine, which gets this fragment, and a new service object is created for
     * every call.
     */
    fun translateText(src: String, tar: String, text: String) {
        lifecycleScope.launch {
            val service = TranslateTextCoroutine(this@VoiceTranslationFragment)
            service.translateText(src, tar, text)
        }
    }

    /**
     * Syncs both language buttons with the shared codes. An empty source becomes "en" and an empty
     * target becomes "es", and the defaults are written back so later reads and the flag lookups
     * below see them. In the default branches only the button text is set and the name text views
     * keep their previous value.
     */
    fun updateLanguageUi() {
        if (TextTranslationFragment.sourceLanguage.isEmpty()) {
            val defaultLanguageName = "English"
            val defaultLanguageCode = "en"
            fragBinding.inputLanguageButton.text = defaultLanguageName
            TextTranslationFragment.sourceLanguage = defaultLanguageCode
        } else {
            val sourceLang = TextTranslationFragment.sourceLanguage
            val inputLanguageName =
                if (sourceLang != "Auto") Locale(sourceLang).displayLanguage
                else sourceLang
            fragBinding.inputLanguageButton.text = inputLanguageName
            fragBinding.inputLanguageNameText.text = inputLanguageName
        }
        if (TextTranslationFragment.targetLanguage.isEmpty()) {
            val defaultLanguageName = "Spanish"
            val defaultLanguageCode = "es"
            fragBinding.outputLanguageButton.text = defaultLanguageName
            TextTranslationFragment.targetLanguage = defaultLanguageCode
        } else {
            val targetLang = TextTranslationFragment.targetLanguage
            val outputLanguageName = Locale(targetLang).displayLanguage
            fragBinding.outputLanguageButton.text = outputLanguageName
            fragBinding.outputLanguageNameText.text = outputLanguageName
        }

        //flag
        val imageUrl = "https://flags.example/altflags/" + TextTranslationFragment.sourceLanguage + ".png"
        // The background is cleared before Picasso loads the flag, so the fetched image is not
        // drawn over an old background drawable. The source image path is built from the code as
        // it is, including the literal "Auto".
        fragBinding.inputFlagView.setBackgroundResource(0)
        Picasso.get()
            .load(imageUrl)
            .into(fragBinding.inputFlagView)

        val imageUrl1 = "https://flags.example/altflags/" + TextTranslationFragment.targetLanguage + ".png"
        fragBinding.outputFlagView.setBackgroundResource(0)
        Picasso.get()
            .load(imageUrl1)
            .into(fragBinding.outputFlagView)
    }

    /**
     * Holds "" until onViewCreated starts a banner load and sets it to "true". It is compared as a
     * string wherever banner visibility is decided.
     */
    var bannerAdShown = ""

    /**
     * Gives up ownership of the banner. The container is hidden only when its frame holds no ad
     * view, so a banner attached earlier stays visible after a later failure.
     */
    override fun onBannerAdFailedToLoad() {
        BannerAdOwner.current = null
        if (fragBinding.bannerAdContainer.getAdFrame().childCount == 0) {
            fragBinding.bannerAdContainer.visibility = View.GONE
            return
        }
    }

    /**
     * Attaches the cached banner view when one exists. The view is removed from its old parent
     * first because an Android View can have only one parent, and addView would throw
     * IllegalStateException otherwise. The view is added only when the frame is empty, so repeated
     * load events never stack banners. The container height then switches to wrap content to fit
     * the ad.
     */
    override fun onBannerAdLoaded() {
        logDebug("checkingBanner:: onBannerAdLoaded")
        val adView = BannerAdHelper.cachedBannerView ?: return

        // Detach from any old parent
        adView.parent?.let { (it as? ViewGroup)?.removeView(adView) }
        if (p0_2.D(this)) {
            if (fragBinding.bannerAdContainer.getAdFrame().childCount == 0) {
                fragBinding.bannerAdContainer.visibility = View.VISIBLE
                fragBinding.bannerAdContainer.getAdFrame().addView(adView)
                fragBinding.bannerAdContainer.getLoadingText().visibility = View.GONE
                fragBinding.bannerAdContainer.updateLayoutParams {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }
    }

    /**
     * Inflates the layout with no parent, then resolves every child with requireChild, which
     * throws a NullPointerException naming the missing resource. This stops a layout mismatch here
     * instead of at first use. The lookups whose results are discarded only confirm that those
     * views exist, since the binding takes no parameter for them.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(2131558561, null, false)

        // Finds a required child of the inflated layout or fails naming the missing id
        fun <T : View> requireChild(id: Int, type: Class<T>): T =
            type.cast(a_2.f(id, view))
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        val bannerAdContainer = requireChild(2131361953, BannerAdView::class.java)
        val firstImageButton = requireChild(2131361985, ImageButton::class.java)
        requireChild(2131362076, ConstraintLayout::class.java)
        val firstButton = requireChild(2131362147, AppCompatButton::class.java)
        val firstFrame = requireChild(2131362285, FrameLayout::class.java)
        requireChild(2131362328, TextView::class.java)
        val secondImageButton = requireChild(2131362334, ImageButton::class.java)
        requireChild(2131362425, ConstraintLayout::class.java)
        val firstText = requireChild(2131362434, TextView::class.java)
        val secondButton = requireChild(2131362435, AppCompatButton::class.java)
        val secondText = requireChild(2131362436, TextView::class.java)
        val thirdButton = requireChild(2131362462, AppCompatButton::class.java)
        val firstLayout = requireChild(2131362508, ConstraintLayout::class.java)
        val secondLayout = requireChild(2131362509, ConstraintLayout::class.java)
        val thirdLayout = requireChild(2131362734, ConstraintLayout::class.java)
        val fourthLayout = requireChild(2131362858, ConstraintLayout::class.java)
        val thirdText = requireChild(2131362861, TextView::class.java)
        val fourthText = requireChild(2131362870, TextView::class.java)
        val fourthButton = requireChild(2131362871, AppCompatButton::class.java)
        val fifthText = requireChild(2131362872, TextView::class.java)
        val fifthButton = requireChild(2131362907, AppCompatButton::class.java)
        val sixthButton = requireChild(2131362908, AppCompatButton::class.java)
        val firstSeekBar = requireChild(2131363012, AppCompatSeekBar::class.java)
        val secondSeekBar = requireChild(2131363013, AppCompatSeekBar::class.java)
        val seventhButton = requireChild(2131363058, AppCompatButton::class.java)
        val eighthButton = requireChild(2131363060, AppCompatButton::class.java)
        val ninthButton = requireChild(2131363172, AppCompatButton::class.java)
        val tenthButton = requireChild(2131363173, AppCompatButton::class.java)
        val sixthText = requireChild(2131363166, TextView::class.java)
        requireChild(2131363209, ConstraintLayout::class.java)
        val eleventhButton = requireChild(2131363227, AppCompatButton::class.java)
        requireChild(2131363239, TextView::class.java)
        val firstAnimation = requireChild(2131363276, LottieAnimationView::class.java)
        val secondAnimation = requireChild(2131363277, LottieAnimationView::class.java)
        val firstImage = requireChild(2131363279, ImageView::class.java)
        val secondImage = requireChild(2131363281, ImageView::class.java)
        val secondFrame = requireChild(2131363284, FrameLayout::class.java)

        // Every argument is positional, so the order must match the VoiceTranslationBinding
        // constructor exactly. Swapping two views of the same type still compiles but binds the
        // wrong widgets.
        fragBinding = VoiceTranslationBinding(
            view as ConstraintLayout,
            bannerAdContainer, firstImageButton, firstButton, firstFrame, secondImageButton,
            firstText, secondButton, secondText, thirdButton, firstLayout,
            secondLayout, thirdLayout, fourthLayout, thirdText, fourthText,
            fourthButton, fifthText, fifthButton, sixthButton, firstSeekBar,
            secondSeekBar, seventhButton, eighthButton, ninthButton,
            tenthButton, sixthText, eleventhButton, firstAnimation, secondAnimation,
            firstImage, secondImage, secondFrame
        )
        return fragBinding.root
    }

    /**
     * Hides the activity's bottom navigation that onResume showed. Ownership is cleared only if
     * this fragment still owns the banner, so a fragment that took over ownership later is left
     * alone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (activity as MainActivity).hideBottomNav()
        if (BannerAdOwner.current === this) BannerAdOwner.current = null
    }

    /**
     * A released MediaPlayer must not be used again. Setting the fields to null makes every later
     * safe call on them do nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        inputPlayer?.release()
        inputPlayer = null
        outputPlayer?.release()
        outputPlayer = null
    }

    /**
     * Pauses both players and resets both play icons. The whole block shares one try, so an
     * exception from the first pause also skips the icon updates after it.
     */
    override fun onPause() {
        super.onPause()
        try {
            inputPlayer?.pause()
            outputPlayer?.pause()
            fragBinding.inputPlayButton.setBackgroundResource(R.drawable.play_circle)
            fragBinding.outputPlayButton.setBackgroundResource(R.drawable.play_circle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the bottom navigation and re-reads the shared language codes, so changes made on
     * another screen appear when the user returns. It then sets the activity's voice translation
     * views and wires the activity's copypaste button to ClickHandler code 8.
     */
    @SuppressLint("MissingInflatedId")
    override fun onResume() {
        super.onResume()

        (activity as MainActivity).showBottomNav()
        if (activity != null) {
            updateLanguageUi()
            try {
                // Stores this screen's key in the application-wide field before the activity views
                // are adjusted.
                MyApplication.targetHistoryFragment = "voice_translation"
                // The apply block only acts as a gate. The voice translation container is looked
                // up and shown only when the activity's content root is found.
                activity?.findViewById<ViewGroup>(android.R.id.content)?.apply {
                    activity?.findViewById<View>(R.id.activityVoiceTranslationMain)
                        ?.visibility = View.VISIBLE
                }
                activity?.findViewById<ImageButton>(R.id.outputFullScreen)?.visibility = View.GONE
                outputButton =
                    activity?.findViewById<ImageButton>(R.id.copypaste)?.apply {
                        visibility = View.VISIBLE
                    }
                outputButton?.setOnClickListener(
                    ClickHandler(
                        this@VoiceTranslationFragment,
                        8
                    )
                )
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Registers the back-press callback, fills in the language labels, and preloads an ad when a
     * suitable network is up. It then requests the banner, disables both seek bars until their
     * players are prepared, and wires every widget to a handler created with this fragment and a
     * distinct code.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            backPressedCallback = BackPressedCallback(this, 23)
            it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        }
        logDebug("checkingBanner:: onViewCreated")
        updateLanguageUi()
        val activity = activity

        if (activity != null) {
            val connectivityManager =
                activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork

            if (network != null) {
                val capabilities = connectivityManager.getNetworkCapabilities(network)

                // Only Wi-Fi, cellular or Ethernet transports count. A network that reports only
                // other transports, or reports no capabilities, skips the preload.
                val hasTransport = capabilities != null && (capabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_WIFI
                ) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_ETHERNET
                ))

                // The completion callback is empty, so the preload's outcome has no effect on this
                // screen.
                if (hasTransport && AppConstants.networkAdsEnabled) {
                    this.activity?.let {
                        AdLoader.instance
                            .load(it, AppConstants.adLoadKey) { }
                    }
                }
            }
        }
        // With banners enabled and an empty frame, this marks the banner as shown, claims
        // ownership and starts a load, and onBannerAdLoaded later places the view. When the frame
        // already holds a banner, the container is only made visible, and bannerAdShown is not
        // changed.
        this.activity?.let {
            logDebug("checkingBanner:: bannerAdCall")
            if (AppConstants.bannerAdsEnabled) {
                if (fragBinding.bannerAdContainer.getAdFrame().childCount == 0) {
                    fragBinding.bannerAdContainer.visibility = View.VISIBLE
                    bannerAdShown = "true"
                    // Marks this fragment as the banner owner; onBannerAdFailedToLoad and onDestroyView clear it.
                    BannerAdOwner.current = this
                    logDebug("checkingBanner:: bannerAdCall2")

                    BannerAdHelper.load(it, fragBinding.bannerAdContainer, AppConstants.bannerAdUnitId)
                } else {
                    fragBinding.bannerAdContainer.visibility = View.VISIBLE
                }
            } else {
                fragBinding.bannerAdContainer.visibility = View.GONE
            }
        }

        // SeekBar setup
        fragBinding.inputSeekBar.isEnabled = false
        // The prepared listeners re-enable the bars once a duration is known, so the user cannot
        // seek a player that has no length yet.
        fragBinding.outputSeekBar.isEnabled = false
        // Each bar gets its own SeekBarListener instance for this fragment. The two instances
        // differ only in the integer passed, 0 for input and 1 for output.
        val inputSeekListener = SeekBarListener(this@VoiceTranslationFragment, 0)
        fragBinding.inputSeekBar.setOnSeekBarChangeListener(inputSeekListener)

        val outputSeekListener = SeekBarListener(this@VoiceTranslationFragment, 1)
        fragBinding.outputSeekBar.setOnSeekBarChangeListener(outputSeekListener)

        // This button belongs to the activity layout, not this fragment's layout. If it is absent,
        // inputButton stays null and no listener is attached.
        inputButton = this.activity?.findViewById<ImageButton>(R.id.inputFullScreen)?.apply {
            visibility = View.VISIBLE
        }
        inputButton?.setOnClickListener(ClickHandler(this, 0))
        // The speaker buttons use setDebouncedClick with DelayedClickListener codes 2 and 3, while
        // the other widgets use plain listeners. ClickHandler codes 2 and 3 are separate cases
        // that go to the animation views.
        fragBinding.inputSpeakerButton.setDebouncedClick(
            DelayedClickListener(
                this@VoiceTranslationFragment,
                2
            )
        )

        fragBinding.outputSpeakerButton.setDebouncedClick(
            DelayedClickListener(
                this@VoiceTranslationFragment,
                3
            )
        )

        // Across this class, ClickHandler receives each code from 0 to 14 exactly once, with code
        // 8 set in onResume. A new widget therefore needs an unused code and matching handling in
        // ClickHandler.
        val clickOutputPlay = ClickHandler(this@VoiceTranslationFragment, 14)
        fragBinding.outputPlayButton.setOnClickListener(clickOutputPlay)

        val clickInputPlay = ClickHandler(this@VoiceTranslationFragment, 1)
        fragBinding.inputPlayButton.setOnClickListener(clickInputPlay)

        val clickInputMic = ClickHandler(this@VoiceTranslationFragment, 2)
        fragBinding.inputAnimationView.setOnClickListener(clickInputMic)

        val clickOutputMic = ClickHandler(this@VoiceTranslationFragment, 3)
        fragBinding.outputAnimationView.setOnClickListener(clickOutputMic)

        val clickInputLanguage = ClickHandler(this@VoiceTranslationFragment, 4)
        fragBinding.inputLanguageButton.setOnClickListener(clickInputLanguage)

        val clickOutputLanguage = ClickHandler(this@VoiceTranslationFragment, 5)
        fragBinding.outputLanguageButton.setOnClickListener(clickOutputLanguage)

        val clickInputAction1 = ClickHandler(this@VoiceTranslationFragment, 6)
        fragBinding.inputActionButton1.setOnClickListener(clickInputAction1)

        val clickInputAction2 = ClickHandler(this@VoiceTranslationFragment, 7)
        fragBinding.inputActionButton2.setOnClickListener(clickInputAction2)

        val clickSpeak = ClickHandler(this@VoiceTranslationFragment, 9)
        fragBinding.speakButton.setOnClickListener(clickSpeak)

        val clickOutputAction1 = ClickHandler(this@VoiceTranslationFragment, 10)
        fragBinding.outputActionButton1.setOnClickListener(clickOutputAction1)

        val clickOutputAction2 = ClickHandler(this@VoiceTranslationFragment, 11)
        fragBinding.outputActionButton2.setOnClickListener(clickOutputAction2)

        val clickCopy = ClickHandler(this@VoiceTranslationFragment, 12)
        fragBinding.copyButton.setOnClickListener(clickCopy)

        val clickShare = ClickHandler(this@VoiceTranslationFragment, 13)
        fragBinding.shareButton.setOnClickListener(clickShare)
    }

    /**
     * Chooses which audio layout the tick callbacks show, output when true and input when false.
     * In this class only onTickInputLangClicked writes it, setting it to false.
     */
    var isOutputMode = false

    /**
     * This is a property initializer, so registration happens while the fragment is constructed,
     * which registerForActivityResult requires. Launching later, from any click handler, sends the
     * result to ActivityResultHandler with code 21.
     */
    val activityResultLauncher = registerForActivityResult(W(3), ActivityResultHandler(this, 21))
    var inputButton: ImageButton? = null
    var outputButton: ImageButton? = null

    val delayMillis: Long = 200L

    companion object {
        /**
         * Formats milliseconds as minutes and seconds, each padded to two digits. For example,
         * 125400 ms gives 125 s and then "02:05". Minutes are not capped, so 6000000 ms gives
         * "100:00".
         */
        fun formatTime(milliseconds: Int): String {
            val totalSeconds = milliseconds / 1000
            val secondsText =
                (totalSeconds % 60).toString().padStart(2, '0') // Seconds part with two digits
            val minutesText =
                (totalSeconds / 60).toString().padStart(2, '0') // Minutes part with two digits
            val formattedTime = "$minutesText:$secondsText"
            val formattedTimeNew = "$minutesText:0$secondsText"
            return if (secondsText.length == 1) {
                formattedTimeNew
            } else {
                formattedTime
            }
        }

        // Function to update the seekbar progress
        fun updateSeekBarProgress(fragment: VoiceTranslationFragment) {
            fragment.inputPlayer?.let { player ->
                if (fragment.inputPrepared) {
                    val currentPosition = player.currentPosition
                    val progress = currentPosition / 1000
                    fragment.fragBinding.inputSeekBar.progress = progress
                    fragment.fragBinding.inputTimeText.text = formatTime(currentPosition)
                }
            }

            fragment.outputPlayer?.let { player ->
                if (fragment.outputPrepared) {
                    val currentPosition = player.currentPosition
                    fragment.fragBinding.outputSeekBar.progress = currentPosition / 1000
                    fragment.fragBinding.outputTimeText.text = formatTime(currentPosition)
                }
            }
        }
    }

    var pendingText = ""

    var resultText = ""

    /**
     * Translates typed text while filling in any missing language. Both codes empty means "auto"
     * to "en", with target stored as "en" and source as "Auto". Only the source empty uses "auto"
     * to the stored target and stores "Auto". Only the target empty uses "en". The lowercase
     * "auto" is sent to the service, while the stored "Auto" is what updateLanguageUi shows
     * literally.
     */
    fun translateNow(typedText: String) {
        SecondSplashFragment.firebaseAnalytic

        if (TextTranslationFragment.sourceLanguage.isEmpty() && TextTranslationFragment.targetLanguage.isEmpty()) {
            val defaultLanguageCode = "en"
            translateText("auto", defaultLanguageCode, typedText)
            TextTranslationFragment.targetLanguage = "en"
            TextTranslationFragment.sourceLanguage = "Auto"
        } else if (TextTranslationFragment.sourceLanguage.isEmpty()) {
            translateText("auto", TextTranslationFragment.targetLanguage, typedText)
            TextTranslationFragment.sourceLanguage = "Auto"
        } else if (TextTranslationFragment.targetLanguage.isEmpty()) {
            val defaultLanguageCode = "en"
            translateText(TextTranslationFragment.sourceLanguage, defaultLanguageCode, typedText)
            TextTranslationFragment.targetLanguage = "en"
        } else {
            translateText(
                TextTranslationFragment.sourceLanguage,
                TextTranslationFragment.targetLanguage,
                typedText
            )
        }
    }

    /**
     * With SYNCHRONIZED mode, the LazyInitializer built with code 11 runs at most once, even when
     * several threads read the value first at the same time.
     */
    val lazyValue = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyInitializer(this, 11))
}
