/*
 * Runs a two-speaker voice translation chat. Each side taps a microphone, the platform speech
 * recognizer returns a phrase, and the injected view model translates it between the shared
 * inputLang/outputLang companion values from TextTranslationFragment. The result is appended to
 * chatList, and the list is redrawn by building a new SingleChatAdapter. A chat can be preloaded
 * from a "json" extra on the host activity's intent, and it is written back as the same JSON shape
 * into the Room SingleChatHistory table, either from the toolbar save icon or from a prompt shown
 * before leaving with unsaved messages. Language pickers run as child fragments that report back
 * through ChildFragmentListener, and arr and adLayout decide when the small native ad container is
 * shown.
 */
package com.garmedor.translator.ui.fragments.chatTranslation

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.gson.Gson
import com.garmedor.translator.Base
import com.garmedor.translator.R
import com.garmedor.translator.data.adClasses.NativeAdmobClass
import com.garmedor.translator.data.adapter.SingleChatAdapter
import com.garmedor.translator.data.interfaces.ChildFragmentListener
import com.garmedor.translator.data.interfaces.SaveChatPrompt
import com.garmedor.translator.data.local.room.daos.SingleChatHistoryDao
import com.garmedor.translator.data.local.room.entities.SingleChatHistory
import com.garmedor.translator.data.model.ChatModel
import com.garmedor.translator.data.model.SingleHistoryResponse
import com.garmedor.translator.databinding.FragmentSingleChatBinding
import com.garmedor.translator.ui.activity.history.DictionaryHistoryActivity
import com.garmedor.translator.ui.activity.history.GroupChatHistoryActivity
import com.garmedor.translator.ui.activity.history.MultiHistoryActivity
import com.garmedor.translator.ui.activity.history.SingleChatHistoryActivity
import com.garmedor.translator.ui.activity.history.SingleTranslateHistoryActivity
import com.garmedor.translator.ui.activity.history.VoiceTranslationHistoryActivity
import com.garmedor.translator.ui.activity.main.MainFragmentContainerActivity
import com.garmedor.translator.ui.activity.settings.SettingActivity
import com.garmedor.translator.ui.activity.splash.SplashActivity
import com.garmedor.translator.ui.fragments.selectlanguage.SelectTranslationLanguage
import com.garmedor.translator.ui.fragments.texttranslation.SingletTextTranslationSubFragment
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment.Companion.inputLang
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment.Companion.outputLang
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationViewModel
import com.garmedor.translator.utils.extensions.afterDelay
import com.garmedor.translator.utils.extensions.getCurrentDate
import com.garmedor.translator.utils.extensions.isNetworkAvailable
import com.garmedor.translator.utils.extensions.showToast
import com.garmedor.translator.utils.extensions.singleClickTranslate
import com.garmedor.translator.utils.extensions.verifyInstallerId
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Serves as the language picker's listener through onTickInputLangClicked and
 * onTickOutputLangClicked, and as a SaveChatPrompt whose saveChat routes into the leave-with-save
 * dialog. The toolbar buttons are looked up in the host activity, so they are wired only when that
 * host is a MainFragmentContainerActivity; otherwise the `as?` casts yield null and no toolbar
 * listener is attached.
 */
class SingleChatSubFragment : Fragment(), ChildFragmentListener, SaveChatPrompt {
    private lateinit var fragBinding: FragmentSingleChatBinding
    /**
     * Filled by the native ad callbacks and handed to every new SingleChatAdapter. An adapter
     * built before a callback has fired receives whatever value is current at that moment,
     * possibly null.
     */
    var nativeAd: NativeAdView? = null

    private var saveButton: ImageButton? = null
    private var history: ImageButton? = null
    private var settings: ImageButton? = null
    private var dashboard: ImageButton? = null
    private val translationTextViewModel: TextTranslationViewModel by inject()
    /**
     * Holds the latest translation from each speaker, and is read only when that speaker's
     * ChatModel is built.
     */
    private var translatedText1: String = ""
    private var translatedText2: String = ""
    private lateinit var adapter: SingleChatAdapter
    /**
     * Holds the latest recognized phrase per speaker: index 1 comes from
     * speechRecognitionLauncher1 and index 2 from speechRecognitionLauncher2.
     */
    private var textToSpeechOutput2: String = ""
    private var textToSpeechOutput1: String = ""
    /**
     * Records whether the source-language picker (opened) or the target-language picker (opened2)
     * is showing. The select* methods set these flags and the tick callbacks clear them, so a
     * second tap on the same label closes that picker.
     */
    private var opened = false
    private var opened2 = false
    /**
     * Snapshot of chatList.size, refreshed after loading, each translation and clearing. Any value
     * above zero keeps the small native ad hidden.
     */
    private var arr = 0
    /**
     * True once the ad eligibility checks have passed. Later code uses it to decide whether the ad
     * container may be shown again when the chat is empty.
     */
    private var adLayout = false
    /**
     * Becomes true after a chat is inserted into the database. While it is true, leaving via
     * history, settings or dashboard skips the save prompt.
     */
    private var chatSaved = false


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is created before anything else because every later step and callback reads
        // the lateinit fragBinding, which throws if it is accessed before assignment.
        fragBinding = FragmentSingleChatBinding.inflate(layoutInflater)
        // A chat reopened from history arrives as a serialized SingleHistoryResponse on the host
        // activity's intent, not in the fragment's arguments.
        val jsonFromAdapter = activity?.intent?.getStringExtra("json")
        Log.e("jsonFromAdapter", jsonFromAdapter.toString())
        if(jsonFromAdapter!=null){
            // Gson maps the string onto SingleHistoryResponse. Malformed JSON throws here, because
            // the call is not wrapped in a try.
            val convertedResponse = Gson().fromJson(jsonFromAdapter, SingleHistoryResponse::class.java)
            val tempList = convertedResponse.items
            // Each stored item becomes a ChatModel, and the shared languages are overwritten on
            // every pass. After the loop they therefore hold the last message's pair: items
            // (en→fr, fr→de) leave inputLang "fr" and outputLang "de".
            for(singleItem in tempList){
                chatList.addAll(listOf(ChatModel(singleItem.senderId, singleItem.inputMessage, singleItem.outputMessage,singleItem.input_lang,singleItem.output_lang)))
                outputLang=singleItem.output_lang
                inputLang=singleItem.input_lang
            }
            // Setting arr to the loaded size makes the ad logic in onResume keep the native ad
            // hidden for a restored chat.
            arr = chatList.size
            adapter = SingleChatAdapter(requireActivity(), chatList, nativeAd)
            fragBinding.chatMessagesList.adapter = adapter
            fragBinding.chatMessagesList.visibility = View.VISIBLE
            fragBinding.inputMike.visibility = View.GONE
            fragBinding.constraintLayout5.visibility = View.GONE
            fragBinding.inputMikeBottom.visibility = View.VISIBLE
            // A restored chat is switched straight into conversation mode: list and bottom mic
            // visible, top mic and empty-state panel hidden, clear button shown.
            fragBinding.saveChat.visibility=View.GONE
            fragBinding.clearChat.visibility = View.VISIBLE
            val lastPosition: Int = adapter.itemCount - 1
            fragBinding.chatMessagesList.layoutManager?.scrollToPosition(lastPosition)
            // Rewrites the language labels so they show the languages taken from the last loaded
            // message.
            updateLanguage()
        }
        //save button initialisation and its click
        val mainActivity = activity as? MainFragmentContainerActivity
        saveButton=mainActivity?.findViewById(R.id.single_chat_save_chat_icon)
        saveButton?.visibility= VISIBLE
        // Overrides the VISIBLE set just above, so the save icon stays visible only when chatList
        // already holds messages.
        chatListEmptyCheck()
        saveButton?.setOnClickListener {
            singleClickTranslate { dataSave() }
        }
        //save button initialisation and its click ending

        //history button initialisation and its click starting
        history=mainActivity?.findViewById(R.id.history_btn_main)
        history?.visibility= VISIBLE
        history?.setOnClickListener {

            // Base.targetHistoryFragment is a shared string that picks the history screen. Single,
            // multi, group-chat and single-chat history finish the host activity, while voice and
            // dictionary history leave it on the back stack. Only the single-chat branch checks
            // for an unsaved chat, and an unrecognized value does nothing.
            if(Base.targetHistoryFragment=="single_translation"){
                startActivity(Intent(requireActivity(),SingleTranslateHistoryActivity::class.java))
                requireActivity().finish()
            }
            else if(Base.targetHistoryFragment=="multi_translation"){
                startActivity(Intent(requireActivity(),MultiHistoryActivity::class.java))
                requireActivity().finish()
            }
            else if(Base.targetHistoryFragment=="voice_translation"){
                startActivity(Intent(requireActivity(),VoiceTranslationHistoryActivity::class.java))
            }
            else if(Base.targetHistoryFragment=="dictionary_history"){
                startActivity(Intent(requireActivity(),DictionaryHistoryActivity::class.java))
            }
            else if(Base.targetHistoryFragment=="multi_group_chat_history"){
                startActivity(Intent(requireActivity(),GroupChatHistoryActivity::class.java))
                requireActivity().finish()
            }
            else if(Base.targetHistoryFragment=="single_chat_history"){
                // Prompts only when there are messages and no save has happened yet. The "history"
                // tag tells saveChatHistoryDialog which screen to open after the user answers.
                if(chatList.size>0&&!chatSaved) {
                    saveChatHistoryDialog("history")
                }
                else{
                    startActivity(Intent(requireContext(), SingleChatHistoryActivity::class.java))
                    requireActivity().finish()
                }
            }
        }
        //history button initialisation and its click ending

        //settings button initialisation and its click starting
        settings=mainActivity?.findViewById(R.id.drawer_btn_main)
        settings?.visibility= VISIBLE
        settings?.setOnClickListener {
            // Applies the same unsaved-chat rule as the history branch before opening settings,
            // and passes the "settings" tag to the dialog.
            if(chatList.size>0&&!chatSaved) {
                saveChatHistoryDialog("settings")
            }
            else{
                startActivity(Intent(requireContext(), SettingActivity::class.java))
                requireActivity().finish()
            }
        }
        //settings button initialisation and its click ending

        //dashboard button initialisation and its click starting
        dashboard=mainActivity?.findViewById(R.id.home_btn_main)
        dashboard?.visibility= VISIBLE
        dashboard?.setOnClickListener {
            // Going back to the dashboard simply finishes the host activity, after the same
            // unsaved-chat check.
            if(chatList.size>0&&!chatSaved) {
                saveChatHistoryDialog("dashboard")
            }
            else{
                requireActivity().finish()
            }
        }
        //dashboard button initialisation and its click ending


        //layouts click

        fragBinding.chatInput1.setOnClickListener {
            // The top and bottom copies of each control call the same handler. The code toggles
            // inputMike and inputMikeBottom so that only one set is visible, depending on whether
            // the chat is empty.
            textToSpeech1()
        }
        fragBinding.chatInputBottom1.setOnClickListener {
            textToSpeech1()
        }

        fragBinding.chatInput2.setOnClickListener {
            textToSpeech2()
        }
        fragBinding.chatInputBottom2.setOnClickListener {
            textToSpeech2()
        }

        fragBinding.sourceLangInputBottom.setOnClickListener {
            // Hides the clear button while the picker covers the chat. The tick callbacks show it
            // again if messages exist.
            fragBinding.clearChat.visibility= GONE
            selectLanguageMid()
        }

        fragBinding.sourceOutputLangBottom.setOnClickListener {
            fragBinding.clearChat.visibility= GONE
            selectLanguageBtm()
        }

        fragBinding.sourceLangInput.setOnClickListener {
            selectLanguageMid()
        }
        fragBinding.sourceOutputLang.setOnClickListener {
            selectLanguageBtm()
        }
        fragBinding.clearChat.setOnClickListener {
            clearChatDialog()
        }
        // The RotateIn animation is only visual; languageSwitch performs the actual swap and
        // relabels the views.
        fragBinding.languageSwitch.setOnClickListener {
            YoYo.with(Techniques.RotateIn)
                .duration(400)
                .playOn(fragBinding.languageSwitch)
            languageSwitch()
        }

        fragBinding.languageSwitchBottom.setOnClickListener {
            YoYo.with(Techniques.RotateIn)
                .duration(400)
                .playOn(fragBinding.languageSwitchBottom)
            languageSwitch()
        }

        fragBinding.saveChat.setOnClickListener {

        }

        //layouts click ending

        return fragBinding.root
    }


    /**
     * updateLanguage runs first so the labels pick up language changes made on other screens
     * through the shared companion values. Online, both branches rebuild the adapter with the
     * current nativeAd and scroll to the bottom. They differ only in whether ads are freshly
     * loaded (no cached ad at all) or an existing cached ad is reused. Offline, only the ad
     * container is hidden and the adapter is not rebuilt.
     */
    override fun onResume() {
        super.onResume()
        updateLanguage()
        val check = isNetworkAvailable(requireContext())
        if (check) {
            if (NativeAdmobClass.nativeAdNew2 == null && NativeAdmobClass.nativeAdNew3 == null){
                // A fresh LinearLayoutManager is attached on every resume before the adapter, so
                // scrollToPosition below has a manager to act on.
                fragBinding.chatMessagesList.layoutManager = LinearLayoutManager(requireContext())
                adapter = SingleChatAdapter(requireActivity(), chatList, nativeAd)
                fragBinding.chatMessagesList.adapter = adapter
                fragBinding.chatMessagesList.layoutManager?.scrollToPosition(adapter.itemCount - 1)
                loadAndShowNativeChatTrans()
            }else{
                fragBinding.chatMessagesList.layoutManager = LinearLayoutManager(requireContext())
                adapter = SingleChatAdapter(requireActivity(), chatList, nativeAd)
                fragBinding.chatMessagesList.adapter = adapter
                fragBinding.chatMessagesList.layoutManager?.scrollToPosition(adapter.itemCount - 1)
                justShowNativeChatTrans()
            }
        } else {
            fragBinding.singleChatTranslationSmallNative.visibility = GONE
        }
    }
    /**
     * Applies three gates: the remote config flag must be "on", verifyInstallerId must pass and
     * adPurchased must not be "true". If any gate fails, adLayout becomes false and the container
     * is hidden. If all pass, adLayout becomes true and the container shows only while arr is 0.
     * The showNativeShuffle callback stores the ad view in nativeAd, which reaches the chat list
     * only on the next adapter rebuild.
     */
    private fun justShowNativeChatTrans(){
        if (SplashActivity.config.single_chat_translation_native_ad.value == "on") {
            if (verifyInstallerId(requireActivity())) {
                if(SplashActivity.adPurchased=="true") {
                    adLayout=false
                    fragBinding.singleChatTranslationSmallNative.visibility = GONE
                }
                else{
                    adLayout=true
                    if(arr>0){
                        fragBinding.singleChatTranslationSmallNative.visibility = GONE
                    }
                    else {
                        fragBinding.singleChatTranslationSmallNative.visibility = View.VISIBLE
                    }
                    NativeAdmobClass.instance.showNativeShuffle(fragBinding.singleChatTranslationSmallNative,layoutInflater, R.layout.admob_small_template_view) {
                        nativeAd= NativeAdmobClass.instance.returnNativeAdview(it,layoutInflater, R.layout.admob_small_template_view)
                    }
                }
            } else {
                adLayout=false
                fragBinding.singleChatTranslationSmallNative.visibility = GONE
            }
        } else {
            adLayout=false
            fragBinding.singleChatTranslationSmallNative.visibility = GONE
        }
    }
    override fun onDetach() {
        super.onDetach()
        Log.e("onDetach", "onDetach: ")
    }
    //language selection
    private fun selectLanguageMid() {
        fragBinding.chatMessagesList.visibility=View.GONE
        fragBinding.inputMike.visibility = GONE
        if (!opened) {
            opened = true
            fragBinding.sourceOutputLang.setBackgroundResource(R.drawable.lang_indicator_back_up)
            fragBinding.sourceLangInput.setBackgroundResource(R.drawable.lang_indicator_back_up)
            fragBinding.singleChatTranslationSmallNative.visibility = GONE
            fragBinding.frameLayout.visibility = View.VISIBLE
            // Clears any view left in frame_layout before the new picker is added, so pickers do
            // not stack visually.
            fragBinding.frameLayout.removeAllViews()
            val setLanguageFrag = SelectTranslationLanguage.newInstance()
            setLanguageFrag.setChildFragmentListener(this)
            val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
            transaction.add(R.id.frame_layout, setLanguageFrag)
            transaction.commit()
            val bundle = Bundle().apply {
                putString("language_type", "source_lang")
            }
            // commit() is scheduled rather than run at once, so arguments attached right after it
            // still reach the picker before the picker is created.
            setLanguageFrag.arguments = bundle
            updateLanguage()
        } else {
            onTickInputLangClicked()
            fragBinding.sourceLangInput.setBackgroundResource(R.drawable.lang_indicator_back)
            fragBinding.sourceOutputLang.setBackgroundResource(R.drawable.lang_indicator_back)

            // After the picker closes, the ad comes back only when the chat is empty and the
            // eligibility checks passed earlier.
            if (arr > 0) {
                fragBinding.singleChatTranslationSmallNative.visibility = GONE
            } else {
                if (adLayout) {
                    fragBinding.singleChatTranslationSmallNative.visibility = View.VISIBLE
                }
            }
            updateLanguage()
        }
    }

    /**
     * Mirrors selectLanguageMid for the target language. It uses the opened2 flag, passes
     * language_type "output_lang" and closes through onTickOutputLangClicked.
     */
    private fun selectLanguageBtm() {
        fragBinding.chatMessagesList.visibility=View.GONE
        fragBinding.inputMike.visibility = GONE
        if (!opened2) {
            opened2 = true
            fragBinding.sourceOutputLang.setBackgroundResource(R.drawable.lang_indicator_back_up)
            fragBinding.sourceLangInput.setBackgroundResource(R.drawable.lang_indicator_back_up)
            fragBinding.singleChatTranslationSmallNative.visibility = GONE
            fragBinding.frameLayout.visibility = View.VISIBLE
            fragBinding.frameLayout.removeAllViews()
            val setLanguageFrag = SelectTranslationLanguage.newInstance()
            setLanguageFrag.setChildFragmentListener(this)
            val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
            transaction.add(R.id.frame_layout, setLanguageFrag)
            transaction.commit()
            val bundle = Bundle().apply {
                putString("language_type", "output_lang")
            }
            setLanguageFrag.arguments = bundle
            updateLanguage()
        } else {
            onTickOutputLangClicked()

            if (arr > 0) {
                fragBinding.singleChatTranslationSmallNative.visibility = GONE
            } else {
                if (adLayout) {
                    fragBinding.singleChatTranslationSmallNative.visibility = View.VISIBLE
                }
            }
            fragBinding.sourceOutputLang.setBackgroundResource(R.drawable.lang_indicator_back)
            fragBinding.sourceLangInput.setBackgroundResource(R.drawable.lang_indicator_back)
            updateLanguage()
        }
    }


    /**
     * Swaps the two shared languages unless the source is "Auto", so "Auto" is never moved into
     * outputLang. For example, en/fr becomes fr/en, while Auto/fr stays unchanged.
     */
    private fun languageSwitch() {
        if (inputLang != "Auto" || inputLang.isEmpty()) {
            val tempInput: String = inputLang
            inputLang = outputLang
            outputLang = tempInput
            updateLanguage()
        }
    }

    /**
     * Shows the toolbar save icon exactly when the chat has messages. When the host is not
     * MainFragmentContainerActivity, saveButton is null and nothing changes.
     */
    private fun chatListEmptyCheck() {
        if (chatList.size>0){
            saveButton?.visibility= VISIBLE
        }
        else{
            saveButton?.visibility= GONE
        }
    }

    /**
     * Builds a free-form recognition intent in inputLang, so speaker 1 is heard in the source
     * language. If no activity can handle the intent, or the launch fails in any other way, the
     * exception is printed and swallowed.
     */
    private fun textToSpeech1() {
        try {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, inputLang)
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_text))
            speechRecognitionLauncher1.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The launcher is registered as a property initializer, which runs while the fragment is
     * constructed and so meets the rule that registration happens before the fragment starts. On
     * RESULT_OK it takes the first EXTRA_RESULTS entry as the phrase and translates it from
     * inputLang to outputLang. A cancelled result or a result without data is ignored.
     */
    private val speechRecognitionLauncher1 =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK && result.data != null) {
                val voiceResults = result.data!!.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                textToSpeechOutput1 = voiceResults!![0]
                translateTextNow1(inputLang, outputLang, voiceResults[0])
            }
        }


    /**
     * Speaker 2 is translated in the reverse direction (outputLang→inputLang). The stored
     * ChatModel still records the languages in their current inputLang/outputLang order, with
     * senderId 0.
     */
    private val speechRecognitionLauncher2 =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK && result.data != null) {
                val voiceResults = result.data!!.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                textToSpeechOutput2 = voiceResults!![0]
                translateTextNow2(outputLang, inputLang, textToSpeechOutput2)
            }
        }


    /**
     * Recognition for speaker 2 runs in outputLang, mirroring textToSpeech1.
     */
    private fun textToSpeech2() {
        try {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, outputLang)
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_text))
            speechRecognitionLauncher2.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The single mutable list that every SingleChatAdapter instance receives. Adding, clearing and
     * saving all work on this same instance.
     */
    val chatList = mutableListOf<ChatModel>()
    /**
     * Runs on lifecycleScope and suspends on the view model's translateText, turning its result
     * into text with toString(). It then appends a senderId 1 ChatModel built from
     * textToSpeechOutput1, which is the same value as queryText here. Finally it replaces the
     * adapter with a new one over the same list, switches the layout to conversation mode and
     * scrolls to the newest entry.
     */
    private fun translateTextNow1(sourceLang: String, targetLang: String, queryText: String) {
        lifecycleScope.launch {
            translatedText1 =
                translationTextViewModel.translateText(
                    sourceLang,
                    targetLang,
                    queryText
                ).toString()
            fragBinding.chatMessagesList.layoutManager = LinearLayoutManager(requireContext())
            val inputMsg = textToSpeechOutput1
            val outputMsg = translatedText1
            chatList.addAll(listOf(ChatModel(1, inputMsg, outputMsg,inputLang,outputLang)))
            Log.e("SingleChatData", chatList.size.toString())
            adapter = SingleChatAdapter(requireActivity(), chatList, nativeAd)
            fragBinding.chatMessagesList.adapter = adapter
            fragBinding.chatMessagesList.visibility = View.VISIBLE
            fragBinding.inputMike.visibility = GONE
            fragBinding.constraintLayout5.visibility = View.GONE
            fragBinding.inputMikeBottom.visibility = View.VISIBLE
            val lastPosition: Int = adapter.itemCount - 1
            fragBinding.chatMessagesList.layoutManager?.scrollToPosition(lastPosition)
            arr = chatList.size
            // After 950 ms, an interstitial is considered only if both cached natives exist, the
            // installer check passes, no purchase is recorded and adTransitionInters is "on". The
            // shared interCounter1 is compared with adTransitionCap, reset and shown on a match,
            // then always incremented. With a cap of 3 the counter runs 1, 2, 3, then hits 3 and
            // resets to 0 before rising to 1, so the first interstitial shows on the fourth
            // translation and then every third one.
            if (arr > 0) {
                fragBinding.singleChatTranslationSmallNative.visibility = GONE
                afterDelay(950){
                if (NativeAdmobClass.nativeAdNew2 != null && NativeAdmobClass.nativeAdNew3 != null) {
                    if (verifyInstallerId(requireActivity()) && SplashActivity.adPurchased!="true"){
                        if (SplashActivity.config.adTransitionInters.value=="on") {
                            if (MainFragmentContainerActivity.interCounter1 == SplashActivity.config.adTransitionCap.value.toInt()){
                                MainFragmentContainerActivity.interCounter1 = 0
                                    NativeAdmobClass.instance.showInters23(requireActivity()) {

                                    }
                            }
                            MainFragmentContainerActivity.interCounter1++
                        }
                    }
                }
                }
            } else {
                if (adLayout) {
                    fragBinding.singleChatTranslationSmallNative.visibility = View.VISIBLE
                }
            }
            // Once the first message exists, these calls reveal the clear button and the toolbar
            // save icon.
            clearBtnVisibility()
            chatListEmptyCheck()
        }
    }

    /**
     * Same flow as translateTextNow1 but for speaker 2 (senderId 0). It has no interstitial step,
     * and it refreshes the button visibility before updating arr.
     */
    private fun translateTextNow2(sourceLang: String, targetLang: String, queryText: String) {
        lifecycleScope.launch {
            translatedText2 =
                translationTextViewModel.translateText(
                    sourceLang,
                    targetLang,
                    queryText
                ).toString()
            fragBinding.chatMessagesList.layoutManager = LinearLayoutManager(requireContext())
            val inputMsg = textToSpeechOutput2
            val outputMsg = translatedText2
            chatList.addAll(listOf(ChatModel(0, inputMsg, outputMsg,inputLang,outputLang)))
            Log.e("SingleChatData", chatList.size.toString())
            adapter = SingleChatAdapter(requireActivity(), chatList, nativeAd)
            fragBinding.chatMessagesList.adapter = adapter
            fragBinding.chatMessagesList.visibility = View.VISIBLE
            fragBinding.inputMike.visibility = GONE
            fragBinding.constraintLayout5.visibility = View.GONE
            fragBinding.inputMikeBottom.visibility = View.VISIBLE
            val lastPosition: Int = adapter.itemCount - 1
            fragBinding.chatMessagesList.layoutManager?.scrollToPosition(lastPosition)
            clearBtnVisibility()
            chatListEmptyCheck()
            arr = chatList.size
            if (arr > 0) {
                fragBinding.singleChatTranslationSmallNative.visibility = GONE

            } else {
                if (adLayout) {
                    fragBinding.singleChatTranslationSmallNative.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * With messages, only the clear button is shown. When the chat is empty, the clear button is
     * hidden and the mic swaps back from the bottom variant to the top one.
     */
    private fun clearBtnVisibility() {
        val size = chatList.size
        if (size > 0) {
            fragBinding.clearChat.visibility = View.VISIBLE
        } else {
            fragBinding.clearChat.visibility = GONE
            fragBinding.inputMike.visibility = VISIBLE
            fragBinding.inputMikeBottom.visibility = GONE
        }
    }

    /**
     * An empty inputLang is labelled "Auto" but stored as "en", so the next call labels it with
     * Locale("en").displayLanguage, for example "English" on an English device. Other codes go
     * through Locale.displayLanguage in the device locale, for example "fr" → "French". A literal
     * "Auto" is shown as-is.
     */
    private fun updateLanguage() {
        if (inputLang.isEmpty()) {
            fragBinding.sourceLangInput.text = "Auto"
            fragBinding.sourceLangInputBottom.text = "Auto"
            inputLang = "en"
        } else {
            if (inputLang != "Auto") {
                val locale = Locale(inputLang)
                val displayName = locale.displayLanguage
                fragBinding.sourceLangInput.text = displayName
                fragBinding.sourceLangInputBottom.text = displayName
            } else {
                val displayName = inputLang
                fragBinding.sourceLangInput.text = displayName
                fragBinding.sourceLangInputBottom.text = displayName
            }
        }

        // An empty target defaults to "en" and is labelled "English". Any other code is converted
        // the same way as the source.
        if (outputLang.isEmpty()) {
            fragBinding. sourceOutputLang.text = "English"
            fragBinding. sourceOutputLangBottom.text= "English"
            outputLang = "en"
        }
        else{
            val locale = Locale(outputLang)
            val displayName = locale.displayLanguage
            fragBinding.sourceOutputLang.text= displayName
            fragBinding.sourceOutputLangBottom.text= displayName
        }

    }

    /**
     * Called by the picker's tick or by a second tap on the source label. It clears opened,
     * removes the child picker from frame_layout and hides it, then relabels the source views.
     * Unlike updateLanguage, an empty inputLang is not replaced with "en" here. Finally it
     * restores either the conversation views or the empty-state mic, depending on chatList.
     */
    override fun onTickInputLangClicked() {
        opened = false
        fragBinding.frameLayout.removeAllViews()
        var transaction = childFragmentManager.beginTransaction()
        childFragmentManager.findFragmentById(R.id.frame_layout)?.let { transaction.remove(it) }
        transaction.commit()
        fragBinding.frameLayout.visibility = GONE
        val inLan: String = inputLang
        if (inLan != "Auto") {
            val locale = Locale(inLan)
            val displayName = locale.displayLanguage
            fragBinding.sourceLangInput.text = displayName
            fragBinding.sourceLangInputBottom.text=displayName
        } else {
            val displayName = inLan
            fragBinding.sourceLangInput.text = displayName
            fragBinding.sourceLangInputBottom.text=displayName
        }

        if (chatList.size > 0) {
            fragBinding.clearChat.visibility = View.VISIBLE
            fragBinding.inputMike.visibility = GONE
            fragBinding.chatMessagesList.visibility = View.VISIBLE
            fragBinding.inputMikeBottom.visibility = View.VISIBLE
        } else {
            fragBinding.inputMike.visibility = View.VISIBLE
            fragBinding.chatMessagesList.visibility = GONE
            fragBinding.inputMikeBottom.visibility = GONE
        }
    }

    /**
     * Target-language counterpart of onTickInputLangClicked. The label always goes through Locale,
     * since languageSwitch never moves "Auto" into outputLang.
     */
    override fun onTickOutputLangClicked() {
        opened2 = false
        fragBinding.frameLayout.removeAllViews()
        val transaction = childFragmentManager.beginTransaction()
        childFragmentManager.findFragmentById(R.id.frame_layout)?.let { transaction.remove(it) }
        transaction.commit()
        fragBinding.frameLayout.visibility = GONE
        val outLan: String = outputLang
        val locale = Locale(outLan)
        val displayName = locale.displayLanguage
        fragBinding.sourceOutputLang.text = displayName
        fragBinding.sourceOutputLangBottom.text = displayName
        if (chatList.size > 0) {
            fragBinding.clearChat.visibility = View.VISIBLE
            fragBinding.inputMike.visibility = GONE
            fragBinding.chatMessagesList.visibility = View.VISIBLE
            fragBinding.inputMikeBottom.visibility = View.VISIBLE
        } else {
            fragBinding.inputMike.visibility = View.VISIBLE
            fragBinding.chatMessagesList.visibility = GONE
            fragBinding.inputMikeBottom.visibility = GONE
        }
    }

    /**
     * Reuses the confirm_delete_dialog layout with its texts changed to clear wording. Confirming
     * empties chatList in place, resets arr to 0, hides the list and shows constraintLayout5, and
     * re-shows the ad when adLayout is true. Rows already saved in the database are not touched.
     * setCancelable(false) means only the two buttons can close the dialog.
     */
    private fun clearChatDialog() {
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(requireContext(), R.style.CustomPAlertDialog)
        val customLayout: View = layoutInflater.inflate(R.layout.confirm_delete_dialog, null)
        builder.setView(customLayout)
        val dialog = builder.create()


        val clearBtn = customLayout.findViewById<TextView>(R.id.confirm_button)
        clearBtn.text = getString(R.string.clear)
        val cancel = customLayout.findViewById<TextView>(R.id.cancel_btn)
        val deleteInfo = customLayout.findViewById<TextView>(R.id.delete_info_text)
        deleteInfo.text = getString(R.string.do_want_to_clear_this_chat)

        clearBtn.setOnClickListener {
            chatList.clear()
            arr = chatList.size
            clearBtnVisibility()
            fragBinding.chatMessagesList.layoutManager = LinearLayoutManager(requireContext())
            adapter = SingleChatAdapter(requireActivity(),chatList,nativeAd)
            //save
            val mainActivity = activity as? MainFragmentContainerActivity
            // The save icon is looked up again in the host activity and hidden, because an empty
            // chat has nothing to save.
            saveButton=mainActivity?.findViewById(R.id.single_chat_save_chat_icon)
            saveButton?.visibility= GONE
            fragBinding.chatMessagesList.visibility=View.GONE
            if (adLayout) {
                fragBinding.singleChatTranslationSmallNative.visibility = View.VISIBLE
            }
            fragBinding.constraintLayout5.visibility=VISIBLE
            dialog.dismiss()
        }

        cancel.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Stops and then shuts down the speech object held in SingletTextTranslationSubFragment's
     * companion. Because the object is shared, this also affects any other screen that uses it.
     */
    override fun onStop() {
        super.onStop()
        if (SingletTextTranslationSubFragment.textToSpeechEx != null) {
            SingletTextTranslationSubFragment.textToSpeechEx!!.stop()
        }
        if (SingletTextTranslationSubFragment.textToSpeechEx != null) {
            SingletTextTranslationSubFragment.textToSpeechEx!!.shutdown()
        }
    }

    /**
     * Copies every ChatModel into a new list, wraps the list in SingleHistoryResponse and
     * serializes it with Gson. This is the same shape that onCreateView parses from the json
     * extra. The JSON is stored as a SingleChatHistory row with id 0 and the current date, after
     * which chatSaved is set and a toast confirms the save.
     */
    fun dataSave() {
        lifecycleScope.launch {
            val listChat = mutableListOf<ChatModel>()
            for(singleChat in chatList){
                listChat.addAll(listOf(ChatModel(singleChat.senderId,singleChat.inputMessage,singleChat.outputMessage,singleChat.input_lang,singleChat.output_lang)))
            }
            val readyJson = SingleHistoryResponse(listChat)
            val gson = Gson()
            var result = gson.toJson(readyJson)
            Log.e("resultJson",result)
            val dateMilli = getCurrentDate()
            val itemModel = SingleChatHistory(id = 0, dateMilli, multipleChatHistory = result)
            val dao: SingleChatHistoryDao = Base.dbs.singleChatHistory() //init dao
            dao.insertItem(item = itemModel) //save item
            chatSaved =true
            showToast(requireActivity(),getString(R.string.chat_saved_sucessfully))
        }
    }

    /**
     * Entry point for SaveChatPrompt. msg is expected to be one of "history", "settings" or
     * "dashboard", matching the branches in saveChatHistoryDialog.
     */
    override fun saveChat(msg: String) {
        saveChatHistoryDialog(msg)
    }


    /**
     * Asks whether to save before leaving. "Save" inserts the chat exactly as dataSave does and
     * then goes to the screen named by msg. "Cancel" goes there without saving. For any other msg,
     * Save still inserts the row while neither button navigates, and the dialog only closes.
     */
    private fun saveChatHistoryDialog(msg: String) {
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(requireContext(), R.style.CustomPAlertDialog)
        val customLayout: View = layoutInflater.inflate(R.layout.confirm_delete_dialog, null)
        builder.setView(customLayout)
        val dialog = builder.create()

        val clearBtn = customLayout.findViewById<TextView>(R.id.confirm_button)
        val cancel = customLayout.findViewById<TextView>(R.id.cancel_btn)
        val deleteInfoTitle = customLayout.findViewById<TextView>(R.id.delete_info_title)
        val deleteInfo = customLayout.findViewById<TextView>(R.id.delete_info_text)
        deleteInfo.text = "Do you want to save the chat before leaving?"
        deleteInfoTitle.text = "Chat May Lost!"
        clearBtn.text = "Save"
        clearBtn.setOnClickListener {
            // save the chat, then continue to the requested screen
            lifecycleScope.launch {
                val listChat = mutableListOf<ChatModel>()
                for(singleChat in chatList){
                    listChat.add(ChatModel(singleChat.senderId,singleChat.inputMessage,singleChat.outputMessage,singleChat.input_lang,singleChat.output_lang))
                }
                val result = Gson().toJson(SingleHistoryResponse(listChat))
                val itemModel = SingleChatHistory(id = 0, getCurrentDate(), multipleChatHistory = result)
                Base.dbs.singleChatHistory().insertItem(item = itemModel)
                chatSaved = true
                // Navigation happens inside the coroutine after insertItem returns, so the row is
                // written before the host activity is finished. The dialog itself is dismissed
                // right after the coroutine is launched.
                when(msg){
                    "history"->{
                        startActivity(Intent(requireContext(), SingleChatHistoryActivity::class.java))
                        requireActivity().finish()
                    }
                    "settings"->{
                        startActivity(Intent(requireContext(), SettingActivity::class.java))
                        requireActivity().finish()
                    }
                    "dashboard"->{
                        requireActivity().finish()
                    }
                }
            }
            dialog.dismiss()
        }

        cancel.setOnClickListener {
            when(msg){
                "history"->{
                    startActivity(Intent(requireContext(), SingleChatHistoryActivity::class.java))
                    requireActivity().finish()
                }
                "settings"->{
                    startActivity(Intent(requireContext(), SettingActivity::class.java))
                    requireActivity().finish()
                }
                "dashboard"->{
                    requireActivity().finish()
                }
            }
            dialog.dismiss()
        }

        dialog.setCancelable(false)
        dialog.show()
    }


    /**
     * Uses the same three gates as justShowNativeChatTrans. When they pass, it requests native ads
     * with the two unit IDs from the remote config. The first callback shows a shuffled ad and
     * stores its view in nativeAd for later adapters. The second callback sets adLayout again and
     * applies the same rule: hide the container when arr > 0, otherwise show it.
     */
    private fun loadAndShowNativeChatTrans() {
        if (SplashActivity.config.single_chat_translation_native_ad.value == "on") {
            if (verifyInstallerId(requireActivity())) {
                if(SplashActivity.adPurchased=="true") {
                    adLayout=false
                    fragBinding.singleChatTranslationSmallNative.visibility = GONE
                }
                else {
                    if (arr > 0) {
                        fragBinding.singleChatTranslationSmallNative.visibility = GONE
                    } else {
                        fragBinding.singleChatTranslationSmallNative.visibility = View.VISIBLE
                    }
                    adLayout=true
                    NativeAdmobClass.instance.loadNativeAds23(
                        requireActivity(),
                        fragBinding.singleChatTranslationSmallNative,
                        layoutInflater,
                        R.layout.admob_small_template_view,
                        SplashActivity.config.admob_Native_From_ID2.value,
                        SplashActivity.config.admob_Native_From_ID3.value,
                        {
                            NativeAdmobClass.instance.showNativeShuffle(
                                fragBinding.singleChatTranslationSmallNative,
                                layoutInflater, R.layout.admob_small_template_view
                            ) {
                                nativeAd = NativeAdmobClass.instance.returnNativeAdview(it, layoutInflater, R.layout.admob_small_template_view)
                            }
                        },
                        {
                            adLayout = true
                            if ( arr > 0) {
                                fragBinding.singleChatTranslationSmallNative.visibility = GONE
                            } else {
                                fragBinding.singleChatTranslationSmallNative.visibility = View.VISIBLE
                            }
                        })
                }
            } else {
                adLayout=false
                fragBinding.singleChatTranslationSmallNative.visibility = GONE
            }
        } else {
            adLayout=false
            fragBinding.singleChatTranslationSmallNative.visibility = GONE
        }
    }

    /**
     * Runs the same speech teardown as onStop, so speech also stops as soon as the fragment leaves
     * the foreground.
     */
    override fun onPause() {
        super.onPause()
        if (SingletTextTranslationSubFragment.textToSpeechEx != null) {
            SingletTextTranslationSubFragment.textToSpeechEx!!.stop()
        }
        if (SingletTextTranslationSubFragment.textToSpeechEx != null) {
            SingletTextTranslationSubFragment.textToSpeechEx!!.shutdown()
        }
    }

}
