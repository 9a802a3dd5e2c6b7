/*
 * Looks up English word definitions and shows them in a result card. A word can be typed, spoken,
 * or passed in the hosting activity's "word_string" intent extra; each one goes to the view
 * model's getDefinition, and observers on transformResponse and errorMessage then fill the card or
 * show an error dialog. A successful lookup joins the noun, adjective and verb definitions into
 * one lettered string. Copy, share and read-aloud all use that string, and the word is saved to
 * the dictionary history table unless it came from the intent. The fragment also drives the host's
 * history button, an interstitial ad gated by adisready and isActivityRunning, and a native ad
 * chosen in onResume. Companion state owned by other classes (textToSpeechEx, onDashboardBtnClick,
 * Base.targetHistoryFragment) is read and written here, so lifecycle order matters.
 */
package com.garmedor.translator.ui.fragments.dictionary

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.garmedor.translator.Base
import com.garmedor.translator.R
import com.garmedor.translator.data.adClasses.InterAdmobClass
import com.garmedor.translator.data.adClasses.NativeAdmobClass
import com.garmedor.translator.data.local.room.entities.DictionaryList
import com.garmedor.translator.databinding.FragmentDictionaryBinding
import com.garmedor.translator.ui.activity.dashboard.DashboardActivity
import com.garmedor.translator.ui.activity.history.DictionaryHistoryActivity
import com.garmedor.translator.ui.activity.history.GroupChatHistoryActivity
import com.garmedor.translator.ui.activity.history.MultiHistoryActivity
import com.garmedor.translator.ui.activity.history.SingleChatHistoryActivity
import com.garmedor.translator.ui.activity.history.SingleTranslateHistoryActivity
import com.garmedor.translator.ui.activity.history.VoiceTranslationHistoryActivity
import com.garmedor.translator.ui.activity.main.MainFragmentContainerActivity
import com.garmedor.translator.ui.activity.splash.SplashActivity
import com.garmedor.translator.ui.activity.splash.SplashActivity.Companion.consentClick
import com.garmedor.translator.ui.fragments.dashboard.DashboardFragment
import com.garmedor.translator.ui.fragments.dashboard.DashboardFragment.Companion.onDashboardBtnClick
import com.garmedor.translator.ui.fragments.texttranslation.SingletTextTranslationSubFragment
import com.garmedor.translator.ui.fragments.texttranslation.SingletTextTranslationSubFragment.Companion.textToSpeechEx
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment.Companion.adLoadDialog
import com.garmedor.translator.utils.extensions.adLoadingDialog
import com.garmedor.translator.utils.extensions.afterDelay
import com.garmedor.translator.utils.extensions.copyText
import com.garmedor.translator.utils.extensions.isNetworkAvailable
import com.garmedor.translator.utils.extensions.runInAppScreen
import com.garmedor.translator.utils.extensions.shareText
import com.garmedor.translator.utils.extensions.showToast
import com.garmedor.translator.utils.extensions.singleClick
import com.garmedor.translator.utils.extensions.verifyInstallerId
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class DictionaryFragment : Fragment() {
    companion object {
        fun newInstance() = DictionaryFragment()
    }

    /**
     * Assigned in onCreateView, and every listener, observer and callback below reads it, so it
     * must not be touched before the view is created.
     */
    lateinit var fragBinding: FragmentDictionaryBinding
    private val viewModel by inject<DictionaryViewModel>()
    private var history: ImageButton? = null
    /**
     * True only between onResume and onPause; showinterad checks it so the interstitial is shown
     * only while this fragment is resumed.
     */
    private var isActivityRunning = false
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Rebuilt on every transformResponse emission; copy, share and the definition text view all
     * use this joined, lettered string.
     */
    var allDefinitionsString = ""
    /**
     * Interstitial state: empty until loadAdWithId3InQue reports a loaded ad, then "yes", then
     * "shown" once showInterAd's listener runs; only "yes" lets showinterad show the ad.
     */
    var adisready = ""
    /**
     * Holds the first definition of the first meaning from the most recent response entry.
     */
    private var definition = ""
    /**
     * Set by searchWordClick before each request; the transformResponse observer inserts this
     * value into history, so a lookup started from the intent extra does not change it.
     */
    private var lastSearchedWord = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        //databinding
        fragBinding = FragmentDictionaryBinding.inflate(layoutInflater)
        //variables

        mediaPlayer = MediaPlayer()
        // Runs once per view creation, before the intent word is handled, so the loading dialog
        // can appear over the first lookup.
        loadInterAd()
        // A non-empty "word_string" extra starts an immediate lookup with no network check. The
        // observer later removes the extra, so the next result is treated as a typed search and
        // saved to history.
        val searchWord = activity?.intent?.getStringExtra("word_string")
        if (searchWord != null && searchWord != "") {
            val newEditable = Editable.Factory.getInstance().newEditable(searchWord)
            fragBinding.editText.text = newEditable
            lifecycleScope.launch {
                viewModel.getDefinition(searchWord)
                fragBinding.loadingWords.visibility = View.VISIBLE
                fragBinding.emptyDictionaryList.visibility = View.GONE
            }
        }
        // Lets the joined definition string scroll inside its TextView when it is longer than the
        // view.
        fragBinding.wordDefinition.movementMethod = ScrollingMovementMethod()
        // Clearing the input fires the TextWatcher's empty branch, which hides the result card;
        // the shared speech engine is also stopped and shut down.
        fragBinding.emptyInput.setOnClickListener {
            fragBinding.editText.text?.clear()
            fragBinding.loadingWords.visibility = View.GONE
            SingletTextTranslationSubFragment.textToSpeechEx?.stop()
            SingletTextTranslationSubFragment.textToSpeechEx?.shutdown()
        }
        fragBinding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Strips spaces so the input stays a single word, e.g. "red car" becomes "redcar". The
            // setText call re-enters this watcher, but the new text has no space, so it goes no
            // deeper; the cursor is moved because setText resets it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.contains(" ")) {
                    val newText = s.toString().replace(" ", "")
                    fragBinding.editText.setText(newText)
                    fragBinding.editText.setSelection(newText.length) // Move cursor to the end
                }
                // count is the number of characters just inserted, not the total length. Any
                // deletion therefore takes the else branch and hides the card even when text
                // remains, e.g. backspacing "cat" to "ca".
                if (count > 0) {
                    fragBinding.emptyInput.visibility = View.VISIBLE
                } else {
                    fragBinding.emptyInput.visibility = View.GONE
                    fragBinding.constraintLayout7.visibility = View.GONE
                    fragBinding.emptyDictionaryList.visibility = View.VISIBLE
                }

            }

            // Decides by the full content, so it runs after onTextChanged and settles the clear
            // button's visibility by whether any text remains.
            override fun afterTextChanged(s: Editable?) {
                if (s!!.isNotEmpty()) {
                    fragBinding.emptyInput.visibility = View.VISIBLE
                } else {
                    fragBinding.emptyInput.visibility = View.GONE
                    fragBinding.constraintLayout7.visibility = View.GONE
                    fragBinding.emptyDictionaryList.visibility = View.VISIBLE
                }
            }

        })
        // The keyboard's search action runs the same lookup as the search button; returning true
        // consumes it, and any other action is left to the default handling.
        fragBinding.editText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    singleClick { searchWordClick() }
                    return@setOnEditorActionListener true
                }

                else -> {
                    return@setOnEditorActionListener false
                }
            }
        }
        // Reads the displayed definitions aloud in English. The previous shared engine is shut
        // down and replaced, and speech starts only in the init callback after SUCCESS, using the
        // pitch and speed held in DashboardActivity. QUEUE_FLUSH drops any utterance still queued.
        fragBinding.voiceOutput.setOnClickListener {
            requireActivity().showToast(getString(R.string.laoding_audio))

            // Captured at click time, so text that changes while the engine initializes is not
            // what gets spoken.
            val s = fragBinding.wordDefinition.text

            textToSpeechEx?.shutdown()
            textToSpeechEx = TextToSpeech(requireContext()) { status ->

                if (status == TextToSpeech.SUCCESS) {
                    val locale = Locale("en")
                    textToSpeechEx?.language = locale
                    textToSpeechEx?.setPitch(DashboardActivity.setPitch.toFloat())
                    textToSpeechEx?.setSpeechRate(DashboardActivity.setSpeed.toFloat())
                    textToSpeechEx?.speak(s, TextToSpeech.QUEUE_FLUSH, null, null)
                }

            }

        }
        // Copies all lettered definitions followed by a fixed promotional message.
        fragBinding.copyOutput.setOnClickListener {
            singleClick {
                copyText(requireActivity(),
                    textToCopy = "$allDefinitionsString\n\nLet others discover the convenience of multilingual communication\nDownload this amazing app to break language barriers \n https://play.google.com/store/apps/details?id=com.example.translator"
                )
            }
        }
        fragBinding.shareOutput.setOnClickListener {
            singleClick {
                // Uses the current input text as the word, which can differ from the looked-up
                // word if the user edited the field after the result arrived.
                val text =
                    "Word: ${fragBinding.editText.text}:\n" +
                            "Definition: $allDefinitionsString" +
                            "\n\nLet others discover the convenience of multilingual communication\nDownload this amazing app to break language barriers \n https://play.google.com/store/apps/details?id=com.example.translator"
                shareText(requireContext(), text)
            }

        }
        // Starts the system speech recognizer for free-form English; the result arrives in
        // speechRecognitionLauncher. Failures such as no recognizer activity are caught and only
        // printed.
        fragBinding.voiceInputDic.setOnClickListener {
            try {
                val speechRecognitionIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                speechRecognitionIntent.putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )
                speechRecognitionIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en")
                speechRecognitionIntent.putExtra(
                    RecognizerIntent.EXTRA_PROMPT,
                    getString(R.string.speak_text)
                )
                speechRecognitionLauncher.launch(speechRecognitionIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        fragBinding.searchInput.setOnClickListener {
            singleClick { searchWordClick() }
        }

        // Acts only when Base.targetHistoryFragment is "dictionary_history", the value
        // setMenuVisibility sets when this page is shown, so the dialog appears only while this
        // page was the last one made visible.
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            if (Base.targetHistoryFragment == "dictionary_history") {
                fragBinding.loadingWords.visibility = View.GONE
                errorDialog("Word Not Found")
            }
        }
        // The history button belongs to the host activity, and this fragment replaces its click
        // listener. The destination is chosen by Base.targetHistoryFragment at click time. Every
        // branch except voice_translation also finishes the host, and an unmatched value does
        // nothing.
        history = (activity as? MainFragmentContainerActivity)?.findViewById(R.id.history_btn_main)
        history?.visibility = View.VISIBLE
        history?.setOnClickListener {
            if (Base.targetHistoryFragment == "single_translation") {
                startActivity(Intent(requireActivity(), SingleTranslateHistoryActivity::class.java))
                requireActivity().finish()
            } else if (Base.targetHistoryFragment == "multi_translation") {
                startActivity(Intent(requireActivity(), MultiHistoryActivity::class.java))
                requireActivity().finish()

            } else if (Base.targetHistoryFragment == "voice_translation") {
                startActivity(Intent(requireActivity(), VoiceTranslationHistoryActivity::class.java))

            } else if (Base.targetHistoryFragment == "dictionary_history") {
                startActivity(Intent(requireActivity(), DictionaryHistoryActivity::class.java))
                requireActivity().finish()

            } else if (Base.targetHistoryFragment == "multi_group_chat_history") {
                startActivity(Intent(requireActivity(), GroupChatHistoryActivity::class.java))
                requireActivity().finish()
            } else if (Base.targetHistoryFragment == "single_chat_history") {
                startActivity(Intent(requireActivity(), SingleChatHistoryActivity::class.java))
                requireActivity().finish()
            }

        }
        // Captured by the observer and cleared on each emission, so definitions from an earlier
        // search never carry into the next one.
        val allDefinitions = mutableListOf<String>()

        // Observed with the view's lifecycle owner, like errorMessage.
        viewModel.transformResponse.observe(viewLifecycleOwner) {

            allDefinitions.clear()
            // For each response entry, the first definition of every noun, adjective or verb
            // meaning is collected and other parts of speech are skipped. The card fields are
            // overwritten for each entry, so the last entry wins. Each entry must have at least
            // one meaning with one definition, because index 0 is read without a check.
            it.forEach { response ->
                response.meanings.forEach { meaning ->
                    if ((meaning.partOfSpeech == "noun" || meaning.partOfSpeech == "adjective" || meaning.partOfSpeech == "verb") && meaning.definitions.isNotEmpty()) {
                        allDefinitions.add("${meaning.partOfSpeech}: ${meaning.definitions[0].definition}")
                    }
                }
                fragBinding.actualWord.setText(response.word)
                fragBinding.wordDefinition.setText(
                    response.meanings[0].definitions[0].definition
                )
                fragBinding.wordMean.setText(response.meanings[0].partOfSpeech)
                fragBinding.phonetic.setText(response.phonetic)
                definition = response.meanings[0].definitions[0].definition
                fragBinding.constraintLayout7.visibility = View.VISIBLE
                fragBinding.loadingWords.visibility = View.GONE
                fragBinding.emptyDictionaryList.visibility = View.GONE
                // An empty part of speech on the first meaning shows the empty-list view on top of
                // the card that was just made visible.
                if (response.meanings[0].partOfSpeech.isEmpty()) {
                    fragBinding.emptyDictionaryList.visibility = View.VISIBLE
                }
            }
            // definitions are labelled (a), (b), (c), ...
            allDefinitionsString =
                allDefinitions.mapIndexed { index, definition -> "(${('a' + index)})- $definition" }
                    .joinToString("\n\n")
            // Replaces the single definition set above with the joined list. For example, noun "a
            // small animal" and verb "to move" become "(a)- noun: a small animal", a blank line,
            // then "(b)- verb: to move".
            fragBinding.wordDefinition.text = allDefinitionsString
            // The extra is read again here to tell an intent-driven lookup from a typed one.
            // Intent words are not saved, and removing the extra means later results are saved.
            val searchWord = activity?.intent?.getStringExtra("word_string")
            if (searchWord != null && searchWord != "") {
                activity?.intent?.removeExtra("word_string")
            } else {
                //save word in dictionary list
                lifecycleScope.launch {
                    // Saves the word last searched as a new history row.
                    Base.dbs.dictionaryWords()
                        .insert(DictionaryList(0, lastSearchedWord))
                }
            }
            // After 950 ms, and only if consentClick is false, runInAppScreen is called with
            // "functionality" and an empty callback; it is skipped if the fragment has no activity
            // by then.
            afterDelay(950) {
                if (!consentClick) {
                    activity?.let { activity ->
                        runInAppScreen(
                            activity, "functionality"
                        ) {

                        }
                    }

                }
            }
        }




        return fragBinding.root
    }

    /**
     * Attaches a progress listener to a TextToSpeech engine; each callback in it has an empty
     * body.
     */
    private fun TextToSpeech.textToSpeechListeners(destinationFile: Uri, fileName: String) {
        this.setOnUtteranceProgressListener(
            object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String?) {
                }

                override fun onDone(utteranceId: String?) {
                }

                @Deprecated("Deprecated in Java")
                override fun onError(utteranceId: String?) {

                }
            }
        )
    }

    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the fragment is created, as the Activity Result API requires. On RESULT_OK the top
     * recognition match becomes the input and searchWordClick runs, which applies the usual
     * network and empty checks. EXTRA_RESULTS is assumed present and non-empty.
     */
    private val speechRecognitionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result != null) {
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                val matches: ArrayList<String> =
                    result.data!!.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)!!
                val newEditable = Editable.Factory.getInstance().newEditable(matches[0])
                fragBinding.editText.text = newEditable
                searchWordClick()
            }
        }
    }

    /**
     * Checks the network and the input, switches the UI to its loading state, records the trimmed
     * word in lastSearchedWord, hides the keyboard and asks the view model; the outcome arrives
     * through the transformResponse or errorMessage observers.
     */
    internal fun searchWordClick() {
        if (!requireContext().isNetworkAvailable()) {
            requireActivity().showToast("Connect to internet and try again")

        } else {
            // Empty input shows a dialog and sends no request.
            if (fragBinding.editText.text.toString() == "" && fragBinding.editText.text.isNullOrEmpty()
            ) {
                errorDialog("Enter Word For Search")
            } else {
                fragBinding.constraintLayout7.visibility = View.GONE
                fragBinding.emptyDictionaryList.visibility = View.GONE
                fragBinding.loadingWords.visibility = View.VISIBLE
                val non = fragBinding.editText.text.toString().trim()
                lastSearchedWord = non
                val imm =
                    requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(fragBinding.editText.windowToken, 0)
                lifecycleScope.launch {
                    viewModel.getDefinition(non)
                }
            }
        }
    }

    /**
     * Marks the fragment running and retries the interstitial, which covers an ad that became
     * ready while paused and was skipped then. A native ad is loaded if neither cached slot is
     * filled, otherwise the cached one is shown; with no network the container is hidden.
     */
    override fun onResume() {
        super.onResume()
        isActivityRunning = true

        showinterad {}
        if (requireContext().isNetworkAvailable()) {
            if (NativeAdmobClass.nativeAdNew2 == null && NativeAdmobClass.nativeAdNew3 == null) {
                LoadAndShowNativeDictionary()
            } else {
                justShowNativeDictionary()
            }
        } else {
            fragBinding.dictionaryNative.visibility = View.GONE

        }

    }

    /**
     * Shows an already-cached native ad only when the remote flag is "on" and the installer check
     * passes; otherwise the container is hidden.
     */
    private fun justShowNativeDictionary() {
        if (SplashActivity.config.dictionary_native_ad.value == "on" && requireActivity()
                .verifyInstallerId()
        ) {
            fragBinding.dictionaryNative.visibility = View.VISIBLE
            NativeAdmobClass.getInstance().showNativeShuffle(
                fragBinding.dictionaryNative,
                layoutInflater,
                R.layout.adview_medium_template_view
            ) {

            }
        } else {
            fragBinding.dictionaryNative.visibility = View.GONE
        }
    }

    /**
     * The load path also requires adPurchased not to be "true". It passes the second and third
     * native unit IDs from config, and the show listener places a shuffled ad into the container.
     */
    private fun LoadAndShowNativeDictionary() {
        if (SplashActivity.config.dictionary_native_ad.value == "on" && requireActivity().verifyInstallerId()) {
            if (SplashActivity.adPurchased != "true") {
                fragBinding.dictionaryNative.visibility = View.VISIBLE
                NativeAdmobClass.getInstance().loadNativeAds23(
                    requireActivity() as Activity,
                    fragBinding.dictionaryNative,
                    layoutInflater,
                    R.layout.adview_medium_template_view,
                    SplashActivity.config.admob_Native_From_ID2.value,
                    SplashActivity.config.admob_Native_From_ID3.value,
                    showListener = {
                        NativeAdmobClass.getInstance().showNativeShuffle(
                            fragBinding.dictionaryNative,
                            layoutInflater,
                            R.layout.adview_medium_template_view
                        ) {

                        }
                    },
                    failedListener = {}
                )
            } else {
                fragBinding.dictionaryNative.visibility = View.GONE
            }
        } else {
            fragBinding.dictionaryNative.visibility = View.GONE
        }
    }

    /**
     * Builds a non-cancelable dialog from a custom layout, so only the OK button closes it; that
     * button also shows the empty-list view before dismissing.
     */
    private fun errorDialog(msg: String) {
        val builder = AlertDialog.Builder(requireContext(), R.style.CustomPAlertDialog)
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.error_dialog, null)
        builder.setView(dialogLayout)
        val dialog = builder.create()
        val title = dialogLayout.findViewById<TextView>(R.id.message)
        val dismisss = dialogLayout.findViewById<AppCompatButton>(R.id.okay_btn)
        title.text = msg
        dismisss.setOnClickListener {
            fragBinding.emptyDictionaryList.visibility = View.VISIBLE
            dialog.dismiss()
        }

        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Becoming menu-visible is treated as this page being shown. It hides the host's save-chat
     * icon and sets the shared history target that both the history button and the error observer
     * read. If there is no activity, the cast yields null and only the shared value is set.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible) {
            activity.let {
                val ex = (it as? MainFragmentContainerActivity)?.findViewById<ImageButton>(R.id.single_chat_save_chat_icon)
                ex?.visibility = View.GONE
                Base.targetHistoryFragment = "dictionary_history"

            }
        }
    }

    /**
     * The interstitial is loaded only when all conditions hold: network, installer check, config
     * "on", arrival via the dashboard button, not purchased, and none shown yet.
     * isInterstitialShown is set before loading. onDashboardBtnClick is cleared on both paths, so
     * it affects only the first creation after the click. After 1000 ms a load begins; success
     * marks the ad ready and tries to show it, and failure dismisses the loading dialog.
     */
    private fun loadInterAd() {
            if (requireActivity().isNetworkAvailable() && requireActivity().verifyInstallerId() && SplashActivity.config.dictionary_inter_ad.value == "on" && DashboardFragment.onDashboardBtnClick && SplashActivity.adPurchased != "true" && !InterAdmobClass.isInterstitialShown) {
                onDashboardBtnClick = false
               InterAdmobClass.isInterstitialShown = true
                adLoadingDialog(layoutInflater,requireContext())
                afterDelay(1000) {
                    InterAdmobClass.getInstance().
                   loadAdWithId3InQue(requireActivity(), SplashActivity.config.admob_Inter_From_ID3.value,  {
                        adisready = "yes"
                        showinterad {}
                    }, {
                        adLoadDialog?.dismiss()
                    })
                }

            } else {
                onDashboardBtnClick = false
            }
    }
    /**
     * Shows the ad only when the fragment is resumed and adisready is "yes". The shown callback
     * dismisses the loading dialog and sets "shown", so later onResume calls do not show it again.
     */
    internal fun showinterad(showListener: () -> Unit) {
        if (isActivityRunning && adisready == "yes") {
            InterAdmobClass.getInstance().showInterAd(requireActivity(), {
                adLoadDialog?.dismiss()
                onDashboardBtnClick = false
                adisready= "shown"
            }, {})
        }
    }



    /**
     * Stops and shuts down the shared speech engine so reading ends when leaving the page;
     * clearing isActivityRunning blocks the interstitial while paused.
     */
    override fun onPause() {
        super.onPause()
        isActivityRunning = false

        textToSpeechEx?.stop()
        textToSpeechEx?.shutdown()
    }

    /**
     * Releases the player created in onCreateView; a new one is created the next time the view is
     * built.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mediaPlayer?.release()
        mediaPlayer = null
    }


}
