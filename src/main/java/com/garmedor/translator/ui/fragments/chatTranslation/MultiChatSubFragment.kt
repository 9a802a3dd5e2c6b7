/*
 * Shows a multi-language chat screen with one row per output language taken from
 * MultiTextTranslationSubFragment.multiInputLanguagesLiveData. Tapping a row's mic starts the
 * speech recognizer in that row's language. The first recognized sentence is translated into every
 * listed language inside lifecycleScope and saved to the Room multi-chat history as Gson JSON.
 * After a one-second delay the rows are rebuilt from the shared companion list. Rows can also come
 * from a history entry passed as JSON in the hosting activity's "inputwordchat" extra. In
 * onResume, myString and backFromRecycleView decide whether rows are reloaded, rebuilt or kept,
 * and the row count in arr decides whether a small native ad is loaded.
 */
package com.garmedor.translator.ui.fragments.chatTranslation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognizerIntent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.garmedor.translator.Base
import com.garmedor.translator.R
import com.garmedor.translator.data.adClasses.NativeAdmobClass
import com.garmedor.translator.data.adapter.MultiChatOutputAdapter
import com.garmedor.translator.data.interfaces.OnRecycleMultiChatViewRefresh
import com.garmedor.translator.data.interfaces.OnSelectedLangClicked
import com.garmedor.translator.data.local.room.entities.MultiChatHistory
import com.garmedor.translator.data.model.MultiRecordModel
import com.garmedor.translator.data.model.MultiTextTranslationOutputModel
import com.garmedor.translator.data.model.MultipleHistoryResponse
import com.garmedor.translator.databinding.FragmentMultiChatBinding
import com.garmedor.translator.ui.activity.history.DictionaryHistoryActivity
import com.garmedor.translator.ui.activity.history.GroupChatHistoryActivity
import com.garmedor.translator.ui.activity.history.MultiHistoryActivity
import com.garmedor.translator.ui.activity.history.SingleChatHistoryActivity
import com.garmedor.translator.ui.activity.history.SingleTranslateHistoryActivity
import com.garmedor.translator.ui.activity.history.VoiceTranslationHistoryActivity
import com.garmedor.translator.ui.activity.main.MainFragmentContainerActivity
import com.garmedor.translator.ui.activity.selectlanguages.SelectLanguageActivity
import com.garmedor.translator.ui.activity.splash.SplashActivity
import com.garmedor.translator.ui.fragments.texttranslation.MultiTextTranslationSubFragment
import com.garmedor.translator.ui.fragments.texttranslation.SingletTextTranslationSubFragment
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationViewModel
import com.garmedor.translator.utils.extensions.addFloatingEffect
import com.garmedor.translator.utils.extensions.afterDelay
import com.garmedor.translator.utils.extensions.getCurrentDate
import com.garmedor.translator.utils.extensions.isNetworkAvailable
import com.garmedor.translator.utils.extensions.runInAppScreen
import com.garmedor.translator.utils.extensions.showToast
import com.garmedor.translator.utils.extensions.verifyInstallerId
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class MultiChatSubFragment : Fragment(), OnSelectedLangClicked, OnRecycleMultiChatViewRefresh {
    lateinit var fragBinding: FragmentMultiChatBinding
    /**
     * History JSON read from the activity intent. Null means there is no history to show, and ""
     * means it was already loaded once.
     */
    private var myString: String? = null
    /**
     * Only "" lets onResume rebuild the rows from the languages. It holds the row's language code
     * from a mic tap until the recognizer returns, then "aas" after a result. Because it stays
     * non-empty even when recognition is cancelled, the rows are not rebuilt after returning from
     * the recognizer.
     */
    private var backFromRecycleView: String = ""
    /**
     * The history button belongs to the hosting activity's layout, not this fragment's binding.
     */
    private var history: ImageButton? = null


    lateinit var adapter: MultiChatOutputAdapter
    private var textToTranslate: String = ""
    private val translationTextViewModel: TextTranslationViewModel by inject()
    /**
     * Rows for the language list or a loaded history entry. Each model pairs a text (empty before
     * translation) with a language code.
     */
    val translatedLangForTextList = mutableListOf<MultiTextTranslationOutputModel>()
    /**
     * Registered as a field initializer so it exists before the fragment is started, which the
     * activity result API needs.
     */
    private val speechRecognitionLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->

        if (result?.resultCode == Activity.RESULT_OK && result.data != null) {

            val resultData = result.data
            val resultSentence = resultData!!.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)

            // Only the first recognizer result is used. For input "hello" it becomes the text
            // translated into every language.
            textToTranslate = resultSentence!![0].toString()
            startTranslatingText(textToTranslate)
            // Set after startTranslatingText so that method can still read the row language stored
            // by onMikeClicked.
            backFromRecycleView = "aas"
            fragBinding.recycleViewMultiChat.visibility = View.GONE
            fragBinding.loadingBar.visibility = View.VISIBLE

        }
    }
    /**
     * Number of rows in translatedLangForTextList after the last rebuild. onResume loads the
     * native ad only while this is 0.
     */
    var arr = 0

    /**
     * Shared by all instances and kept while the fragment is recreated. It holds the rows of the
     * most recent translation and is cleared when a new input starts.
     */
    companion object {
        val translatedTextForLang = mutableListOf<MultiTextTranslationOutputModel>()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fragBinding = FragmentMultiChatBinding.inflate(layoutInflater)
        fragBinding.floatBtnAdd.addFloatingEffect()

        // Claims the shared history target for this screen. The history click handler reads it
        // only when clicked, so another screen that changes it later changes where the button
        // leads.
        Base.targetHistoryFragment = "multi_group_chat_history"
        val mainActivity = activity as? MainFragmentContainerActivity
        val saveVoiceTrans: ImageButton? = mainActivity?.findViewById(R.id.single_chat_save_chat_icon)
        saveVoiceTrans?.visibility = View.GONE

        // Read again on every view creation, so a recreated view picks up the same history extra.
        myString = activity?.intent?.getStringExtra("inputwordchat")
        fragBinding.floatBtnAdd.setOnClickListener {
            // Resetting both flags makes the next onResume rebuild the rows from the languages
            // chosen in the picker.
            backFromRecycleView = ""
            myString = null
            val intent = Intent(requireContext(), SelectLanguageActivity::class.java)
            intent.putExtra("from", "Multi_Text_Conversion")
            startActivity(intent)
        }
        fragBinding.clearChat.setOnClickListener {
            clearChatDialog()
        }

        history = mainActivity?.findViewById(R.id.history_btn_main)
        history?.visibility = View.VISIBLE


        // Dispatches on the shared target string, and unknown values do nothing. The voice and
        // dictionary branches keep this activity open, while the others finish it.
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

            } else if (Base.targetHistoryFragment == "multi_group_chat_history") {
                startActivity(Intent(requireActivity(), GroupChatHistoryActivity::class.java))
                requireActivity().finish()

            } else if (Base.targetHistoryFragment == "single_chat_history") {
                startActivity(Intent(requireActivity(), SingleChatHistoryActivity::class.java))
                requireActivity().finish()
            }
        }

        return fragBinding.root
    }

    /**
     * Confirming clears the rows and then rebuilds them from the language list. The chat therefore
     * returns to empty rows for each language rather than to no rows. Only the two buttons close
     * the dialog, because it is not cancelable.
     */
    private fun clearChatDialog() {
        val alertDialogBuilder =
            AlertDialog.Builder(requireContext(), R.style.CustomPAlertDialog)
        val inflaterDialogLayout = layoutInflater.inflate(R.layout.confirm_delete_dialog, null)
        alertDialogBuilder.setView(inflaterDialogLayout)
        val alertDialogShow = alertDialogBuilder.create()
        val deleteBtn = inflaterDialogLayout.findViewById<TextView>(R.id.confirm_button)
        deleteBtn.text = getString(R.string.clear)
        val cancelBtn = inflaterDialogLayout.findViewById<TextView>(R.id.cancel_btn)
        val msgTextView = inflaterDialogLayout.findViewById<TextView>(R.id.delete_info_text)
        msgTextView.text = getString(R.string.do_want_to_clear_this_chat)
        deleteBtn.setOnClickListener {
            translatedLangForTextList.clear()
            addLangToRecycleView()
            alertDialogShow.dismiss()
        }
        cancelBtn.setOnClickListener {
            alertDialogShow.dismiss()
        }
        alertDialogShow.setCancelable(false)
        alertDialogShow.show()
    }

    /**
     * Appends one row per history item (words and language) to translatedLangForTextList without
     * clearing it first. The hint text is hidden only when at least one row exists.
     */
    private fun comingFromHistoryAdapter() {
        fragBinding.clearChat.visibility = View.VISIBLE

        if (!myString.isNullOrEmpty()) {
            val gson = Gson()
            val de = gson.fromJson(myString, MultipleHistoryResponse::class.java)

            for (model in de.items) {
                val input = model.words
                val outLang = model.language

                val multiTextTranslationOutputModel =
                    MultiTextTranslationOutputModel(input, outLang)
                translatedLangForTextList.add(multiTextTranslationOutputModel)
            }
            fragBinding.recycleViewMultiChat.layoutManager = LinearLayoutManager(requireContext())
            adapter = MultiChatOutputAdapter(
                requireContext(),
                translatedLangForTextList,
                this, this
            )
            fragBinding.recycleViewMultiChat.adapter = adapter
            fragBinding.recycleViewMultiChat.visibility = View.VISIBLE
            arr = translatedLangForTextList.size
            if (translatedLangForTextList.size > 0) {
                fragBinding.textView24.visibility = View.INVISIBLE
            }
        }

    }

    /**
     * Rebuilds the rows as one empty-text row per non-empty language code. Each empty code shows
     * its own error dialog and gets no row. For ["fr","","de"] this gives two rows and one dialog.
     * A null language list leaves zero rows, and the hint is never made visible again here.
     */
    private fun addLangToRecycleView() {
        val multiTempList = MultiTextTranslationSubFragment.multiInputLanguagesLiveData.value
        translatedLangForTextList.clear()
        multiTempList?.forEach {
            if (it.isEmpty()) {
                errorDialog(getString(R.string.select_language_for_output))
            } else {
                val multiTextTranslationOutputModel =
                    MultiTextTranslationOutputModel("", it)
                translatedLangForTextList.add(multiTextTranslationOutputModel)

            }


        }

        fragBinding.recycleViewMultiChat.layoutManager = LinearLayoutManager(requireContext())
        adapter = MultiChatOutputAdapter(
            requireContext(), translatedLangForTextList, this, this
        )
        fragBinding.recycleViewMultiChat.adapter = adapter
        fragBinding.recycleViewMultiChat.visibility = View.VISIBLE
        arr = translatedLangForTextList.size
        if (translatedLangForTextList.size > 0) {
            fragBinding.textView24.visibility = View.INVISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // History is loaded only once. After myString is set to "", it is not null, so later
        // resumes neither reload history nor rebuild from the languages until the add button
        // sets it back to null.
        if (myString != null) {
            if (myString?.length!! > 0) {
                comingFromHistoryAdapter()
                myString = ""
            }
        } else {
            if (backFromRecycleView == "") {
                addLangToRecycleView()
            }
        }

        // The ad shows only when online and no rows are shown. A cached ad in either slot is shown
        // directly; otherwise new ads are loaded.
        if (requireContext().isNetworkAvailable() && arr == 0) {
            if (NativeAdmobClass.nativeAdNew2 == null && NativeAdmobClass.nativeAdNew3 == null) {
                loadAndShowNativeChatTrans()
            } else {
                justShowNativeChatTrans()
            }
        } else {
            fragBinding.multiChatTranslationSmallNative.visibility = View.GONE
        }
    }

    /**
     * Shows an already cached ad only when the remote config flag is "on", the installer check
     * passes and no purchase is recorded. Otherwise it leaves the ad container's visibility
     * unchanged.
     */
    private fun justShowNativeChatTrans() {

        val areEqual =
            SplashActivity.config.multi_chat_translation_native_ad.value == "on"
        if (areEqual && requireActivity().verifyInstallerId()) {
            if (SplashActivity.adPurchased != "true") {
                fragBinding.multiChatTranslationSmallNative.visibility = View.VISIBLE

                NativeAdmobClass.instance.showNativeShuffle(
                    fragBinding.multiChatTranslationSmallNative,
                    layoutInflater,
                    R.layout.admob_small_template_view,
                ) {}
            }
        }
    }

    /**
     * Uses the same three checks as justShowNativeChatTrans, but hides the container when any
     * check fails or loading fails. It shows the ad only from the load callback.
     */
    private fun loadAndShowNativeChatTrans() {

        val areEqual =
            SplashActivity.config.multi_chat_translation_native_ad.value == "on"

        if (areEqual && requireActivity().verifyInstallerId()) {
            if (SplashActivity.adPurchased != "true") {
                fragBinding.multiChatTranslationSmallNative.visibility = View.VISIBLE

                NativeAdmobClass.instance.loadNativeAds23(
                    requireActivity(),
                    fragBinding.multiChatTranslationSmallNative,
                    layoutInflater,
                    R.layout.admob_small_template_view,
                    SplashActivity.config.admob_Native_From_ID2.value,
                    SplashActivity.config.admob_Native_From_ID3.value,
                    showListener = {
                        NativeAdmobClass.instance.showNativeShuffle(
                            fragBinding.multiChatTranslationSmallNative,
                            layoutInflater,
                            R.layout.admob_small_template_view,
                        ) {}
                    },
                    failedListener = {
                        fragBinding.multiChatTranslationSmallNative.visibility = View.GONE
                    })
            } else fragBinding.multiChatTranslationSmallNative.visibility = View.GONE
        } else fragBinding.multiChatTranslationSmallNative.visibility = View.GONE
    }

    /**
     * Called from the adapter when a row's mic is tapped. The row's language is stored before
     * launching so onResume will not rebuild the rows on return. The previous translation list is
     * cleared before new input.
     */
    override fun onMikeClicked(translatedLang: String) {
        backFromRecycleView = translatedLang
        startTakingInput(translatedLang)
        translatedTextForLang.clear()
        fragBinding.recycleViewMultiChat.adapter?.notifyDataSetChanged()

    }

    /**
     * A launch failure is only printed, and backFromRecycleView keeps the language code.
     */
    private fun startTakingInput(translatedLang: String) {
        try {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM,
            )
            // The recognizer is asked for the row's language code, not the source language.
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, translatedLang)
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_text))
            speechRecognitionLauncher.launch(intent)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Translates the same text once per language, always from "auto". Every language adds a row
     * and a history record, with "" text and an error dialog when the code is empty. For
     * ["fr","","de"], both lists get three entries. When offline, only a toast is shown and
     * nothing is saved.
     */
    private fun startTranslatingText(textToTranslate: String) {
        // The row language the recognizer was asked for, kept before the callback resets it.
        val spokenLang = backFromRecycleView
        translatedTextForLang.clear()
        fragBinding.clearChat.visibility = View.VISIBLE
        if (requireContext().isNetworkAvailable()) {
            val multiTempList =
                MultiTextTranslationSubFragment.multiInputLanguagesLiveData.value
            val multiRecord = mutableListOf<MultiRecordModel>()

            // The history row is inserted only after the loop, so it contains every language's
            // result. A failure inside the loop leaves nothing saved.
            lifecycleScope.launch {


                multiTempList?.forEach { language ->
                    var translatedLang: String

                    if (TextTranslationFragment.inputLang.isEmpty() && language.isEmpty()) {
                        errorDialog(getString(R.string.select_language_for_output))
                        translatedLang = ""
                    } else if (language.isNotEmpty()) {
                        translatedLang =
                            translationTextViewModel.translateText(
                                "auto",
                                language,
                                textToTranslate
                            ).toString()
                    } else {
                        errorDialog(getString(R.string.select_language_for_output))
                        translatedLang = ""
                    }

                    val multiTextTranslationOutputModel =
                        MultiTextTranslationOutputModel(
                            translatedLang,
                            language
                        )
                    translatedTextForLang.add(multiTextTranslationOutputModel)
                    Log.e(
                        "translatedLangForTextList",
                        translatedTextForLang.size.toString() + " "
                    )
                    multiRecord.add(MultiRecordModel(language, translatedLang))

                }
                val gson = Gson()
                val resultJson = gson.toJson(
                    MultipleHistoryResponse(items = multiRecord)
                )
                // The spoken language is stored as inputFlag. The records list is stored as the
                // JSON that comingFromHistoryAdapter later parses back.
                val tempModel =
                    MultiChatHistory(inputSentence = textToTranslate, inputFlag = spokenLang, multipleLanguageHistory = resultJson, date = getCurrentDate())
                Base.Companion.dbs.multiChatHistory().insertItem(tempModel)
                fragBinding.loadingBarLot.progress = 0.75f


                // The handler is not tied to the lifecycle, so the isAdded check stops
                // requireContext from running on a detached fragment during the one-second wait.
                val handler = Handler(Looper.getMainLooper())
                val delayMillis = 1000L
                handler.postDelayed({
                    if (!isAdded) return@postDelayed
                    fragBinding.loadingBar.visibility = View.GONE
                    fragBinding.loadingBarLot.progress = 1f
                    fragBinding.recycleViewMultiChat.visibility = View.VISIBLE
                    fragBinding.recycleViewMultiChat.layoutManager = LinearLayoutManager(requireContext())
                    // The visible rows are now the shared translation list, not
                    // translatedLangForTextList.
                    adapter = MultiChatOutputAdapter(requireContext(), translatedTextForLang, this@MultiChatSubFragment, this@MultiChatSubFragment)
                    fragBinding.recycleViewMultiChat.adapter = adapter
                    Log.e(
                        "translatedLangForTextList",
                        translatedTextForLang.size.toString() + " "
                    )
                    // arr and the hint are updated from translatedLangForTextList, not from the
                    // translation list just shown.
                    arr = translatedLangForTextList.size
                    if (translatedLangForTextList.size > 0) {

                        afterDelay(950L) {
                            // The in-app screen runs 950 ms later only when consentClick is false
                            // and the fragment still has an activity.
                            if (!SplashActivity.consentClick) {
                                activity?.let {
                                    runInAppScreen(it, "functionality") {
                                    }
                                }
                            }
                        }
                        Log.e(
                            "translatedLangForTextList",
                            translatedTextForLang.size.toString() + " "
                        )
                        fragBinding.textView24.visibility = View.INVISIBLE
                    }
                }, delayMillis)


            }
        } else requireActivity().showToast(getString(R.string.connect_internet))
    }

    /**
     * Each call builds and shows a separate non-cancelable dialog, so one translation can stack
     * several. Only the okay button closes each dialog.
     */
    fun errorDialog(msg: String) {
        val alertDialogBuilder =
            AlertDialog.Builder(requireContext(), R.style.CustomPAlertDialog)
        val inflaterDialogLayout = layoutInflater.inflate(R.layout.error_dialog, null)
        alertDialogBuilder.setView(inflaterDialogLayout)
        val alertDialogShow = alertDialogBuilder.create()

        val errorMessage = inflaterDialogLayout.findViewById<TextView>(R.id.message)
        val okayBtn = inflaterDialogLayout.findViewById<AppCompatButton>(R.id.okay_btn)
        errorMessage.text = msg

        okayBtn.setOnClickListener {
            alertDialogShow.dismiss()
        }

        alertDialogShow.setCancelable(false)
        alertDialogShow.show()
    }

    /**
     * The text-to-speech engine is a static owned by SingletTextTranslationSubFragment. Stopping
     * and shutting it down here ends any speech when the screen leaves the foreground. The safe
     * calls skip it when it was never created.
     */
    override fun onPause() {
        super.onPause()
        SingletTextTranslationSubFragment.textToSpeechEx?.stop()
        SingletTextTranslationSubFragment.textToSpeechEx?.shutdown()

    }

    /**
     * Repeats the same release in onStop.
     */
    override fun onStop() {
        super.onStop()
        SingletTextTranslationSubFragment.textToSpeechEx?.stop()
        SingletTextTranslationSubFragment.textToSpeechEx?.shutdown()
    }

    /**
     * Adapter callback that discards the current texts and rebuilds empty rows from the language
     * list.
     */
    override fun refreshCalled() {
        addLangToRecycleView()

    }

}
