/*
 * Runs the multi-language text translation page inside a parent fragment. Text comes in by typing,
 * pasting, speech, the camera screen or a picked PDF, and the list in multiInputLanguagesLiveData
 * decides which languages it is translated into. translateBtnClick checks the languages, then
 * translateNow checks the network and the ad counter and starts a lifecycle coroutine that runs
 * translateNowCoroutine and rebuilds the output adapter over translatedTextList. The source
 * language in TextTranslationFragment.inputLang and the speech engine in
 * SingletTextTranslationSubFragment.textToSpeechEx are shared with other screens, so this page
 * stops and shuts the engine down on edits, pause and stop. Keyboard events call hideParentViews
 * and showParentViews, which lay the page out from the translate and adLayoutVisble flags set by
 * the translation and native-ad paths.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.OpenableColumns
import android.provider.Settings
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.parser.PdfTextExtractor
import com.garmedor.translator.Base
import com.garmedor.translator.R
import com.garmedor.translator.data.adClasses.InterAdmobClass
import com.garmedor.translator.data.adClasses.NativeAdmobClass
import com.garmedor.translator.data.adapter.LanguageListFlagShowAdapter
import com.garmedor.translator.data.adapter.MultiTranslateOutputAdapter
import com.garmedor.translator.data.interfaces.ChildFragmentListener
import com.garmedor.translator.data.interfaces.OnFavouriteMultiClicked
import com.garmedor.translator.data.interfaces.ViewVisibiltyListener
import com.garmedor.translator.data.model.MultiRecordModel
import com.garmedor.translator.data.model.MultiTextTranslationOutputModel
import com.garmedor.translator.databinding.FragmentMultiTextTranslationBinding
import com.garmedor.translator.ui.activity.dashboard.DashboardActivity
import com.garmedor.translator.ui.activity.history.DictionaryHistoryActivity
import com.garmedor.translator.ui.activity.history.GroupChatHistoryActivity
import com.garmedor.translator.ui.activity.history.HistoryViewModel
import com.garmedor.translator.ui.activity.history.MultiHistoryActivity
import com.garmedor.translator.ui.activity.history.SingleChatHistoryActivity
import com.garmedor.translator.ui.activity.history.SingleTranslateHistoryActivity
import com.garmedor.translator.ui.activity.history.VoiceTranslationHistoryActivity
import com.garmedor.translator.ui.activity.main.MainFragmentContainerActivity
import com.garmedor.translator.ui.activity.mltoolkitcamera.CameraActivity
import com.garmedor.translator.ui.activity.selectlanguages.SelectLanguageActivity
import com.garmedor.translator.ui.activity.splash.SplashActivity.Companion.adPurchased
import com.garmedor.translator.ui.activity.splash.SplashActivity.Companion.config
import com.garmedor.translator.ui.activity.splash.SplashActivity.Companion.firebaseAnalytic
import com.garmedor.translator.ui.fragments.selectlanguage.SelectTranslationLanguage
import com.garmedor.translator.utils.extensions.adLoadingDialog
import com.garmedor.translator.utils.extensions.afterDelay
import com.garmedor.translator.utils.extensions.changeKeyboardLanguage
import com.garmedor.translator.utils.extensions.closeKeyboard
import com.garmedor.translator.utils.extensions.googleReviewDialog
import com.garmedor.translator.utils.extensions.isNetworkAvailable
import com.garmedor.translator.utils.extensions.normalLoadingDialog
import com.garmedor.translator.utils.extensions.registerKeyboardVisibilityListener
import com.garmedor.translator.utils.extensions.showToast
import com.garmedor.translator.utils.extensions.singleClickTranslate
import com.garmedor.translator.utils.extensions.slideView
import com.garmedor.translator.utils.extensions.verifyInstallerId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import java.io.IOException
import java.io.InputStream
import java.util.Locale

/**
 * Implements ChildFragmentListener so the embedded language picker can report a confirmed source
 * language, and OnFavouriteMultiClicked so output rows can add or remove favourites in the
 * multiFavourite table.
 */
class MultiTextTranslationSubFragment() : Fragment() ,
    ChildFragmentListener, OnFavouriteMultiClicked {

    /**
     * Holds the parent fragment, cast in onCreateView. hideParentViews and showParentViews call
     * it, so it must be assigned before the keyboard listener fires.
     */
    private lateinit var listener: ViewVisibiltyListener
    /**
     * Last keyboard state from the first callback of registerKeyboardVisibilityListener. The
     * second callback reads it to choose between hiding and showing the parent views.
     */
    private var keyOpened = false
    /**
     * True when the native-ad checks pass in justShowNativeMultiText or loadShowNativeMultiText,
     * including the load-failure path that shows a placeholder. showParentViews reads it to pick
     * one of its layouts.
     */
    private var adLayoutVisble = false

    /**
     * Button found in the host activity's layout, not in this fragment's binding.
     */
    private var history: ImageButton? = null
    var adapter: MultiTranslateOutputAdapter? = null
    lateinit var fragBinding: FragmentMultiTextTranslationBinding
    var favourite = false
    /**
     * Set when a translation starts and cleared by the clear button. onResume and showParentViews
     * branch on it to decide whether the output list is shown.
     */
    var translate = false
    /**
     * Counts finished translation runs. At 0 the review dialog is offered, and at multiples of the
     * remote-config interval an interstitial is loaded. A loaded interstitial resets it to 0.
     */
    private var multiTranslateCounter = 0
    /**
     * True from onResume until onPause. showinterad only shows an ad while it holds.
     */
    private var isActivityRunning = false
    /**
     * Emptied at the start of every translation run in translateNow.
     */
    val addingToDatabase = ArrayList<MultiRecordModel>()
    /**
     * Matched in onRequestPermissionsResult. It differs from pickDocumentRequestCode (100).
     */
    private val cameraPermissionRequestCode = 101

    /**
     * Both view models are resolved lazily through Koin on first use.
     */
    private val translationTextViewModel: TextTranslationViewModel by inject()
    val historyTextViewModel: HistoryViewModel by inject()

    /**
     * Backing list handed to MultiTranslateOutputAdapter. translateBtnClick and comingFromHistroy
     * clear it before each run, so rows from an earlier input are not mixed with new ones.
     */
    val translatedTextList = mutableListOf<MultiTextTranslationOutputModel>()


    companion object {
        // Kept in the companion so the target-language list outlives fragment instances.
        // translateBtnClick, translateNow and onResume read it, and comingFromHistroy copies it.
        // @JvmField exposes it as a plain static field to Java callers.
        @JvmField val multiInputLanguagesLiveData = MutableLiveData<List<String>>()
        fun newInstance(): MultiTextTranslationSubFragment {
            return MultiTextTranslationSubFragment()
        }

        // Returns the same shared LiveData instance, not a copy.
        fun getMultiInputLanguagesLiveData(): MutableLiveData<List<String>> {
            return multiInputLanguagesLiveData
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflated with the fragment's own layoutInflater and no parent container. The binding
        // root is what this method returns.
        fragBinding = FragmentMultiTextTranslationBinding.inflate(layoutInflater)

        // "Auto" is shown as is. Any other code, such as "fr", goes through Locale and shows its
        // display name in the device language, such as "French".
        if (TextTranslationFragment.inputLang !="Auto"){
            val displayLanguage = TextTranslationFragment.inputLang.let { Locale(it).displayLanguage }
            fragBinding.sourceLangInput.text=displayLanguage
        }else{
            fragBinding.sourceLangInput.setText(TextTranslationFragment.inputLang)
        }


        // Instantiate the listener
        listener = (if (parentFragment is ViewVisibiltyListener) {
            // The parent must implement ViewVisibiltyListener, or the RuntimeException below stops
            // view creation.
            parentFragment
        } else {
            throw RuntimeException("Parent fragment must implement ChildFragmentListener")
        }) as ViewVisibiltyListener



        // Opens SelectTranslationLanguage as a child fragment in frame_layout and hides the main
        // container. The bundle marks the picker as choosing the source language.
        // onTickInputLangClicked later removes the picker and shows the container again.
        fragBinding.sourceLangInput.setOnClickListener {
            fragBinding.frameLayout.visibility = View.VISIBLE
            // Clears any views left in the frame by an earlier picker before the new one is added.
            fragBinding.frameLayout.removeAllViews()


            val fragment = SelectTranslationLanguage.newInstance()
            fragment.setChildFragmentListener(this)
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(R.id.frame_layout, fragment)
            transaction.commit()
            fragBinding.multiContainer.visibility = View.GONE
            val bundle = Bundle()
            bundle.putString("language_type", "source_lang")
            fragment.arguments = bundle

        }


        // Reads the current input aloud in the source language through the shared speech engine
        // rebuilt in instantiateTextToSpeechEngine.
        fragBinding.speakInput.setOnClickListener {
            activity?.let { it1 ->
                showToast(
                    it1,getString(R.string.laoding_audio)
                )
                val sanitizedText = fragBinding.textInput.text.toString()
                instantiateTextToSpeechEngine(sanitizedText,TextTranslationFragment.inputLang )
            }

        }


        // Starts the system speech recognizer in free-form mode, with the source language code as
        // EXTRA_LANGUAGE. The recognized text arrives in speechRecognitionLauncher. A device
        // without a recognizer activity throws on launch, and the catch only prints the error.
        fragBinding.voiceInput.setOnClickListener {
            try {
                val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, TextTranslationFragment.inputLang)
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_text))
                speechRecognitionLauncher.launch(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }



        // Set up the click listener
        fragBinding.outputLanguageSelectView.setOnClickListener {
            // Both the output selector and the plus button open SelectLanguageActivity with the
            // same "from" tag. onResume reads multiInputLanguagesLiveData again when the user
            // returns.
            val intent = Intent(requireContext(), SelectLanguageActivity::class.java)
            intent.putExtra("from","Multi_Text_Conversion")
            startActivity(intent)

        }

        fragBinding.addLangPlus.setOnClickListener {
            val intent = Intent(requireContext(), SelectLanguageActivity::class.java)
            intent.putExtra("from","Multi_Text_Conversion")
            startActivity(intent)
        }

        fragBinding.paste.setOnClickListener {
            activity?.let {
                val clipboardManager = it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Only plain-text clips are pasted. The non-null assertion on the description is
                // reached only after hasPrimaryClip returns true.
                if (clipboardManager.hasPrimaryClip() && clipboardManager.primaryClipDescription!!.hasMimeType(
                        ClipDescription.MIMETYPE_TEXT_PLAIN)
                ) {
                    val pasteData = clipboardManager.primaryClip!!.getItemAt(0).text.toString()

                    // Append the pasted text to the existing input
                    val existingText = fragBinding.textInput.text
                    // The clip is appended after a newline and a space. For example, "Hi" plus the
                    // clip "there" becomes "Hi\n there", and an empty box gives "\n there".
                    fragBinding.textInput.setText("$existingText\n $pasteData")

                    // Move cursor to the end
                    fragBinding.textInput.text?.let { fragBinding.textInput.setSelection(it.length) }
                }
            }
        }

        // The camera path goes through the counter interstitial flow first. Its callback checks
        // the camera permission and then opens CameraActivity or asks for the permission.
        fragBinding.cameraInput.setOnClickListener {

            loadTranslateCounterInterAd {
                if (isCameraPermissionGranted()) {
                    val intent = Intent(requireContext(), CameraActivity::class.java)
                    intent.putExtra("comingFrom", "multiTextTranslation")
                    startActivity(intent)
                } else {
                    requestCameraPermission()
                }
            }

        }

        // Clearing the box also sets translate to false, so onResume and showParentViews treat the
        // page as having no result.
        fragBinding.clearInputBox.setOnClickListener {
            fragBinding.textInput.setText(null)
            fragBinding.recycleviewMultiOutput.visibility = View.GONE
            translate=false

        }

        // Add a TextWatcher to the EditText
        fragBinding.textInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No action needed before text changes
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // No action needed while text changes
            }

            // Every edit stops and shuts down the shared speech engine, so speech for old text
            // does not go on after the input changes.
            override fun afterTextChanged(s: Editable?) {
                SingletTextTranslationSubFragment.textToSpeechEx?.stop()
                SingletTextTranslationSubFragment.textToSpeechEx?.shutdown()
                if (s.toString().isNotEmpty()) {
                    // Text is not empty, show the input actions
                    fragBinding.translateInputBtn.visibility = View.VISIBLE
                    fragBinding.clearInputBox.visibility = View.VISIBLE
                    fragBinding.speakInput.visibility = View.VISIBLE

                } else {
                    // Text is empty, hide the input actions and the output
                    fragBinding.translateInputBtn.visibility = View.INVISIBLE
                    fragBinding.clearInputBox.visibility = View.GONE
                    fragBinding.speakInput.visibility = View.GONE
                    fragBinding.favouriteAll.visibility = View.GONE
                    fragBinding.recycleviewMultiOutput.visibility = View.GONE

                }
            }
        })



        // history work
        val activity= activity as? MainFragmentContainerActivity
        // Outside MainFragmentContainerActivity the cast gives null, and the history button is
        // left alone.
        history = activity?.findViewById<ImageButton>(R.id.history_btn_main)
        history?.visibility = View.VISIBLE

        history?.setOnClickListener {
            this@MultiTextTranslationSubFragment.activity?.let { activity ->
                val intent: Intent
                // Base.targetHistoryFragment is written by the visible page's setMenuVisibility,
                // "multi_translation" for this one, so the button opens the matching history
                // screen. The single, multi, group-chat and single-chat targets finish the host
                // activity, while voice and dictionary history leave it on the back stack. Any
                // other value does nothing.
                val target = Base.targetHistoryFragment
                when (target) {

                    "single_translation" -> {
                        intent = Intent(activity, SingleTranslateHistoryActivity::class.java)
                        startActivity(intent)
                        activity.finish()

                    }

                    "multi_translation" -> {
                        intent = Intent(activity, MultiHistoryActivity::class.java)
                        startActivity(intent)
                        activity.finish()

                    }

                    "voice_translation" -> {
                        intent = Intent(activity, VoiceTranslationHistoryActivity::class.java)
                        startActivity(intent)

                    }

                    "dictionary_history" -> {
                        intent = Intent(activity, DictionaryHistoryActivity::class.java)
                        startActivity(intent)

                    }

                    "multi_group_chat_history" -> {
                        intent = Intent(activity, GroupChatHistoryActivity::class.java)
                        startActivity(intent)
                        activity.finish()

                    }

                    "single_chat_history" -> {
                        intent = Intent(activity, SingleChatHistoryActivity::class.java)
                        startActivity(intent)
                        activity.finish()

                    }

                }

            }
        }

        // The button passes from = "" and then closes the keyboard. singleClickTranslate wraps the
        // call.
        fragBinding.translateInputBtn.setOnClickListener {
            activity?.let {
                singleClickTranslate { translateBtnClick("") }
                closeKeyboard(activity = it, textInput = fragBinding.textInput)
            }

        }

        // all faviourte

        fragBinding.favouriteAll.setOnClickListener {
            // Runs toggleFavourite in the fragment's lifecycleScope, so the work is cancelled when
            // the fragment is destroyed.
            lifecycleScope.launch {
                toggleFavourite(this@MultiTextTranslationSubFragment)
            }

        }



        // Lets the user pick an openable PDF. onActivityResult handles the result by matching
        // pickDocumentRequestCode.
        fragBinding.pdfInput.setOnClickListener {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "application/pdf"

            startActivityForResult(intent, pickDocumentRequestCode)
        }

        // Runs after all listeners are attached, so restored history text reaches the TextWatcher
        // and the output views.
        comingFromHistroy()



        // The first callback stores the keyboard state. The second gets a height and, depending on
        // that state, hides or shows the parent views.
        registerKeyboardVisibilityListener({
            keyOpened = it
        }, {
            if (keyOpened) {
                hideParentViews(it)
            } else {
                showParentViews(it)
            }
        })



        return fragBinding.root
    }

    /**
     * Set to "yes" by the interstitial load callback. showinterad shows an ad only when it holds
     * that value.
     */
    var adisready=""

    /**
     * Entry point for the translate button (from = "") and for restoring from history (from =
     * "saved"). from is passed unchanged to translateNow and then to translateNowCoroutine. At
     * least one target language is required, or the add-language error dialog appears.
     */
    fun translateBtnClick(from: String) {
        fragBinding.textInput?.text?.trimStart().apply {

            // Old rows are dropped before any check, so a failed check leaves the list empty.
            translatedTextList.clear()
            if (!multiInputLanguagesLiveData.value.isNullOrEmpty()) {
                if (this == "") {
                    errorDialog(getString(R.string.enter_text_to))
                } else {
                    translate=true
                    translateNow(from)

                }

            }else{errorDialog(getString(R.string.add_multilanguage))}

        }


    }

    private fun comingFromHistroy() {
        // Reads the "inputword" and "fav" extras from the host activity's intent. A non-empty word
        // is put into the input and translated at once with from = "saved".
        val inputWord = activity?.intent?.getStringExtra("inputword")
        val fav = activity?.intent?.getStringExtra("fav")
        if (inputWord!=null) {
            if (inputWord.isNotEmpty()) {
                fragBinding.textInput.text = Editable.Factory.getInstance().newEditable(inputWord)
                translatedTextList.clear()
                // Copies the current target list into SelectLanguageActivity's companion LiveData
                // before the translation starts.
                SelectLanguageActivity.dummymultiInputLanguagesLiveData.value= multiInputLanguagesLiveData.value
                translateBtnClick("saved")
                fragBinding.recycleviewMultiOutput.visibility = View.VISIBLE
            }
            if (fav == "true") {
                fragBinding.favouriteAll.setBackgroundResource(R.drawable.baseline_favorite_filled) // if favorite clicked
            } else {
                fragBinding.favouriteAll.setBackgroundResource(R.drawable.baseline_favorite_filled)  // if non favorite clicked
            }
        }

    }


    /**
     * Needs an attached activity and a network connection; with no network only a toast appears.
     * Example with ads "on" and the interval "3": counter values 3, 6 and 9 load an interstitial
     * before the run, 0 never does, and the review dialog is offered only while the counter is 0.
     */
    fun translateNow(from: String) {
        activity?.let {
            firebaseAnalytic?.sendEventAnalytic("MULTI_TRANSLATE_BTN_CLICKED34", "request_id2")
            // Surrounding whitespace is trimmed here, while translateBtnClick only trims the
            // start.
            val inputText = fragBinding.textInput.text.toString().trim() // Trim whitespace
            if (requireContext().isNetworkAvailable()) {
                if (multiTranslateCounter!=0 && config.translate_btn_counter_inter_ad.value=="on"
                    && config.translate_button_counter_for_inter.value != "0"
                    &&
                    multiTranslateCounter % Integer.parseInt(config.translate_button_counter_for_inter.value) == 0) {
                    loadTranslateCounterInterAd { }
                }
                if (multiTranslateCounter ==0) {
                    googleReviewDialog(it) { }
                }
                if (inputText.isNotEmpty()) { // Check if input is not empty
                    fragBinding.translateInputBtn.visibility = View.INVISIBLE
                        fragBinding.loadingResponse.visibility = View.VISIBLE
                        val languages = multiInputLanguagesLiveData.value
                        fragBinding.translateInputBtn.visibility = View.INVISIBLE
                    translate=true
                    // lifecycleScope runs on the main thread, and translateNowCoroutine is called
                    // directly. So the adapter rebuild and visibility changes below happen after
                    // it returns. A new adapter over translatedTextList replaces the old one on
                    // each run.
                    lifecycleScope.launch {
                        val inputLang = TextTranslationFragment.inputLang
                        addingToDatabase.clear()
                        translateNowCoroutine(languages, from, inputText, it)
                        fragBinding.recycleviewMultiOutput.layoutManager = LinearLayoutManager(requireContext())
                        adapter = MultiTranslateOutputAdapter(requireContext(), translatedTextList, this@MultiTextTranslationSubFragment)
                        fragBinding.recycleviewMultiOutput.adapter = adapter
                        fragBinding.loadingResponse.visibility = View.GONE
                        fragBinding.translateInputBtn.visibility = View.VISIBLE
                        fragBinding.recycleviewMultiOutput.visibility = View.VISIBLE
                        fragBinding.favouriteAll.visibility = View.VISIBLE
                        // Counted only after a run completes, which feeds the interstitial
                        // interval and the review-dialog check.
                        multiTranslateCounter++
                    }
                } else {
                    errorDialog(getString(R.string.enter_text_to))
                }
            } else {
                showToast(it, getString(R.string.connect_internet))
            }
        }

    }
    /**
     * Splits the text into 5000-character slices and translates them one after another, appending
     * each result. For example, 12000 characters give slices 0–4999, 5000–9999 and 10000–11999, so
     * three requests are made in order. An empty text makes no request and returns "", and a null
     * chunk result adds nothing. Slice borders fall on a fixed count, so a word can be split
     * between two requests.
     */
    suspend fun translateTextChunked(sourceLang: String, targetLang: String, text: String): String {
        val chunkSize = 5000 // Characters per translation request
        var translatedText = ""

        // Loop through the text in chunks
        for (i in text.indices step chunkSize) {
            val chunk = text.substring(i, minOf(i + chunkSize, text.length))

            // Call the viewModel function for each chunk
            val chunkTranslation = translationTextViewModel.translateText(sourceLang, targetLang, chunk)

            // Append the translated chunk to the final result
            translatedText += chunkTranslation.orEmpty()
        }

        return translatedText
    }

    /**
     * showListener runs from the load callbacks when the network, installer, remote-config and
     * purchase checks all pass, and at once otherwise (as on the single page).
     */
    private  fun loadTranslateCounterInterAd(showListener: ()->Unit){
        activity?.let {
            if (it.isNetworkAvailable() &&
                it.verifyInstallerId() &&
                config.translate_btn_counter_inter_ad.value=="on"
                && adPurchased != "true") {
                // The shared flag on InterAdmobClass is set before the load starts.
                InterAdmobClass.isInterstitialShown = true
                adLoadingDialog(layoutInflater, requireContext())
                // A loading dialog shows, and the load starts 1000 ms later. On load, the counter
                // goes back to 0 so the interval starts over, and adisready lets showinterad go
                // ahead.
                afterDelay(1000) {
                    InterAdmobClass.instance.loadAdWithId3InQue(
                        activity = requireActivity(),
                        interId = config.admob_Inter_From_ID3.value,
                        loadListener = {
                            multiTranslateCounter = 0
                            adisready = "yes"
                            showinterad(showListener)

                        },

                        failListener = {
                            showListener()

                        })
                }
            } else {
                showListener()
            }

        }
    }
    /**
     * Shows the loaded interstitial only while the fragment is resumed and a load has finished.
     * showListener runs from the first callback passed to showInterAd.
     */
    internal fun showinterad(showListener: () -> Unit){
        activity?.let {
            if (isActivityRunning && adisready=="yes"){

            InterAdmobClass.instance.showInterAd(it, { showListener() }, { })

        }}
    }







    /**
     * Called by SelectTranslationLanguage when a source language is confirmed. It removes the
     * picker, shows the main container again, shows the new language name, clears the input and
     * switches the keyboard language.
     */
    override fun onTickInputLangClicked() {

        activity?.let {

            // this works for menu selection done
            fragBinding.apply {

                frameLayout.removeAllViews()
                val transaction = childFragmentManager.beginTransaction()
                // The picker found in frame_layout is removed in the same transaction, after its
                // views were cleared.
                childFragmentManager.findFragmentById(R.id.frame_layout)?.let { transaction.remove(it) }
                transaction.commit()
                multiContainer.visibility = View.VISIBLE

                val sourceLang = TextTranslationFragment.inputLang.let { Locale(it).displayLanguage }
                fragBinding.sourceLangInput.text = sourceLang
                // Clearing the text fires the TextWatcher, which hides the input actions and the
                // output.
                textInput.setText("")
                changeKeyboardLanguage(
                    textInput = textInput,
                    activity = it,
                    language = TextTranslationFragment.inputLang
                )
            }

        }

    }


    /**
     * Replaces the shared engine stored on SingletTextTranslationSubFragment. The old engine is
     * stopped and shut down first, so two engines do not speak over each other. Speech starts only
     * in the init callback after SUCCESS, with a Locale built from the code (such as "es") and
     * with pitch and rate from DashboardActivity. QUEUE_FLUSH drops anything still queued.
     */
    private fun instantiateTextToSpeechEngine(text: String,language:String) {
        activity?.let {
            showToast(it,getString(R.string.laoding_audio))
            SingletTextTranslationSubFragment.textToSpeechEx?.stop()
            SingletTextTranslationSubFragment.textToSpeechEx?.shutdown()
            SingletTextTranslationSubFragment.textToSpeechEx = TextToSpeech(requireContext()) { status: Int ->
                if (status == TextToSpeech.SUCCESS) {
                    // if No error is found then only it will run

                    val setspeakLanguage = Locale(language)

                    SingletTextTranslationSubFragment.textToSpeechEx?.language = setspeakLanguage
                    SingletTextTranslationSubFragment.textToSpeechEx?.setPitch(DashboardActivity.setPitch.toFloat())
                    SingletTextTranslationSubFragment.textToSpeechEx?.setSpeechRate(DashboardActivity.setSpeed.toFloat())
                    SingletTextTranslationSubFragment.textToSpeechEx?.speak(
                        text,
                        TextToSpeech.QUEUE_FLUSH,
                        null,
                        null
                    )
                }
            }
        }
    }

    /**
     * Output-language confirmation has no effect on this page beyond a log line.
     */
    override fun onTickOutputLangClicked() {
        Log.e("TAG", "onTickOutputLangClicked:")
    }

    /**
     * When this page is marked visible, "multi_translation" is stored, so the history button opens
     * MultiHistoryActivity.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible) {
            Base.targetHistoryFragment = "multi_translation"
        }
    }


    /**
     * The insert runs in lifecycleScope on the DAO from Base.dbs, with the tapped row's language
     * and text.
     */
    override fun onFavoriteClicked(translatedText: String,translatedLang: String) {
        val multiFavourite = Base.dbs.multiFavourite()

        lifecycleScope.launch {

            insertFavourite(multiFavourite, this@MultiTextTranslationSubFragment, translatedLang, translatedText)

        }
    }

    override fun onFavoriteUnClicked(translatedText: String,translatedLang: String) {
        lifecycleScope.launch {
            // Removes the latest stored favourite of the tapped row's language and text.
            val multiFavourite = Base.dbs.multiFavourite()
            // firstOrNull stops at the first match in the order getAllItems returns, so a tap
            // deletes at most one row. When nothing matches, nothing is deleted.
            multiFavourite.getAllItems().firstOrNull { it.outputLang == translatedLang && it.outputText == translatedText }
                ?.let { multiFavourite.delete(it) }
        }

    }

    /**
     * Compared with requestCode in onActivityResult. Being a property, it is set when the fragment
     * is constructed, before any click can use it.
     */
    private val pickDocumentRequestCode = 100

    /**
     * Handles only a successful PDF pick. It queries the document's display name and size through
     * the content resolver and starts the background extraction. Any exception thrown on this path
     * is printed.
     */
    @SuppressLint("SuspiciousIndentation")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activity?.let {
                 try {
                     if (requestCode == pickDocumentRequestCode && resultCode == Activity.RESULT_OK) {
                         normalLoadingDialog(layoutInflater,it,"Loading text..")
                         data?.data?.also { uri ->
                             val cursor = activity?.contentResolver?.query(uri, null, null, null, null)
                             cursor?.use {
                                 val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                                 val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                                 it.moveToFirst()
                                 it.getString(nameIndex)
                                 it.getLong(sizeIndex)
                                 // PDF text extraction runs in the background, after the file
                                 // is read again.
                                 val appContext = requireContext().applicationContext

                                 activity?.let { it1 ->
                                     showToast(it1,"Selected file: ${uri.path} ")
                                 }

                                 // The file is read again in the background, and a non-null result
                                 // only decides whether the extracted PDF text is placed in the
                                 // input (updateConvertedText then closes the loading dialog and
                                 // translates it). The raw file content itself is never shown.
                                 GlobalScope.launch(Dispatchers.IO) {
                                     val inputStream = activity?.contentResolver!!.openInputStream(uri)
                                     val fileContent = inputStream?.bufferedReader().use { it?.readText() }
                                     fileContent?.also {
                                         val pdfText = convertPdfToText(appContext, uri)
                                         // The result is handed to updateConvertedText on the main
                                         // thread.
                                         withContext(Dispatchers.Main) {
                                             updateConvertedText(pdfText, this@MultiTextTranslationSubFragment)
                                         }
                                     }
                                 }

                             }
                         }
                     }
                 }
                 catch (e: Exception){
                     e.printStackTrace()
                 }
            }

    }



    /**
     * Opens a fresh stream for the URI and pulls text page by page with iText, from page 1 to
     * numberOfPages, adding "\n" after each page. For example, a 3-page file gives "p1\np2\np3\n".
     * If the stream cannot be opened, or an IOException occurs, the text gathered so far is
     * returned, possibly "". Other exception types are not caught here. The stream is closed in
     * finally.
     */
    private fun convertPdfToText(context: Context, uri: Uri): String {
        val text = StringBuilder()
        var inputStream: InputStream? = null

        try {
            inputStream = context.contentResolver.openInputStream(uri)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (inputStream != null) {
            try {
                val reader = PdfReader(inputStream)
                val pages = reader.numberOfPages

                for (i in 1..pages) {
                    text.append(PdfTextExtractor.getTextFromPage(reader, i)).append("\n")
                }

                reader.close()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        return text.toString()
    }


    /**
     * Shows msg in a dialog built from the error_dialog layout. It cannot be cancelled, so only
     * its OK button closes it. requireContext means the fragment must be attached.
     */
    fun errorDialog(msg: String) {

        val dialogBuilder = AlertDialog.Builder(requireContext(), R.style.CustomPAlertDialog)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.error_dialog, null)
        dialogBuilder.setView(dialogView)

        val alertDialog1 = dialogBuilder.create()

        val message = dialogView.findViewById<TextView>(R.id.message)
        val okBtn = dialogView.findViewById<AppCompatButton>(R.id.okay_btn)
        message.text = msg

        okBtn.setOnClickListener {
            alertDialog1.dismiss()
        }

        alertDialog1.setCancelable(false)
        alertDialog1.show()
    }



    /**
     * Runs when the keyboard opens. It asks the parent to hide its views; hides the language bar,
     * the output and the large ad; and passes 0 and screen height minus the given height to
     * slideView. For example, a screen of 2400 px and a height of 900 give 1500. The output list
     * height is then fixed at 570 px.
     */
    private fun hideParentViews(height: Int) {
        listener.hideViews()
        fragBinding.apply {
            outputLanguageSelectView.visibility = View.GONE
            recycleviewMultiOutput.visibility = View.INVISIBLE
            multiTextTranslationLargeNative.visibility = View.INVISIBLE
        }
        val screenHeight = getScreenHeight()
        screenHeight?.let {
            val ys = it - height
            slideView(fragBinding.inputContainer, 0,ys)
        }
        val param: ViewGroup.LayoutParams = fragBinding.recycleviewMultiOutput.getLayoutParams()!!
        param.height = 570
        fragBinding.recycleviewMultiOutput.setLayoutParams(param)
    }


    /**
     * Runs when the keyboard closes and picks one of four layouts from translate and
     * adLayoutVisble. The input container gets 400 px only when a result exists and an ad is
     * shown; otherwise it gets 0. The large ad is shown only with no result and an ad, and the
     * small ad only with a result and an ad.
     */
    private fun showParentViews(height:Int) {
        fragBinding.apply {
            listener.showViews()
            outputLanguageSelectView.visibility = View.VISIBLE


            if (!translate){
                Log.e("showParentViews", "!translate ")
                recycleviewMultiOutput.visibility = View.INVISIBLE
                if (adLayoutVisble){
                    Log.e("showParentViews", "adLayoutVisble ")
                    val p: ViewGroup.LayoutParams = fragBinding.inputContainer.getLayoutParams()
                    p.height = 0
                    fragBinding.inputContainer.setLayoutParams(p)
                    fragBinding.inputContainer.visibility = View.VISIBLE
                    multiTextTranslationLargeNative.visibility = View.VISIBLE
                    multiTextTranslationSmallNative.visibility = View.GONE
                    recycleviewMultiOutput.visibility = View.INVISIBLE
                }else{
                    Log.e("showParentViews", "!adLayoutVisble ")



                    val p: ViewGroup.LayoutParams = fragBinding.inputContainer.getLayoutParams()
                    p.height = 0
                    fragBinding.inputContainer.setLayoutParams(p)
                    fragBinding.inputContainer.visibility = View.VISIBLE

                    val param: ViewGroup.LayoutParams = recycleviewMultiOutput.getLayoutParams()!!
                    param.height = 0
                    recycleviewMultiOutput.setLayoutParams(param)

                    multiTextTranslationLargeNative.visibility = View.INVISIBLE
                    multiTextTranslationSmallNative.visibility = View.GONE
                }

            }else{
                Log.e("showParentViews", "translate ")
                if (adLayoutVisble){
                    val p: ViewGroup.LayoutParams = fragBinding.inputContainer.getLayoutParams()
                    p.height = 400
                    fragBinding.inputContainer.setLayoutParams(p)
                    fragBinding.inputContainer.visibility = View.VISIBLE


                    val param: ViewGroup.LayoutParams = recycleviewMultiOutput.getLayoutParams()!!
                    param.height = 0
                    recycleviewMultiOutput.setLayoutParams(param)

                    val param2: ViewGroup.LayoutParams = multiTextTranslationLargeNative.getLayoutParams()!!
                    param2.height = 0
                    multiTextTranslationLargeNative.setLayoutParams(param2)




                    multiTextTranslationLargeNative.visibility = View.GONE
                    multiTextTranslationSmallNative.visibility = View.VISIBLE

                    recycleviewMultiOutput.visibility = View.VISIBLE
                }else{
                    Log.e("showParentViews", "!adLayoutVisble ")


                    val p: ViewGroup.LayoutParams = fragBinding.inputContainer.getLayoutParams()
                    p.height = 0
                    fragBinding.inputContainer.setLayoutParams(p)
                    fragBinding.inputContainer.visibility = View.VISIBLE

                    val param: ViewGroup.LayoutParams = recycleviewMultiOutput.getLayoutParams()!!
                    param.height = 0
                    recycleviewMultiOutput.setLayoutParams(param)

                    multiTextTranslationLargeNative.visibility = View.INVISIBLE
                    multiTextTranslationSmallNative.visibility = View.GONE
                recycleviewMultiOutput.visibility = View.VISIBLE
                }
            }
        }
        // After whichever branch ran, the output list's layout height ends at 0 px.
        val param: ViewGroup.LayoutParams = fragBinding.recycleviewMultiOutput.getLayoutParams()!!
        param.height = 0
        fragBinding.recycleviewMultiOutput.setLayoutParams(param)
    }


    /**
     * On API 30 and above it reads the real metrics of the activity's display. Below that it uses
     * getMetrics of the default display, which can leave out system decor. With no activity, or
     * after a logged failure, it returns 0 from the fresh DisplayMetrics.
     */
    @Suppress("DEPRECATION")
    private fun getScreenHeight(): Int? {
        val displayMetrics = DisplayMetrics()

        activity?.let {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // For Android 11 (API 30) and above
                    val display = it.display
                    display?.getRealMetrics(displayMetrics)
                } else {
                    // For versions below Android 11
                    it.windowManager.defaultDisplay.getMetrics(displayMetrics)
                }
            } catch (e: Exception) {
                e.printStackTrace()

                Log.e("Crashes", "${e.printStackTrace()}: ")
            }
        }

        return displayMetrics.heightPixels
    }


    /**
     * Registered as a property so the launcher exists before the fragment starts, as the Activity
     * Result API requires. On RESULT_OK the first, best-ranked hypothesis replaces the input,
     * which also fires the TextWatcher.
     */
    private val speechRecognitionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data: Intent? = result.data
            if (result.resultCode == Activity.RESULT_OK && data != null) {
                val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                val spokenText = result!![0]
                val editableText = Editable.Factory.getInstance().newEditable(spokenText)
                fragBinding.textInput.text = editableText
            }
        }




    /**
     * Checks only the camera permission, with the current context.
     */
    fun isCameraPermissionGranted(): Boolean {
        return ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The fragment's own requestPermissions is used, so the answer arrives in this fragment's
     * onRequestPermissionsResult.
     */
    fun requestCameraPermission() {
        requestPermissions(arrayOf(android.Manifest.permission.CAMERA), cameraPermissionRequestCode)
    }


    /**
     * If granted, it opens CameraActivity with the same comingFrom extra as the direct path. A
     * denial, or an empty result from an interrupted request, sends the user to this app's system
     * settings page.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        activity?.let {
            if (requestCode == cameraPermissionRequestCode) {
                // Check if permission was granted
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted, open the camera
                    val intent = Intent(requireContext(), CameraActivity::class.java)
                    intent.putExtra("comingFrom", "multiTextTranslation")
                    startActivity(intent)
                } else {
                    // Navigate to app settings
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", it.packageName, null)
                    intent.data = uri
                    startActivity(intent)
                }
            }
        }

    }

    /**
     * Marks the fragment as running for showinterad and sets the keyboard language again. It
     * refreshes the language count and flag strip, so three languages show "(3)" and a null list
     * shows "(0)". With a network, it either loads native ads or shows the cached ones; without
     * one, the large ad slot is hidden.
     */
    override fun onResume() {
        super.onResume()

        isActivityRunning = true

        activity?.let {
            // set keyboard language
            changeKeyboardLanguage(textInput = fragBinding.textInput, activity = it, language = TextTranslationFragment.inputLang)


            if (multiInputLanguagesLiveData.value == null) {
                fragBinding.languageArraySize.text="(0)"
            } else {
                // With an existing result, the output list is shown again along with the flags for
                // the current languages.
                if (translate) {
                    fragBinding.languageArraySize.text="(${multiInputLanguagesLiveData.value?.size})"
                    fragBinding.addLanguageText.visibility = View.GONE
                   fragBinding.recycleviewMultiOutput.visibility = View.VISIBLE
                    val adapter = multiInputLanguagesLiveData.value?.let { it1 ->
                        LanguageListFlagShowAdapter(
                            it1
                        )
                    }
                    fragBinding.flagsRecycle.layoutManager =LinearLayoutManager(requireContext(),RecyclerView.HORIZONTAL,false)
                    fragBinding.flagsRecycle.adapter=adapter

                }else{
                    translate = false
                    fragBinding.languageArraySize.text="(${multiInputLanguagesLiveData.value?.size})"
                    fragBinding.addLanguageText.visibility = View.GONE
                    fragBinding.flagsRecycle.visibility = View.VISIBLE
                    val adapter = multiInputLanguagesLiveData.value?.let { it1 ->
                        LanguageListFlagShowAdapter(
                            it1
                        )
                    }

                    fragBinding.flagsRecycle.layoutManager =LinearLayoutManager(requireContext(),RecyclerView.HORIZONTAL,false)
                    fragBinding.flagsRecycle.adapter=adapter
                }

            }

            if (requireContext().isNetworkAvailable()) {
                // When both cached native ads are null there is nothing to reuse, so a fresh load
                // runs; otherwise the cached ads are shown.
                if (NativeAdmobClass.nativeAdNew2==null && NativeAdmobClass.nativeAdNew3==null ){
                    loadShowNativeMultiText()
                }else{
                    justShowNativeMultiText()
                }
            }else{ fragBinding.multiTextTranslationLargeNative.visibility = View.INVISIBLE }


        }

    }

    /**
     * Reuses cached native ads. The large slot is filled through showNativeShuffle, and its
     * callback fills the small slot with the ad it receives. Ads show only when remote config is
     * "on", the installer check passes and no purchase is recorded.
     */
    private fun justShowNativeMultiText() {

        activity?.let {
            if (config.multi_text_translation_native_ad.value == "on" &&
                it.verifyInstallerId() &&
                adPurchased != "true"
            ){
                adLayoutVisble = true
                NativeAdmobClass.instance.showNativeShuffle(
                    fragBinding.multiTextTranslationLargeNative, layoutInflater,
                    R.layout.adview_medium_template_view,
                    showNativeListener = {
                        NativeAdmobClass.instance.showNative(
                            it,
                            fragBinding.multiTextTranslationSmallNative,
                            layoutInflater,
                            R.layout.admob_small_template_view,
                            { }
                        )
                    },
                )

            }else{
                adLayoutVisble = false
                fragBinding.multiTextTranslationLargeNative.visibility = View.INVISIBLE

            }
        }
    }

    /**
     * Loads with both configured native IDs through loadNativeAds23 under the same remote-config,
     * installer and purchase checks. On success it fills both slots as justShowNativeMultiText
     * does. On failure it hides the large slot and shows a placeholder small ad, and keeps
     * adLayoutVisble true so showParentViews still uses the ad layouts.
     */
    private fun loadShowNativeMultiText() {

        activity?.let {

            if (config.multi_text_translation_native_ad.value == "on" &&
                it.verifyInstallerId() &&
                adPurchased != "true"
            ){
                adLayoutVisble = true
                fragBinding.multiTextTranslationLargeNative.visibility = View.VISIBLE
                NativeAdmobClass.instance.loadNativeAds23(
                    activity = it,
                    frameLayout = fragBinding.multiTextTranslationLargeNative,
                    layoutInflater = it.layoutInflater,
                    layoutRes = R.layout.adview_medium_template_view,
                    adId2 = config.admob_Native_From_ID2.value,
                    adId3 = config.admob_Native_From_ID3.value,
                    showListener = {
                        NativeAdmobClass.instance.showNativeShuffle(
                            fragBinding.multiTextTranslationLargeNative, it.layoutInflater,
                            R.layout.adview_medium_template_view,
                            showNativeListener = { nativeAd ->
                                NativeAdmobClass.instance.showNative(
                                    nativeAd,
                                    fragBinding.multiTextTranslationSmallNative,
                                    it.layoutInflater,
                                    R.layout.admob_small_template_view,
                                    { }
                                )
                            })

                    },
                    failedListener = {

                        adLayoutVisble = true
                        NativeAdmobClass.instance.showDummyNative(
                            it,
                            fragBinding.multiTextTranslationSmallNative,
                            it.layoutInflater,
                            R.layout.admob_small_template_view
                        )

                        fragBinding.multiTextTranslationLargeNative.visibility = View.INVISIBLE

                    }
                )
            }else{
                adLayoutVisble = false
                fragBinding.multiTextTranslationLargeNative.visibility = View.INVISIBLE

            }

        }
    }

    /**
     * Clearing isActivityRunning stops a late-loaded interstitial from showing while paused. The
     * shared speech engine is also stopped and shut down.
     */
    override fun onPause() {
        super.onPause()

        isActivityRunning = false

        SingletTextTranslationSubFragment.textToSpeechEx?.stop()
        SingletTextTranslationSubFragment.textToSpeechEx?.shutdown()
    }

    /**
     * Stops and shuts down the shared engine again once the fragment stops. When the field is
     * null, these calls are skipped.
     */
    override fun onStop() {
        super.onStop()
        SingletTextTranslationSubFragment.textToSpeechEx?.stop()
        SingletTextTranslationSubFragment.textToSpeechEx?.shutdown()
    }


}
