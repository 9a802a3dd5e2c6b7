/*
 * Shows one row per translation in a multi-language chat, with the text, the language name, a
 * flag, and buttons to share, view full screen, start voice input, remove the language and read
 * the text aloud. Removing a row takes its language out of the shared multiInputLanguagesLiveData
 * list of MultiTextTranslationSubFragment and then calls refreshCall. Read-aloud keeps a single
 * TextToSpeech engine for the whole adapter, swaps it on every tap and releases it when the
 * adapter is detached from its RecyclerView.
 */
package com.garmedor.translator.data.adapter

import android.content.Context
import android.content.Intent
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garmedor.translator.R
import com.garmedor.translator.data.interfaces.OnRecycleMultiChatViewRefresh
import com.garmedor.translator.data.interfaces.OnSelectedLangClicked
import com.garmedor.translator.data.model.MultiTextTranslationOutputModel
import com.garmedor.translator.ui.activity.dashboard.DashboardActivity
import com.garmedor.translator.ui.activity.wordonfullscreen.FullScreenWordActivity
import com.garmedor.translator.ui.fragments.texttranslation.MultiTextTranslationSubFragment
import com.garmedor.translator.utils.extensions.showToast
import com.squareup.picasso.Picasso
import java.util.Locale

class MultiChatOutputAdapter(
    val contx: Context,
    private val translatedTextList: List<MultiTextTranslationOutputModel>,
    val selectedLanguage: OnSelectedLangClicked,
    val refreshCall: OnRecycleMultiChatViewRefresh,
) : RecyclerView.Adapter<MultiChatOutputAdapter.ViewHolder>()
{


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textTextView: TextView = itemView.findViewById(R.id.outputstring)
        val languageTextView: TextView = itemView.findViewById(R.id.outputlanguage)
        val flag: ImageView = itemView.findViewById(R.id.language_flag)
        val share: ImageButton = itemView.findViewById(R.id.multi_share)
        val fullScreen: ImageButton = itemView.findViewById(R.id.multi_fullscreen)
        val voiceOutput: ImageButton = itemView.findViewById(R.id.voice_output)
        val speak: ImageButton = itemView.findViewById(R.id.speak_btn)
        val removeChat: ImageButton = itemView.findViewById(R.id.remove_chat)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.multi_chat_output_recycle_layout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val outputModel = translatedTextList[position]
        // Newlines are shown as commas so a multi-line translation stays on one line in the row,
        // while share, full screen and speech still use the unmodified text.
        holder.textTextView.text = outputModel.text.replace("\n", ",")
        // Locale.displayLanguage gives the language name in the device's default locale, so "fr"
        // shows as "French" on an English device.
        holder.languageTextView.text = getCountryCodeFromLanguageCode(outputModel.language)
        val imgUrl = "https://flags.example/altflags/" + outputModel.language + ".png"
        // set flag
        holder.flag.setBackgroundResource(0)
        // Picasso loads the flag asynchronously into the image, and the URL is built from the raw
        // language code.
        Picasso.get().load(imgUrl).into(holder.flag)
        // share button

        holder.share.setOnClickListener {
            val shareText = outputModel.text
            // The plain-text ACTION_SEND is wrapped in a chooser so the user picks the target app,
            // and the promotional message follows the translation after a blank line.
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, "$shareText\n\n" +
                        "Let others discover the convenience of multilingual communication\n" +
                        "Download this amazing app to break language barriers \n https://play.google.com/store/apps/details?id=com.example.translator")
            }
            contx.startActivity(Intent.createChooser(shareIntent, "Share text via"))
        }
        // full screen button


        holder.fullScreen.setOnClickListener {
            // Passes the full, unmodified text and its language code under the keys that
            // FullScreenWordActivity reads.
            val intent = Intent(contx, FullScreenWordActivity::class.java)
            intent.putExtra("text_output", outputModel.text)
            intent.putExtra("text_output_lang", outputModel.language)
            contx.startActivity(intent)
        }

        // voice recognition
        holder.speak.setOnClickListener {
            // Only the row's language code goes to the listener, which decides how to start speech
            // input.
            selectedLanguage.onMikeClicked(outputModel.language)
        }

        //remove chat
        holder.removeChat.setOnClickListener {
            translatedTextList.drop(position)
            // Works on a mutable copy of the shared list. remove drops only the first matching
            // code and does nothing if the code is absent. If the LiveData holds null, null is
            // written back.
            val li = MultiTextTranslationSubFragment.multiInputLanguagesLiveData.value?.toMutableList()
            li?.remove(outputModel.language)
            // Assigning value notifies the LiveData observers before refreshCalled runs.
            MultiTextTranslationSubFragment.multiInputLanguagesLiveData.value = li
            refreshCall.refreshCalled()
        }
        // voice
        if (outputModel.text.trim() == ""){
            // Blank or whitespace-only text hides the buttons that would act on it. Both branches
            // set visibility because recycled holders would otherwise keep a previous row's state.
            holder.voiceOutput.visibility = View.GONE
            holder.fullScreen.visibility = View.GONE
            holder.share.visibility = View.GONE
        }else{
            holder.voiceOutput.visibility = View.VISIBLE
            holder.fullScreen.visibility = View.VISIBLE
            holder.share.visibility = View.VISIBLE
        }
        holder.voiceOutput.setOnClickListener {
            val laoding = contx.getString(R.string.laoding_audio)
            showToast(contx, laoding)
            val stringToPlay = outputModel.text
            // Speaking waits for the init callback. Language is the row's own, and pitch and rate
            // come from DashboardActivity.
            // QUEUE_FLUSH drops speech still queued on that engine.
            textToSpeech?.shutdown()
            // Engine startup is asynchronous, so the lambda runs later. Pitch and speed are read
            // when the engine is ready, not when the button is tapped.
            textToSpeech = TextToSpeech(contx) { status ->
                if (status == TextToSpeech.SUCCESS) {
                    // The locale is built from the bare language code, for example "de" with no
                    // country.
                    val outputLanguageLocale = Locale(outputModel.language)
                    textToSpeech?.language = outputLanguageLocale
                    textToSpeech?.setPitch(DashboardActivity.setPitch.toFloat())
                    textToSpeech?.setSpeechRate(DashboardActivity.setSpeed.toFloat())
                    textToSpeech?.speak(stringToPlay, TextToSpeech.QUEUE_FLUSH, null, null)

                }
            }
        }
    }

    /**
     * Holds the engine from the latest tap. Each tap shuts down and replaces it.
     */
    private var textToSpeech: TextToSpeech? = null



    override fun getItemCount(): Int {
        // Returns one row for each output model in the list.
        return translatedTextList.size
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Releases the engine when the RecyclerView drops this adapter so it does not outlive the
        // screen.
        textToSpeech?.shutdown()
        textToSpeech = null
    }

    // Returns the display name of the language for the given language code
    private fun getCountryCodeFromLanguageCode(languageCode: String): String {
        // A Locale built from an unknown code still returns a name string.
        val locale = Locale(languageCode)
        return locale.displayLanguage
    }
}
