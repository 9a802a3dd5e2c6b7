/*
 * Translates text that the user types, pastes, dictates or pulls out of a chosen PDF, and shows
 * the result with favourite, copy, share, full-screen and speech controls. The language codes live
 * in TextTranslationFragment's companion (inputLang, outputLang), so every screen that imports
 * them shares one selection. A tap on translate goes through translateNow, which applies default
 * languages, counts taps for review and interstitial prompts, and hands off to translateTextNow;
 * that method calls the view model chunk by chunk in lifecycleScope, then saves history and
 * applies the auto-copy and auto-speak preferences. Boolean and string flags carry screen state
 * between click listeners, keyboard-visibility callbacks and onResume/onPause. The parent fragment
 * must implement ViewVisibiltyListener, and a language-picker child fragment in frame_layout
 * reports back through the two tick callbacks.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ClipDescription.MIMETYPE_TEXT_PLAIN
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.provider.Settings
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.parser.PdfTextExtractor
import com.garmedor.translator.Base
import com.garmedor.translator.R
import com.garmedor.translator.data.adClasses.InterAdmobClass
import com.garmedor.translator.data.adClasses.NativeAdmobClass
import com.garmedor.translator.data.interfaces.ChildFragmentListener
import com.garmedor.translator.data.interfaces.ViewVisibiltyListener
import com.garmedor.translator.data.local.preferences.PreferencesManager
import com.garmedor.translator.data.local.room.entities.SingleTranslateFavourite
import com.garmedor.translator.databinding.FragmentSingletTextTranslationBinding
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
import com.garmedor.translator.ui.activity.splash.SplashActivity.Companion.adPurchased
import com.garmedor.translator.ui.activity.splash.SplashActivity.Companion.config
import com.garmedor.translator.ui.activity.splash.SplashActivity.Companion.firebaseAnalytic
import com.garmedor.translator.ui.activity.wordonfullscreen.FullScreenWordActivity
import com.garmedor.translator.ui.fragments.selectlanguage.SelectTranslationLanguage
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment.Companion.inputLang
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment.Companion.outputLang
import com.garmedor.translator.utils.extensions.afterDelay
import com.garmedor.translator.utils.extensions.adLoadingDialog
import com.garmedor.translator.utils.extensions.changeKeyboardLanguage
import com.garmedor.translator.utils.extensions.closeKeyboard
import com.garmedor.translator.utils.extensions.copyText
import com.garmedor.translator.utils.extensions.getCurrentDate
import com.garmedor.translator.utils.extensions.getLanguageName
import com.garmedor.translator.utils.extensions.googleReviewDialog
import com.garmedor.translator.utils.extensions.isNetworkAvailable
import com.garmedor.translator.utils.extensions.normalLoadingDialog
import com.garmedor.translator.utils.extensions.pauseText
import com.garmedor.translator.utils.extensions.registerKeyboardVisibilityListener
import com.garmedor.translator.utils.extensions.resumeText
import com.garmedor.translator.utils.extensions.shareText
import com.garmedor.translator.utils.extensions.showToast
import com.garmedor.translator.utils.extensions.singleClick
import com.garmedor.translator.utils.extensions.stopText
import com.garmedor.translator.utils.extensions.verifyInstallerId
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

/**
 * Sub-screen for single text translation. It implements ChildFragmentListener so that the
 * SelectTranslationLanguage child it hosts can call onTickInputLangClicked and
 * onTickOutputLangClicked when a language is picked.
 */
class SingletTextTranslationSubFragment : Fragment(), ChildFragmentListener {
    /**
     * Builds a dialog from error_dialog with the given message. It is used when the translate
     * button is tapped with a blank query.
     */
    internal fun errorDialog(msg: String) {
        val builder = AlertDialog.Builder(requireContext(), R.style.CustomPAlertDialog)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.error_dialog, null)
        builder.setView(dialogView)
        val dialog = builder.create()
        val message: TextView = dialogView.findViewById(R.id.message)
        val okayBtn: AppCompatButton = dialogView.findViewById(R.id.okay_btn)
        message.text = msg
        okayBtn.setOnClickListener {
            dialog.dismiss()
        }
        // Back presses and outside touches cannot close it, so the okay button is the only way
        // out.
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Assigned at the start of onCreateView. Every later method reads it, so none of them may run
     * before the view is inflated.
     */
    lateinit var fragBinding: FragmentSingletTextTranslationBinding
    /**
     * Taken from parentFragment in onCreateView. hideParentViews and showParentViews use it to
     * hide or restore views the parent owns.
     */
    private lateinit var listener: ViewVisibiltyListener
    private var mediaPlayer: MediaPlayer? = null

    /**
     * True when the current output is saved as a favourite. The heart button toggles it,
     * translateNow sets it from the history bundle's "fav" value, and onResume checks it against
     * the stored favourites.
     */
    internal var pressed: Boolean = false
    /**
     * The host's history button. It is found only when the host is a MainFragmentContainerActivity
     * and stays null otherwise, so the null-safe calls below do nothing.
     */
    private var history: ImageButton? = null
    /**
     * Opening either language picker sets both flags to true, and both tick callbacks reset both
     * to false. So while a picker is open, a second tap on either selector closes it instead of
     * adding another picker.
     */
    private var opened = false
    private var opened2 = false
    /**
     * Tracks whether the resume button is in its playing state, and decides which icon and which
     * action (resume or pause) the next tap uses.
     */
    private var played = false
    /**
     * True once a translation has been requested with network access. Clearing or emptying the
     * input resets it, and so does a "Translation Error" result. updateLanguage, showParentViews
     * and onTickOutputLangClicked read it to decide whether the output container belongs on
     * screen.
     */
    var translate = false
    /**
     * True only between onResume and onPause. showinterad refuses to show an interstitial while it
     * is false.
     */
    private var isActivityRunning = false
    /**
     * Latest keyboard-open state from the visibility listener. The height callback registered next
     * to it reads this state.
     */
    private var keyOpened: Boolean = false

    /**
     * Counts translateNow calls that found a network connection. At 0 the review dialog is shown,
     * and non-zero multiples of the configured counter trigger an interstitial.
     */
    private var translateCounter = 0
    /**
     * "true" while a native ad is shown or loading, and "false" after a failed load replaced it
     * with a dummy small ad. "no ad" and "no ads" mean nothing is shown. showParentViews treats
     * any value other than "true" or "false" as no ad.
     */
    private var adLayoutVisble = "no ad"
    /**
     * Set to "yes" by the interstitial load callback. showinterad needs this value before it shows
     * anything.
     */
    internal var adisready = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must come first: comingFromHistory, updateLanguage and every listener below write to
        // this binding.
        fragBinding = FragmentSingletTextTranslationBinding.inflate(layoutInflater)
        mediaPlayer = MediaPlayer()
        // Starts the native ad and, if the host was opened from history, refills the query and
        // schedules its translation.
        comingFromHistory()

        // Fills in missing languages: an empty inputLang becomes "Auto" and an empty outputLang
        // becomes "es", with the labels and keyboard language to match.
        updateLanguage()

        YoYo.with(Techniques.FadeIn)
            .duration(700)
            .playOn(fragBinding.innerContainer)

        // The keyboard callbacks depend on listener, so a parent that does not implement
        // ViewVisibiltyListener stops creation with a RuntimeException.
        if (parentFragment !is ViewVisibiltyListener) {
            throw RuntimeException("Parent fragment must implement ChildFragmentListener")
        } else {
            listener = parentFragment as ViewVisibiltyListener
        }

        // Shows the translate, clear and speak controls only while there is text. When the field
        // becomes empty, the output is hidden and translate is reset so that keyboard callbacks do
        // not bring the old output back.
        fragBinding.textInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    fragBinding.translateInputBtn.visibility = View.VISIBLE
                    fragBinding.clearInputBox.visibility = View.VISIBLE
                    fragBinding.speakInput.visibility = View.VISIBLE
                } else {
                    fragBinding.outputContainer.visibility = View.INVISIBLE
                    fragBinding.translateInputBtn.visibility = View.INVISIBLE
                    fragBinding.clearInputBox.visibility = View.GONE
                    fragBinding.speakInput.visibility = View.GONE
                    fragBinding.outputContainer.visibility = View.INVISIBLE

                    translate = false
                }
                // Speech stops on every edit, so audio never keeps reading text that has since
                // changed.
                textToSpeechEx?.stop()
                textToSpeechEx?.shutdown()
            }
        })

        // Empties the input and, if a translation was showing, swaps the small native ad back for
        // the large one.
        fragBinding.clearInputBox.setOnClickListener {
            // Read before clearing, because clear() fires afterTextChanged, which already sets
            // translate to false. Without this copy the ad swap below would never run.
            val wasTranslated = translate
            fragBinding.textInput.text?.clear()
            textToSpeechEx?.stop()

            if (wasTranslated) {
                fragBinding.outputContainer.visibility = View.INVISIBLE
                fragBinding.singleTextTranslationLargeNative.visibility = View.VISIBLE
                fragBinding.singleTextTranslationSmallNative.visibility = View.GONE

                translate = false
            }
        }


        // A new engine is built for each playback, so the old one is stopped and shut down first.
        // The text is spoken in inputLang.
        fragBinding.speakInput.setOnClickListener {

            textToSpeechEx?.stop()
            textToSpeechEx?.shutdown()
            singleClick {
                instantiateTextToSpeechEngine(fragBinding.textInput.text.toString(), inputLang)
            }
        }


        // Toggles between resumeText and pauseText and flips the icon to match played.
        fragBinding.resumeAud.setOnClickListener {
            if (!played) {
                played = true
                resumeText()
                fragBinding.resumeAud.setBackgroundResource(R.drawable.pause_icon)

            } else {
                played = false
                fragBinding.resumeAud.setBackgroundResource(R.drawable.baseline_play_dark)
                pauseText()
            }
        }

        // Stops playback and brings back the speak button in place of the stop and resume
        // controls.
        fragBinding.stopAud.setOnClickListener {
            stopText()
            fragBinding.speakInput.visibility = View.VISIBLE
            fragBinding.stopAud.visibility = View.GONE
            fragBinding.resumeAud.visibility = View.GONE
        }

        // Starts the platform speech recogniser in inputLang, and the result arrives in
        // speechRecognitionLauncher. Failures while building or launching the request, such as a
        // device with no recogniser, are only printed.
        fragBinding.voiceInput.setOnClickListener {
            try {
                val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                intent.putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, inputLang)
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_text))
                speechRecognitionLauncher.launch(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // A repeated tap with the same leading-trimmed text does not call the translator again. It
        // only flashes the loading indicator for 1.2 s. For example, translating "hello" twice
        // makes one request. translateNow and translateTextNow reset previousString to null on
        // failure, so a retry goes through.
        fragBinding.translateInputBtn.setOnClickListener {
            val userQuery = fragBinding.textInput.text?.trimStart()
            if (previousString == userQuery.toString()) {
                fragBinding.translateInputBtn.visibility = View.INVISIBLE
                fragBinding.loadingResponse.visibility = View.VISIBLE
               afterDelay(1200) {
                    fragBinding.translateInputBtn.visibility = View.VISIBLE
                    fragBinding.loadingResponse.visibility = View.GONE
                }
            } else {
                // Stored before the blank check, so a blank query is also remembered as the
                // previous one.
                previousString = userQuery.toString()
                if (userQuery?.toString() == "") {
                    errorDialog(getString(R.string.enter_text_to))
                } else {
                    translateNow("")
                }
            }
        }

        // Appends the clipboard's first plain-text item on a new line after the trimmed current
        // text. For example, "abc" plus a clip of " def " gives "abc\ndef", and an empty field
        // gives "\ndef". The cursor then moves to the end.
        fragBinding.paste.setOnClickListener {
            activity?.let { activity ->
                val clipboard =
                    activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                if (clipboard.hasPrimaryClip()) {
                    val description = clipboard.primaryClipDescription
                    if (description != null && description.hasMimeType(MIMETYPE_TEXT_PLAIN)) {
                        val item = clipboard.primaryClip?.getItemAt(0)
                        val textToPaste = item?.text.toString().trim()
                        val currentText = fragBinding.textInput.text?.trim()
                        if (textToPaste.isNotEmpty()) {
                            val newText = "$currentText\n$textToPaste"
                            fragBinding.textInput.setText(newText)
                        }
                        fragBinding.textInput.text?.let { text ->
                            fragBinding.textInput.setSelection(text.length)
                        }
                    }
                }
            }
        }

        // Stops speech, plays the rotate animation and passes the fragment and host activity to
        // SwapInputAndOutputLanguages, which is then invoked.
        fragBinding.languageSwitch.setOnClickListener {
            activity?.let {
                textToSpeechEx?.stop()
                YoYo.with(Techniques.RotateIn)
                    .duration(400)
                    .playOn(fragBinding.languageSwitch)
                singleClick {
                    SwapInputAndOutputLanguages(this, it)()
                }
            }
        }

        // The first tap hosts SelectTranslationLanguage in frame_layout with language_type
        // "source_lang" and hides the main content. A tap while a picker is open closes it through
        // onTickInputLangClicked.
        fragBinding.sourceLangInput.setOnClickListener {
            if (!opened) {
                opened = true
                opened2 = true

                fragBinding.sourceLangInput.setBackgroundResource(R.drawable.lang_indicator_back_up)
                fragBinding.frameLayout.visibility = View.VISIBLE
                fragBinding.frameLayout.removeAllViews()

                val fragment = SelectTranslationLanguage.newInstance()
                fragment.setChildFragmentListener(this)

                val transaction = childFragmentManager.beginTransaction()

                transaction.add(R.id.frame_layout, fragment)
                // commit() only schedules the transaction, so the arguments set below are in place
                // before the child fragment is created.
                transaction.commit()

                fragBinding.innerContainer.visibility = View.GONE
                val bundle = Bundle()
                bundle.putString("language_type", "source_lang")
                fragment.arguments = bundle
            } else {
                fragBinding.frameLayout.visibility = View.GONE
                onTickInputLangClicked()
                updateLanguage()
            }
        }

        // Same flow as the source selector, but with language_type "output_lang". It also hides
        // the large native ad while the picker covers the screen.
        fragBinding.sourceOutputLang.setOnClickListener {
            if (!opened2) {
                opened = true
                opened2 = true
                fragBinding.sourceOutputLang.setBackgroundResource(R.drawable.lang_indicator_back_up)
                fragBinding.singleTextTranslationLargeNative.visibility = View.GONE
                fragBinding.frameLayout.visibility = View.VISIBLE
                fragBinding.frameLayout.removeAllViews()

                val fragment = SelectTranslationLanguage.newInstance()
                fragment.setChildFragmentListener(this)

                val transaction = childFragmentManager.beginTransaction()

                transaction.add(R.id.frame_layout, fragment)
                transaction.commit()

                fragBinding.innerContainer.visibility = View.GONE
                val bundle = Bundle()
                bundle.putString("language_type", "output_lang")
                fragment.arguments = bundle
            } else {
                // Closes the open picker. onTickOutputLangClicked may translate the current text
                // again into the chosen language.
                fragBinding.frameLayout.visibility = View.GONE
                onTickOutputLangClicked()
                updateLanguage()

            }
        }

        // The first press stores the input, output, both language codes and the date as a
        // favourite. The next press removes favourites whose output text matches the current
        // output.
        fragBinding.favoriteOutput.setOnClickListener {

            if (!pressed) {
                pressed = true
                val dao = Base.dbs.singleFavourite()
                lifecycleScope.launch {
                    dao.insertAll(
                        SingleTranslateFavourite(
                            inputText = fragBinding.textInput.text.toString(),
                            outputText = fragBinding.textOutputText.text.toString(),
                            inputLang = inputLang,
                            outputLang = outputLang,
                            date = getCurrentDate()
                        )
                    )
                }

                fragBinding.favoriteOutput.setBackgroundResource(R.drawable.baseline_favorite_filled)


            } else {

                pressed = false
                fragBinding.favoriteOutput.setBackgroundResource(R.drawable.baseline_favorite)
                lifecycleScope.launch {

                    historyTextViewModel.deleteFavourite(fragBinding.textOutputText.text.toString())
                }
            }
        }

        // Opens the output text in FullScreenWordActivity under the "text_output" extra.
        fragBinding.fullScrOutput.setOnClickListener {
            val context: Context = requireContext()
            val intent = Intent(context, FullScreenWordActivity::class.java)
            intent.putExtra("text_output", fragBinding.textOutputText.text.toString())
            startActivity(intent)
        }

        fragBinding.moreOptOutput.setOnClickListener {
            showPopup(fragBinding.moreOptOutput)

        }

        fragBinding.voiceOutput.setOnClickListener {
            textToSpeechEx?.stop()
            textToSpeechEx?.shutdown()

            singleClick {
                instantiateTextToSpeechEngine(fragBinding.textOutputText.text.toString(), outputLang)
            }
        }
        // Sends the shared history button to the activity chosen by Base.targetHistoryFragment.
        // The single, multi, group-chat and single-chat cases also finish the host, while voice
        // and dictionary keep it. Any other value does nothing.
        history =
            (activity as? MainFragmentContainerActivity)?.findViewById<ImageButton>(R.id.history_btn_main)
        history?.visibility = View.VISIBLE
        history?.setOnClickListener {

                activity?.let { activity ->
                    when (Base.targetHistoryFragment) {
                        "single_translation" -> {
                            val intent =
                                Intent(activity, SingleTranslateHistoryActivity::class.java)
                            startActivity(intent)
                            activity.finish()
                        }

                        "multi_translation" -> {
                            val intent = Intent(activity, MultiHistoryActivity::class.java)
                            startActivity(intent)
                            activity.finish()
                        }

                        "voice_translation" -> {
                            val intent =
                                Intent(activity, VoiceTranslationHistoryActivity::class.java)
                            startActivity(intent)
                        }

                        "dictionary_history" -> {
                            val intent = Intent(activity, DictionaryHistoryActivity::class.java)
                            startActivity(intent)
                        }

                        "multi_group_chat_history" -> {
                            val intent = Intent(activity, GroupChatHistoryActivity::class.java)
                            startActivity(intent)
                            activity.finish()
                        }

                        "single_chat_history" -> {
                            val intent = Intent(activity, SingleChatHistoryActivity::class.java)
                            startActivity(intent)
                            activity.finish()
                        }
                    }
                }
            }

        // Closes the keyboard and runs the counter interstitial. Only when its callback fires does
        // the camera open, or the permission request start, whose answer arrives in
        // onRequestPermissionsResult.
        fragBinding.cameraInput.setOnClickListener {
            activity?.let {
                closeKeyboard(it, fragBinding.textInput)
                loadTranslateCounterInterAd {
                    if (isCameraPermissionGranted()) {
                        val intent = Intent(requireContext(), CameraActivity::class.java)
                        intent.putExtra("comingFrom", "singleTextTranslation")
                        startActivity(intent)
                        activity?.finish()
                    } else {
                        requestCameraPermission()
                    }
                }
            }
        }

        // Asks the system document picker for one openable PDF. The result comes back to
        // onActivityResult with PICK_DOCUMENT_REQUEST_CODE.
        fragBinding.pdfInput.setOnClickListener {
            activity?.let {
                closeKeyboard(it, fragBinding.textInput)

                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "application/pdf"
                startActivityForResult(intent, PICK_DOCUMENT_REQUEST_CODE)
            }
        }

        // The first callback only records whether the keyboard is open. The second uses that
        // record, so an open keyboard hides surrounding views and a closed one restores them.
        registerKeyboardVisibilityListener(
            { isOpened ->
                keyOpened = isOpened
            }, { height ->
                if (keyOpened) {
                    hideParentViews(height)
                } else {
                    showParentViews(height)
                }
            })
        return fragBinding.root
    }


    /**
     * Matched in onActivityResult to tell the PDF picker's result apart from others.
     */
    private val PICK_DOCUMENT_REQUEST_CODE = 100

    /**
     * Chooses between loading a fresh native ad and showing a cached one, then restores a query
     * passed from a history screen. That bundle carries the keys "query", "lang" and "fav".
     */
    private fun comingFromHistory() {

        // When neither cached native ad exists, a new load starts. Otherwise the cached ad is
        // shown at once.
        if (NativeAdmobClass.nativeAdNew2 == null && NativeAdmobClass.nativeAdNew3 == null) {

            loadAndShowNativeSingleText()
        } else {

            showNativeSingleText()
        }


        val bundleFromHistory = activity?.intent?.getBundleExtra("bundleFromHistory")
        val query = bundleFromHistory?.getString("query")
        if (bundleFromHistory != null && query != null) {
            val queryLang = bundleFromHistory.getString("lang")
            val bundleContent = " $bundleFromHistory, $query , $queryLang: "
            Log.e("bundle", bundleContent)

            // The history language replaces the shared output language, so a bundle that has a
            // query must also carry "lang".
            outputLang = queryLang!!

            // Setting the text fires afterTextChanged, but the controls are set again right after
            // so that they are visible before the delayed translation.
            val newEditable = Editable.Factory.getInstance().newEditable(query)
            fragBinding.textInput.text = newEditable

            fragBinding.translateInputBtn.visibility = View.VISIBLE
            fragBinding.clearInputBox.visibility = View.VISIBLE
            fragBinding.speakInput.visibility = View.VISIBLE

            // Passing queryLang as alreadySaved keeps the reopened query out of history. The 1200
            // ms delay lets the view finish setting up first. The extra is gone by then, so the
            // heart is set from the bundle kept here.
            afterDelay(1200) {
                translateNow(queryLang)
                ComingFromHistoryAction(bundleFromHistory, this)()
            }

            // Removed so that the same history entry is not restored again the next time the view
            // is created.
            activity?.intent?.removeExtra("bundleFromHistory")
        }
    }

    /**
     * Handles only the PDF picker's RESULT_OK. It shows a loading dialog, reads the file's display
     * row, and extracts the text off the main thread. Any exception along the way is printed and
     * the method returns.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            if (requestCode == PICK_DOCUMENT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                val hostActivity = activity ?: return
                normalLoadingDialog(layoutInflater, hostActivity, "Loading text..")
                val selectedFileUri = data?.data ?: return

                // Get the file name and file size from the content resolver
                val contentResolver = hostActivity.contentResolver ?: return
                // A content provider that returns no cursor ends the method here.
                val cursor = contentResolver.query(selectedFileUri, null, null, null, null) ?: return
                cursor.use {
                    val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                    // The picker returns a single document, so its row is the first one.
                    it.moveToFirst()
                    val fileName = it.getString(nameIndex)
                    val fileSize = it.getLong(sizeIndex)

                    val displayString = "Selected file: ${selectedFileUri.path} "
                    showToast(hostActivity, displayString)


                    // The text is set through Dispatchers.Main, so the input view is only touched
                    // on the main thread; ConvertedTextAction then closes the loading dialog.
                    GlobalScope.launch(Dispatchers.IO) {
                        // Extraction runs on the IO thread before the text is handed over.
                        val stringBuilder = convertPdfToText(hostActivity, selectedFileUri)
                        // The extracted text (empty if reading failed) goes to ReadUriAction
                        // together with the activity, the uri and this fragment.
                        ReadUriAction(hostActivity, selectedFileUri, stringBuilder, this@SingletTextTranslationSubFragment).run()
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the picked uri and appends each page's text followed by a newline. Pages are numbered
     * from 1, so a 3-page file gives "p1\np2\np3\n". If the stream cannot be opened, the result is
     * an empty string. An IOException part-way through keeps the pages read so far, and the stream
     * is closed in every case.
     */
    private fun convertPdfToText(context: Context, fileUri: Uri): String {
        val stringBuilder = StringBuilder()
        var inputStream: InputStream? = null
        try {
            inputStream =
                context.contentResolver.openInputStream(fileUri) //here we are opening the pdf file using content resolver by passing the uri of selected file
        } catch (e: Exception) {
            e.printStackTrace() //if there is exception while opening the file it will be caught in console
        }

        inputStream?.let { stream ->
            try {
                val reader = PdfReader(stream)
                val numPages = reader.numberOfPages
                for (page in 1..numPages) {
                    val pageText = PdfTextExtractor.getTextFromPage(reader, page)
                    stringBuilder.append(pageText).append("\n")
                }
                reader.close()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    stream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return stringBuilder.toString()
    }

    /**
     * Both view models are injected lazily, on first access. historyTextViewModel handles history
     * and favourites, and translationTextViewModel performs the translation calls.
     */
    internal val historyTextViewModel: HistoryViewModel by inject()
    internal val translationTextViewModel: TextTranslationViewModel by inject()


    // for camera


    private val cameraPermissionRequestCode = 101

    /**
     * Source of the "autoCopyTranslatedText" and "autoSpeakTranslatedText" flags read after each
     * translation.
     */
    internal val preferencesManager: PreferencesManager by inject()


    /**
     * Runs one translation of the current input. alreadySaved is passed through to
     * translateTextNow. Without a network it only shows a toast and clears previousString so that
     * the same text can be retried.
     */
    internal fun translateNow(alreadySaved: String) {
        val hostActivity = activity ?: return
        firebaseAnalytic?.sendEventAnalytic("SINGLE_TRANSLATE_BTN_CLICKED34", "request_id2")
        try {
            if (isNetworkAvailable(requireContext())) {
                translate = true

                // The counter is checked before it is increased, and a configured value of "0" is
                // skipped to avoid dividing by zero. With a value of "3", the interstitial is
                // requested on the 4th, 7th, 10th and later calls.
                if (translateCounter != 0 && config.translate_btn_counter_inter_ad.value == "on" && config.translate_button_counter_for_inter.value != "0") {
                    if (translateCounter % Integer.parseInt(config.translate_button_counter_for_inter.value) == 0) {
                        loadTranslateCounterInterAd { }
                    }
                }
                // The review dialog is offered only on the first translation of this fragment
                // instance.
                if (translateCounter == 0) {
                    googleReviewDialog(hostActivity) { }
                }
                ++translateCounter
                closeKeyboard(hostActivity, fragBinding.textInput)
                fragBinding.translateInputBtn.visibility = View.INVISIBLE
                fragBinding.loadingResponse.visibility = View.VISIBLE

                val query = fragBinding.textInput.text.toString().trim()

                // An empty source falls back to "auto" and an empty target to "en". After
                // updateLanguage has run, inputLang holds "Auto" instead of an empty value, and
                // that value is passed through as it is.
                if (inputLang.isEmpty() && outputLang.isEmpty()) {
                    translateTextNow("auto", "en", query, alreadySaved)
                } else if (inputLang.isEmpty()) {
                    translateTextNow("auto", outputLang, query, alreadySaved)
                } else if (outputLang.isEmpty()) {
                    translateTextNow(inputLang, "en", query, alreadySaved)
                } else {
                    translateTextNow(inputLang, outputLang, query, alreadySaved)
                }


                // Reads the same intent extra that comingFromHistory removes. A "fav" value of
                // "true" shows the filled heart, and anything else shows the empty one.
                val bundleFromHistory = hostActivity.intent?.getBundleExtra("bundleFromHistory")

                if (bundleFromHistory?.getString("fav") == "true") {
                    pressed = true
                    fragBinding.favoriteOutput.setBackgroundResource(R.drawable.baseline_favorite_filled)
                } else {
                    pressed = false
                    fragBinding.favoriteOutput.setBackgroundResource(R.drawable.baseline_favorite)
                }


                // While a native ad is active, the large ad gives way to the small one so the
                // output has room. Otherwise the large slot stays invisible but keeps its space.
                if (adLayoutVisble == "true") {
                    fragBinding.singleTextTranslationLargeNative.visibility = View.GONE
                    fragBinding.singleTextTranslationSmallNative.visibility = View.VISIBLE

                } else {
                    fragBinding.singleTextTranslationLargeNative.visibility = View.INVISIBLE
                    fragBinding.singleTextTranslationSmallNative.visibility = View.GONE

                }
            } else {
                showToast(hostActivity, getString(R.string.connect_internet))
                previousString = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows an interstitial before running showListener when there is a network, the installer
     * check passes, the counter ad is switched on and no ad purchase is recorded. In every other
     * case showListener runs at once. A load failure also calls showListener. If the fragment is
     * detached, nothing runs at all.
     */
    private fun loadTranslateCounterInterAd(showListener: () -> Unit) {
        activity?.let { ctx ->
            if (isNetworkAvailable(ctx) && verifyInstallerId(ctx)) {
                if (config.translate_btn_counter_inter_ad.value == "on" && adPurchased != "true") {
                    // The shared flag is raised before loading, together with the loading dialog
                    // shown for the one-second delay.
                    InterAdmobClass.isInterstitialShown = true

                    adLoadingDialog(layoutInflater, requireContext())

                   afterDelay(1000) {
                        InterAdmobClass.getInstance().loadAdWithId3InQue(
                            requireActivity(),
                            config.admob_Inter_From_ID3.value,
                            {
                                adisready = "yes"
                                showinterad(showListener)
                            },

                            { showListener() },

                            )
                    }

                } else {
                    showListener()
                }
            } else {
                showListener()
            }
        }
    }

    /**
     * Shows the loaded interstitial only while the fragment is attached and resumed, and only once
     * adisready is "yes". Because onResume calls it too, an ad that finished loading in the
     * background is shown when the user returns.
     */
    internal fun showinterad(showListener: () -> Unit) {
        val ctx = activity ?: return
        if (isActivityRunning && adisready == "yes") {
            InterAdmobClass.getInstance().showInterAd(
                ctx, { showListener() },

                { })
        }
    }


    /**
     * Opens the share_copy menu above the given view. Copy and share both build one block: each
     * language name followed by its text, plus a fixed promotional footer. Handled items return
     * true, and other items return false.
     */
    private fun showPopup(view: View) {
        val popup = PopupMenu(activity as Context, view, Gravity.TOP)
        popup.inflate(R.menu.share_copy)
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.menu_copy -> {
                    val translatedText =
                        getLanguageName(inputLang) + ":" + fragBinding.textInput.text + "\n\n" + getLanguageName(
                            outputLang
                        ) + ":" +
                                fragBinding.textOutputText.text + "\n\n" + "Let others discover the convenience of multilingual communication" + "\n" + "Download this amazing app to break language barriers " + "\n https://play.google.com/store/apps/details?id=com.text.translate.vioce.translator.dictionary.translation.languages.new"
                    activity?.let {
                        copyText(it, translatedText)
                    }
                    true
                }

                R.id.menu_share -> {
                    val translatedText =
                        getLanguageName(inputLang) + ":" + fragBinding.textInput.text + "\n\n" + getLanguageName(
                            outputLang
                        ) + ":" +
                                fragBinding.textOutputText.text + "\n\n" + "Let others discover the convenience of multilingual communication" + "\n" + "Download this amazing app to break language barriers " + "\n https://play.google.com/store/apps/details?id=com.text.translate.vioce.translator.dictionary.translation.languages.new"
                    shareText(requireContext(), translatedText)
                    true
                }

                else -> false
            }
        }
        popup.show()
    }


    /**
     * Registered as a property initializer, so it exists before the fragment is created, which
     * registerForActivityResult requires. It takes the recogniser's first result, puts it in the
     * input and translates it with an empty alreadySaved, so the dictated text is saved to
     * history.
     */
    private val speechRecognitionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            val data = result.data
            if (result.resultCode == Activity.RESULT_OK && data != null) {
                val speechResults = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)!![0]
                val newEditable = Editable.Factory.getInstance().newEditable(speechResults)
                fragBinding.textInput.text = newEditable
                translateNow("")
            }
        }


    /**
     * Shows a placeholder, then translates the query in one coroutine tied to the fragment's
     * lifecycle. Chunks are requested one after another, and a null chunk adds nothing. The joined
     * text then drives the output, the history entry and the auto-copy and auto-speak preferences.
     */
    private fun translateTextNow(
        inputLang: String, outputLang: String, query: String, alreadySaved: String
    ) {

        fragBinding.textOutputText.setText(getString(R.string.translating_text))
        if (query.isNotEmpty()) {


            // Because this scope belongs to the fragment, leaving the fragment cancels a
            // translation that is still running.
            lifecycleScope.launch {
                var fullTranslated = ""

                // Translate in chunks of at most 5000 characters
                val maxChunkSize = 5000
                var startIndex = 0
                while (startIndex < query.length) {
                    // Chunks are cut by character count, so 12,000 characters become 0–5000, 5000–10000 and
                    // 10000–12000.
                    val endIndex = (startIndex + maxChunkSize).coerceAtMost(query.length)
                    val chunk = query.substring(startIndex, endIndex)
                    val translatedChunk = translationTextViewModel.translateText(inputLang, outputLang, chunk)
                    fullTranslated += translatedChunk.orEmpty()
                    startIndex += maxChunkSize
                }

                val translatedText = fullTranslated
                fragBinding.loadingResponse.visibility = View.GONE
                fragBinding.translateInputBtn.visibility = View.VISIBLE
                // Only the start of the joined text is checked. On this error prefix, the output
                // and large ad are hidden and translate and previousString are reset, so the next
                // tap sends a real request.
                if (translatedText.startsWith("Translation Error")) {
                    activity?.showToast("Network Error! Please Check your Internet Connection")
                    previousString = null
                    fragBinding.outputContainer.visibility = View.GONE

                    fragBinding.singleTextTranslationLargeNative.visibility = View.GONE
                    translate = false
                } else {
                    fragBinding.outputContainer.visibility = View.VISIBLE
                    fragBinding.singleTextTranslationLargeNative.visibility = View.GONE
                    //hide ad as well.
                }
                // Set in both branches. After an error the text sits in the hidden container.
                fragBinding.textOutputText.text = translatedText
                // Entries reopened from history are not stored again
                if (alreadySaved.isEmpty()) {
                    // The codes stored are the ones actually sent, so a defaulted source is saved
                    // as "auto".
                    historyTextViewModel.insertSingleHistory(query, translatedText, inputLang, outputLang)
                }

                if(preferencesManager.getPreference("autoCopyTranslatedText")=="true"){
                    copyText(activity, fragBinding.textOutputText.text.toString())
                }
                // Speech uses the shared TextTranslationFragment.outputLang, not the outputLang
                // parameter of this method.
                if(preferencesManager.getPreference("autoSpeakTranslatedText")=="true"){
                    textToSpeechEx?.stop()
                    textToSpeechEx?.shutdown()
                    instantiateTextToSpeechEngine(translatedText,TextTranslationFragment.outputLang)
                }
            }
        }
    }

    /**
     * Writes the current codes into the two selector labels and the keyboard language, and fills
     * in defaults for empty codes. The input half runs only while attached, and the output half
     * always runs. Labels come from Locale.displayLanguage in the device language, so "fr" shows
     * as "French" on an English device.
     */
    internal fun updateLanguage() {
        activity?.let { ctx ->
            if (inputLang.isNullOrEmpty()) {
                fragBinding.sourceLangInput.setText(getString(R.string.auto))
                inputLang = "Auto"
                changeKeyboardLanguage(fragBinding.textInput, ctx, "en")
            } else {
                if (inputLang == "Auto") {
                    fragBinding.sourceLangInput.text = inputLang
                } else {
                    val local = Locale(inputLang)
                    fragBinding.sourceLangInput.text = local.displayLanguage
                }
                // Brings the output back if a translation is active, for example after a picker
                // covered the screen.
                if (translate) fragBinding.outputContainer.visibility = View.VISIBLE
                changeKeyboardLanguage(fragBinding.textInput, ctx, inputLang)


            }
        }

        // An empty target becomes "es", with a fixed "Spanish" label instead of a locale lookup.
        if (outputLang.isEmpty()) {
            fragBinding.sourceOutputLang.text = "Spanish"
            outputLang = "es"

        } else {
            val local = Locale(outputLang)
            fragBinding.sourceOutputLang.text = local.displayLanguage
            if (translate) fragBinding.outputContainer.visibility = View.VISIBLE

        }
    }


    /**
     * Called by the picker after a source language is chosen. It resets both picker flags and
     * icons, removes the child fragment, restores the main content and the large ad (if one is
     * active) and refreshes the labels. Unlike the output callback, it does not translate again.
     */
    override fun onTickInputLangClicked() {
        opened = false
        opened2 = false
        fragBinding.sourceLangInput.setBackgroundResource(R.drawable.lang_indicator_back)
        fragBinding.sourceOutputLang.setBackgroundResource(R.drawable.lang_indicator_back)
        fragBinding.frameLayout.removeAllViews()

        val transaction = childFragmentManager.beginTransaction()
        // The picker is removed by its container id, and the views are cleared above, so no stale
        // picker stays behind either way.
        childFragmentManager.findFragmentById(R.id.frame_layout)?.let { transaction.remove(it) }
        transaction.commit()
        fragBinding.innerContainer.visibility = View.VISIBLE
        if (inputLang == "Auto") {
            fragBinding.sourceLangInput.text = inputLang
        } else {
            val local = Locale(inputLang)
            fragBinding.sourceLangInput.text = local.displayLanguage
        }

        if (adLayoutVisble == "true") {
            fragBinding.singleTextTranslationLargeNative.visibility = View.VISIBLE
        } else {
            fragBinding.singleTextTranslationLargeNative.visibility = View.GONE

        }
        updateLanguage()
        fragBinding.frameLayout.visibility = View.GONE

    }

    /**
     * Called after a target language is chosen. It performs the same teardown as the input
     * callback, then translates the current text again when there is input and a translation is
     * showing.
     */
    override fun onTickOutputLangClicked() {
        opened = false
        opened2 = false
        fragBinding.sourceLangInput.setBackgroundResource(R.drawable.lang_indicator_back)
        fragBinding.sourceOutputLang.setBackgroundResource(R.drawable.lang_indicator_back)
        fragBinding.frameLayout.removeAllViews()

        val transaction = childFragmentManager.beginTransaction()
        childFragmentManager.findFragmentById(R.id.frame_layout)?.let { transaction.remove(it) }
        transaction.commit()
        fragBinding.innerContainer.visibility = View.VISIBLE

        val local = Locale(outputLang)
        fragBinding.sourceOutputLang.text = local.displayLanguage

        if (adLayoutVisble == "true") {
            fragBinding.singleTextTranslationLargeNative.visibility = View.VISIBLE
        } else {
            fragBinding.singleTextTranslationLargeNative.visibility = View.GONE

        }

        if (fragBinding.textInput.text?.trimStart() != "" && translate) {
            // An empty alreadySaved means the result in the new language is added to history as a
            // fresh entry.
            translateNow("")
            textToSpeechEx?.stop()
        }
        fragBinding.frameLayout.visibility = View.GONE
    }


    /**
     * Holds the text-to-speech engine in a static slot shared by every instance. Any instance's
     * onPause or onStop therefore stops whatever is playing.
     */
    companion object {

        var textToSpeechEx: TextToSpeech? = null
        fun newInstance(): SingletTextTranslationSubFragment {
            return SingletTextTranslationSubFragment()
        }
    }

    /**
     * Shows a loading toast and builds a new engine. Setup finishes asynchronously, and only on
     * SUCCESS is the language set from the code, with pitch and speed taken from
     * DashboardActivity. QUEUE_FLUSH drops anything still queued. If setup fails, nothing is
     * spoken.
     */
    internal fun instantiateTextToSpeechEngine(tts: String, locale: String) {
        val ctx = activity ?: return
        showToast(ctx, getString(R.string.laoding_audio))
        textToSpeechEx = TextToSpeech(requireContext()) { status ->
            if (status == TextToSpeech.SUCCESS) {
                val local = Locale(locale)
                textToSpeechEx?.setLanguage(local)
                textToSpeechEx?.setPitch(DashboardActivity.setPitch.toFloat())
                textToSpeechEx?.setSpeechRate(DashboardActivity.setSpeed.toFloat())
                textToSpeechEx?.speak(tts, TextToSpeech.QUEUE_FLUSH, null, null)
            }
        }
    }

    /**
     * Checks the CAMERA permission against the fragment's context, so it must be called while the
     * fragment is attached.
     */
    internal fun isCameraPermissionGranted(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Uses the fragment's own request, so the answer comes back to this fragment's
     * onRequestPermissionsResult.
     */
    internal fun requestCameraPermission() {
        requestPermissions(
            arrayOf(Manifest.permission.CAMERA), cameraPermissionRequestCode
        )
    }

    /**
     * On a granted camera permission, it opens CameraActivity with the same "comingFrom" extra as
     * the camera button and finishes the host. A denial or an empty result opens this app's system
     * settings page.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        val hostActivity = activity ?: return
        if (requestCode == cameraPermissionRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val intent = Intent(requireContext(), CameraActivity::class.java)
                intent.putExtra("comingFrom", "singleTextTranslation")
                startActivity(intent)
                hostActivity.finish()
            } else {
                val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", hostActivity.packageName, null)
                settingsIntent.data = uri
                startActivity(settingsIntent)
            }
        }
    }


    /**
     * Runs while the keyboard is open. The parent's views, the language bar and the output are
     * hidden, and the large ad slot is made invisible so it keeps its space.
     */
    private fun hideParentViews(it: Int) {
        listener.hideViews()
        fragBinding.languageSliders.visibility = View.GONE
        fragBinding.outputContainer.visibility = View.GONE
        fragBinding.singleTextTranslationLargeNative.visibility = View.INVISIBLE

    }

    /**
     * Runs when the keyboard closes. If a translation is active, the output comes back and the
     * large ad stays hidden. Otherwise adLayoutVisble decides which ad slot shows, and the output
     * stays hidden.
     */
    private fun showParentViews(it: Int) {
        listener.showViews()
        Log.e("showParentViews", "showParentViews: ")
        fragBinding.languageSliders.visibility = View.VISIBLE
        if (translate) {
            fragBinding.singleTextTranslationLargeNative.visibility = View.GONE
            fragBinding.outputContainer.visibility = View.VISIBLE
        } else {
            when (adLayoutVisble) {
                "false" -> {
                    fragBinding.singleTextTranslationLargeNative.visibility = View.INVISIBLE
                    fragBinding.singleTextTranslationSmallNative.visibility = View.VISIBLE
                }

                "true" -> {
                    fragBinding.singleTextTranslationLargeNative.visibility = View.VISIBLE
                    fragBinding.singleTextTranslationSmallNative.visibility = View.GONE
                }

                else -> {
                    fragBinding.singleTextTranslationLargeNative.visibility = View.INVISIBLE
                    fragBinding.singleTextTranslationSmallNative.visibility = View.GONE
                }
            }
            fragBinding.outputContainer.visibility = View.GONE
        }
    }

    /**
     * Speech is stopped and the engine released. isActivityRunning is cleared so that showinterad
     * cannot show an ad while the screen is in the background.
     */
    override fun onPause() {
        super.onPause()
        textToSpeechEx?.stop()
        textToSpeechEx?.shutdown()
        isActivityRunning = false
    }

    /**
     * The stop and release are repeated here for the case where onStop runs without this pause
     * handling.
     */
    override fun onStop() {
        super.onStop()
        textToSpeechEx?.stop()
        textToSpeechEx?.shutdown()
    }


    /**
     * The last leading-trimmed query sent to the translator. It starts as "" and is set to null
     * after a failure, so the next tap always translates.
     */
    private var previousString: String? = ""
    /**
     * Marks the fragment as running, shows any interstitial that loaded in the meantime, syncs the
     * heart with the stored favourites and reloads or reshows the native ad depending on
     * connectivity.
     */
    override fun onResume() {
        super.onResume()
        val hostActivity = activity ?: return
        Log.e("input_lang", "on resume ")
        isActivityRunning = true

        showinterad {
        }

        // After the first favourite whose output matches, toogle blocks any later reset. With
        // favourites [A, B] and output B, A unfills the heart and B fills it. With output A, the
        // heart stays filled. An empty list leaves the heart as it was.
        var toogle = true
        lifecycleScope.launch {
            var listSize = historyTextViewModel.getFavouriteList()

            for (item in listSize) {
                if (fragBinding.textOutputText.text.toString() == item.outputText) {
                    pressed = true
                    fragBinding.favoriteOutput.setBackgroundResource(R.drawable.baseline_favorite_filled)
                    toogle = false
                    continue
                } else if (toogle) {
                    pressed = false
                    fragBinding.favoriteOutput.setBackgroundResource(R.drawable.baseline_favorite)
                }
            }
        }

        // Without a network, no ad is requested and the large slot is made invisible.
        if (isNetworkAvailable(hostActivity)) {
            if (NativeAdmobClass.nativeAdNew2 == null && NativeAdmobClass.nativeAdNew3 == null) {

                loadAndShowNativeSingleText()
            } else {
                showNativeSingleText()

            }
        } else {
            adLayoutVisble = "no ads"
            fragBinding.singleTextTranslationLargeNative.visibility = View.INVISIBLE
        }
    }


    /**
     * Shows a cached native ad when the config switch is "on" and the installer check passes. The
     * large template is filled, and the callback puts the same ad into the small template so that
     * translateNow can swap between them.
     */
    private fun showNativeSingleText() {
        val hostActivity = activity ?: return
        if (config.single_text_translation_native_ad.value == "on" && verifyInstallerId(
                hostActivity
            )
        ) {
            //Native Ad
            adLayoutVisble = "true"
            NativeAdmobClass.getInstance().showNativeShuffle(
                fragBinding.singleTextTranslationLargeNative,
                hostActivity.layoutInflater,
                R.layout.adview_medium_template_view
            ) { ad ->
                NativeAdmobClass.getInstance().showNative(
                    ad,
                    fragBinding.singleTextTranslationSmallNative,
                    hostActivity.layoutInflater,
                    R.layout.admob_small_template_view,
                    { }
                )
            }
        } else {
            adLayoutVisble = "no ad"
            fragBinding.singleTextTranslationLargeNative.visibility = View.INVISIBLE

        }
    }

    /**
     * Loads a native ad with two unit ids when it is switched on, the installer check passes and
     * no ad purchase is recorded. The large slot is shown right away. On success the ad fills both
     * templates. On failure a dummy small ad replaces it and adLayoutVisble becomes "false".
     */
    private fun loadAndShowNativeSingleText() {
        val hostActivity = activity ?: return
        if (config.single_text_translation_native_ad.value == "on" && verifyInstallerId(
                hostActivity
            ) && adPurchased != "true"
        ) {
            //Native Ad
            adLayoutVisble = "true"

            fragBinding.singleTextTranslationLargeNative.visibility = View.VISIBLE
            NativeAdmobClass.getInstance().loadNativeAds23(
                hostActivity,
                fragBinding.singleTextTranslationLargeNative,
                hostActivity.layoutInflater,
                R.layout.adview_medium_template_view,
                config.admob_Native_From_ID2.value,
                config.admob_Native_From_ID3.value,
                {
                    NativeAdmobClass.getInstance().showNativeShuffle(
                        fragBinding.singleTextTranslationLargeNative,
                        hostActivity.layoutInflater,
                        R.layout.adview_medium_template_view
                    ) { ad ->
                        NativeAdmobClass.getInstance().showNative(
                            ad,
                            fragBinding.singleTextTranslationSmallNative,
                            layoutInflater,
                            R.layout.admob_small_template_view,
                            { }
                        )
                    }
                },
                {
                    adLayoutVisble = "false"
                    NativeAdmobClass.getInstance().showDummyNative(
                        hostActivity,
                        fragBinding.singleTextTranslationSmallNative,
                        hostActivity.layoutInflater,
                        R.layout.admob_small_template_view
                    )

                    fragBinding.singleTextTranslationLargeNative.visibility = View.INVISIBLE
                }
            )
        } else {
            adLayoutVisble = "no ad"
            fragBinding.singleTextTranslationLargeNative.visibility = View.INVISIBLE

        }
    }


    /**
     * Returning true consumes every touch that reaches the root view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragBinding.root.setOnTouchListener { _, event ->
            handleTouchEvent(event)
            true
        }
    }

    /**
     * On both press and release, it closes the keyboard, removes focus from the input and moves
     * the cursor to the start. This lets a tap outside the field hide the keyboard, which in turn
     * triggers showParentViews.
     */
    private fun handleTouchEvent(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Handle when the user touches the screen
                activity?.let { closeKeyboard(it, fragBinding.textInput) }
                fragBinding.textInput.clearFocus()
                fragBinding.textInput.setSelection(0)
            }

            MotionEvent.ACTION_UP -> {

                activity?.let { closeKeyboard(it, fragBinding.textInput) }
                fragBinding.textInput.clearFocus()
                fragBinding.textInput.setSelection(0)

            }
        }
    }

}
