/*
 * Runs a screen that takes text typed, pasted, dictated or read from a PDF and translates it into
 * every language in a shared target list, showing one result per language in a list. The source
 * language comes from TextTranslationFragment.sourceLanguageCode, the targets from the companion
 * multiInputLanguagesLiveData, and SavedText.text can hand in text that is translated as soon as
 * the screen opens. fragBinding is built by hand in onCreateView and must exist before
 * onViewCreated wires the listeners, the back handling and the keyboard callbacks. A translation
 * checks the network first, then translates for each target in turn, in fixed-size chunks through
 * TextTranslationViewModel, and rebuilds the output adapter. Speech output reuses one engine held
 * in SingletTextTranslationSubFragment.textToSpeechEx, which edits, onPause and onStop shut down.
 */
package com.garmedor.translator.ui.texttranslation

import adapters.MultiTranslationOutputAdapter
import adapters.SelectedLanguagesAdapter
import android.Manifest
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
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
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.datastore.preferences.protobuf.p0_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.parser.PdfTextExtractor
import com.garmedor.translator.MyApplication
import com.garmedor.translator.R
import com.garmedor.translator.activities.MainActivity
import com.garmedor.translator.data.model.MultiRecordModel
import com.garmedor.translator.data.model.MultiTextTranslationOutputModel
import com.garmedor.translator.data.model.SpeechOutputLanguage
import com.garmedor.translator.ui.dashboard.MainDashboardFragment
import com.garmedor.translator.ui.selectlanguage.SelectTranslationLanguage
import com.garmedor.translator.ui.selectlanguages.OnboardingLanguageFragment
import com.garmedor.translator.ui.splash.SecondSplashFragment
import databinding.FragmentMultiTextTranslationSubBinding
import extensions.findNavControllerSafely
import extensions.setSafeOnClickListener
import history.HistoryViewModel
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.OnFavouriteListener
import listeners.OnTickListener
import shared.SavedText

/**
 * Acts as the OnFavouriteListener for MultiTranslationOutputAdapter and as the OnTickListener for
 * the SelectTranslationLanguage child fragment; both are handed this instance directly.
 */
@Keep
class MultiTextTranslationSubFragment : Fragment(),OnFavouriteListener, OnTickListener  {

    /**
     * Set to true once a translation starts and back to false by clearInputBox; showParentViews
     * and onResume read it to choose between the layout before results and the layout with
     * results.
     */
    var translate = false
    /**
     * Counts finished translation runs. translateNow calls p0_2.z only while this is still 0, and
     * the count grows only when a run's coroutine ends, so two runs started before the first one
     * ends both see 0.
     */
    private var multiTranslateCounter=0

    val addingToDatabase = ArrayList<MultiRecordModel>()
    var favourite = false //flag for favourite



    /**
     * Compared in onRequestPermissionsResult to pick out the camera request; it differs from
     * pickDocumentRequestCode (100).
     */
    private val cameraPermissionRequestCode = 101

    // Variable to track if the keyboard is open or closed
    private var keyOpened = false
    /**
     * Assigned only in alphaBackPress, and only when the fragment has an activity at that moment.
     */
    private lateinit var backPressedCallback: OnBackPressedCallback
    /**
     * True from onResume until onPause; the back callback disables itself only on a back press
     * that arrives while this is false.
     */
    private var isActivityRunning = false
    /**
     * Holds the first view with id historyBtn that setupHistoryButton finds in the activity's view
     * tree.
     */
    private var history: ImageButton? = null


    /**
     * Chooses which pair of layouts showParentViews applies; it starts as false.
     */
    private var adLayoutVisble = false


    /**
     * Built in onCreateView from views looked up one by one. Every listener, lifecycle callback
     * and layout helper below reads it, so it has to be assigned before onViewCreated runs.
     */
    lateinit var fragBinding: FragmentMultiTextTranslationSubBinding
    /**
     * Replaced by a new adapter at the end of every translation run.
     */
    lateinit var adapter: MultiTranslationOutputAdapter
    /**
     * Created on first access with a plain constructor rather than through a ViewModelProvider, so
     * it belongs to this fragment instance alone.
     */
    private val translationTextViewModel by lazy {
        TextTranslationViewModel()
    }

    private val historyTextViewModel by lazy {
        HistoryViewModel()
    }

    /**
     * Results of the latest run, one entry per target language in list order. It is cleared at the
     * start of each translation, and the adapter receives this same list object.
     */
    val translatedTextList = mutableListOf<MultiTextTranslationOutputModel>()

    companion object {
        // Because it lives in the companion object, one value is shared by every instance and
        // outlives the fragment's view. This class only reads .value and never observes it, so a
        // change is picked up on the next onResume or translation.
        val multiInputLanguagesLiveData = MutableLiveData<List<SpeechOutputLanguage>>()

    }

    private fun getTranslationTextViewModel() = translationTextViewModel
    fun getHistoryTextViewModel() = historyTextViewModel

    /**
     * Replaces the shared engine with a new one and speaks the input once that engine reports it
     * is ready. The text, pitch and rate are read when speech starts. If the engine does not
     * report SUCCESS, nothing is spoken.
     */
    private fun instantiateTextToSpeechEngine(input: String, lang: String) {
        // Returns without doing anything when the fragment is not attached to an activity.
        val context = activity ?: return
        p0_2.P(context, getString(R.string.pleaseWait))

        // The old engine is shut down first, so the shared slot never holds two live engines.
        SingletTextTranslationSubFragment.textToSpeechEx?.shutdown()
        // The init lambda runs asynchronously after the engine binds, so speech begins some time
        // after this assignment.
        SingletTextTranslationSubFragment.textToSpeechEx = TextToSpeech(requireContext()) { status ->
            if (status == TextToSpeech.SUCCESS) {

                // The language code is wrapped in a Locale, so "fr" asks for French. No speaker is
                // chosen from the "Auto" value.
                SingletTextTranslationSubFragment.textToSpeechEx?.setLanguage(Locale(lang))

                SingletTextTranslationSubFragment.textToSpeechEx?.setPitch(MainDashboardFragment.pitch.toFloat())
                SingletTextTranslationSubFragment.textToSpeechEx?.setSpeechRate(MainDashboardFragment.speechRate.toFloat())
                // QUEUE_FLUSH drops anything still queued, so only this input is spoken.
                SingletTextTranslationSubFragment.textToSpeechEx?.speak(input, TextToSpeech.QUEUE_FLUSH, null, null)
            }
        }
    }

    /**
     * Called when the keyboard closes. It picks one of four layouts from translate and
     * adLayoutVisble. In a ConstraintLayout a height of 0 means the size comes from the
     * constraints, so most branches hand sizing back to the layout. Only the branch where a
     * translation exists and the ad flag is on gives the content area a fixed height.
     */
    private fun showParentViews(value: Int) {
        fragBinding.outputLanguageLayout.visibility = View.VISIBLE
        // Before any translation the results list stays invisible in both sub-cases.
        if (translate.not()) {
            Log.e("showParentViews", "!translate ")
            fragBinding.translationsRecyclerView.visibility = View.INVISIBLE

            if (adLayoutVisble) {
                Log.e("showParentViews", "adLayoutVisble ")
                // Content area goes back to constraint sizing, the large ad frame is shown and the
                // small one is removed.
                val params = fragBinding.contentLayout.layoutParams
                params.height = 0
                fragBinding.contentLayout.layoutParams = params
                fragBinding.contentLayout.visibility = View.VISIBLE
                fragBinding.adFrame.visibility = View.VISIBLE
                fragBinding.smallAdFrame.visibility = View.GONE
                fragBinding.translationsRecyclerView.visibility = View.INVISIBLE
            } else {
                Log.e("showParentViews", "!adLayoutVisble ")
                val params = fragBinding.contentLayout.layoutParams
                params.height = 0
                fragBinding.contentLayout.layoutParams = params
                fragBinding.contentLayout.visibility = View.VISIBLE
                // Without the ad flag both the content area and the results list return to
                // constraint sizing, and the ad frame keeps its space while it is invisible.
                val params1 = fragBinding.translationsRecyclerView.layoutParams
                params1.height = 0
                fragBinding.translationsRecyclerView.layoutParams = params1
                fragBinding.adFrame.visibility = View.INVISIBLE
                fragBinding.smallAdFrame.visibility = View.GONE
            }

        } else {
            Log.e("showParentViews", "translate ")
            if (adLayoutVisble) {
                val params = fragBinding.contentLayout.layoutParams
                // Fixed height of 400 pixels for the content area, so room is left for the small
                // ad frame below it.
                params.height = 400
                fragBinding.contentLayout.layoutParams = params
                fragBinding.contentLayout.visibility = View.VISIBLE

                val params1 = fragBinding.translationsRecyclerView.layoutParams
                params1.height = 0
                fragBinding.translationsRecyclerView.layoutParams = params1
                // The large ad frame gets a height of 0 and is GONE, so the small frame and the
                // results list take its place.
                val params2 = fragBinding.adFrame.layoutParams
                params2.height = 0
                fragBinding.adFrame.layoutParams = params2
                fragBinding.adFrame.visibility = View.GONE
                fragBinding.smallAdFrame.visibility = View.VISIBLE
                fragBinding.translationsRecyclerView.visibility = View.VISIBLE
            } else {
                Log.e("showParentViews", "!adLayoutVisble ")
                // After a translation without the ad flag, the layout is the same as before a
                // translation except that the results list is visible.
                val params = fragBinding.contentLayout.layoutParams
                params.height = 0
                fragBinding.contentLayout.layoutParams = params

                fragBinding.contentLayout.visibility = View.VISIBLE

                val params1 = fragBinding.translationsRecyclerView.layoutParams
                params1.height = 0
                fragBinding.translationsRecyclerView.layoutParams = params1
                fragBinding.adFrame.visibility = View.INVISIBLE

                fragBinding.smallAdFrame.visibility = View.GONE
                fragBinding.translationsRecyclerView.visibility = View.VISIBLE

            }
        }
        // Runs after every branch, so the results list always ends with a height of 0. This also
        // undoes the 570-pixel height set by hideParentViews.
        val params5 = fragBinding.translationsRecyclerView.layoutParams
        params5.height = 0
        fragBinding.translationsRecyclerView.layoutParams = params5
    }

    /**
     * Called when the keyboard opens with its height in value. It hides the output row, the
     * results and the ad frame, then animates the content area's percent height up to the part of
     * the screen left above the keyboard. Example: a 2400 pixel screen and a 900 pixel keyboard
     * give a target of 1500, so the percent runs from 0 to 1500/2400 = 0.625.
     */
    private fun hideParentViews(value: Int) {
        fragBinding.outputLanguageLayout.visibility = View.GONE
        fragBinding.translationsRecyclerView.visibility = View.INVISIBLE
        fragBinding.adFrame.visibility = View.INVISIBLE

        // Screen height minus keyboard height, in pixels. getScreenHeight never returns null, so
        // the let block always runs.
        val height = getScreenHeight()?.minus(value)
        height?.let {
            val slide = ValueAnimator.ofInt(0, height).setDuration(600)
            slide.addUpdateListener { animator ->

                fragBinding.contentLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    // The animated pixel height is divided by the screen height to give the
                    // percent.
                    this@updateLayoutParams.matchConstraintPercentHeight =
                        ((animator.animatedValue as Int).toFloat() / (height + value))
                }
            }
            val set = AnimatorSet()
            set.interpolator = AccelerateDecelerateInterpolator()
            // The set's duration is applied to its child animation, so the slide runs for 400 ms
            // and not the 600 ms given to it.
            set.duration = 400
            set.play(slide)
            set.start()
        }
        val params5 = fragBinding.translationsRecyclerView.layoutParams
        // Fixed height of 570 pixels for the results list while the keyboard is open;
        // showParentViews resets it to 0 when the keyboard closes.
        params5.height = 570
        fragBinding.translationsRecyclerView.layoutParams = params5
    }


    /**
     * On API 30 and above it reads the real display size, which includes system bars. Older
     * versions use getMetrics on the default display. If there is no activity, no display, or the
     * call throws, the untouched DisplayMetrics returns 0.
     */
    private fun getScreenHeight(): Int? {
        val displayMetrics = DisplayMetrics()
        val currentActivity = activity
        if (currentActivity != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    currentActivity.display?.getRealMetrics(displayMetrics)
                } else {
                    currentActivity.windowManager.defaultDisplay.getMetrics(displayMetrics)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("Crashes", "${e.printStackTrace()}: ")
            }
        }
        return displayMetrics.heightPixels
    }

    /**
     * Inflates the layout with no parent and finds each required view by id. All must exist before
     * the binding is built. If one is missing, the id recorded last turns into a
     * NullPointerException that names its resource.
     */
    override fun onCreateView(

        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = layoutInflater.inflate(
            R.layout.fragment_multi_text_translation_sub,
            null,
            false
        )
        // Looks up every required view; the id of the first missing one is reported
        var id = 0
        // Records the id before the lookup, so after an early exit id still holds the view that
        // was not found.
        fun <T : View> required(viewId: Int): T? {
            id = viewId
            return rootView.findViewById(viewId)
        }
        // Each ?: return@run leaves the block at the first missing view; only a complete set
        // reaches the binding.
        run {
            val addLanguagesButton = required<ImageButton>(2131361887) ?: return@run
            val emptyLanguagesText = required<TextView>(2131361888) ?: return@run
            val backButton = required<ImageButton>(2131361985) ?: return@run
            // Some lookups are kept only as existence checks; their views are not passed to the
            // binding.
            required<AppCompatButton>(2131361987) ?: return@run
            val savedTranscriptButton = required<AppCompatButton>(2131361991) ?: return@run
            val cameraButton = required<AppCompatButton>(2131362006) ?: return@run
            required<ConstraintLayout>(2131362039) ?: return@run
            val clearButton = required<AppCompatButton>(2131362041) ?: return@run
            val favouriteButton = required<AppCompatButton>(2131362247) ?: return@run
            val selectedLanguagesList = required<RecyclerView>(2131362269) ?: return@run
            val languageDialogContainer = required<FrameLayout>(R.id.f_container_language_dialog) ?: return@run
            val historyButton = required<ImageButton>(R.id.historyBtn) ?: return@run
            val contentLayout = required<ConstraintLayout>(2131362426) ?: return@run
            val languageCountText = required<TextView>(2131362457) ?: return@run
            val loadingAnimation = required<LottieAnimationView>(2131362492) ?: return@run
            val mainLayout = required<ConstraintLayout>(2131362777) ?: return@run
            val adFrame = required<FrameLayout>(2131362780) ?: return@run
            val smallAdFrame = required<FrameLayout>(2131362781) ?: return@run
            val outputLanguageLayout = required<ConstraintLayout>(2131362866) ?: return@run
            val pasteButton = required<AppCompatButton>(2131362887) ?: return@run
            val pdfButton = required<AppCompatButton>(2131362890) ?: return@run
            val translationsRecyclerView = required<RecyclerView>(2131362949) ?: return@run
            val sourceLanguageButton = required<AppCompatButton>(2131363058) ?: return@run
            val speakButton = required<AppCompatButton>(2131363065) ?: return@run
            val inputText = required<AppCompatEditText>(2131363174) ?: return@run
            required<TextView>(2131363178) ?: return@run
            required<ConstraintLayout>(2131363209) ?: return@run
            val translateButton = required<AppCompatButton>(2131363227) ?: return@run
            required<TextView>(2131363239) ?: return@run
            val voiceButton = required<AppCompatButton>(2131363276) ?: return@run
            // Arguments are positional, so their order must match the binding class's constructor.
            fragBinding = FragmentMultiTextTranslationSubBinding(
                rootView as ConstraintLayout,
                addLanguagesButton, emptyLanguagesText, backButton, savedTranscriptButton,
                cameraButton, clearButton, favouriteButton, selectedLanguagesList,
                languageDialogContainer, historyButton, contentLayout, languageCountText,
                loadingAnimation, mainLayout, adFrame, smallAdFrame, outputLanguageLayout,
                pasteButton, pdfButton, translationsRecyclerView, sourceLanguageButton,
                speakButton, inputText, translateButton, voiceButton
            )
            // run is inline, so this return leaves onCreateView itself with the root view.
            return rootView
        }
        // Reached only when a lookup failed; getResourceName turns the numeric id into a readable
        // name for the message.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The host must be MainActivity; the cast throws if it is anything else or if the fragment has
     * no activity.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (activity as MainActivity).onSubScreenDestroyed()
    }

    /**
     * Setup order matters: listeners are attached before comingFromHistroy writes text into the
     * input, so that write reaches the TextWatcher and shows the translate, clear and speak
     * buttons. The final call passes two lambdas to p0_2.J, and they forward a visibility flag and
     * a height to this fragment's keyboard handlers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        setupListeners()
        setupHistoryButton()
        alphaBackPress()
        comingFromHistroy()
        p0_2.J(
            this,
            { isVisible: Boolean -> onKeyboardVisibilityChanged(this, isVisible) },
            { height: Int -> onKeyboardHeightChanged(this, height) })


    }

    /**
     * The literal "Auto" is shown as it is. Any other code is shown as its language name in the
     * device locale, so "de" shows as "German" on an English device.
     */
    private fun initViews() {
        val sourceLanguage = TextTranslationFragment.sourceLanguageCode
        if (sourceLanguage != "Auto") {
            fragBinding.sourceLanguageButton.text = Locale(sourceLanguage).displayLanguage
            return
        }
        fragBinding.sourceLanguageButton.text = sourceLanguage
    }

    /**
     * Registers a callback that starts enabled, so it takes back presses away from the default
     * handling. While the fragment is resumed a back press is consumed with no effect. A press
     * that arrives while not running disables the callback, so later presses reach the next
     * handler.
     */
    private fun alphaBackPress() {
        activity?.let {
            backPressedCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!isActivityRunning) {
                        isEnabled = false
                    }
                }
            }

            // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed.
            it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        }
    }

    /**
     * The answer arrives in onRequestPermissionsResult with cameraPermissionRequestCode.
     */
    private fun requestCameraPermission() {
        requestPermissions(arrayOf(Manifest.permission.CAMERA), cameraPermissionRequestCode)
    }

    /**
     * Consumes text handed in through SavedText.text. Non-empty text is put into the input, old
     * results are cleared, the current targets are passed to
     * OnboardingLanguageFragment.selectedLanguages, and a translation starts with the tag "saved".
     */
    private fun comingFromHistroy() {

        val fav = arguments?.getString("fav")

        if (SavedText.text != "") {
            if (SavedText.text.isNotEmpty()) {
                val mEditTable: Editable =
                    Editable.Factory.getInstance().newEditable(SavedText.text)
                // Setting the text here fires the TextWatcher, which stops speech and shows the
                // action buttons.
                fragBinding.inputText.text = mEditTable
                translatedTextList.clear()
                val langData = multiInputLanguagesLiveData.value

                OnboardingLanguageFragment.selectedLanguages.update(langData)
                translateBtnClick("saved")

                fragBinding.translationsRecyclerView.visibility = View.VISIBLE
            }
            if (fav == "true") {
                fragBinding.favouriteButton.setBackgroundResource(R.drawable.black_color_star)
            } else {
                fragBinding.favouriteButton.setBackgroundResource(R.drawable.black_color_star)
            }
        }
        // Cleared whether or not text was present, so the same text is not translated again the
        // next time the view is created.
        SavedText.text = ""
    }

    /**
     * Records this screen as the history target while it is visible, so navigateToHistory resolves
     * "multi_translation" to multiHistoryFragment.
     */
    override fun setMenuVisibility(visible: Boolean) {
        super.setMenuVisibility(visible)
        if (visible) {
            MyApplication.targetHistoryFragment = "multi_translation"
        }
    }

    /**
     * Validation runs in a fixed order. With no target languages the error is selectOutputLanguage
     * even if the text is empty. With targets but blank text the error is emptyTextFailure, and
     * text of only spaces counts as blank after the trim. Only when both checks pass does
     * translate become true and translateNow run.
     */
    private fun translateBtnClick(alreadySaved: String) {
        val inputText = fragBinding.inputText.text?.trim()
        // Cleared before validation, so earlier results are dropped even when the checks fail.
        translatedTextList.clear()
        val languages = multiInputLanguagesLiveData.value
        if (!languages.isNullOrEmpty()) {
            if (inputText?.toString() == "") {
                errorDialog(getString(R.string.emptyTextFailure))
                return
            }
            translate = true
            translateNow(alreadySaved)
            return
        }
        errorDialog(getString(R.string.selectOutputLanguage))
    }

    /**
     * Needs an active network whose capabilities include Wi-Fi, cellular or VPN transport. Without
     * one it passes noInternetAvailable to p0_2.P and stops. With one and non-blank text, it swaps
     * the translate button for the loading animation and translates for each target in a
     * coroutine.
     */
    fun translateNow(alreadySaved: String) {
        val ctx = activity ?: return
        SecondSplashFragment.firebaseAnalytic
        val translateTitle = fragBinding.inputText.text.toString().trim()

        val currentActivity = activity
        if (currentActivity != null) {
            val connectivityManager = currentActivity.getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            if (network != null) {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                // A network with capabilities but none of these three transports counts as offline
                // and falls through to the no-internet message.
                if (networkCapabilities != null && (networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_WIFI
                    ) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            networkCapabilities.hasTransport(
                                NetworkCapabilities.TRANSPORT_VPN
                            ))
                ) {

                    if (multiTranslateCounter ==0) {
                        p0_2.z(ctx) { }
                    }

                    if (translateTitle.isNotEmpty()) {
                        fragBinding.translateButton.visibility = View.INVISIBLE
                        fragBinding.loadingAnimation.visibility = View.VISIBLE
                        val data = multiInputLanguagesLiveData.value

                        fragBinding.translateButton.visibility = View.INVISIBLE

                        translate = true

                        // lifecycleScope cancels the run if the fragment is destroyed. Targets are
                        // translated one after another, so the total wait is the sum of all
                        // requests, and results keep the order of the language list.
                        lifecycleScope.launch {
                            // When the language list is null, nothing is added, but the counter
                            // still grows and an empty adapter is installed.
                            data?.forEach { language ->
                                val translatedText = translateTextChunked(
                                    TextTranslationFragment.sourceLanguageCode,
                                    language.languageCode,
                                    translateTitle
                                )
                                // Each result is stored with the target's language code.
                                translatedTextList.add(
                                    MultiTextTranslationOutputModel(language.languageCode, translatedText)
                                )
                            }
                            // The counter grows only after every target has been translated.
                            multiTranslateCounter++
                            fragBinding.loadingAnimation.visibility = View.GONE
                            // A new adapter is built on the shared list with this fragment as its
                            // favourite listener.
                            adapter = MultiTranslationOutputAdapter(
                                translatedTextList,
                                this@MultiTextTranslationSubFragment
                            )
                            fragBinding.translationsRecyclerView.adapter = adapter
                            fragBinding.translationsRecyclerView.visibility = View.VISIBLE
                        }
                        return
                    }
                    val dialogueText = getString(R.string.emptyTextFailure)
                    errorDialog(dialogueText)
                    return
                }
            }
        }
        p0_2.P(ctx, getString(R.string.noInternetAvailable))
    }

    /**
     * Splits text into 5000-character pieces, translates each with the same language pair, and
     * joins the results in order with no separator. Example: 12,000 characters give the pieces
     * [0,5000), [5000,10000) and [10000,12000), so three requests. Empty text makes no request and
     * returns "". Piece boundaries fall at fixed offsets, so a piece can end in the middle of a
     * word.
     */
    suspend fun translateTextChunked(
        sourceLang: String,
        targetLang: String,
        text: String
    ): String {

        var start = 0
        val chunkSize = 5000
        var data = ""
        while (start < text.length) {
            // Math.min keeps the last piece inside the string when fewer than 5000 characters
            // remain.
            val textToSend =
                text.substring(start, Math.min(start + chunkSize, text.length))

            val translateText =
                getTranslationTextViewModel().translateText(sourceLang, targetLang, textToSend)
            data += translateText

            start += chunkSize
        }
        return data
    }

    /**
     * Shows msg in a custom dialog with cancelable set to false, so tapping outside or pressing
     * back does not close it; only its OK button dismisses it.
     */
    fun errorDialog(msg: String) {
        val dialogBuilder = AlertDialog.Builder(
            context, R.style.MyDialog
        )
        val inflater = this.layoutInflater
        val dialogView = inflater.inflate(
            R.layout.item_translate_text_error, null
        )
        dialogBuilder.setView(dialogView)
        val alertDialog = dialogBuilder.create()

        val cancelDialog = dialogView.findViewById<TextView>(R.id.tv_error_dialogue)
        val btnHowTo = dialogView.findViewById<AppCompatButton>(R.id.btn_error_ok)

        cancelDialog.text = msg
        btnHowTo.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    /**
     * Searches the whole activity view tree, takes the first view with id historyBtn, shows it and
     * routes its clicks to navigateToHistory. Nothing happens if there is no activity or no such
     * view.
     */
    private fun setupHistoryButton() {
        val myActivity: Activity? = activity

        if (myActivity != null) {
            val historyBtn = myActivity.findViewById<ImageButton>(R.id.historyBtn)
            if (historyBtn != null) {
                history = historyBtn
                historyBtn.visibility = View.VISIBLE
                history?.setOnClickListener {
                    navigateToHistory()
                }
            }
        }
    }

    private fun setupListeners() {
        fragBinding.backButton.setSafeOnClickListener {
            navigateToHomeDestination()
        }
        fragBinding.savedTranscriptButton.setSafeOnClickListener {
            navigateToAltScreen()
        }
        fragBinding.historyButton.setSafeOnClickListener {
            navigateToMultiHistory()
        }
        // Opens the source picker as a child fragment in the dialog container, tagged
        // "source_lang"; onTickInputLangClicked reverses it.
        fragBinding.sourceLanguageButton.setOnClickListener {
            showLanguageSelectionFragment("source_lang")
        }
        // Speaks the current input in the source language, not in any of the targets.
        fragBinding.speakButton.setOnClickListener {
            val context = activity ?: return@setOnClickListener
            p0_2.P(context, getString(R.string.pleaseWait))
            instantiateTextToSpeechEngine(
                fragBinding.inputText.text.toString(),
                TextTranslationFragment.sourceLanguageCode
            )
        }
        fragBinding.voiceButton.setOnClickListener {
            startVoiceRecognition()
        }
        // The output-language row and the add button both open the same language screen with the
        // tag "Multi_Text_Conversion".
        fragBinding.outputLanguageLayout.setOnClickListener {
            openSelectLanguageActivity("Multi_Text_Conversion")

        }
        fragBinding.addLanguagesButton.setOnClickListener {
            openSelectLanguageActivity("Multi_Text_Conversion")

        }
        fragBinding.pasteButton.setOnClickListener {
            pasteTextFromClipboard()

        }
        fragBinding.cameraButton.setOnClickListener {
            handleCameraInput()

        }
        fragBinding.clearButton.setOnClickListener {
            clearInputBox()

        }
        // Only afterTextChanged is used. It fires on every edit, including text set by code from
        // speech, PDF, history and clearing.
        fragBinding.inputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                handleTextInputChange(s)
            }
        })
        fragBinding.translateButton.setOnClickListener {
            translateInput()

        }

        fragBinding.favouriteButton.setOnClickListener {
            toggleFavouriteStatus()
        }
        fragBinding.pdfButton.setOnClickListener {
            openDocumentPicker()

        }
    }

    /**
     * Any change to the input stops and shuts down the shared speech engine, so speaking ends as
     * soon as the text changes; the next speak builds a new engine. Button visibility follows the
     * untrimmed length, so a field of only spaces still shows translate, clear and speak.
     */
    fun handleTextInputChange(editable: Editable?) {

        SingletTextTranslationSubFragment.textToSpeechEx?.stop()
        SingletTextTranslationSubFragment.textToSpeechEx?.shutdown()

        val multiTextData = (editable.toString().length)
        val speakButton = fragBinding.speakButton
        val clearButton = fragBinding.clearButton
        val translateButton = fragBinding.translateButton
        if (multiTextData > 0) {

            translateButton.visibility = View.VISIBLE
            clearButton.visibility = View.VISIBLE
            speakButton.visibility = View.VISIBLE
        } else {
            // Empty input hides the actions and the results; the translate button stays INVISIBLE,
            // keeping its space, while the others are GONE.
            translateButton.visibility = View.INVISIBLE
            clearButton.visibility = View.GONE
            speakButton.visibility = View.GONE
            fragBinding.favouriteButton.visibility = View.GONE
            fragBinding.translationsRecyclerView.visibility = View.GONE

        }
    }

    /**
     * setText(null) empties the field and fires the watcher, which hides the buttons. Resetting
     * translate makes the keyboard layouts return to their state before any translation.
     */
    private fun clearInputBox() {
        fragBinding.inputText.setText(null)
        val rv = fragBinding.translationsRecyclerView
        rv.visibility = View.GONE
        translate = false
    }
    /**
     * Registered in a field initializer, so it exists before the fragment reaches CREATED, which
     * registerForActivityResult requires.
     */
    private val speechRecognitionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleSpeechResult(this,result)
    }
    private val pickDocumentRequestCode = 100
    /**
     * Uses the document picker restricted to openable PDF files; the result comes back to
     * onActivityResult with request code 100.
     */
    private fun openDocumentPicker() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "application/pdf"
        startActivityForResult(intent, pickDocumentRequestCode)
    }

    /**
     * Handles only a successful PDF pick. It reads the file's metadata, extracts the text on an IO
     * coroutine, then puts the text into the input on the main thread. Exceptions thrown on this
     * thread are caught and logged; a failed extraction leaves the input unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val activity = activity ?: return
     try {
         if (requestCode == pickDocumentRequestCode && resultCode == Activity.RESULT_OK) {
             p0_2.G(layoutInflater, activity, "Loading text..")
             if (data != null) {
                 val selectedFileUri = data.data
                 if (selectedFileUri != null) {
                     val contentResolver =
                         activity.contentResolver ?: return
                     val returnCursor: Cursor? =
                         contentResolver.query(
                             selectedFileUri,
                             null,
                             null,
                             null,
                             null
                         )
                     // use closes the cursor when the block ends.
                     returnCursor?.use { cursor ->
                         val nameIndex = cursor.getColumnIndex(
                             OpenableColumns.DISPLAY_NAME
                         )
                         val sizeIndex = cursor.getColumnIndex(
                             OpenableColumns.SIZE
                         )
                         cursor.moveToFirst()
                         cursor.getString(nameIndex)
                         cursor.getLong(sizeIndex)

                         // The PDF is converted on a background thread before the text is posted
                         // back to the main thread.
                         p0_2.P(activity, "Selected file: ${selectedFileUri.path} ")
                         GlobalScope.launch(Dispatchers.IO) {
                             // Exceptions other than the IOExceptions that convertPdfToText
                             // handles itself end the coroutine here, and nothing is written.
                             val title = try {
                                 convertPdfToText(activity, selectedFileUri)
                             } catch (e: Exception) {
                                 e.printStackTrace()
                                 return@launch
                             }
                             // UI writes must happen on the main thread; the setText also fires
                             // the TextWatcher.
                             withContext(Dispatchers.Main) {
                                 fragBinding.inputText.setText(title)
                             }
                         }
                     }
                 }
             }
         }
     } catch (e:Exception){
         e.printStackTrace()
     }

    }

    /**
     * For the camera request, a grant opens the camera screen with comingFrom
     * "multiTextTranslation". A denial, or an empty result array from an interrupted request,
     * opens this app's system settings page instead.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        val activity = activity
        if (activity != null && requestCode == cameraPermissionRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val bundle = bundleOf("comingFrom" to "multiTextTranslation")
                findNavControllerSafely()?.navigate(
                    R.id.action_multiTextTranslateFragment_to_cameraFragment,
                    bundle,
                    null
                )
            } else {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", activity.packageName, null)
                startActivity(intent)
            }
        }
    }

    /**
     * Called by the language picker after a source language is chosen. It removes the picker and
     * its views, shows the main layout again, shows the new language's name, empties the input,
     * and passes the input and the new code to p0_2.f.
     */
    @SuppressLint("SetTextI18n")
    override fun onTickInputLangClicked() {
        val ctx = activity ?: return

        // The views are removed right away; the fragment removal is committed asynchronously.
        fragBinding.languageDialogContainer.removeAllViews()
        val fragMgr = childFragmentManager
        fragMgr.commit {
            fragMgr.findFragmentById(R.id.f_container_language_dialog)?.let { remove(it) }
        }
        fragBinding.mainLayout.visibility = View.VISIBLE
        fragBinding.sourceLanguageButton.text =
            Locale(TextTranslationFragment.sourceLanguageCode).getDisplayLanguage()
        // Emptying the input fires the watcher, which hides the action buttons and the results.
        fragBinding.inputText.setText("")
        p0_2.f(fragBinding.inputText, ctx, TextTranslationFragment.sourceLanguageCode)
    }

    override fun onTickOutputLangClicked() {
        Log.e("TAG", "onTickOutputLangClicked:")

    }

    /**
     * Marks the fragment as not running and silences and releases the shared engine; onStop
     * repeats the same two calls.
     */
    override fun onPause() {
        super.onPause()
        isActivityRunning = false
        SingletTextTranslationSubFragment.textToSpeechEx?.stop()
        SingletTextTranslationSubFragment.textToSpeechEx?.shutdown()

    }

    override fun onStop() {
        super.onStop()
        SingletTextTranslationSubFragment.textToSpeechEx?.stop()
        SingletTextTranslationSubFragment.textToSpeechEx?.shutdown()
    }

    /**
     * Marks the fragment as running, notifies MainActivity, passes the input and source code to
     * p0_2.f, refreshes the target count and chips from the shared LiveData, and hides the ad
     * frame only when no suitable network is found.
     */
    override fun onResume() {
        super.onResume()
        isActivityRunning = true
        val mainActivity = activity as MainActivity
        mainActivity.onSubScreenResumed()
        val ctx = activity ?: return
        p0_2.f(fragBinding.inputText, ctx, TextTranslationFragment.sourceLanguageCode)


        val data = multiInputLanguagesLiveData.value
        if (data == null) {
            // With no list yet the count reads "(0)" and the chips are not touched; with three
            // targets it reads "(3)".
            fragBinding.languageCountText.text = "(0)"

        } else {
            // Both branches rebuild the chip list horizontally. After a translation the results
            // list is also shown; otherwise the chip list is made visible.
            if (translate == true) {
                fragBinding.languageCountText.text = "(${data.size})"
                fragBinding.emptyLanguagesText.visibility = View.GONE
                fragBinding.translationsRecyclerView.visibility = View.VISIBLE
                fragBinding.selectedLanguagesList.layoutManager = LinearLayoutManager(
                    requireContext(),
                    RecyclerView.HORIZONTAL,
                    false
                )
                fragBinding.selectedLanguagesList.adapter = SelectedLanguagesAdapter(data)
            } else {
                translate = false
                fragBinding.languageCountText.text = "(${data.size})"
                fragBinding.emptyLanguagesText.visibility = View.GONE
                fragBinding.selectedLanguagesList.visibility = View.VISIBLE
                fragBinding.selectedLanguagesList.layoutManager = LinearLayoutManager(
                    requireContext(),
                    RecyclerView.HORIZONTAL,
                    false
                )
                fragBinding.selectedLanguagesList.adapter = SelectedLanguagesAdapter(data)
            }
        }


        // Uses the same transport test as translateNow. When connected it returns early and leaves
        // the ad frame as it is.
        val currentActivity = activity
        if (currentActivity != null) {
            val connectivityManager = currentActivity.getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            if (network != null) {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                if (networkCapabilities != null && (networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_WIFI
                    ) || networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR
                    ) ||
                            networkCapabilities.hasTransport(
                                NetworkCapabilities.TRANSPORT_VPN
                            ))
                ) {
                    return
                }
            }
        }
        fragBinding.adFrame.visibility = View.INVISIBLE
    }

    /**
     * Passes fromWhere as the "from" argument. onResume rereads multiInputLanguagesLiveData when
     * this screen returns.
     */
    private fun openSelectLanguageActivity(fromWhere: String) {
        val bundle = bundleOf("from" to fromWhere)
        findNavControllerSafely()?.navigate(
            R.id.action_multiTextTranslateFragment_to_languageScreenFragment,
            bundle,
            null
        )

    }

    /**
     * Goes to the camera when permission is already granted; otherwise it asks, and
     * onRequestPermissionsResult finishes the same navigation.
     */
    private fun handleCameraInput() {
        if (isCameraPermissionGranted()) {
            val bundle = bundleOf("comingFrom" to "multiTextTranslation")
            findNavControllerSafely()?.navigate(
                R.id.action_multiTextTranslateFragment_to_cameraFragment,
                bundle,
                null
            )
        } else {
            requestCameraPermission()
        }
    }


    /**
     * Accepts a tap only if at least 1800 ms have passed since the elapsedRealtime value last
     * stored in p0_2.b, and then stores the new time. Example: taps at 10,000, 11,000 and 12,000
     * ms run the first and third and ignore the second. p0_2.i receives the input on every tap,
     * whether accepted or not.
     */
    private fun translateInput() {
        val ctx = activity ?: return

        if ((SystemClock.elapsedRealtime() - p0_2.b) >= 1800L) {
            p0_2.b = SystemClock.elapsedRealtime()
            Log.e("singleclick", "singleClickTranslate")
            translateBtnClick("")
        }
        p0_2.i(ctx, fragBinding.inputText)
    }
    private fun toggleFavouriteStatus() {
        lifecycleScope.launch {
            favourite = !favourite
        }
    }
    /**
     * Pops the back stack up to and including this screen before opening the dashboard, so back
     * from there does not return here; its state is not saved.
     */
    private fun navigateToHomeDestination() {
        val navOptions = NavOptions.Builder()
            .setPopUpTo(
                R.id.multiTextTranslateFragment,
                true,
                false
            )
            .build()
        findNavControllerSafely()?.navigate(R.id.mainDashboardFragment, null, navOptions)
    }

    private fun navigateToMultiHistory() {
        findNavControllerSafely()?.navigate(R.id.multiHistoryFragment, null, null)
    }

    private fun navigateToAltScreen() {
        findNavControllerSafely()?.navigate(R.id.savedTranscriptFragment, null, null)
    }

    /**
     * Accepts only a plain-text clip and uses its first item. That text is appended on a new line
     * and the cursor moves to the end. Example: "Hello" plus a clip "World" gives "Hello\nWorld";
     * an empty field starts with a blank line.
     */
    private fun pasteTextFromClipboard() {
        val activity = activity ?: return
        val clipboardManager = activity.getSystemService(
            Context.CLIPBOARD_SERVICE
        ) as ClipboardManager
        if (clipboardManager.hasPrimaryClip() &&
            clipboardManager.primaryClipDescription?.hasMimeType(
                ClipDescription.MIMETYPE_TEXT_PLAIN
            ) == true
        ) {
            val clipItem = clipboardManager.primaryClip?.getItemAt(0)
            clipItem?.text?.let { clipText ->
                val pasteData = "\n$clipText"
                fragBinding.inputText.append(pasteData)
                fragBinding.inputText.setSelection(fragBinding.inputText.length())
            }
        }
    }
    /**
     * Only resets the local flag; the database is not changed.
     */
    override fun onFavoriteUnClicked() {
        lifecycleScope.launch {
            favourite = false
        }
    }

    /**
     * Marks the stored multi-translation row matching this text and language as a favourite. The
     * write runs on the IO dispatcher inside lifecycleScope, so it is cancelled if the fragment is
     * destroyed before it ends.
     */
    override fun onFavoriteClicked(translatedText: String, translatedLang: String) {
        val appDB = MyApplication.getAppDatabase()
            .multiTextTranslationDao()

        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                appDB.updateFavourite(translatedText, translatedLang, true)
            }
        }
    }



    /**
     * Shows the picker inside this screen and hides the main layout until onTickInputLangClicked
     * restores it. The listener is set on the instance directly, and the type travels in the
     * "language_type" argument.
     */
    private fun showLanguageSelectionFragment(s: String) {
        fragBinding.languageDialogContainer.visibility = View.VISIBLE
        fragBinding.languageDialogContainer.removeAllViews()

        val languageSelectionFragment =
            SelectTranslationLanguage()
        languageSelectionFragment.listener = this // Set the callback listener
        val bundle = Bundle()
        bundle.putString("language_type", s)
        languageSelectionFragment.arguments = bundle

        childFragmentManager.commit {
            add(R.id.f_container_language_dialog, languageSelectionFragment)
        }
        fragBinding.mainLayout.visibility = View.GONE
    }


    /**
     * Reads every page of the PDF in order, with page numbers starting at 1, and adds a newline
     * after each page, so three pages give "p1\np2\np3\n". A stream that cannot be opened gives
     * "". An IOException stops reading and returns the pages read so far. The stream is closed in
     * every case once it is open.
     */
    private fun convertPdfToText(context: Context, uri: Uri): String {

        val stringBuilder = StringBuilder()
        val inputStream: InputStream? = try {
            context.contentResolver.openInputStream(uri)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (inputStream != null) {
            try {
                val reader = PdfReader(inputStream)
                val numPage = reader.numberOfPages
                for (i in 1..numPage) {
                    val pageContent = PdfTextExtractor.getTextFromPage(reader, i)
                    stringBuilder.append(pageContent)
                    stringBuilder.append("\n")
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

        return stringBuilder.toString()
    }


    /**
     * Stores the flag that onKeyboardHeightChanged reads later.
     */
    private fun onKeyboardVisibilityChanged(mutliTextFrag: MultiTextTranslationSubFragment, isVisible: Boolean) {
            mutliTextFrag.keyOpened = isVisible
    }

    /**
     * Chooses the layout from the flag stored last; if a height arrives before the visibility
     * change, the previous state is used.
     */
    private fun onKeyboardHeightChanged(mutliTextFrag: MultiTextTranslationSubFragment, value: Int) {
        if (mutliTextFrag.keyOpened) {
           mutliTextFrag.hideParentViews(value)
        } else {
            mutliTextFrag.showParentViews(value)
        }
    }

    /**
     * Only a successful result is used. The first entry of the recognizer's result list replaces
     * the input, which fires the TextWatcher.
     */
    private fun handleSpeechResult(mutliTextFrag: MultiTextTranslationSubFragment, result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { data ->
                val results = data.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS
                )
                val spokenText = results!![0].toString()
                val mEditTable: Editable =
                    Editable.Factory.getInstance().newEditable(spokenText)
                mutliTextFrag.fragBinding.inputText.text = mEditTable
            }
        }

    }

    /**
     * Asks for free-form recognition in the source language code with a prompt. An exception while
     * launching, such as no activity handling the intent, is caught and logged, and nothing
     * happens.
     */
    private fun startVoiceRecognition() {
        try {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )

            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, TextTranslationFragment.sourceLanguageCode)
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speakHere))

            speechRecognitionLauncher.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Uses requireContext, so it throws if the fragment is not attached.
     */
    private fun isCameraPermissionGranted(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Maps MyApplication.targetHistoryFragment to a history destination, pops the current entry,
     * then navigates there. Example: "multi_translation", which setMenuVisibility sets, pops this
     * screen and opens multiHistoryFragment. An unknown value still pops but navigates nowhere.
     */
    private fun navigateToHistory() {
        if (activity == null) return

        val navController = findNavControllerSafely()


        val fragId = when (MyApplication.targetHistoryFragment) {
            "single_translation" -> {
                R.id.singleHistoryFragment
            }

            "multi_translation" -> {
                R.id.multiHistoryFragment
            }

            "single_chat_history" -> {
                R.id.singleChatHistoryFragment
            }

            "multi_group_chat_history" -> {
                R.id.multiChatHistoryFragment
            }

            "voice_translation" -> {
                R.id.voiceTranslationHistoryFragment
            }


            "dictionary_history" -> {
                R.id.dictionaryHistoryFragment

            }
            else -> {
                null
            }
        }
        // "dictionary_history" is the one value that skips the pop, so the current screen stays
        // beneath the dictionary history.
        if (MyApplication.targetHistoryFragment != "dictionary_history")
            navController?.popBackStack()

        fragId?.let {
            navController?.navigate(
                fragId,
                null,
                null
            )
        }
    }
}
