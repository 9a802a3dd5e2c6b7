/*
 * Rebuilds a saved chat translation from a JSON argument, lets the user pick source and target
 * languages in a child picker panel, captures speech input, and manages a banner ad and an
 * interstitial preload. The chosen languages live in the shared static fields of
 * TextTranslationFragment: the picker writes them, updateLanguage fills them when empty and turns
 * them into display names, and the onTick callbacks close the panel and relabel the buttons.
 * onViewCreated loads the history and wires the listeners, and onResume refreshes the labels and
 * the banner. The size of chatList decides whether the chat list or the empty state is shown.
 */
package com.garmedor.translator.ui.chatTranslation

import adapters.ChatHistoryAdapter
import adstate.BannerAdOwner
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.speech.RecognizerIntent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import bannerad.AdEventListener
import bannerad.BannerAdHelper
import com.google.gson.Gson
import com.garmedor.translator.R
import com.garmedor.translator.activities.MainActivity
import com.garmedor.translator.data.model.ChatModel
import com.garmedor.translator.data.model.SingleHistoryResponse
import com.garmedor.translator.ui.selectlanguage.SelectTranslationLanguage
import com.garmedor.translator.ui.splash.SecondSplashFragment
import com.garmedor.translator.ui.texttranslation.SingletTextTranslationSubFragment
import com.garmedor.translator.ui.texttranslation.TextTranslationFragment
import config.AppConstants
import databinding.SingleChatBinding
import interstitialad.InterstitialAdManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import listeners.LanguageTickListener
import logging.AppLog
import utils.AdViewModelFactory
import utils.setClickAction
import java.util.Locale

/**
 * Chat translation screen: shows a saved conversation, lets the user pick the
 * source and target languages, starts speech input and hosts a banner ad.
 */
class SingleChatSubFragment : Fragment(), LanguageTickListener, AdEventListener {

    // ========= Ads / state flags =========
    var bannerShown = false
    /**
     * Number of history items loaded from the arguments. While it is above zero, closing a
     * language panel keeps the banner hidden. The clear button resets it to zero.
     */
    var chatCount = 0

    // ========= Input helpers =========
    var sourceMicButton: ImageButton? = null
    var targetMicButton: ImageButton? = null
    var isListening = false

    /**
     * Set in onViewCreated with the host activity as its lifecycle owner. While it is enabled, a
     * back press moves the whole task to the background instead of popping this screen.
     */
    lateinit var backPressedCallback: OnBackPressedCallback

    var toolbarButtonStart: ImageButton? = null
    var toolbarButtonEnd: ImageButton? = null

    // ========= Adapters/data/binding =========
    lateinit var chatAdapter: ChatHistoryAdapter
    lateinit var fragBinding: SingleChatBinding
    /**
     * True while the picker panel is open for that side. A toggle opens the panel when its flag is
     * false. Otherwise it closes the panel through the matching onTick callback, which resets the
     * flag.
     */
    var isInputLangExpanded = false
    var isOutputLangExpanded = false

    val launchMutex by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Mutex() }
    /**
     * The latest recognized speech for each side. launchTranslationJob copies these into lastInput
     * and lastOutput.
     */
    var pendingInput = ""
    var pendingOutput = ""
    var lastInput = ""
    var lastOutput = ""

    /**
     * The same list instance is passed to ChatHistoryAdapter. Clearing it and then notifying the
     * adapter therefore empties the visible list.
     */
    val chatList = ArrayList<ChatModel>()

    /** Speech input launcher for the source language */
    val speechInputLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only the first entry of the recognizer's result list is used. A cancelled
                // result, a missing list or an empty string leaves pendingInput unchanged and
                // starts no job.
                val spokenText =
                    result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()
                if (!spokenText.isNullOrEmpty()) {
                    pendingInput = spokenText
                    launchTranslationJob()
                }
            }
        }

    /** Speech input launcher for the target language */
    val speechOutputLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Mirrors the source launcher, but stores the text in pendingOutput.
                val spokenText =
                    result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()
                if (!spokenText.isNullOrEmpty()) {
                    pendingOutput = spokenText
                    launchTranslationJob()
                }
            }
        }

    /**
     * The banner reaches the screen in two steps. This method shows the container and, when the ad
     * frame is still empty, asks BannerAdHelper to load. The ad itself arrives later through
     * onBannerAdLoaded or onBannerAdFailedToLoad. The method returns early when the fragment has
     * no activity, because the load needs a context.
     */
    fun showBannerAd() {

        val context = activity ?: return
        Log.i("checkingBannerShow", "bannerAdCall: ${fragBinding.bannerAdContainer.adFrame.childCount} && ${AppConstants.adsEnabled}")

        if (AppConstants.adsEnabled) {

            if (fragBinding.bannerAdContainer.adFrame.childCount == 0
            ) {

                fragBinding.bannerAdContainer.visibility = View.VISIBLE

                // Registered before the request starts, so BannerAdOwner points at this fragment
                // while the load is in progress.
                BannerAdOwner.owner = this

                val bannerId = AppConstants.bannerAdId

                BannerAdHelper.load(
                    context,
                    fragBinding.bannerAdContainer,
                    bannerId
                )


            } else {
                // The frame already holds an ad, so the container is only made visible again and
                // no new load starts.
                fragBinding.bannerAdContainer.visibility = View.VISIBLE
            }

            Log.i("checkingBannerShow", "bannerAdCall222: ${fragBinding.bannerAdContainer.adFrame} && ${AppConstants.adsEnabled}")

        } else {
            // With ads disabled, the container is removed from layout entirely rather than left as
            // empty space.
            fragBinding.bannerAdContainer.visibility = View.GONE
        }
    }

    /**
     * With items present, this only shows the clear button and leaves the chat views as they are.
     * With an empty list, it switches the whole screen to the empty state.
     */
    fun refreshChatVisibility() {
        if (chatList.size > 0) {
            fragBinding.chatClearButton.visibility = View.VISIBLE
        } else {
            fragBinding.chatClearButton.visibility = View.GONE
            fragBinding.emptyChatLayout.visibility = View.VISIBLE
            fragBinding.chatLayout.visibility = View.GONE
        }
    }

    /**
     * The activity is captured before launching. The coroutine runs on lifecycleScope, so it is
     * cancelled when the fragment is destroyed, and it does nothing if the activity is already
     * finishing.
     */
    fun launchTranslationJob() {

        val mainActivity = activity ?: return

        lifecycleScope.launch {
            if (mainActivity.isFinishing) return@launch
            lastInput = pendingInput
            lastOutput = pendingOutput
            refreshChatVisibility()
        }
    }

    fun swapLanguages() {
        // Auto-detect cannot become the target language
        if (TextTranslationFragment.sourceLanguage == "Auto" && TextTranslationFragment.sourceLanguage.isNotEmpty()) return
        // Swaps the two shared language codes, then updateLanguage relabels both buttons from the
        // new values.
        val temp = TextTranslationFragment.sourceLanguage
        TextTranslationFragment.sourceLanguage = TextTranslationFragment.targetLanguage
        TextTranslationFragment.targetLanguage = temp
        updateLanguage()

    }

    /**
     * Inflates a custom layout into a themed AlertDialog and sets its title, description and
     * button text. Both buttons only dismiss the dialog.
     */
    fun showSaveDialog(content: String) {
        val context = activity ?: return
        val builder =
            AlertDialog.Builder(context, R.style.MyDialogTheme)

        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.custom_save_dailog, null)
        builder.setView(view)

        val dialog = builder.create()

        val save = view.findViewById<TextView>(R.id.tvSave)
        val delete = view.findViewById<TextView>(R.id.tvDelete)
        val title = view.findViewById<TextView>(R.id.tvTitle)
        val des = view.findViewById<TextView>(R.id.tvDes)

        des.text = "Do you want to save the chat before leaving?"
        title.text = "Chat May Lost!"
        save.text = "Save"

        save.setOnClickListener {
            dialog.dismiss()
        }

        delete.setOnClickListener {
            dialog.dismiss()
        }

        // Back presses and taps outside the dialog do not close it, so one of the two buttons must
        // be tapped.
        dialog.setCancelable(false)

        dialog.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // fragBinding is lateinit. Any method that touches it before this point throws
        // UninitializedPropertyAccessException.
        fragBinding = SingleChatBinding.inflate(layoutInflater)
        return fragBinding.root
    }

    /**
     * An empty source is shown as "Auto" but stored as "en", so the next call shows the English
     * display name instead. For example, source "" gives the labels "Auto" and the field "en". An
     * empty target is shown as "English" and stored as "en". Display names come from the device's
     * default locale, so "fr" shows as "French" on an English device.
     */
    fun updateLanguage() {
        // Input language
        if (TextTranslationFragment.sourceLanguage.isEmpty()) {
            fragBinding.inputLanguageButton.text = "Auto"
            fragBinding.inputLanguageLabel.text = "Auto"
            TextTranslationFragment.sourceLanguage = "en"
        } else {
            val sourceLanguage = TextTranslationFragment.sourceLanguage
            // The literal "Auto" is shown as is, because it is not a language code that Locale can
            // name.
            if (sourceLanguage != "Auto") {
                val name = Locale(sourceLanguage).displayLanguage
                fragBinding.inputLanguageButton.text = name
                fragBinding.inputLanguageLabel.text = name
            } else {
                fragBinding.inputLanguageButton.text = sourceLanguage
                fragBinding.inputLanguageLabel.text = sourceLanguage
            }
        }

        // Output language
        if (TextTranslationFragment.targetLanguage.isEmpty()) {
            fragBinding.outputLanguageButton.text = "English"
            fragBinding.outputLanguageLabel.text = "English"
            TextTranslationFragment.targetLanguage = "en"
        } else {
            val name = Locale(TextTranslationFragment.targetLanguage).displayLanguage
            fragBinding.outputLanguageButton.text = name
            fragBinding.outputLanguageLabel.text = name
        }
    }

    /**
     * Toggles the output language selection panel.
     */
    fun toggleOutputLanguage() {
        // The chat list, the empty state and the banner are hidden in both branches. When the
        // panel closes, onTickOutputLangClicked restores the chat views from chatList.
        fragBinding.chatRecycler.visibility = View.GONE
        fragBinding.emptyChatLayout.visibility = View.GONE
        fragBinding.bannerAdContainer.visibility = View.GONE
        if (!isOutputLangExpanded) {
            isOutputLangExpanded = true
            fragBinding.outputLanguageButton.setBackgroundResource(R.drawable.outline_border)
            fragBinding.inputLanguageButton.setBackgroundResource(R.drawable.outline_border)
            fragBinding.bannerAdContainer.visibility = View.GONE
            fragBinding.languageContainer.visibility = View.VISIBLE
            fragBinding.languageContainer.removeAllViews()

            // This fragment is handed to the new picker as its pendingSelection.
            val languageFragment = SelectTranslationLanguage().apply {
                pendingSelection = this@SingleChatSubFragment
            }
            childFragmentManager.commit {
                add(R.id.languageContainer, languageFragment)
            }
            // The "language_type" argument tells the picker which side it is choosing:
            // "output_lang" here and "source_lang" in toggleInputLanguage.
            val bundle = Bundle().apply {
                putString("language_type", "output_lang")
            }
            languageFragment.arguments = bundle
            updateLanguage()


        } else {
            onTickOutputLangClicked()
            // After closing, the banner stays hidden while history is loaded. Otherwise it comes
            // back only if it had been shown earlier.
            if (chatCount > 0) {
                fragBinding.bannerAdContainer.visibility = View.GONE
            } else if (bannerShown) {
                fragBinding.bannerAdContainer.visibility = View.VISIBLE
            }
            fragBinding.outputLanguageButton.setBackgroundResource(R.drawable.bottom_border)
            fragBinding.inputLanguageButton.setBackgroundResource(R.drawable.bottom_border)
            updateLanguage()
        }
    }

    /**
     * Toggles the input language selection panel.
     */
    fun toggleInputLanguage() {
        // Unlike the output toggle, the banner is hidden only when the panel opens. On close, it
        // follows the same chatCount and bannerShown rule.
        fragBinding.chatRecycler.visibility = View.GONE
        fragBinding.emptyChatLayout.visibility = View.GONE
        if (!isInputLangExpanded) {
            isInputLangExpanded = true
            fragBinding.inputLanguageButton.setBackgroundResource(R.drawable.outline_border)
            fragBinding.outputLanguageButton.setBackgroundResource(R.drawable.outline_border)
            fragBinding.bannerAdContainer.visibility = View.GONE
            fragBinding.languageContainer.visibility = View.VISIBLE
            fragBinding.languageContainer.removeAllViews()
            val languageFragment = SelectTranslationLanguage().apply {
                pendingSelection = this@SingleChatSubFragment
            }
            childFragmentManager.commit {
                add(R.id.languageContainer, languageFragment)
            }
            val bundle = Bundle().apply {
                putString("language_type", "source_lang")
            }
            languageFragment.arguments = bundle
            updateLanguage()

        } else {
            onTickInputLangClicked()
            fragBinding.inputLanguageButton.setBackgroundResource(R.drawable.bottom_border)
            fragBinding.outputLanguageButton.setBackgroundResource(R.drawable.bottom_border)
            if (chatCount > 0) {
                fragBinding.bannerAdContainer.visibility = View.GONE
            } else if (bannerShown) {
                fragBinding.bannerAdContainer.visibility = View.VISIBLE
            }
            updateLanguage()
        }
    }


    /** Starts voice input for source language. */
    fun startInputSpeech() {
        // Builds a free-form recognizer intent tagged with the current source language code. The
        // result comes back through speechInputLauncher. Any exception, such as having no activity
        // that can handle the intent, is caught and printed, so the tap has no visible effect.
        try {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )
                putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE,
                    TextTranslationFragment.sourceLanguage
                )
                putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_now))
            }
            speechInputLauncher.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Starts voice input for target language. */
    fun startOutputSpeech() {
        // Same as startInputSpeech, but uses the target language code and delivers the result to
        // speechOutputLauncher.
        try {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )
                putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE,
                    TextTranslationFragment.targetLanguage
                )
                putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_now))
            }
            speechOutputLauncher.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Closes the source picker panel and resets its flag. It then relabels the source button from
     * the shared field and restores either the chat views or the empty state, depending on whether
     * chatList has items.
     */
    override fun onTickInputLangClicked() {

        isInputLangExpanded = false
        fragBinding.languageContainer.removeAllViews()

        childFragmentManager.commit {
            remove(SelectTranslationLanguage())
        }

        // Hide container and show primary UI
        fragBinding.languageContainer.visibility = View.GONE
        val langCode = TextTranslationFragment.sourceLanguage
        // Update button labels
        if (langCode != "Auto") {
            val displayLanguage = Locale(langCode).displayLanguage
            fragBinding.inputLanguageButton.text = displayLanguage
            fragBinding.inputLanguageLabel.text = displayLanguage
        } else {
            fragBinding.inputLanguageButton.text = langCode
            fragBinding.inputLanguageLabel.text = langCode
        }

        if (chatList.size > 0) {
            fragBinding.chatClearButton.visibility = View.VISIBLE
            fragBinding.emptyChatLayout.visibility = View.GONE
            fragBinding.chatRecycler.visibility = View.VISIBLE
            fragBinding.chatLayout.visibility = View.VISIBLE
        } else {
            fragBinding.emptyChatLayout.visibility = View.VISIBLE
            fragBinding.chatRecycler.visibility = View.GONE
            fragBinding.chatLayout.visibility = View.GONE
        }

    }

    /**
     * Output counterpart of onTickInputLangClicked. There is no "Auto" branch here, so the target
     * code always goes through Locale to get a display name.
     */
    override fun onTickOutputLangClicked() {

        isOutputLangExpanded = false
        fragBinding.languageContainer.removeAllViews()

        childFragmentManager.commit {
            remove(SelectTranslationLanguage())
        }

        // Hide container and show primary UI
        fragBinding.languageContainer.visibility = View.GONE
        val langCode = TextTranslationFragment.targetLanguage
        // Update button labels
        val displayLanguage = Locale(langCode).displayLanguage
        fragBinding.outputLanguageButton.text = displayLanguage
        fragBinding.outputLanguageLabel.text = displayLanguage

        if (chatList.size > 0) {
            fragBinding.chatClearButton.visibility = View.VISIBLE
            fragBinding.emptyChatLayout.visibility = View.GONE
            fragBinding.chatRecycler.visibility = View.VISIBLE
            fragBinding.chatLayout.visibility = View.VISIBLE
        } else {
            fragBinding.emptyChatLayout.visibility = View.VISIBLE
            fragBinding.chatRecycler.visibility = View.GONE
            fragBinding.chatLayout.visibility = View.GONE
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cast requires the host to be a MainActivity. The bottom navigation hidden here is
        // shown again in onResume.
        val mainActivity = activity as MainActivity
        mainActivity.hideBottomNav()
    }

    /**
     * Takes the shared ad view from BannerAdHelper and detaches it from any earlier parent,
     * because a view with a parent cannot be added to another ViewGroup. It then returns if the
     * fragment is no longer added or the frame already holds an ad. Otherwise it adds the ad,
     * hides the loading text and lets the container wrap the ad's height.
     */
    override fun onBannerAdLoaded() {
        val newAdView = BannerAdHelper.adView ?: return

        // Clear previous parent of the ad view if any
        newAdView.parent?.let { parent ->
            if (parent is ViewGroup) {
                parent.removeView(newAdView)
            }
        }

        if (!isAdded) return

        if (fragBinding.bannerAdContainer.adFrame.childCount != 0
        ) {
            return
        }

        // Show new ad view
        fragBinding.bannerAdContainer.visibility = View.VISIBLE
        fragBinding.bannerAdContainer.adFrame.addView(newAdView)

        fragBinding.bannerAdContainer.loadingText.visibility = View.GONE

        fragBinding.bannerAdContainer.apply {
            layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            // Reassigning the same layout params makes the view apply the changed height on the
            // next layout pass.
            layoutParams = layoutParams
        }
    }

    override fun onBannerAdFailedToLoad() {

        Log.i("checkingBannerShow", "onBannerAdFailedToLoad: 1")

        // Releases ownership so this fragment is no longer the target of banner callbacks.
        BannerAdOwner.owner = null

        // An ad that is already shown stays visible. Only an empty container is hidden after a
        // failed load.
        if (fragBinding.bannerAdContainer.adFrame.childCount != 0
        ) {
            return
        } else {
            fragBinding.bannerAdContainer.visibility = View.GONE
        }

    }

    override fun onPause() {
        super.onPause()

        // Stops and shuts down the shared TextToSpeech instance. After shutdown it cannot speak
        // again until a new one is created. onStop repeats these calls on the same instance.
        SingletTextTranslationSubFragment.textToSpeechEx?.stop()
        SingletTextTranslationSubFragment.textToSpeechEx?.shutdown()
    }

    override fun onDetach() {
        super.onDetach()
        Log.e("onDetach", "onDetach: ")
    }

    override fun onStop() {
        super.onStop()

        SingletTextTranslationSubFragment.textToSpeechEx?.stop()
        SingletTextTranslationSubFragment.textToSpeechEx?.shutdown()
    }

    override fun onResume() {
        super.onResume()
        // Shows the bottom navigation again, reapplies the labels from the shared language fields
        // and re-runs the banner logic each time the screen returns.
        val mainActivity = activity as MainActivity
        mainActivity.showBottomNav()
        updateLanguage()

        showBannerAd()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (activity != null) {
                // Check ad purchase status once
                if (!AppConstants.adsEnabled || SecondSplashFragment.adPurchased == "true") {
                    bannerShown = false
                    fragBinding.bannerAdContainer.visibility = View.GONE
                } else if (chatCount > 0) {
                    fragBinding.bannerAdContainer.visibility = View.GONE
                    bannerShown = true
                } else {
                    showBannerAd()
                    bannerShown = true
                }

        }

        activity?.let { context ->
            backPressedCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    context.moveTaskToBack(true)
                }
            }
            context.onBackPressedDispatcher.addCallback(context, backPressedCallback)
        }

        // The "json" argument holds a serialized SingleHistoryResponse. Without it, the screen
        // stays in its empty layout.
        val jsonFromAdapter: String? = arguments?.getString("json")
        Log.e("jsonFromAdapter", "$jsonFromAdapter")
        AppLog.log(this, "checkingJSON ::2 $jsonFromAdapter")

        if(jsonFromAdapter != null) {
            val signleHistoryResponse =
                Gson().fromJson(jsonFromAdapter, SingleHistoryResponse::class.java)

            // Each item becomes a ChatModel, and each one overwrites the shared language fields,
            // so the last item decides the languages. For example, items en→fr then de→es leave
            // source "de" and target "es".
            signleHistoryResponse.items.forEach { item ->
                chatList.addAll(
                    listOf(
                        ChatModel(
                            item.senderId,
                            item.inputMessage,
                            item.outputMessage,
                            item.input_lang,
                            item.output_lang
                        )
                    )
                )
                TextTranslationFragment.targetLanguage = item.output_lang
                TextTranslationFragment.sourceLanguage = item.input_lang

            }
            chatCount = chatList.size
            AppLog.log(this, "checkingJSON ::3 $chatList")
            activity?.let {
                chatAdapter = ChatHistoryAdapter(it, chatList)



                fragBinding.chatRecycler.apply {
                    adapter = chatAdapter
                    visibility = View.VISIBLE
                    // Scrolls to the last item index, so three items give position 2.
                    layoutManager?.scrollToPosition(adapter?.let { chatItems -> chatItems.itemCount - 1 } ?: 0)
                }

                updateLanguage()

            }

            // History is present, so the placeholder, the empty state and the header are hidden,
            // and the chat area and clear button are shown.
            fragBinding.emptyChatLayout.visibility = View.GONE
            fragBinding.chatPlaceholder.visibility = View.GONE
            fragBinding.chatLayout.visibility = View.VISIBLE
            fragBinding.chatHeaderView.visibility = View.GONE
            fragBinding.chatClearButton.visibility = View.VISIBLE
        }

        activity?.let {activity->
            sourceMicButton = fragBinding.sourceMicButton
            targetMicButton = fragBinding.targetMicButton
            // The toolbar buttons belong to the activity's layout, not this binding, so they are
            // looked up through the activity.
            toolbarButtonStart =
                activity.findViewById<ImageButton>(R.id.toolbarButtonStart)
            toolbarButtonEnd =
                activity.findViewById<ImageButton>(R.id.toolbarButtonEnd)

            sourceMicButton?.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                }
            }
            targetMicButton?.apply {
                visibility = View.VISIBLE

                setOnClickListener {
                }
            }
            toolbarButtonStart?.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                }
            }
            toolbarButtonEnd?.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                }

            }
        }

        fragBinding.sourceWave.setOnClickListener {
        }
        fragBinding.sourceWaveStop.setOnClickListener {
        }
        fragBinding.targetWave.setOnClickListener {
        }
        fragBinding.targetWaveStop.setOnClickListener {
        }
        fragBinding.inputLanguageLabel.setOnClickListener {
        }
        fragBinding.outputLanguageLabel.setOnClickListener {
        }

        fragBinding.inputLanguageButton.apply {
            setOnClickListener { toggleInputLanguage() }
        }

        fragBinding.outputLanguageButton.apply {
            setOnClickListener { toggleOutputLanguage() }
        }

        // Clearing the shared list and notifying the adapter empties the visible chat.
        // refreshChatVisibility then switches the screen to the empty state.
        fragBinding.chatClearButton.setOnClickListener {
            chatList.clear()
            chatCount = 0
            fragBinding.chatRecycler.adapter?.notifyDataSetChanged()
            refreshChatVisibility()
        }

        activity?.let { activity ->
            val adViewModel = AdViewModelFactory.get(activity)

            // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed.
            // A purchase hides the banner right away.
            adViewModel.liveData.observe(viewLifecycleOwner) { isPurchased ->
                if (isPurchased == true) {
                    fragBinding.bannerAdContainer.visibility = View.GONE
                }
            }
        }

        Log.i("checkingInterChat11", "loadInterAd: checkingInterChat11::: ${AppConstants.interstitialEnabled} ")
        // An interstitial is preloaded only when interstitials are enabled and the active network
        // reports a Wi-Fi, cellular or ethernet transport. With no active network or no
        // capabilities, nothing loads.
        activity?.let { hostActivity ->
            val connectivityManager =
                hostActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            network?.let {
                val capabilities = connectivityManager.getNetworkCapabilities(it)
                if (capabilities != null && (capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_WIFI
                    ) || capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR
                    ) || capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_ETHERNET
                    ))
                ) {
                    if (AppConstants.interstitialEnabled) {
                        activity?.let { currentActivity ->
                            InterstitialAdManager.loadAd(
                                currentActivity,
                                AppConstants.interstitialAdId
                            ) { }
                        }
                    }
                }


            }
        }

        fragBinding.inputTranslateButton.setOnClickListener {
        }
        fragBinding.outputTranslateButton.setOnClickListener {

        }

        // The input touch button starts source speech, the target mic starts target speech, and
        // the output touch button swaps the two languages.
        setClickAction(fragBinding.inputTouchButton) { startInputSpeech() }
        setClickAction(fragBinding.targetMicButton) { startOutputSpeech() }
        setClickAction(fragBinding.outputTouchButton) { swapLanguages() }

    }

}
