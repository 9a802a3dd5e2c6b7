/*
 * Runs the voice translation screen: the user speaks a phrase, and the recognized text is
 * synthesized to an audio file, translated, and the translation is synthesized to a second file
 * whose path is saved in the database. Source and target language codes are stored in the
 * companion fields of TextTranslationFragment, which this fragment reads, fills with defaults and
 * swaps. A speech result starts a chain: instantiateTextToSpeechEngine, then
 * convertInputTextToAudio, whose onDone prepares mediaPlayer. The translate button starts
 * translateNow, then translateTextNow, instantiateTextToSpeechEngineOutput and
 * convertOutputTextToAudio. Two MediaPlayers with their own seek bars share one handler loop.
 * Native and interstitial ad slots are shown or hidden around this flow.
 */
package com.garmedor.translator.ui.fragments.voiceTranslation

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.SeekBar
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.garmedor.translator.Base
import com.garmedor.translator.R
import com.garmedor.translator.data.adClasses.InterAdmobClass
import com.garmedor.translator.data.adClasses.NativeAdmobClass
import com.garmedor.translator.data.interfaces.ChildFragmentListener
import com.garmedor.translator.data.local.room.entities.AudioFiles
import com.garmedor.translator.databinding.FragmentVoiceTranslationBinding
import com.garmedor.translator.ui.activity.dashboard.DashboardActivity
import com.garmedor.translator.ui.activity.history.DictionaryHistoryActivity
import com.garmedor.translator.ui.activity.history.GroupChatHistoryActivity
import com.garmedor.translator.ui.activity.history.MultiHistoryActivity
import com.garmedor.translator.ui.activity.history.SingleChatHistoryActivity
import com.garmedor.translator.ui.activity.history.SingleTranslateHistoryActivity
import com.garmedor.translator.ui.activity.history.VoiceTranslationHistoryActivity
import com.garmedor.translator.ui.activity.main.MainFragmentContainerActivity
import com.garmedor.translator.ui.activity.splash.SplashActivity
import com.garmedor.translator.ui.activity.wordonfullscreen.FullScreenWordActivity
import com.garmedor.translator.ui.fragments.dashboard.DashboardFragment
import com.garmedor.translator.ui.fragments.selectlanguage.SelectTranslationLanguage
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationViewModel
import com.garmedor.translator.utils.extensions.adLoadingDialog
import com.garmedor.translator.utils.extensions.afterDelay
import com.garmedor.translator.utils.extensions.generateTimestamp
import com.garmedor.translator.utils.extensions.isNetworkAvailable
import com.garmedor.translator.utils.extensions.shareSpeech
import com.garmedor.translator.utils.extensions.showToast
import com.garmedor.translator.utils.extensions.singleClickTranslate
import com.garmedor.translator.utils.extensions.verifyInstallerId
import com.squareup.picasso.Picasso
import java.io.File
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Implements ChildFragmentListener so that the SelectTranslationLanguage child fragment can call
 * back onTickInputLangClicked or onTickOutputLangClicked when a language choice is confirmed.
 */
class VoiceTranslationFragment : Fragment(), ChildFragmentListener {

    /**
     * Assigned only in onCreateView. Text-to-speech init callbacks, delayed blocks and ad
     * listeners all reach views through it, so an access before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var fragBinding: FragmentVoiceTranslationBinding
    /**
     * Read by the language switch to decide whether texts and audio paths swap along with the
     * languages. The re-record button resets it to false.
     */
    var translate: Boolean = false
    /**
     * Set by convertInputTextToAudio before synthesis is requested, so the file it names may still
     * be being written. It is the data source for mediaPlayer and the file shared by inputShare.
     */
    internal var inputAudioFilePath: String? = null
    /**
     * Set by convertOutputTextToAudio and saved to the audio table. The language switch exchanges
     * it with inputAudioFilePath.
     */
    private var outputAudioFilePath: String? = null
    /**
     * Becomes true only when a recognition result arrives, and is cleared by each mic button and
     * by dismissing the audio card.
     */
    var inputTaken: Boolean = false
    /**
     * One engine at a time. Each instantiate method shuts down the previous engine before creating
     * a new one, so input and output synthesis run on separate instances created in sequence.
     */
    internal var mTextToSpeech: TextToSpeech? = null
    /**
     * Plays the input recording. Null means no player has been built, and toggleMediaPlayer then
     * builds one instead of playing.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * Plays the translated recording. It follows the same null rule through toggleMediaPlayer2.
     */
    var mediaPlayer2: MediaPlayer? = null
    /**
     * Length of the input audio in whole seconds. It is also the seek bar maximum, because both
     * seek bars count progress in seconds.
     */
    var durationInSecs: Int = 0
    /**
     * Length of the output audio in whole seconds, used the same way for the output seek bar.
     */
    var durationInSecs2: Int = 0
    var timer: CountDownTimer? = null
    var timer2: CountDownTimer? = null
    /**
     * Kept separately from MediaPlayer.isPlaying. updateSeekBar moves a bar only while its flag is
     * true, and the toggle methods use the flags to choose between start and pause.
     */
    var isPlaying: Boolean = false
    var isPlaying2: Boolean = false

    /**
     * A single handler and runnable pair drives both seek bars. Each player's prepare step removes
     * the pending runnable and installs a new one, so only one refresh loop runs at a time.
     */
    internal var seekBarUpdateHandler: Handler? = null


    /**
     * Reposts itself every SEEK_BAR_UPDATE_INTERVAL until it is removed, either by the next
     * prepare or by onDestroy.
     */
    private var seekBarUpdateRunnable: Runnable? = null

    /**
     * This button lives in the host activity's header, not in this layout. It is found only when
     * the host is MainFragmentContainerActivity; otherwise it stays null and gets no listener.
     */
    private var history: ImageButton? = null
    /**
     * Set to "true" once a native ad has been shown, and to "no ads" or "no ad" otherwise. Only
     * the comparison with "true" in onTickInputLangClicked reads it, so both negative strings mean
     * the same thing.
     */
    private var adLayoutVisble:String = ""
    companion object {
         /**
          * Builds the fragment with no arguments; all its state comes from the shared language
          * fields and user actions.
          */
         fun newInstance(): VoiceTranslationFragment {
            return VoiceTranslationFragment()
        }
    }


    /**
     * At 200 ms the seek bars and running-time labels refresh five times per second while audio
     * plays.
     */
    internal val SEEK_BAR_UPDATE_INTERVAL: Long = 200 // Update interval in milliseconds
    /**
     * "" when no interstitial is ready, "yes" once one has loaded, and "shown" after display.
     * showinterad acts only on "yes", so each loaded ad is shown at most once.
     */
    internal var adisready: String = ""


    /**
     * Builds the view and wires every control. Ad loading starts here, while playback, speech
     * recognition and translation start from the click listeners.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and without attaching to the container;
        // the root is returned at the end.
        fragBinding = FragmentVoiceTranslationBinding.inflate(layoutInflater)
        // Clears the interstitial state so that an ad marked ready for an earlier view is not
        // shown again.
        adisready = ""
        // Fills empty language codes with the en and es defaults before any listener reads them.
        updateLanguage()
        loadInterAd()
        // Both bars start disabled and are moved by updateSeekBar while audio plays.
        fragBinding.seekbarMediaInput.isEnabled = false
        fragBinding.seekbarMediaOutput.isEnabled = false
        fragBinding.seekbarMediaInput.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Progress is in seconds, so a drag to 7 seeks to 7000 ms and shows "00:07". A seek
            // happens only while the player is playing; if it is paused, only the bar moves.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    try {
                        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                            mediaPlayer!!.seekTo(progress * 1000)

                            fragBinding.inputRunningTime.text =
                                formattedTime((progress * 1000))
                        }
                    } catch (e: Exception) {
                        // An exception from seekTo, for example when the player is in a state that
                        // cannot seek, is printed and the drag is ignored.
                        e.printStackTrace()
                    }
                }
            }

            // The timer is paused while a finger is on the bar and restarted when it lifts.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                timer?.cancel()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                timer?.start()
            }
        })

        fragBinding.playBtn.setOnClickListener {
            // The prepared player is reused, so only the isPlaying flag decides between start and
            // pause; toggleMediaPlayer builds one only when none exists.
            afterDelay(500) {
                // Runs half a second after the tap.
                toggleMediaPlayer()
            }
        }
        fragBinding.seekbarMediaOutput.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Same as the input bar: a progress value in seconds becomes seekTo(progress * 1000),
            // and only while mediaPlayer2 is playing.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    try {
                        if (mediaPlayer2 != null && mediaPlayer2!!.isPlaying) {
                            mediaPlayer2!!.seekTo(progress * 1000)

                            fragBinding.outputRunningTime.text =
                                formattedTime((progress * 1000))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // The output timer is paused during the drag and restarted afterwards.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                timer2?.cancel()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                timer2?.start()
            }
        })
        val headerRootView =
            (activity as? MainFragmentContainerActivity)?.findViewById<ImageButton>(R.id.history_btn_main)
        // Keeps the header button so that its visibility and listener can be set.
        history = headerRootView
        history?.visibility = View.VISIBLE
        history?.setOnClickListener {
            val activity = activity
            if (activity != null) {
                // Base.targetHistoryFragment is set to "voice_translation" by setMenuVisibility
                // while this page is visible. The voice and dictionary branches keep the host
                // activity alive; the other branches finish it after launching history. An unknown
                // value does nothing.
                if (Base.targetHistoryFragment == "single_translation") {
                    val intent = Intent(activity, SingleTranslateHistoryActivity::class.java)
                    startActivity(intent)
                    activity.finish()
                } else if (Base.targetHistoryFragment == "multi_translation") {
                    val intent = Intent(activity, MultiHistoryActivity::class.java)
                    startActivity(intent)
                    activity.finish()
                } else if (Base.targetHistoryFragment == "voice_translation") {
                    val intent = Intent(activity, VoiceTranslationHistoryActivity::class.java)
                    startActivity(intent)

                } else if (Base.targetHistoryFragment == "dictionary_history") {
                    val intent = Intent(activity, DictionaryHistoryActivity::class.java)
                    startActivity(intent)

                } else if (Base.targetHistoryFragment == "multi_group_chat_history") {
                    val intent = Intent(activity, GroupChatHistoryActivity::class.java)
                    startActivity(intent)
                    activity.finish()
                } else if (Base.targetHistoryFragment == "single_chat_history") {
                    val intent = Intent(activity, SingleChatHistoryActivity::class.java)
                    startActivity(intent)
                    activity.finish()
                }
            }
        }

        // Shares the 500 ms delay used by the input play button, and toggles the translated audio
        // instead.
        fragBinding.playBtnOutput.setOnClickListener {
            try {
                afterDelay(500) {
                    toggleMediaPlayer2()

                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Asks the system recognizer for free-form speech in the current source language.
        // updateLanguage runs first so that the language extra is never an empty code.
        fragBinding.voiceInput.setOnClickListener {
            inputTaken = false
            updateLanguage()
            try {
                val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                intent.putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )
                intent.putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE,
                    TextTranslationFragment.inputLang
                )
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_text))

                // If no activity can handle the recognizer intent, launch throws, and the
                // exception is printed by the catch below.
                speechRecognitionLauncher.launch(intent)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        }
        // Re-record button: both players are stopped before the recognizer opens, and both cards
        // are hidden so that the screen waits for the new result.
        fragBinding.voiceInput2.setOnClickListener {
            inputTaken = false
            mediaPlayer2?.stop()
            mediaPlayer?.stop()
            try {
                val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                intent.putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )
                intent.putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE,
                    TextTranslationFragment.inputLang
                )
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_text))
                speechRecognitionLauncher.launch(intent)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            fragBinding.mainCardInput.visibility = View.GONE
            fragBinding.outputCard.visibility = View.GONE
            translate = false
        }

        // Toggles the source-language picker. The first tap adds SelectTranslationLanguage to
        // frame_layout and hides the main container; the next tap closes it through
        // onTickInputLangClicked.
        fragBinding.sourceLangInput.setOnClickListener {
            if (!opened) {
                opened = true
                fragBinding.sourceLangInput.setBackgroundResource(R.drawable.lang_indicator_back_up)
                fragBinding.frameLayout.visibility = View.VISIBLE
                // Removes views left by an earlier picker before a new one is added into the same
                // frame.
                fragBinding.frameLayout.removeAllViews()
                val selectTranslationLanguage = SelectTranslationLanguage.newInstance()
                selectTranslationLanguage.setChildFragmentListener(this)
                val fragmentTransaction = childFragmentManager.beginTransaction()
                fragmentTransaction.add(R.id.frame_layout, selectTranslationLanguage)
                // commit only schedules the transaction, so the arguments bundle set just after it
                // is in place before the child fragment is attached.
                fragmentTransaction.commit()
                fragBinding.mainContainer.visibility = View.GONE
                val bundle = Bundle()
                // Pass the desired data to the fragment
                bundle.putString("language_type", "source_lang")

                // Set the bundle as arguments of the fragment
                selectTranslationLanguage.arguments = bundle
                updateLanguage()
            } else {
                fragBinding.sourceLangInput.setBackgroundResource(R.drawable.lang_indicator_back)
                fragBinding.sourceOutputLang.setBackgroundResource(R.drawable.lang_indicator_back)
                this.onTickInputLangClicked()
                updateLanguage()
            }
        }
        // Same toggle for the target language, using opened2 and the "output_lang" argument.
        fragBinding.sourceOutputLang.setOnClickListener {
            if (!opened2) {
                opened2 = true
                fragBinding.sourceOutputLang.setBackgroundResource(R.drawable.lang_indicator_back_up)
                fragBinding.frameLayout.visibility = View.VISIBLE
                fragBinding.frameLayout.removeAllViews()
                val selectTranslationLanguage = SelectTranslationLanguage.newInstance()
                selectTranslationLanguage.setChildFragmentListener(this)
                val fragmentTransaction = childFragmentManager.beginTransaction()
                fragmentTransaction.add(R.id.frame_layout, selectTranslationLanguage)
                // The child is added before its arguments are set. This works for the same reason
                // as with the source picker: the commit only schedules the add.
                fragmentTransaction.commit()
                fragBinding.mainContainer.visibility = View.GONE

                val bundle = Bundle()
                // Pass the desired data to the fragment
                bundle.putString("language_type", "output_lang")
                // Set the bundle as arguments of the fragment
                selectTranslationLanguage.arguments = bundle
                updateLanguage()
            } else {
                fragBinding.sourceLangInput.setBackgroundResource(R.drawable.lang_indicator_back)
                fragBinding.sourceOutputLang.setBackgroundResource(R.drawable.lang_indicator_back)
                this.onTickOutputLangClicked()
                updateLanguage()
            }
        }

        fragBinding.textCopy.setOnClickListener {
            // Opens the recognized text full screen under the "text_input" key.
            val intent = Intent(requireContext(), FullScreenWordActivity::class.java)
            intent.putExtra("text_input", inputText)
            startActivity(intent)
        }
        fragBinding.textCopyOutput.setOnClickListener {
            // Uses the "text_output" key, which tells the full-screen view which text it was
            // given.
            val intent = Intent(requireContext(), FullScreenWordActivity::class.java)
            intent.putExtra("text_output", translatedText)
            startActivity(intent)
        }
        fragBinding.inputShare.setOnClickListener {
            // Sharing is skipped until a recognition result has produced an input audio path.
            if (inputAudioFilePath != null) {
                shareSpeech(requireContext(), inputAudioFilePath!!)
            }
        }
        fragBinding.translateInputBtn.setOnClickListener {
            // The input player is released and set to null so that the next play tap rebuilds it
            // through toggleMediaPlayer.
            singleClickTranslate {
                mediaPlayer?.stop()
                mediaPlayer?.release()
                mediaPlayer = null
                lifecycleScope.launch {
                    // Translation runs inside lifecycleScope, so it is cancelled with the
                    // fragment's lifecycle.
                    translateNow(inputText)
                }

            }

        }
        // Returns the screen to its empty state: the text is cleared, the mic is shown, and
        // addLayoutVisibility is set back so the native ad uses the top slot again.
        fragBinding.dismissAudio.setOnClickListener {
            inputText = ""
            addLayoutVisibility = true
            inputTaken = false
            justShowNativeVoice()
            fragBinding.mikebutton.visibility = View.VISIBLE
            fragBinding.outputCard.visibility = View.GONE
            fragBinding.mainCardInput.visibility = View.GONE
        }
        fragBinding.languageSwitch.setOnClickListener {
            // A 400 ms RotateIn animation plays on the switch icon for every tap, including taps
            // that are refused.
            val handler = YoYo.with(Techniques.RotateIn)
            handler.duration(400)
            handler.playOn(fragBinding.languageSwitch)
            // A source of exactly "Auto" cannot become the target, so the swap is refused with a
            // toast.
            if (TextTranslationFragment.inputLang == "Auto" && TextTranslationFragment.inputLang.isNotEmpty()) {
                val activity = activity
                if (activity != null) {
                    showToast(activity, getString(R.string.first_select_language))
                }
            } else {
                // When translate is set, languages, texts and audio paths all swap together, and
                // both players are released. initMediaPlayer then prepares the input player from
                // what used to be the output file.
                if (translate == true) {
                    var tempLang = TextTranslationFragment.inputLang
                    TextTranslationFragment.inputLang = TextTranslationFragment.outputLang
                    TextTranslationFragment.outputLang = tempLang

                    var tempText = translatedText.toString()
                    translatedText = inputText
                    inputText = tempText

                    var tempText1 =
                        inputAudioFilePath
                    inputAudioFilePath = outputAudioFilePath
                    outputAudioFilePath = tempText1
                    mediaPlayer?.stop()
                    mediaPlayer?.release()
                    mediaPlayer = null
                    mediaPlayer2?.stop()
                    mediaPlayer2?.release()
                    mediaPlayer2 = null
                    initMediaPlayer()
                    updateLanguage()
                } else {
                    // contains("") is true for any string, and translate is false on this path, so
                    // this empty branch is taken only when the source code contains "auto" in any
                    // letter case. The languages are then left unchanged.
                    if ((translate == true || TextTranslationFragment.inputLang.lowercase()
                            .contains("auto")) && TextTranslationFragment.inputLang.contains(
                            ""
                        )
                    ) {
                    } else {
                        // Otherwise only the two language codes swap, and the labels and flags are
                        // refreshed.
                        var tempLang = TextTranslationFragment.inputLang
                        TextTranslationFragment.inputLang = TextTranslationFragment.outputLang
                        TextTranslationFragment.outputLang = tempLang
                        updateLanguage()
                    }
                }
            }
        }
        fragBinding.outputShare.setOnClickListener {
            // Shares the translated audio file once convertOutputTextToAudio has set its path.
            outputAudioFilePath?.let { shareSpeech(requireContext(), it) }
        }
        return fragBinding.root
    }


    /**
     * The first recognizer candidate. It is the text synthesized to the input audio and passed to
     * translateNow.
     */
    internal var inputText: String = ""
    /**
     * Holds the view model's result converted to a string.
     */
    private var translatedText: String = ""
    /**
     * true places the native ad in the top slot and false in the middle slot. Recognition and
     * translation set it to false, and dismissing the audio sets it back to true.
     */
    var addLayoutVisibility = true
    /**
     * Koin resolves the view model lazily, on its first use in translateTextNow.
     */
    private val translationTextViewModel by inject<TextTranslationViewModel>()
    /**
     * Fills any missing language before translating. With both codes empty it translates auto to
     * en and then stores "Auto" and "en". With inputLang empty and outputLang "fr", it translates
     * auto to fr and stores "Auto" as the source.
     */
    internal fun translateNow(textToTranslate: String) {
        // An analytics event is sent for every translation request, whether or not the translation
        // succeeds.
        SplashActivity.firebaseAnalytic?.sendEventAnalytic(
            "VOICE_TRANSLATE_BTN_CLICKED34",
            "request_id2"
        )
        addLayoutVisibility = false
        if (TextTranslationFragment.inputLang.isEmpty() && TextTranslationFragment.outputLang.isEmpty()) {
            translateTextNow(
                "auto",
                "en",
                textToTranslate
            )
            TextTranslationFragment.outputLang = "en"
            TextTranslationFragment.inputLang = "Auto"
        } else if (TextTranslationFragment.inputLang.isEmpty()) {
            translateTextNow(
                "auto",
                TextTranslationFragment.outputLang,
                textToTranslate
            )
            TextTranslationFragment.inputLang = "Auto"
        } else if (TextTranslationFragment.outputLang.isEmpty()) {
            translateTextNow(
                TextTranslationFragment.inputLang,
                "en",
                textToTranslate
            )
            TextTranslationFragment.outputLang = "en"
        } else {
            translateTextNow(
                TextTranslationFragment.inputLang,
                TextTranslationFragment.outputLang,
                textToTranslate
            )
        }
    }

    /**
     * Refreshes the language labels and flags from the shared codes, writing en and es defaults
     * when they are empty. Locale turns a code into a name in the device locale, so "fr" is shown
     * as "French". "Auto" is shown exactly as stored.
     */
    private fun updateLanguage() {
        if (TextTranslationFragment.inputLang.isEmpty()) {
            // On this default path only sourceLangInput is written, and textView6 keeps its
            // previous text.
            fragBinding.sourceLangInput.text = "English"
            TextTranslationFragment.inputLang = "en"
        } else {
            if (TextTranslationFragment.inputLang == "Auto") {
                fragBinding.sourceLangInput.text = TextTranslationFragment.inputLang
                fragBinding.textView6.text = TextTranslationFragment.inputLang
            } else {
                val langname = Locale(TextTranslationFragment.inputLang)
                val displayLanguage = langname.displayLanguage
                fragBinding.sourceLangInput.text = displayLanguage
                fragBinding.textView6.text = displayLanguage
            }
        }
        if (TextTranslationFragment.outputLang.isEmpty()) {
            // The outputLang label is likewise left unchanged when the es default is applied.
            fragBinding.sourceOutputLang.text = "Spanish"
            TextTranslationFragment.outputLang = "es"
        } else {
            val langname = Locale(TextTranslationFragment.outputLang)
            val displayLanguage = langname.displayLanguage
            fragBinding.sourceOutputLang.text = displayLanguage
            fragBinding.outputLang.text = displayLanguage
        }
        // Flag images are requested by language code. Clearing the background first means only the
        // loaded image is shown in each flag view.
        Picasso.get().load("https://flags.example/altflags/" + TextTranslationFragment.inputLang + ".png").apply {
            fragBinding.voiceInputFlag.setBackgroundResource(0)
            into(fragBinding.voiceInputFlag)
        }
        Picasso.get().load("https://flags.example/altflags/" + TextTranslationFragment.outputLang + ".png").apply {
            fragBinding.voiceOutputFlag.setBackgroundResource(0)
            into(fragBinding.voiceOutputFlag)
        }
    }

    /**
     * Waits inside the coroutine for the view model's translation, stores it as a string,
     * refreshes the target label and flag, then starts speech for the translated text. After 950
     * ms the output card replaces the input card.
     */
    private fun translateTextNow(source: String, target: String, text: String) {
        lifecycleScope.launch {
            val resultData = translationTextViewModel.translateText(source, target, text)
            translatedText = resultData.toString()
            translatedText.toString()
            val langname = Locale(TextTranslationFragment.outputLang)
            val displayLanguage = langname.displayLanguage
            fragBinding.outputLang.text = displayLanguage
            Picasso.get().load("https://flags.example/altflags/" + TextTranslationFragment.outputLang + ".png")
                .apply {
                    fragBinding.voiceOutputFlag.setBackgroundResource(0)
                    into(fragBinding.voiceOutputFlag)
                }
            instantiateTextToSpeechEngineOutput(translatedText)
            afterDelay(950) {
                fragBinding.outputCard.visibility = View.VISIBLE
                fragBinding.mainCardInput.visibility = View.GONE
            }
        }
    }


    /**
     * Refreshes the source flag, shuts down any previous engine and creates a new one. Only after
     * a successful init does the engine take the source locale, the pitch and speed held in
     * DashboardActivity, and start synthesizing. If init fails, the play button stays invisible.
     */
    private fun instantiateTextToSpeechEngine(text: String) {
        Picasso.get().load("https://flags.example/altflags/" + TextTranslationFragment.inputLang + ".png").apply {
            fragBinding.voiceInputFlag.setBackgroundResource(0)
            into(fragBinding.voiceInputFlag)
        }
        mTextToSpeech?.shutdown()
        mTextToSpeech = TextToSpeech(requireContext()) { status ->
            if (status == TextToSpeech.SUCCESS) {
                val locale = Locale(TextTranslationFragment.inputLang)
                mTextToSpeech?.language = locale
                mTextToSpeech?.setPitch(DashboardActivity.setPitch.toFloat())
                mTextToSpeech?.setSpeechRate(DashboardActivity.setSpeed.toFloat())
                convertInputTextToAudio(text)

            }
        }
    }

    /**
     * Writes the spoken input to a file in the app's external files directory. The file name is
     * the source language's display name, an underscore, a timestamp and ".mp3", for example
     * "French_<timestamp>.mp3".
     */
    private fun convertInputTextToAudio(translatedText: String) {
        activity?.let { contextNew ->
            try {
                // The toast is skipped when the activity is already destroyed. Any exception while
                // showing it is logged and does not stop synthesis.
                if (!activity!!.isDestroyed) {
                    showToast(contextNew, getString(R.string.laoding_audio))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("Crashes", "${e.printStackTrace()}: ")
            }
            lifecycleScope.launch {
                // getExternalFilesDir("") gives the app's external files root. The !! throws if
                // the fragment has lost its activity or external storage is unavailable.
                val outputDirectory = activity?.getExternalFilesDir("")!!.absolutePath
                val outputDirectory1 = File(outputDirectory)
                if (!outputDirectory1.exists()) {
                    outputDirectory1.mkdirs()
                }
                val langname = Locale(TextTranslationFragment.inputLang)
                val displayLanguage = langname.displayLanguage + "_" + generateTimestamp() + ".mp3"
                val outputFile = File(outputDirectory1, displayLanguage)

                // The path is recorded before synthesis, so sharing or preparing the player right
                // away may find a file that is not yet complete.
                inputAudioFilePath = outputFile.absolutePath
                mTextToSpeech?.setOnUtteranceProgressListener(
                    object : UtteranceProgressListener() {
                        override fun onStart(utteranceId: String?) {

                        }

                        @Deprecated("Deprecated in Java")
                        override fun onError(utteranceId: String?) {

                        }

                        // UtteranceProgressListener callbacks do not arrive on the main thread, so
                        // player setup is moved into lifecycleScope. The player is only prepared
                        // here, not started; play shows once the file is written.
                        override fun onDone(utteranceId: String?) {
                            lifecycleScope.launch {
                                initMediaPlayer()
                                fragBinding.playBtn.visibility = View.VISIBLE
                            }

                        }
                    }
                )

                // The utterance id passed last is what the progress listener receives in its
                // callbacks.
                mTextToSpeech?.synthesizeToFile(
                    translatedText,
                    null,
                    outputFile,
                    "Generate Input Audio"
                )
                // The input card is shown as soon as synthesis is requested, while the play button
                // stays hidden until onDone.
                fragBinding.mainCardInput.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Same engine setup as the input path, but uses the target locale and passes the translated
     * text to convertOutputTextToAudio.
     */
    private fun instantiateTextToSpeechEngineOutput(text: String) {
        activity?.let { contextNew ->
            showToast(contextNew, getString(R.string.laoding_audio))

            // The engine that produced the input audio is shut down here, so the input synthesis
            // should already be finished when translation returns.
            mTextToSpeech?.shutdown()
            mTextToSpeech = TextToSpeech(contextNew) { status ->
                if (status == TextToSpeech.SUCCESS) {
                    var locale = Locale(TextTranslationFragment.outputLang)
                    mTextToSpeech?.language = locale
                    mTextToSpeech?.setPitch(DashboardActivity.setPitch.toFloat())
                    mTextToSpeech?.setSpeechRate(DashboardActivity.setSpeed.toFloat())
                    convertOutputTextToAudio(text)
                }
            }

        }
    }

    /**
     * Synthesizes the translation to a file named like the input one but with the target
     * language's display name. The path is saved as an AudioFiles row right after synthesis is
     * requested.
     */
    private fun convertOutputTextToAudio(translatedText: String) {
        lifecycleScope.launch {

            val outputDirectory = activity?.getExternalFilesDir("")!!.absolutePath
            val outputDirectory1 = File(outputDirectory)
            if (!outputDirectory1.exists()) {
                outputDirectory1.mkdirs()
            }
            val langname = Locale(TextTranslationFragment.outputLang)
            val displayLanguage = langname.displayLanguage + "_" + generateTimestamp() + ".mp3"
            val outputFile = File(outputDirectory1, displayLanguage)
            outputAudioFilePath = outputFile.absolutePath
            // The callbacks here are empty, so the output player is not prepared when the file is
            // done. The first tap on playBtnOutput builds it through toggleMediaPlayer2.
            mTextToSpeech?.setOnUtteranceProgressListener(
                object : UtteranceProgressListener() {
                    override fun onStart(utteranceId: String?) {

                    }

                    @Deprecated("Deprecated in Java")
                    override fun onError(utteranceId: String?) {

                    }

                    override fun onDone(utteranceId: String?) {

                    }
                }
            )

            mTextToSpeech?.synthesizeToFile(
                translatedText,
                null,
                outputFile,
                "Generate output Audio"
            )

            // Saves the file path for history. The row is created from outputAudioFilePath with 0
            // as its first value.
            val audioDao = Base.dbs.audioFiles()
            val audiomodel =
                AudioFiles(0, outputAudioFilePath.toString())
            audioDao.insertPath(audiomodel)
        }
        // Runs outside the coroutine, so the output card becomes visible without waiting for the
        // file or the database insert.
        fragBinding.outputCard.visibility = View.VISIBLE
    }


    private fun TextToSpeech.textToSpeechListeners(
        destinationFile: Uri,
        fileName: String
    ) {
        setOnUtteranceProgressListener(
            object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String?) {

                }

                @Deprecated("Deprecated in Java")
                override fun onError(utteranceId: String?) {

                }

                override fun onDone(utteranceId: String?) {
                    lifecycleScope.launch {
                    }

                }
            }


        )
    }

    /**
     * Replaces the input player with a new one reading inputAudioFilePath and prepares it
     * asynchronously, without starting playback. If the data source fails, the error is printed
     * and the later prepareAsync error is caught too.
     */
    internal fun  initMediaPlayer() {
        try {
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer()
            mediaPlayer?.setDataSource(inputAudioFilePath)
        }catch (e:Exception){
            e.printStackTrace()
        }
        // Set OnPreparedListener to get the duration and set up SeekBar
        mediaPlayer?.setOnPreparedListener {
            // Set up SeekBar
            durationInSecs = mediaPlayer!!.duration.div(1000)
            fragBinding.seekbarMediaInput.max = durationInSecs

            fragBinding.inputTotalTime.text = formattedTime(durationInSecs * 1000)

            // Set up timer for SeekBar
            seekBarUpdateRunnable?.let { seekBarUpdateHandler?.removeCallbacks(it) }
            seekBarUpdateHandler = Handler()
            seekBarUpdateRunnable = object : Runnable {
                override fun run() {
                    updateSeekBar()
                    seekBarUpdateHandler?.postDelayed(this, SEEK_BAR_UPDATE_INTERVAL)
                }
            }
            seekBarUpdateHandler?.postDelayed(seekBarUpdateRunnable!!, SEEK_BAR_UPDATE_INTERVAL)

            // When playback ends, the flag, bar, running time and icon are reset, so the next
            // toggle starts playback again.
            mediaPlayer?.setOnCompletionListener {
                isPlaying = false
                fragBinding.seekbarMediaInput.progress = 0
                fragBinding.inputRunningTime.text = "00:00"
                fragBinding.playBtn.setBackgroundResource(R.drawable.baseline_play_dark)
            }
        }

        // Start preparation of the MediaPlayer asynchronously
        try {
            // The player must be in the initialized state here. If setDataSource failed, this
            // throws, and the exception is only printed.
            mediaPlayer?.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null player is only built on the first tap, so playback starts on a later tap after
     * preparation. Starting the input audio also pauses the output audio and resets its icon, so
     * only one recording plays at a time.
     */
    internal fun toggleMediaPlayer() {
        if (mediaPlayer == null) {
            initMediaPlayer()
        } else {

            if (isPlaying) {
                // Pause the audio
                isPlaying = false
                mediaPlayer!!.pause()
                timer?.cancel()
                fragBinding.playBtn.setBackgroundResource(R.drawable.baseline_play_dark)

            } else {
                // Start the audio
                isPlaying = true
                mediaPlayer!!.start()
                timer?.start()
                fragBinding.playBtn.setBackgroundResource(R.drawable.baseline_pause_dark)
                isPlaying2 = false
                mediaPlayer2?.pause()
                timer2?.cancel()
                fragBinding.playBtnOutput.setBackgroundResource(R.drawable.baseline_play_btn)
            }
        }
    }

    /**
     * Mirrors initMediaPlayer for the translated file. It installs its own runnable in the shared
     * handler, replacing any loop started by the input player.
     */
    internal fun initMediaPlayer2() {

        try {
            // Initialize MediaPlayer
            mediaPlayer2?.release()
            mediaPlayer2 = MediaPlayer()
            mediaPlayer2?.setDataSource(outputAudioFilePath)
        }catch (e:Exception){
            e.printStackTrace()
        }


        // Set OnPreparedListener to get the duration and set up SeekBar
        mediaPlayer2?.setOnPreparedListener {
            // Set up SeekBar
            durationInSecs2 = mediaPlayer2!!.duration.div(1000)
            fragBinding.seekbarMediaOutput.max = durationInSecs2

            fragBinding.outputTotalTime.text = formattedTime(durationInSecs2 * 1000)

            // Set up timer for SeekBar
            seekBarUpdateRunnable?.let { seekBarUpdateHandler?.removeCallbacks(it) }
            seekBarUpdateHandler = Handler()
            seekBarUpdateRunnable = object : Runnable {
                override fun run() {
                    updateSeekBar()
                    seekBarUpdateHandler?.postDelayed(this, SEEK_BAR_UPDATE_INTERVAL)
                }
            }
            seekBarUpdateHandler?.postDelayed(seekBarUpdateRunnable!!, SEEK_BAR_UPDATE_INTERVAL)

            // Completion resets only the output controls and leaves the input player untouched.
            mediaPlayer2?.setOnCompletionListener {
                isPlaying2 = false
                fragBinding.seekbarMediaOutput.progress = 0
                fragBinding.outputRunningTime.text = "00:00"
                fragBinding.playBtnOutput.setBackgroundResource(R.drawable.baseline_play_btn)
            }
        }

        // Start preparation of the MediaPlayer asynchronously
        try {
            mediaPlayer2?.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Mirrors toggleMediaPlayer: a null player is built first, and starting the output audio
     * pauses the input player and resets its icon.
     */
    internal fun toggleMediaPlayer2() {
        if (mediaPlayer2 == null) {
            initMediaPlayer2()
        } else {

            if (isPlaying2) {
                // Pause the audio
                isPlaying2 = false
                mediaPlayer2!!.pause()
                timer2?.cancel()
                fragBinding.playBtnOutput.setBackgroundResource(R.drawable.baseline_play_btn)

            } else {
                // Start the audio
                isPlaying2 = true
                mediaPlayer2!!.start()
                timer2?.start()
                fragBinding.playBtnOutput.setBackgroundResource(R.drawable.baseline_pause)
                isPlaying = false
                mediaPlayer?.pause()
                timer?.cancel()
                fragBinding.playBtn.setBackgroundResource(R.drawable.baseline_play_dark)
            }
        }
    }

    /**
     * Converts milliseconds to "MM:SS" with both parts padded to two digits. For example, 125000
     * ms is 125 s, giving "02:05". Minutes are not capped, so 6000 s gives "100:00".
     */
    fun formattedTime(currentPosition: Int): String {
        val currentDuration = currentPosition / 1000
        val seconds = (currentDuration % 60).toString().padStart(2, '0')
        val minutes = (currentDuration / 60).toString().padStart(2, '0')

        return if (seconds.length == 1) {
            "$minutes:0$seconds"
        } else {
            "$minutes:$seconds"
        }
    }



    /**
     * Called by the shared runnable every interval. Each bar moves only while its own flag is set,
     * and the position is converted to seconds for progress and formatted for the label.
     */
    internal fun updateSeekBar() {
        if (mediaPlayer != null && isPlaying) {
            val currentPosition = mediaPlayer!!.currentPosition
            fragBinding.seekbarMediaInput.progress = (currentPosition / 1000)
            fragBinding.inputRunningTime.text = formattedTime(currentPosition)
        }
        if (mediaPlayer2 != null && isPlaying2) {
            val currentPosition = mediaPlayer2!!.currentPosition
            fragBinding.seekbarMediaOutput.progress = (currentPosition / 1000)
            fragBinding.outputRunningTime.text = formattedTime(currentPosition)
        }
    }

    /**
     * opened and opened2 record whether the source or target picker is open, so the next tap on
     * that selector closes it instead of adding another.
     */
    private var opened = false
    private var opened2 = false
    /**
     * Closes the source picker by removing every SelectTranslationLanguage child, whichever
     * selector opened it, and restores the main container. The mic or input card and the ad slots
     * are then chosen from inputTaken and adLayoutVisble.
     */
    override fun onTickInputLangClicked() {
        opened = false
        inputTaken = false
        fragBinding.sourceLangInput.setBackgroundResource(R.drawable.lang_indicator_back)
        fragBinding.sourceOutputLang.setBackgroundResource(R.drawable.lang_indicator_back)
        fragBinding.frameLayout.removeAllViews()
        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentManager.fragments.filterIsInstance<SelectTranslationLanguage>().forEach { fragmentTransaction.remove(it) }
        fragmentTransaction.commit()
        fragBinding.mainContainer.visibility = View.VISIBLE
        fragBinding.frameLayout.visibility = View.GONE
        fragBinding.outputCard.visibility = View.GONE
        if (inputTaken != true) {
            fragBinding.mainCardInput.visibility = View.GONE
            fragBinding.mikebutton.visibility = View.VISIBLE
            // The small native ad is shown only if an earlier load reported success.
            if (adLayoutVisble == "true") {
                fragBinding.voiceTranslationSmallNativeMid.visibility = View.GONE
                fragBinding.voiceTranslationSmallNative.visibility = View.VISIBLE
            } else {
                fragBinding.voiceTranslationSmallNativeMid.visibility = View.GONE
                fragBinding.voiceTranslationSmallNative.visibility = View.GONE
            }
        } else {
            fragBinding.mikebutton.visibility = View.GONE
            fragBinding.mainCardInput.visibility = View.VISIBLE

            if (adLayoutVisble == "true") {

                fragBinding.voiceTranslationSmallNativeMid.visibility = View.VISIBLE

                fragBinding.voiceTranslationSmallNative.visibility = View.GONE


            } else {
                fragBinding.voiceTranslationSmallNativeMid.visibility = View.GONE
                fragBinding.voiceTranslationSmallNative.visibility = View.GONE
            }


        }


        // Updates the source labels the same way updateLanguage does, showing "Auto" as is and any
        // other code by its display name.
        if (TextTranslationFragment.inputLang == "Auto") {
            fragBinding.sourceLangInput.text = TextTranslationFragment.inputLang
            fragBinding.textView6.text = TextTranslationFragment.inputLang
        } else {
            val langname = Locale(TextTranslationFragment.inputLang)
            val displayLanguage = langname.displayLanguage
            fragBinding.sourceLangInput.text = displayLanguage
            fragBinding.textView6.text = displayLanguage
        }
    }

    /**
     * Closes the target picker the same way, but leaves inputTaken untouched, so an existing
     * phrase brings its input card back. Only the target selector's label is refreshed here.
     */
    override fun onTickOutputLangClicked() {
        opened2 = false
        fragBinding.sourceLangInput.setBackgroundResource(R.drawable.lang_indicator_back)
        fragBinding.sourceOutputLang.setBackgroundResource(R.drawable.lang_indicator_back)
        fragBinding.frameLayout.removeAllViews()
        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentManager.fragments.filterIsInstance<SelectTranslationLanguage>().forEach { fragmentTransaction.remove(it) }
        fragmentTransaction.commit()
        fragBinding.mainContainer.visibility = View.VISIBLE
        fragBinding.outputCard.visibility = View.GONE
        if (inputTaken != true) {
            fragBinding.mainCardInput.visibility = View.GONE
            fragBinding.mikebutton.visibility = View.VISIBLE
        } else {
            fragBinding.mikebutton.visibility = View.GONE
            fragBinding.mainCardInput.visibility = View.VISIBLE
        }
        fragBinding.frameLayout.visibility = View.GONE
        val langname = Locale(TextTranslationFragment.outputLang)
        val displayLanguage = langname.displayLanguage
        fragBinding.sourceOutputLang.text = displayLanguage
    }

    /**
     * Registered while the fragment is being constructed, as registerForActivityResult requires.
     */
    private val speechRecognitionLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        val data: Intent? = result.data
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            // Takes the recognizer's first candidate. The !! and [0] throw if the result extra is
            // missing or the list is empty.
            inputText = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)!![0]
            inputTaken = true
            val langname = Locale(TextTranslationFragment.inputLang)
            val displayLanguage = langname.displayLanguage
            fragBinding.textView6.text = displayLanguage
            fragBinding.mikebutton.visibility = View.GONE
            // Synthesis starts right away, and the play button is hidden until the input file's
            // onDone prepares the player.
            instantiateTextToSpeechEngine(inputText)
            fragBinding.playBtn.visibility = View.INVISIBLE
            addLayoutVisibility = false
            // Once a phrase exists, the native ad moves from the top slot to the middle slot.
            fragBinding.voiceTranslationSmallNative.visibility = View.GONE
            fragBinding.voiceTranslationSmallNativeMid.visibility = View.VISIBLE

        }

    }

    /**
     * Runs when the host marks this fragment as the visible page. It points the header history
     * button at voice history, shows the header and hides the save chat icon.
     */
    override fun setMenuVisibility(visible: Boolean) {
        super.setMenuVisibility(visible)
        if (visible) {
            try {
                Base.targetHistoryFragment = "voice_translation"
                val headerRootView = activity?.findViewById<ViewGroup>(android.R.id.content)
                headerRootView?.findViewById<View>(R.id.header_activity)?.visibility =
                    View.VISIBLE
                val headerRootView2 =
                    (activity as? MainFragmentContainerActivity)?.findViewById<ImageButton>(R.id.single_chat_save_chat_icon)
                headerRootView2?.visibility = View.GONE
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
    /**
     * true between onResume and onPause. An interstitial that loads while paused is held until
     * showinterad is next called while resumed.
     */
    private var isActivityRunning = false
    /**
     * On each resume, refreshes languages, tries to show a ready interstitial, and fills the
     * native ad slots. It loads a new native ad only when both cached ads are null, and hides both
     * slots when offline.
     */
    override fun onResume() {
        super.onResume()
        activity?.let { contextNew ->
            updateLanguage()
            isActivityRunning = true
            showinterad {

            }
            if (isNetworkAvailable(contextNew)) {
                if (NativeAdmobClass.nativeAdNew2 == null && NativeAdmobClass.nativeAdNew3 == null) {
                    showNativeVoiceTrans()
                } else {
                    justShowNativeVoice()
                }
            } else {
                adLayoutVisble = "no ads"
                fragBinding.voiceTranslationSmallNative.visibility = View.GONE
                fragBinding.voiceTranslationSmallNativeMid.visibility = View.GONE
            }
        }
    }

    /**
     * Frees the speech engine, stops the seek bar loop and releases both players. This happens in
     * onDestroy, so they outlive a destroyed view until the fragment itself is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mTextToSpeech?.shutdown()
        mTextToSpeech = null
        seekBarUpdateRunnable?.let { seekBarUpdateHandler?.removeCallbacks(it) }
        mediaPlayer?.release()
        mediaPlayer = null
        mediaPlayer2?.release()
        mediaPlayer2 = null
    }

    /**
     * Shows an already cached native ad when the remote config switch is on, the installer check
     * passes and ads have not been purchased. Otherwise both slots are hidden.
     */
    private fun justShowNativeVoice() {
        activity?.let { contextNew ->

            if (SplashActivity.config.voice_translation_native_ad.value == "on" && verifyInstallerId(contextNew) && SplashActivity.adPurchased != "true")
             {
                if (addLayoutVisibility == true) {
                    fragBinding.voiceTranslationSmallNative.visibility = View.VISIBLE
                    fragBinding.voiceTranslationSmallNativeMid.visibility = View.GONE
                } else {

                    fragBinding.voiceTranslationSmallNativeMid.visibility = View.VISIBLE
                    fragBinding.voiceTranslationSmallNative.visibility = View.GONE
                }

                // The top slot is filled first. When that succeeds, the ad passed back is also
                // placed in the middle slot, so whichever slot is visible has content.
                NativeAdmobClass.getInstance().showNativeShuffle(
                    fragBinding.voiceTranslationSmallNative,
                    contextNew.layoutInflater,
                    R.layout.admob_small_template_view,
                    showNativeListener = {
                        adLayoutVisble = "true"
                        NativeAdmobClass.getInstance().showNative(
                            it,
                            fragBinding.voiceTranslationSmallNativeMid,
                            contextNew.layoutInflater,
                            R.layout.admob_small_template_view,
                            listener = {
                            }
                        )
                    }
                )

            } else {
                adLayoutVisble = "no ad"
                fragBinding.voiceTranslationSmallNative.visibility = View.GONE
                fragBinding.voiceTranslationSmallNativeMid.visibility = View.GONE
            }
        }
    }

    /**
     * Loads a fresh native ad under the same conditions as justShowNativeVoice. On success the ad
     * goes to the top slot; on failure a placeholder native is put in the middle slot and the
     * visible slot follows addLayoutVisibility.
     */
    private fun showNativeVoiceTrans() {
        activity?.let { contextNew ->

            if (SplashActivity.config.voice_translation_native_ad.value == "on") {
                activity?.let {
                    if (verifyInstallerId(it) && SplashActivity.adPurchased != "true")
                     {
                        if (addLayoutVisibility == true) {

                            fragBinding.voiceTranslationSmallNative.visibility = View.VISIBLE
                            fragBinding.voiceTranslationSmallNativeMid.visibility = View.GONE
                        } else {

                            fragBinding.voiceTranslationSmallNativeMid.visibility = View.VISIBLE
                            fragBinding.voiceTranslationSmallNative.visibility = View.GONE
                        }

                        NativeAdmobClass.getInstance().loadNativeAds23(
                            contextNew,
                            fragBinding.voiceTranslationSmallNative,
                            layoutInflater,
                            R.layout.admob_small_template_view,
                            SplashActivity.config.admob_Native_From_ID2.value,
                            SplashActivity.config.admob_Native_From_ID3.value,
                            showListener = {

                                adLayoutVisble = "true"
                                NativeAdmobClass.getInstance().showNativeShuffle(
                                    fragBinding.voiceTranslationSmallNative,
                                    layoutInflater,
                                    R.layout.admob_small_template_view,
                                    showNativeListener = {
                                    }
                                )

                            },
                            failedListener = {
                                adLayoutVisble = "no ads"

                                activity?.layoutInflater?.let { inflater ->
                                    NativeAdmobClass.getInstance().showDummyNative(
                                        contextNew,
                                        fragBinding.voiceTranslationSmallNativeMid,
                                        inflater,
                                        R.layout.admob_small_template_view
                                    )
                                }
                                if (addLayoutVisibility == true) {
                                    fragBinding.voiceTranslationSmallNative.visibility = View.VISIBLE
                                    fragBinding.voiceTranslationSmallNativeMid.visibility = View.GONE
                                } else {
                                    fragBinding.voiceTranslationSmallNativeMid.visibility =
                                        View.VISIBLE
                                    fragBinding.voiceTranslationSmallNative.visibility = View.GONE
                                }

                            }
                        )
                        // let is inline, so this return exits showNativeVoiceTrans itself and
                        // skips the code below, which hides both slots.
                        return
                    }
                }


            }

            // Reached when the config switch is off, the installer check fails or ads have been
            // purchased.
            adLayoutVisble = "no ads"
            fragBinding.voiceTranslationSmallNative.visibility = View.GONE
            fragBinding.voiceTranslationSmallNativeMid.visibility = View.GONE

        }
    }

    /**
     * Runs from onCreateView and requests an interstitial only when the user arrived through a
     * dashboard button. Every branch clears DashboardFragment.onDashboardBtnClick, so one
     * dashboard tap can lead to at most one request.
     */
    private fun loadInterAd() {
        activity?.let { contextNew ->
            if (isNetworkAvailable(contextNew) && verifyInstallerId(contextNew) &&
                SplashActivity.config.voice_translation_inter_ad.value == "on") {
                if (DashboardFragment.onDashboardBtnClick) {
                    if (SplashActivity.adPurchased != "true" && !InterAdmobClass.isInterstitialShown) {

                        // The flag is cleared before the one-second delay, so a quick second view
                        // creation cannot start a second request.
                        DashboardFragment.onDashboardBtnClick = false

                        contextNew.layoutInflater?.let { inflater ->
                            adLoadingDialog(inflater, requireContext())
                        }

                        afterDelay(1000) {
                            // isInterstitialShown is a shared flag, and setting it before loading
                            // keeps other screens from starting their own interstitial.
                            InterAdmobClass.isInterstitialShown = true
                            // Load the interstitial ad
                            InterAdmobClass.getInstance().loadAdWithId3InQue(requireActivity(),
                                SplashActivity.config.admob_Inter_From_ID3.value,loadListener = {
                                    adisready = "yes"
                                    showinterad {
                                    }
                                },

                                failListener = {

                                    TextTranslationFragment.adLoadDialog?.dismiss()

                                })
                        }

                    }else{
                        DashboardFragment.onDashboardBtnClick = false
                    }
                }else{
                    DashboardFragment.onDashboardBtnClick = false
                }

            } else {
                DashboardFragment.onDashboardBtnClick = false
            }
        }
    }

    /**
     * Shows the loaded interstitial only while resumed and marked "yes". Showing it dismisses the
     * loading dialog, moves the state to "shown" and clears the dashboard flag.
     */
    internal fun showinterad(showListener:()->Unit) {
        activity?.let { contextNew ->
            if (isActivityRunning && adisready == "yes") {
                InterAdmobClass.getInstance().showInterAd(contextNew, showListener = {
                    TextTranslationFragment.adLoadDialog?.dismiss()
                    adisready = "shown"
                    DashboardFragment.onDashboardBtnClick = false
                }
                ,
                    failListener = {
                    }
                )
            }
        }

    }

    override fun onPause() {
        super.onPause()
        // Stops showinterad from showing an ad while the fragment is not in the foreground.
        isActivityRunning = false
    }






}
