/*
 * Runs the single-text translation screen. The user fills the input by typing, pasting, speaking,
 * taking a photo or picking a PDF, picks the two languages in a child picker fragment, and sends
 * the text through TextTranslationViewModel, with new results saved through HistoryViewModel. The
 * language codes live in the static sourceLanguage and targetLanguage fields of
 * TextTranslationFragment, which updateLanguage, translateNow, the switch and the speech handlers
 * all read and write. Keyboard state, the translate flag and adLayoutVisible together decide
 * whether the language, output and banner layouts are shown.
 */
package com.garmedor.translator.ui.texttranslation

import adcallback.BannerAdOwner

import adconfig.AdConfig

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.protobuf.p0_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions

import bannerads.AdEventListener
import bannerads.BannerAdHelper

import billing.PurchaseState

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.facebook.appevents.j_2
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.itextpdf.text.pdf.PdfReader
import com.garmedor.translator.MyApplication
import com.garmedor.translator.R
import com.garmedor.translator.activities.MainActivity
import com.garmedor.translator.ui.dashboard.MainDashboardFragment
import com.garmedor.translator.ui.selectlanguage.SelectTranslationLanguage
import com.garmedor.translator.ui.splash.SecondSplashFragment

import database.DatabaseProvider

import databinding.FragmentSingleTextTranslationBinding

import history.HistoryViewModel

import interstitial.InterstitialAdLoader

import java.io.IOException
import java.util.ArrayList
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import language.LanguageSelectionListener

import preferences.PreferencesManager

import purchase.PurchaseHelper

import state.HistorySelection

import utils.NavigationUtils

/**
 * Implements LanguageSelectionListener so the child picker can report a choice through
 * onTickInputLangClicked or onTickOutputLangClicked. Implements AdEventListener so banner load
 * results reach this fragment while it is registered as BannerAdOwner.listener.
 */
@Keep
class SingletTextTranslationSubFragment : Fragment(), LanguageSelectionListener, AdEventListener {

    /**
     * Created in alphaBackPress during onViewCreated. It is lateinit, so it is valid only after
     * that call has passed its activity check.
     */
    private lateinit var backPressedCallback: OnBackPressedCallback
    var isBannerAdShown = false
    /**
     * Set in onCreateView and read by almost every method. Any use before onCreateView throws,
     * because the field is lateinit.
     */
    lateinit var fragBinding: FragmentSingleTextTranslationBinding
    /**
     * Mirrors the favourite button: true shows the filled icon and means the current pair was
     * inserted into the favourites table. handleFavouriteOutputBtn toggles it, and
     * comingFromHistory and translateNow reset it from the fav argument.
     */
    var pressed = false
    /**
     * Becomes true once translateNow finds a network and starts a request, and false again in
     * clearInputBox. showParentViews uses it to choose between showing the output and showing the
     * banner, and onTickOutputLangClicked retranslates only while it is true.
     */
    var translate: Boolean = false
    private var history: ImageButton? = null
    /**
     * Counts translateNow calls that passed the network check. Only its zero value is tested.
     */
    private var translateCounter = 0
    private var rewardEarned = false
    /**
     * Scoped by ViewModelProvider(this), so the view model belongs to this fragment rather than to
     * the activity.
     */
    val translationTextViewModel: TextTranslationViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ViewModelProvider(this)[TextTranslationViewModel::class.java]
    }
    /**
     * Picker-open flags. Opening either picker sets both to true and either tick callback resets
     * both, so a tap on the other language button closes the open picker instead of opening a
     * second one.
     */
    private var opened = false
    private var opened2 = false
    /**
     * Matched in onRequestPermissionsResult to recognise the camera request.
     */
    private val cameraPermissionRequestCode = 101
    /**
     * Last keyboard state reported to the callback registered in onViewCreated. The layout
     * callback reads it to hide or show the surrounding views.
     */
    private var keyOpened = false
    /**
     * Kept so that onResume can dismiss the dialog once PurchaseState reports premium.
     */
    private var purchaseDialog: Dialog? = null
    /**
     * Created in onViewCreated, then released and set to null in onDestroyView.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var adRequest: AdRequest? = null
    private var adView: AdView? = null
    /**
     * Lazy because requireContext() throws before the fragment is attached. It is first touched
     * when the translate button is clicked.
     */
    val preferencesManager: PreferencesManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        PreferencesManager(requireContext())
    }
    /**
     * True between onResume and onPause.
     */
    private var isActivityRunning = false
    /**
     * Request code for the PDF picker, checked in onActivityResult. It differs from the camera
     * code 101.
     */
    private val PICK_DOCUMENT_REQUEST_CODE = 100
    /**
     * Banner state kept as a string. It is "true" once a banner load starts or an impression is
     * reported, "no ads" after a failure, and "no ad" at first. The tick callbacks and
     * showParentViews branch on "true" and on "false" or "gone", and they hide the banner as GONE
     * for any other value, including both of these defaults.
     */
    private var adLayoutVisible: String = "no ad"
    /**
     * Trimmed text of the last translate request. handleTranslateInputBtn skips a new request
     * while the input still equals it. clearInputBox and a failed network check reset it to empty
     * so the same text can be sent again.
     */
    private var previousString: String = ""


    /**
     * Static, so one engine is shared across fragment instances. Every speak handler and lifecycle
     * method stops and shuts it down through this single reference.
     */
    companion object {
        @JvmField
        var textToSpeechEx: TextToSpeech? = null
    }

    /**
     * Also scoped to this fragment. translateTextNow writes each new pair through it.
     */
    val historyTextViewModel: HistoryViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ViewModelProvider(this)[HistoryViewModel::class.java]
    }

    /**
     * The order of the calls matters. comingFromHistory fills the input before updateLanguage sets
     * the labels. The text watcher is added only after that, so restoring a history entry does not
     * fire afterTextChanged, and comingFromHistory sets the button visibility itself.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alphaBackPress()

        // Consumes every touch on the root view by returning true. Touches that reach the root are
        // used only to drop focus from the input through handleTouchEvent.
        view.setOnTouchListener { _, event ->
            handleTouchEvent(event)
            true
        }
        mediaPlayer = MediaPlayer()
        // Starts the interstitial load during view setup, before any translation is requested.
        loadInterAd()
        comingFromHistory()
        updateLanguage()
        initEditTextListener()
        handleHistoryButton()
        setUpClickListeners()
        // Track the keyboard state and show or hide the surrounding views on each layout change
        p0_2.J(
            this,
            { isKeyboardOpen: Boolean -> keyOpened = isKeyboardOpen },
            { _: Int ->
                if (keyOpened) {
                    hideParentViews()
                } else {
                    showParentViews()
                }
            }
        )
    }

    /**
     * Registered against the fragment view's lifecycle, so the callback is removed when the
     * view is destroyed. Back navigates up from this fragment.
     */
    private fun alphaBackPress() {
        // Returns without registering when the fragment is detached, and backPressedCallback then
        // stays uninitialised.
        val requireActivity1 = activity ?: return
        this.backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                NavigationUtils.findNavControllerSafely(this@SingletTextTranslationSubFragment)?.navigateUp()
            }
        }
        // Registered with viewLifecycleOwner and enabled from creation. The dispatcher calls the
        // most recently added enabled callback first, so back presses here go to navigateUp.
        requireActivity1.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }


    /**
     * Finger down and finger up run the same steps: pass the activity and the input to p0_2.i,
     * drop focus from the input and move its cursor to position 0. Move and cancel events are
     * ignored.
     */
    private fun handleTouchEvent(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                activity?.let {
                    p0_2.i(it, fragBinding.textInput) }
                fragBinding.textInput.clearFocus()
                fragBinding.textInput.setSelection(0)
            }
            MotionEvent.ACTION_UP -> {
                activity?.let {
                    p0_2.i(it, fragBinding.textInput) }
                fragBinding.textInput.clearFocus()
                fragBinding.textInput.setSelection(0)
            }
        }
    }
    /**
     * Returns null only when the fragment is detached, and Unit otherwise. A load starts only
     * while the ad frame is empty, so a banner already placed by populateBannerAd is reused and
     * only its container is shown again. This fragment is registered as the listener before
     * loadBanner, so the result comes back to onBannerAdLoaded or onBannerAdFailedToLoad.
     */
    private fun bannerAdCall(): Unit? {
        val requireActivity = activity ?: return null
        if (AdConfig.isBannerEnabled) {
            if (fragBinding.bannerAdContainer.adFrame.childCount == 0) {
                // Set before the load result is known, so showParentViews and the tick callbacks
                // treat the banner as visible while it loads.
                adLayoutVisible = "true"
                fragBinding.bannerAdContainer.visibility = View.VISIBLE
                BannerAdOwner.listener = this
                BannerAdHelper.loadBanner(requireActivity, fragBinding.bannerAdContainer, AdConfig.bannerAdId)
            } else {
                fragBinding.bannerAdContainer.visibility = View.VISIBLE
            }
        } else {
            fragBinding.bannerAdContainer.visibility = View.GONE
        }
        return Unit
    }

    /**
     * Loads only when the active network has Wi-Fi, cellular or Ethernet transport and
     * interstitials are enabled in AdConfig. With no active network it returns at once. The
     * completion lambda is empty, so nothing here waits for the result.
     */
    private fun loadInterAd() {
        val activity = activity ?: return
        val connectivityManager =
            activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
        if (networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
            if (AdConfig.isInterstitialEnabled) {
                this.activity?.let {
                    InterstitialAdLoader.load(it, AdConfig.interstitialAdId) { }
                }
            }
        }
    }

    /**
     * HistorySelection works as a one-shot hand-off. When its text is non-empty, the text and
     * target language are copied into this screen and both fields are cleared, so coming back
     * later does not restore them again. Only the target language is taken; the source language
     * stays as it was.
     */
    private fun comingFromHistory() {
        if (HistorySelection.text != "") {
            Log.e(
                "bundle",
                " ${HistorySelection.text} , ${HistorySelection.targetLanguage}: "
            )
            // Written before updateLanguage runs in onViewCreated, so the target button label
            // reflects the history entry.
            TextTranslationFragment.targetLanguage = HistorySelection.targetLanguage
            val editableText = Editable.Factory.getInstance().newEditable(HistorySelection.text)
            fragBinding.textInput.text = editableText
            // Shown here directly, because the text watcher that normally controls these buttons
            // is not attached yet.
            fragBinding.translateButton.visibility = View.VISIBLE
            fragBinding.clearInputButton.visibility = View.VISIBLE
            fragBinding.speakInputButton.visibility = View.VISIBLE
            // Restore the favourite state after a short delay
            p0_2.c(
                1200L
            ) {
                // The fav argument is compared with the string "true". Any other value, including
                // a missing argument, shows the empty heart.
                if (arguments?.getString("fav") == "true") {
                    pressed = true
                    fragBinding.favouriteButton.setBackgroundResource(0)
                    fragBinding.favouriteButton.setBackgroundResource(R.drawable.ic_fav_filled)
                } else {
                    pressed = false
                    fragBinding.favouriteButton.setBackgroundResource(0)
                    fragBinding.favouriteButton.setBackgroundResource(R.drawable.ic_fav_border)
                }
            }
            // Cleared at once, before the delayed block runs. That block reads only the arguments,
            // not HistorySelection.
            HistorySelection.targetLanguage = ""
            HistorySelection.text = ""
        }
    }

    /**
     * Only afterTextChanged does any work. The other two callbacks are required by TextWatcher and
     * left empty.
     */
    private fun initEditTextListener() {
        fragBinding.textInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The input actions are only offered while there is text to act on
                val visibility = if (s.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
                fragBinding.translateButton.visibility = visibility
                fragBinding.clearInputButton.visibility = visibility
                fragBinding.speakInputButton.visibility = visibility
            }
        })
    }
    /**
     * Checks for a network with Wi-Fi, cellular or Ethernet transport, then picks the language
     * pair and starts translateTextNow. Every caller in this class passes "" as alreadySaved, so
     * each translation started here is added to history. With no usable network it clears
     * previousString, so the same text can be retried, and shows the no-internet message. Any
     * exception is printed and the screen is left as it was.
     */
    private fun translateNow(alreadySaved: String) {
        val activity = activity ?: return
        SecondSplashFragment.firebaseAnalytic
        try {
            val connectivityManager =
                activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork
            if (activeNetwork != null) {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                if (networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                ) {
                    // Set before the request finishes, so from this point showParentViews shows
                    // the output layout whenever the keyboard closes.
                    translate = true
                    // The interstitial is offered on the first translation only
                    if (translateCounter == 0) {
                        p0_2.z(activity) { }
                    }
                    translateCounter++
                    p0_2.i(activity, fragBinding.textInput)
                    fragBinding.translateButton.visibility = View.INVISIBLE
                    fragBinding.loadingAnimation.visibility = View.VISIBLE
                    // Trimmed, so leading and trailing blanks are neither sent nor counted. Input
                    // made only of whitespace gives an empty ds, and no request is started.
                    val ds = fragBinding.textInput.text.toString().trim()
                    val from: String = TextTranslationFragment.sourceLanguage
                    val to: String = TextTranslationFragment.targetLanguage
                    // An empty code falls back to auto for the source and en for the target. For
                    // example, from "" and to "fr" gives ("auto", "fr"), and from "de" and to ""
                    // gives ("de", "en"). updateLanguage normally fills the source with "Auto" and
                    // the target with "es", so these fallbacks apply only while a field is still
                    // empty.
                    if (from.isEmpty() && to.isEmpty() && ds.length > 0) {
                        translateTextNow(
                            "auto",
                            "en",
                            ds,
                            alreadySaved
                        )
                    } else if (from.isEmpty() && ds.length > 0) {
                        translateTextNow(
                            "auto",
                            to,
                            ds,
                            alreadySaved
                        )
                    } else if (to.isEmpty() && ds.length > 0) {
                        translateTextNow(
                            from,
                            "en",
                            ds,
                            alreadySaved
                        )
                    } else if (ds.length > 0) {
                        translateTextNow(
                            from,
                            to,
                            ds,
                            alreadySaved
                        )
                    }
                    // Resets the favourite state from the fav argument on every translation, so
                    // the icon follows the argument rather than the last tap.
                    if (arguments?.getString("fav") == "true") {
                        pressed = true
                        fragBinding.favouriteButton.setBackgroundResource(R.drawable.ic_fav_filled)
                    } else {
                        pressed = false
                        fragBinding.favouriteButton.setBackgroundResource(R.drawable.ic_fav_border)
                    }
                    // The banner is hidden while translating: GONE when a banner was started,
                    // INVISIBLE otherwise, in which case it still takes up its space. Both paths
                    // return, so the lines below run only on failure.
                    if (adLayoutVisible == "true") {
                        fragBinding.bannerAdContainer.visibility = View.GONE
                        return
                    }
                    fragBinding.bannerAdContainer.visibility = View.INVISIBLE
                    return
                }
            }
            // Reached only when there is no active network or no matching transport, because the
            // success branch returns.
            previousString = ""
            p0_2.P(activity, getString(R.string.no_internet_connection))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows a waiting text, then translates on lifecycleScope, so the coroutine is cancelled if
     * the fragment's lifecycle ends before the result arrives. The result replaces the waiting
     * text and the loading animation is hidden. An empty queryText leaves the waiting text in
     * place and starts nothing. A non-empty alreadySaved skips the history insert.
     */
    private fun translateTextNow(
        sourceLang: String,
        targetLang: String,
        queryText: String,
        alreadySaved: String
    ) {
        fragBinding.textOutput.text = getString(R.string.just_a_min)
        if (queryText.length > 0) {
            lifecycleScope.launch {
                val translatedText =
                    translationTextViewModel.translateText(queryText, sourceLang, targetLang)
                fragBinding.textOutput.text = translatedText
                fragBinding.loadingAnimation.visibility = View.GONE
                fragBinding.translateButton.visibility = View.VISIBLE
                fragBinding.outputLayout.visibility = View.VISIBLE
                if (alreadySaved.isEmpty()) {
                    // Saved with the codes that were actually sent, so history records a fallback
                    // pair such as auto to en.
                    historyTextViewModel.addToHistory(queryText, translatedText, sourceLang, targetLang)
                }
            }
        }
    }

    /**
     * Called by the picker after a source choice. It clears both open flags and both highlights,
     * empties framePopup, removes the picker fragments and shows the input again. Unlike the
     * target callback it never retranslates. updateLanguage at the end sets the labels and the
     * keyboard language from the new code.
     */
    override fun onTickInputLangClicked() {
        opened = false
        opened2 = false
        fragBinding.sourceLanguageButton.setBackgroundResource(R.drawable.custom_circle_bg)
        fragBinding.targetLanguageButton.setBackgroundResource(R.drawable.custom_circle_bg)
        fragBinding.framePopup.removeAllViews()
        val transaction = childFragmentManager.beginTransaction()
        // Removes every SelectTranslationLanguage child, so no picker fragment stays attached
        // after framePopup's views are removed.
        childFragmentManager.fragments.filterIsInstance<SelectTranslationLanguage>().forEach { transaction.remove(it) }
        transaction.commit()
        fragBinding.inputLayout.visibility = View.VISIBLE
        // "Auto" is a marker, not a locale code, so it is shown as it is. Any other code becomes a
        // display name; for example "fr" gives "French" when the default locale is English.
        if (TextTranslationFragment.sourceLanguage != "Auto") {
            fragBinding.sourceLanguageButton.text = Locale(TextTranslationFragment.sourceLanguage).displayLanguage
        } else {
            fragBinding.sourceLanguageButton.text = TextTranslationFragment.sourceLanguage
        }
        // Restores the banner hidden while the picker was open. It is shown only when a banner was
        // started, and GONE otherwise.
        if (adLayoutVisible == "true") {
            fragBinding.bannerAdContainer.visibility = View.VISIBLE
        } else if (adLayoutVisible == "false" || adLayoutVisible == "gone") {
            fragBinding.bannerAdContainer.visibility = View.GONE
        } else {
            fragBinding.bannerAdContainer.visibility = View.GONE
        }
        updateLanguage()
        fragBinding.framePopup.visibility = View.GONE
    }

    // from interface
    @SuppressLint("SuspiciousIndentation")
    override fun onTickOutputLangClicked() {
        opened = false
        opened2 = false
        fragBinding.sourceLanguageButton.setBackgroundResource(R.drawable.custom_circle_bg)
        fragBinding.targetLanguageButton.setBackgroundResource(R.drawable.custom_circle_bg)
        fragBinding.framePopup.removeAllViews()
        val transaction = childFragmentManager.beginTransaction()
        childFragmentManager.fragments.filterIsInstance<SelectTranslationLanguage>().forEach { transaction.remove(it) }
        transaction.commit()
        fragBinding.inputLayout.visibility = View.VISIBLE
        // Always turned into a display name, since the target side has no Auto marker.
        fragBinding.targetLanguageButton.text = Locale(TextTranslationFragment.targetLanguage).displayLanguage
        if (adLayoutVisible == "true") {
            fragBinding.bannerAdContainer.visibility = View.VISIBLE
        } else if (adLayoutVisible == "false" || adLayoutVisible == "gone") {
            fragBinding.bannerAdContainer.visibility = View.GONE
        } else {
            fragBinding.bannerAdContainer.visibility = View.GONE
        }

        if (fragBinding.textInput.text?.trim()?.toString() != "") {
            if (translate) {
                translateNow("")
                textToSpeechEx?.stop()
            }
        }

        fragBinding.framePopup.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    private fun updateLanguage() {
        val context = activity

        if (context != null) {
            if (TextTranslationFragment.sourceLanguage.length == 0) {
                fragBinding.sourceLanguageButton.text = getString(R.string.detect_language)
                TextTranslationFragment.sourceLanguage =
                    "Auto"
                p0_2.f(fragBinding.textInput, context, "en")
            } else {
                if (TextTranslationFragment.sourceLanguage != "Auto") {
                    fragBinding.sourceLanguageButton.text =
                        Locale(
                            TextTranslationFragment.sourceLanguage
                        ).displayLanguage
                } else {
                    fragBinding.sourceLanguageButton.text =
                        TextTranslationFragment.sourceLanguage
                }
                fragBinding.outputLayout.visibility =
                    View.VISIBLE
                p0_2.f(
                    fragBinding.textInput,
                    context,
                    TextTranslationFragment.sourceLanguage
                )
            }
        }

        if (TextTranslationFragment.targetLanguage.length == 0) {
            // A fixed English name is used here instead of a display name from Locale.
            fragBinding.targetLanguageButton.text = "Spanish"
            TextTranslationFragment.targetLanguage = "es"
        } else {
            fragBinding.targetLanguageButton.text =
                Locale(TextTranslationFragment.targetLanguage).displayLanguage
            fragBinding.outputLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Navigation buttons use NavigationUtils' debounced listener, and the rest use plain
     * listeners, some with their own 1200 ms guard on p0_2.b. Each navigation call goes through
     * findNavControllerSafely and is skipped when it returns null.
     */
    private fun setUpClickListeners() {
        NavigationUtils.setDebouncedClickListener(fragBinding.backButton) {
            // Pops up to and including this destination before opening the dashboard, so going
            // back from the dashboard does not return here.
            val navOptions = NavOptions.Builder()
                .setPopUpTo(R.id.singleTextTranslationFragment, true)
                .build()
            NavigationUtils.findNavControllerSafely(this)?.navigate(R.id.dashboardFragment, null, navOptions)
        }

        NavigationUtils.setDebouncedClickListener(fragBinding.historyButton) {
            NavigationUtils.findNavControllerSafely(this)?.navigate(R.id.historyFragment, null, null)
        }

        NavigationUtils.setDebouncedClickListener(fragBinding.multiTranslationButton) {
            NavigationUtils.findNavControllerSafely(this)?.navigate(R.id.multiTranslationFragment, null, null)
        }

        fragBinding.clearInputButton.setOnClickListener { clearInputBox() }

        // Stops and shuts down any current engine before the guard, so even a rejected click
        // silences speech. p0_2.b is also written by the switch and output-speak handlers, so a
        // click on any of the three blocks the others for 1200 ms. For example, a click at 5000 ms
        // is accepted, and one at 5900 ms gives 900 < 1200 and returns.
        fragBinding.speakInputButton.setOnClickListener {
            textToSpeechEx?.stop()
            textToSpeechEx?.shutdown()
            if (SystemClock.elapsedRealtime() - p0_2.b < 1200) {
                return@setOnClickListener
            }
            p0_2.b = SystemClock.elapsedRealtime()
            Log.e("singleclick", "one time Click")

            instantiateTextToSpeechEngine(
                fragBinding.textInput.text.toString(),
                TextTranslationFragment.sourceLanguage
            )
        }

        // Only stops speech. The engine is not shut down here; that happens on the next speak
        // click or in onPause and onStop.
        fragBinding.stopSpeakingButton.setOnClickListener {
            textToSpeechEx?.stop()
            fragBinding.speakInputButton.visibility = View.VISIBLE
            fragBinding.stopSpeakingButton.visibility = View.GONE
            fragBinding.speakingIndicator.visibility = View.GONE
        }

        fragBinding.voiceInputButton.setOnClickListener { handleVoiceInputBtn() }

        fragBinding.translateButton.setOnClickListener {
            // Without premium, translating goes through the reward dialog
            if (!PurchaseState.isPremium) {
                // 0L is the default, returned when reward_24 has never been stored.
                if (preferencesManager.sharedPreferences.getLong("reward_24", 0L) == 0L) {
                    // The first callback keeps the dialog in purchaseDialog and starts the
                    // purchase flow. The second stores the current time under reward_24. The third
                    // runs handleTranslateInputBtn only when the reward was granted.
                    p0_2.O(
                        requireActivity(),
                        { purchasedialog: Dialog ->
                            purchaseDialog = purchasedialog
                            val purchaseActivity = requireActivity()
                            PurchaseHelper(purchaseActivity).launchPurchaseFlow(purchaseActivity, null)
                        },
                        {
                            val currentTimeMillis = System.currentTimeMillis()
                            preferencesManager.sharedPreferences.edit().putLong("reward_24", currentTimeMillis).apply()
                        },
                        { isRewarded: Boolean ->
                            if (isRewarded) {
                                handleTranslateInputBtn()
                            }
                        }
                    )
                    return@setOnClickListener
                }
                System.currentTimeMillis()
                p0_2.O(
                    requireActivity(),
                    { purchasedialog: Dialog ->
                        purchaseDialog = purchasedialog
                        val purchaseActivity = requireActivity()
                        PurchaseHelper(purchaseActivity).launchPurchaseFlow(purchaseActivity, null)
                    },
                    {
                        val currentTimeMillis = System.currentTimeMillis()
                        preferencesManager.sharedPreferences.edit().putLong("reward_24", currentTimeMillis).apply()
                    },
                    { isRewarded: Boolean ->
                        if (isRewarded) {
                            handleTranslateInputBtn()
                        }
                    }
                )
                return@setOnClickListener
            }
            // Premium users translate directly, without the dialog.
            handleTranslateInputBtn()
        }

        fragBinding.pasteButton.setOnClickListener { handlePasteButton() }
        fragBinding.switchLanguageButton.setOnClickListener { handleLanguageSwitchBtn() }
        fragBinding.sourceLanguageButton.setOnClickListener { handleSourceInputLangBtn() }
        fragBinding.targetLanguageButton.setOnClickListener { handleSourceOutputLangBtn() }
        fragBinding.favouriteButton.setOnClickListener { handleFavouriteOutputBtn() }
        // Passes the output as a string argument under text_output, so the full-screen destination
        // gets the text rather than the view.
        fragBinding.fullScreenButton.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("text_output", fragBinding.textOutput.text.toString())
            NavigationUtils.findNavControllerSafely(this)?.navigate(R.id.fullScreenFragment, bundle, null)
        }
        fragBinding.moreOptOutput.setOnClickListener { showPopup(fragBinding.moreOptOutput) }
        fragBinding.speakOutputButton.setOnClickListener { handleVoiceOutputBtn() }
        fragBinding.cameraButton.setOnClickListener { handleCameraInputBtn() }
        // Passes this fragment explicitly. handlePdfInputBtn reads the activity and the binding
        // through that parameter.
        fragBinding.pdfButton.setOnClickListener { handlePdfInputBtn(this) }
    }

    /**
     * Swaps the two shared codes and the two texts, then retranslates the new input so the output
     * is rebuilt in the new direction. The rotate animation and the speech stop run before the
     * 1200 ms guard, so they happen on every click. With an Auto source it shows the cannot-switch
     * message and leaves both sides unchanged.
     */
    private fun handleLanguageSwitchBtn() {
        val activity = activity ?: return

        textToSpeechEx?.stop()
        YoYo.with(Techniques.RotateIn).duration(400).playOn(fragBinding.switchLanguageButton)
        if (SystemClock.elapsedRealtime() - p0_2.b < 1200) {
            return
        }
        p0_2.b = SystemClock.elapsedRealtime()
        Log.e("singleclick", "one time Click")
        if (TextTranslationFragment.sourceLanguage == "Auto" && TextTranslationFragment.sourceLanguage.length != 0) {
            p0_2.P(activity, getString(R.string.cannot_switch))
        } else {
            val fromLang = TextTranslationFragment.sourceLanguage
            val toLang = TextTranslationFragment.targetLanguage
            // For example, source fr, target es, input "Bonjour" and output "Hola" become source
            // es, target fr and input "Hola". The old input "Bonjour" sits in the output until the
            // retranslation replaces it.
            val inputTxt = fragBinding.textInput.text
            val outputTxt = fragBinding.textOutput.text
            TextTranslationFragment.sourceLanguage =
                toLang
            TextTranslationFragment.targetLanguage = fromLang
            fragBinding.textOutput.text = inputTxt
            fragBinding.textInput.setText(outputTxt)
            // Skipped for empty text, so swapping with an empty output only swaps the labels.
            if (fragBinding.textInput.text.toString() != "") {
                translateNow("")
            }
            // Runs after translateNow, which has already read the swapped fields directly, so here
            // only the labels and the keyboard language change.
            updateLanguage()
        }
    }

    /**
     * Toggles pressed and the icon at once, then inserts or deletes on lifecycleScope. An insert
     * stores the input, the output and both codes; a delete is keyed on the input text alone.
     */
    private fun handleFavouriteOutputBtn() {
            if (!pressed) {
                pressed = true
                val dataBaseDatasource = DatabaseProvider.getDatabase().favouriteDao()
                lifecycleScope.launch {
                    dataBaseDatasource.insertFavourite(
                        fragBinding.textInput.text.toString(),
                        fragBinding.textOutput.text.toString(),
                        TextTranslationFragment.sourceLanguage,
                        TextTranslationFragment.targetLanguage
                    )
                }
                fragBinding.favouriteButton.setBackgroundResource(R.drawable.ic_fav_filled)
            } else {
                pressed = false
                fragBinding.favouriteButton.setBackgroundResource(R.drawable.ic_fav_border)
                lifecycleScope.launch {
                    DatabaseProvider.getDatabase().favouriteDao()
                        .deleteFavourite(fragBinding.textInput.text.toString())
                }
            }
    }

    /**
     * Goes straight to camera translation when the permission is held. Otherwise it asks for it,
     * and onRequestPermissionsResult navigates after a grant. Both paths pass comingFrom set to
     * singleTextTranslation.
     */
    private fun handleCameraInputBtn() {
        val requireActivity = activity ?: return
        p0_2.i(requireActivity, fragBinding.textInput)
        if (!isCameraPermissionGranted()) {
            requestCameraPermission()
        } else {
            val bundle = Bundle().apply {
                putString("comingFrom", "singleTextTranslation")
            }
            NavigationUtils.findNavControllerSafely(this)?.navigate(R.id.cameraTranslationFragment, bundle, null)
        }
    }

    private fun isCameraPermissionGranted(): Boolean {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestCameraPermission() {
        // Uses the fragment's requestPermissions, so the result comes back to this fragment's
        // onRequestPermissionsResult.
        requestPermissions(arrayOf(Manifest.permission.CAMERA), cameraPermissionRequestCode)
    }

    /**
     * Only the camera code is handled. An empty grantResults, which Android delivers when the
     * request is interrupted, or a denial opens this app's page in the system settings.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        val requireActivity = activity ?: return
        if (requestCode == cameraPermissionRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val bundle = Bundle().apply {
                    putString("comingFrom", "singleTextTranslation")
                }
                NavigationUtils.findNavControllerSafely(this)?.navigate(R.id.cameraTranslationFragment, bundle, null)
            } else {
                startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.fromParts("package", requireActivity.packageName, null)
                    }
                )
            }
        }
    }

    /**
     * Opens the system document picker limited to openable application/pdf items. The result
     * returns to onActivityResult with PICK_DOCUMENT_REQUEST_CODE.
     */
    private fun handlePdfInputBtn(singleTextTranslationSubFragment: SingletTextTranslationSubFragment) {
        val activity = singleTextTranslationSubFragment.activity ?: return
        p0_2.i(
            activity,
            singleTextTranslationSubFragment.fragBinding.textInput
        )

        val documentIntent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "application/pdf"
        }
        singleTextTranslationSubFragment.startActivityForResult(
            documentIntent,
            singleTextTranslationSubFragment.PICK_DOCUMENT_REQUEST_CODE
        )
    }

    /**
     * Handles only an OK result for the PDF code. If the data, the resolver or the cursor is null,
     * it returns after p0_2.G has been called. The text is extracted on Dispatchers.IO and set on
     * Main, and any exception thrown in this method is printed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val requireActivity = activity ?: return
        try {
            if (requestCode == this.PICK_DOCUMENT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                p0_2.G(
                    layoutInflater,
                    requireActivity,
                    "Loading text.."
                )
                val selectedFileUri = data?.data ?: return
                val contentResolver1 = requireActivity.contentResolver ?: return
                val cursor = contentResolver1.query(selectedFileUri, null, null, null, null) ?: return
                // cursor.use closes the cursor when the block ends, even on an exception. The
                // coroutine launched inside does not use the cursor.
                cursor.use { cursor2 ->
                    val displayNameIndex = cursor2.getColumnIndex("_display_name")
                    val fileSizeIndex = cursor2.getColumnIndex("_size")
                    // If moveToFirst finds no row or a column is missing, the reads below throw.
                    // The outer catch then prints the exception, and no text is loaded.
                    cursor2.moveToFirst()
                    cursor2.getString(displayNameIndex)
                    cursor2.getLong(fileSizeIndex)
                    p0_2.P(
                        requireActivity,
                        "Selected file: ${selectedFileUri.path} "
                    )
                    // The text is extracted on the IO dispatcher and then set on the main
                    // dispatcher.
                    lifecycleScope.launch(Dispatchers.IO) {
                        // Uses the requireActivity value captured before the launch, so the
                        // coroutine does not read activity again.
                        val str = convertPdfToText(requireActivity, selectedFileUri)
                        withContext(Dispatchers.Main) {
                            fragBinding.textInput.setText(str)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Returns the text of each page followed by a newline, with pages in order. j_2.P gets page
     * numbers starting at 1 because the loop index starts at 0; a 3-page file gives calls for
     * pages 1, 2 and 3 and a result ending in a newline. A stream that cannot be opened gives an
     * empty string. An IOException while reading keeps the pages appended so far.
     */
    private fun convertPdfToText(context: Context, pdfUri: Uri): String {
        val sb = StringBuilder()
        val inputStream = try {
            context.contentResolver.openInputStream(pdfUri)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        if (inputStream != null) {
            try {
                try {
                    val document = PdfReader(inputStream)
                    val pagesCount = document.numberOfPages
                    for (index in 0 until pagesCount) {
                        sb.append(j_2.P(document, index + 1))
                        sb.append("\n")
                    }
                    document.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } finally {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        return sb.toString()
    }
    /**
     * Replaces the static engine with a new one. Speaking starts only in the init callback after
     * SUCCESS, using the given code as a Locale and the pitch and rate from MainDashboardFragment.
     * QUEUE_FLUSH drops anything still queued. The callers stop and shut down the previous engine
     * first, and a failed init speaks nothing.
     */
    fun instantiateTextToSpeechEngine(tts: String?, lang: String?) {
        val activity = activity ?: return
        p0_2.P(activity, getString(R.string.speaking))

        textToSpeechEx = TextToSpeech(requireContext()) { status ->
            if (status == TextToSpeech.SUCCESS) {
                val locale = Locale(lang)

                textToSpeechEx?.setLanguage(locale)

                textToSpeechEx?.setPitch(MainDashboardFragment.pitch.toFloat())
                textToSpeechEx?.setSpeechRate(MainDashboardFragment.speechRate.toFloat())
                textToSpeechEx?.speak(tts, TextToSpeech.QUEUE_FLUSH, null, null)
            }
        }
    }


    /**
     * Same steps as the input speak button, but it speaks the output text with the target code.
     */
    private fun handleVoiceOutputBtn() {
        textToSpeechEx?.stop()
        textToSpeechEx?.shutdown()
        if (SystemClock.elapsedRealtime() - p0_2.b < 1200) {
            return
        }
        p0_2.b = SystemClock.elapsedRealtime()
        Log.e("singleclick", "one time Click")
        instantiateTextToSpeechEngine(
            fragBinding.textOutput.text.toString(),
            TextTranslationFragment.targetLanguage
        )
    }

    /**
     * Skips repeats. When the trimmed input equals previousString, it only shows the loading state
     * for 1200 ms and then restores the button. Otherwise it records the text and calls
     * translateNow, or shows an error dialog for empty input. For example, tapping twice on
     * "hello" sends one request, and editing it to "hello!" sends another.
     */
    private fun handleTranslateInputBtn() {
        val sourceString = fragBinding.textInput.text?.trim()

        if (previousString == sourceString.toString()) {
            fragBinding.translateButton.visibility = View.INVISIBLE
            fragBinding.loadingAnimation.visibility = View.VISIBLE

            p0_2.c(
                1200L
            ) {
                fragBinding.translateButton.visibility = View.VISIBLE
                fragBinding.loadingAnimation.visibility = View.GONE
                activity?.let { p0_2.i(it, fragBinding.textInput) }
            }

        } else {
            // While previousString is still at its initial empty value, empty input takes the
            // repeat branch above. The error dialog is reached only when the last sent text was
            // non-empty.
            previousString = sourceString.toString().trim()
            if (sourceString?.toString() == "") {
                errorDialog(getString(R.string.cannot_translate_empty_string))
            } else {
                translateNow("")
            }
        }
    }

    /**
     * Appends the first clipboard item to the trimmed input on a new line, then moves the cursor
     * to the end. Only plain-text clips are read, and other MIME types are ignored. For example,
     * input "Hi " and clip " there" give "Hi\nthere". With an empty input the result starts with a
     * newline.
     */
    @SuppressLint("SetTextI18n")
    private fun handlePasteButton() {
        val activty = activity ?: return
        val clipboard =
            activty.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.let {
            if (it.hasPrimaryClip()) {
                it.primaryClipDescription?.let {
                    if (it.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        val item = clipboard.primaryClip?.getItemAt(0)
                        val pasteText = item?.text.toString().trim()
                        val editTextString = fragBinding.textInput.text?.trim()

                        if (pasteText.isNotEmpty()) {
                            fragBinding.textInput.setText("$editTextString\n$pasteText")
                        }
                        // The cursor moves to the end even when nothing was pasted.
                        fragBinding.textInput.text?.length?.let {
                            fragBinding.textInput.setSelection(
                                it
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Toggles the source picker. Opening highlights the button, hides the input and adds a new
     * SelectTranslationLanguage to framePopup, with language_type source_lang and this fragment as
     * the listener. Opening sets both flags, so a later tap on the target button closes this
     * picker instead of opening a second one. Closing goes through onTickInputLangClicked.
     */
    private fun handleSourceInputLangBtn() {
        if (!opened) {
            opened = true
            opened2 = true
            fragBinding.sourceLanguageButton.setBackgroundResource(R.drawable.custom_circle_bg_purple)
            fragBinding.framePopup.visibility = View.VISIBLE
            fragBinding.framePopup.removeAllViews()
            val tag = SelectTranslationLanguage()
            tag.listener = this
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(R.id.framePopup, tag)
            transaction.commit()
            fragBinding.inputLayout.visibility = View.GONE
            val bundle = Bundle()
            bundle.putString("language_type", "source_lang")
            // Set after commit() but before the transaction runs, since commit only schedules it.
            tag.setArguments(bundle)
        } else {
            fragBinding.framePopup.visibility = View.GONE
            onTickInputLangClicked()
            updateLanguage()
        }
    }

    /**
     * Target-side counterpart of handleSourceInputLangBtn. It also hides the banner while the
     * picker is open and passes language_type output_lang.
     */
    private fun handleSourceOutputLangBtn() {
        if (!opened2) {
            opened = true
            opened2 = true
            fragBinding.targetLanguageButton.setBackgroundResource(R.drawable.custom_circle_bg_purple)
            fragBinding.bannerAdContainer.visibility = View.GONE
            fragBinding.framePopup.visibility = View.VISIBLE
            fragBinding.framePopup.removeAllViews()
            val tag = SelectTranslationLanguage()
            tag.listener = this
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(R.id.framePopup, tag)
            transaction.commit()
            fragBinding.inputLayout.visibility = View.GONE
            val bundle = Bundle()
            bundle.putString("language_type", "output_lang")
            tag.setArguments(bundle)
        } else {
            fragBinding.framePopup.visibility = View.GONE
            onTickOutputLangClicked()
            updateLanguage()
        }
    }

    /**
     * Starts speech recognition in free-form mode with the source code as the language hint. While
     * the source is "Auto", that string is passed as it is. Exceptions, such as no activity being
     * able to handle the intent, are printed.
     */
    private fun handleVoiceInputBtn() {
        try {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )
                putExtra(RecognizerIntent.EXTRA_LANGUAGE, TextTranslationFragment.sourceLanguage)
                putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_now))
            }
            speechRecognitionLauncher.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Registered in a property initialiser, so it is created while the fragment is constructed,
     * before CREATED, as registerForActivityResult requires. On an OK result the first recognised
     * phrase replaces the input and is translated at once.
     */
    private val speechRecognitionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { data ->
                val speechResults = data.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS
                ) as ArrayList<String>
                val spokenText = speechResults[0]
                fragBinding.textInput.text =
                    Editable.Factory.getInstance().newEditable(spokenText)
                translateNow("")
            }
        }
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without the container. The binding is kept in fragBinding for every later view
        // access.
        fragBinding = FragmentSingleTextTranslationBinding.inflate(layoutInflater)
        return fragBinding.root
    }

    /**
     * Releases the media player and shows the bottom navigation that onResume hid.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mediaPlayer?.release()
        mediaPlayer = null
        (activity as MainActivity).showBottomNavigation()
    }

    /**
     * Speech stops when the screen leaves the foreground. The engine is shut down, so the next
     * speak click creates a new one.
     */
    override fun onPause() {
        super.onPause()
        textToSpeechEx?.stop()
        textToSpeechEx?.shutdown()
        isActivityRunning = false
    }

    override fun onStop() {
        super.onStop()
        textToSpeechEx?.stop()
        textToSpeechEx?.shutdown()
    }

    /**
     * Hides the bottom navigation, shows or loads the banner, marks the screen as running and
     * refreshes the labels in a coroutine on lifecycleScope. A purchase dialog still open is
     * dismissed once PurchaseState reports premium when the screen resumes.
     */
    override fun onResume() {
        super.onResume()
        (activity as MainActivity).hideBottomNavigation()
        activity?.let {
            bannerAdCall()
            Log.e("input_lang", "on resume ")
            isActivityRunning = true
            var isFirstLaunch = true
            lifecycleScope.launch {
                if (isFirstLaunch) {
                    isFirstLaunch = false
                    updateLanguage()
                }
            }
            if (PurchaseState.isPremium) {
                purchaseDialog?.dismiss()
            }
        }
    }

    /**
     * Anchors the menu to the more-options button with TOP gravity. Item clicks go to
     * showPopupItemClick.
     */
    private fun showPopup(v: View) {
        val popup = PopupMenu(activity, v, Gravity.TOP)
        popup.inflate(R.menu.translation_menu)
        popup.setOnMenuItemClickListener { item ->
            showPopupItemClick(item)
        }
        popup.show() // showing popup menu
    }

    /**
     * Builds one message for both items. Each side is written as the p0_2.u result for its code, a
     * colon and the text, with the input first, then a blank line and the output, followed by a
     * fixed footer. Share passes the message to p0_2.j and copy passes it to p0_2.M. Any other
     * item returns false.
     */
    private fun showPopupItemClick(item: MenuItem): Boolean {
        if (item.itemId != R.id.item_share && item.itemId != R.id.item_copy) {
            return false
        }
        val text =
            p0_2.u(
                TextTranslationFragment.sourceLanguage
            )
        val textIn = fragBinding.textInput.text
        val textTo = p0_2.u(
            TextTranslationFragment.targetLanguage
        )
        val textOut = fragBinding.textOutput.text

        val message = "$text:$textIn\n\n$textTo:$textOut" +
                "\n\nLet others discover the convenience of multilingual communication\nDownload this amazing app to break language barriers \n https://play.google.com/store/apps/details?id=com.example.translator"

        when (item.itemId) {
            R.id.item_share -> {
                activity?.let {
                    p0_2.j(it, message)
                }
                return true
            }

            R.id.item_copy -> {
                p0_2.M(requireContext(), message)
                return true
            }
        }
        return false
    }

    /**
     * Called while the keyboard is open. INVISIBLE keeps the banner's space in the layout.
     */
    private fun hideParentViews() {
        fragBinding.languageLayout.visibility = View.GONE
        fragBinding.outputLayout.visibility = View.GONE
        fragBinding.bannerAdContainer.visibility = View.INVISIBLE
    }

    /**
     * Before any translation, the output is hidden and the banner follows adLayoutVisible: shown
     * for "true", INVISIBLE for "false" or "gone", and GONE for any other value. After a
     * translation, the output is shown and the banner is removed.
     */
    private fun showParentViews() {
        Log.e("showParentViews", "showParentViews: ")
        fragBinding.languageLayout.visibility =
            View.VISIBLE
        if (translate == false) {
            if (adLayoutVisible == "true") {
                fragBinding.bannerAdContainer.visibility = View.VISIBLE
            } else if (adLayoutVisible == "false" || adLayoutVisible == "gone") {
                fragBinding.bannerAdContainer.visibility = View.INVISIBLE
            } else {
                fragBinding.bannerAdContainer.visibility = View.GONE
            }
            fragBinding.outputLayout.visibility = View.GONE
        } else {
            fragBinding.bannerAdContainer.visibility = View.GONE
            fragBinding.outputLayout.visibility = View.VISIBLE
        }
    }

    /**
     * The dialog cannot be cancelled, so only its button closes it.
     */
    fun errorDialog(msg: String?) {
        val builder =
            AlertDialog.Builder(
                context,
                R.style.customDialog
            )
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(
            R.layout.error_popup_layout,
            null
        )
        builder.setView(dialogLayout)

        val alertDialog = builder.create()
        val popupTitle = dialogLayout.findViewById<TextView>(
            R.id.popupTitle
        )
        val doneAction = dialogLayout.findViewById<AppCompatButton>(
            R.id.button
        )
        popupTitle.text = msg
        doneAction.setOnClickListener { alertDialog.dismiss() }
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    /**
     * Clearing the Editable fires afterTextChanged, which hides the action buttons. previousString
     * is reset so the same text can be translated again. After a translation, the output becomes
     * INVISIBLE, the banner is shown again and translate returns to false.
     */
    private fun clearInputBox() {
        val etInputText  = fragBinding.textInput.text
        etInputText?.clear()
        previousString = ""
        textToSpeechEx?.stop()
        if (translate == true) {
            fragBinding.outputLayout.visibility = View.INVISIBLE
            fragBinding.bannerAdContainer.visibility = View.VISIBLE
            translate = false
        }
    }

    override fun onBannerAdLoaded() {
        populateBannerAd()
    }
    /**
     * Records the banner as shown and unregisters this fragment from BannerAdOwner.
     */
    fun onBannerAdImpression() {
        adLayoutVisible = "true"
        BannerAdOwner.listener = null
    }
    /**
     * Unregisters and sets "no ads", which the visibility code treats as no banner. A banner
     * already in the frame stays; only an empty frame is hidden.
     */
    override fun onBannerAdFailedToLoad() {
        adLayoutVisible = "no ads"
        BannerAdOwner.listener = null
        if (fragBinding.bannerAdContainer.adFrame.childCount == 0) {
            fragBinding.bannerAdContainer.visibility = View.GONE  // Hide the container when no ad could be shown
        }

    }

    /**
     * BannerAdHelper.bannerView may still be attached to another parent, so it is detached first,
     * because a view can have only one parent. It is added only when p0_2.D(this) is true and the
     * frame is still empty. A height of -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the
     * container fits the banner.
     */
    private fun populateBannerAd() {
        val bannerAdView = BannerAdHelper.bannerView ?: return
        if (bannerAdView.parent != null) {
            val parent = bannerAdView.parent
            if (parent is ViewGroup) {
                val parentViewGroup = parent
                parentViewGroup.removeView(bannerAdView)
            }
        }

        if (p0_2.D(
                this
            ) && fragBinding.bannerAdContainer.adFrame.childCount == 0
        ) {
            fragBinding.bannerAdContainer.visibility = View.VISIBLE
            fragBinding.bannerAdContainer.adFrame.addView(bannerAdView)
            fragBinding.bannerAdContainer.loadingText.visibility = View.GONE

            val params = fragBinding.bannerAdContainer.layoutParams
                ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
            params.height = -2
            fragBinding.bannerAdContainer.layoutParams = params
        }
    }

    /**
     * Looks up the history button in the activity's layout, not in this fragment's binding. It
     * makes the button visible and routes its clicks by MyApplication.targetHistoryFragment.
     */
    private fun handleHistoryButton() {

        history = activity?.findViewById<ImageButton>(R.id.constraintLayoutHistory)
        history?.visibility = View.VISIBLE
        history?.setOnClickListener { handleHistoryButtonClick() }
    }

    /**
     * Each known key maps to one destination. An unknown or empty key does nothing.
     */
    private fun handleHistoryButtonClick() {
        activity ?: return
        when (MyApplication.targetHistoryFragment) {
            "voice_translation" -> NavigationUtils.findNavControllerSafely(this)
                ?.navigate(R.id.voiceChatFragment, null, null)
            "single_chat_history" -> NavigationUtils.findNavControllerSafely(this)
                ?.navigate(R.id.singleChatFragment, null, null)
            "multi_translation" -> NavigationUtils.findNavControllerSafely(this)
                ?.navigate(R.id.groupTranslationFragment, null, null)
            "multi_group_chat_history" -> NavigationUtils.findNavControllerSafely(this)
                ?.navigate(R.id.groupChatFragment, null, null)
            "dictionary_history" -> NavigationUtils.findNavControllerSafely(this)
                ?.navigate(R.id.dictionaryFragment, null, null)
            "single_translation" -> NavigationUtils.findNavControllerSafely(this)
                ?.navigate(R.id.historyFragment, null, null)
        }
    }
}
