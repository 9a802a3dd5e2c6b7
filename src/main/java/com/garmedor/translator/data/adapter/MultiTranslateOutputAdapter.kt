/*
 * Displays one translation per list row, with the language name, a flag image fetched by language
 * code, and buttons to favourite, share, open full screen or speak the text. Each row's listeners
 * capture that row's model item, so every action works on that item's text and language. Favourite
 * taps go to the OnFavouriteMultiClicked callback the caller supplies. Speech uses a
 * text-to-speech engine held in a static field of SingletTextTranslationSubFragment, so this list
 * and that fragment share one engine, which each speak tap stops and replaces.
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
import com.garmedor.translator.data.interfaces.OnFavouriteMultiClicked
import com.garmedor.translator.data.model.MultiTextTranslationOutputModel
import com.garmedor.translator.ui.activity.dashboard.DashboardActivity
import com.garmedor.translator.ui.activity.wordonfullscreen.FullScreenWordActivity
import com.garmedor.translator.ui.fragments.texttranslation.SingletTextTranslationSubFragment
import com.garmedor.translator.utils.extensions.showToast
import com.garmedor.translator.utils.extensions.singleClick
import com.squareup.picasso.Picasso

import java.util.Locale

/**
 * contx is used to start activities, show toasts and create speech engines.
 */
class MultiTranslateOutputAdapter(
    val contx: Context,
    private val translatedTextList: List<MultiTextTranslationOutputModel>,
    private val onFavouriteMultiClicked: OnFavouriteMultiClicked
) : RecyclerView.Adapter<MultiTranslateOutputAdapter.ViewHolder>() {
    private lateinit var textToSpeech: TextToSpeech

    /**
     * Looks up every child view once per inflated row, so rebinding only reassigns content and
     * listeners.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textTextView: TextView = itemView.findViewById(R.id.outputstring)
        val languageTextView: TextView = itemView.findViewById(R.id.outputlanguage)
        val flag: ImageView = itemView.findViewById(R.id.language_flag)
        val share: ImageButton = itemView.findViewById(R.id.multi_share)
        val fullScreen: ImageButton = itemView.findViewById(R.id.multi_fullscreen)
        val voiceOutput: ImageButton = itemView.findViewById(R.id.voice_output)
        val favourite: ImageButton = itemView.findViewById(R.id.favorite_output_multi)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.multi_output_recycle_layout, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * Every listener is set again on each bind, so a recycled row never acts on the item it showed
     * before.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = translatedTextList[position]
        // Only the shown text is flattened, so "a\nb" reads "a,b"; share, full screen and speech
        // still use the original text with its line breaks.
        holder.textTextView.text = item.text.replace("\n", ",")
        holder.languageTextView.text = item.language
        // The raw code set just above is replaced at once by its display name, e.g. "fr" shows as
        // "French" on an English device.
        val langDisplay = getCountryCodeFromLanguageCode(item.language)
        holder.languageTextView.text = langDisplay

        // The image address ends in the language code plus ".png", so "es" loads es.png.
        val FlagUrl = "https://flags.example/altflags/" + item.language + ".png"
        // Clearing the background first keeps a recycled row from showing the old background
        // behind the loading image.
        holder.flag.setBackgroundResource(0)
        Picasso.get().load(FlagUrl).into(holder.flag)
        // Favourite state lives only in this listener's closure, so each bind starts from the
        // outline icon whatever was tapped earlier.
        var isFavouriteClicked = false
        holder.favourite.setBackgroundResource(R.drawable.baseline_favorite)
        // The first tap reports the text and language as a favourite. The next tap toggles back
        // and reports un-favourite for the same text and language.
        holder.favourite.setOnClickListener {
            if (!isFavouriteClicked) {
                isFavouriteClicked = true
                holder.favourite.setBackgroundResource(R.drawable.baseline_favorite_filled)
                onFavouriteMultiClicked.onFavoriteClicked(item.text, item.language)
            } else {
                isFavouriteClicked = false
                holder.favourite.setBackgroundResource(R.drawable.baseline_favorite)
                onFavouriteMultiClicked.onFavoriteUnClicked(item.text, item.language)
            }
        }

        // Sends the original text followed by a fixed promotional message through the system
        // chooser.
        holder.share.setOnClickListener {
            val text = item.text
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra            (
                    Intent.EXTRA_TEXT,
                    text + "\n" +
                            " \n" +
                            "Let others discover the convenience of multilingual communication\n" +
                            "Download this amazing app to break language barriers \n" +
                            " https://play.google.com/store/apps/details?id=com.text.translate.vioce.translator.dictionary.translation.languages.new"
                )
            contx.startActivity(Intent.createChooser(shareIntent, "Share text via"))
        }
        // FullScreenWordActivity receives the text and language code under the "text_output" and
        // "text_output_lang" keys.
        holder.fullScreen.setOnClickListener {
            val intent = Intent(contx, FullScreenWordActivity::class.java)
            intent.putExtra("text_output", item.text)
            intent.putExtra("text_output_lang", item.language)
            contx.startActivity(intent)
        }
        holder.voiceOutput.setOnClickListener {
            // Release the shared engine before creating a new one for this item
            if (SingletTextTranslationSubFragment.textToSpeechEx != null) {
                SingletTextTranslationSubFragment.textToSpeechEx!!.stop()
            }
            if (SingletTextTranslationSubFragment.textToSpeechEx != null) {
                SingletTextTranslationSubFragment.textToSpeechEx!!.shutdown()
            }
            // The toast, engine creation and speech run inside the singleClick block, while the
            // stop and shutdown above run on every tap.
            singleClick {
                showToast(
                    contx,
                    contx.getString(R.string.laoding_audio)
                )
                // The constructor starts initialisation asynchronously; settings and speech are
                // applied only in this callback when status is SUCCESS, otherwise nothing is
                // spoken.
                SingletTextTranslationSubFragment.textToSpeechEx = TextToSpeech(contx) { status ->
                    if (status == TextToSpeech.SUCCESS) {
                        val result = Locale(item.language)
                        // Each step re-reads the shared static field and skips itself when it is
                        // null.
                        if (SingletTextTranslationSubFragment.textToSpeechEx != null)
                            // Pitch and rate come from shared values in DashboardActivity's
                            // companion, converted to Float.
                            SingletTextTranslationSubFragment.textToSpeechEx!!.setPitch(DashboardActivity.Companion.setPitch.toFloat())
                        if (SingletTextTranslationSubFragment.textToSpeechEx != null)
                            SingletTextTranslationSubFragment.textToSpeechEx!!.setSpeechRate(DashboardActivity.Companion.setSpeed.toFloat())
                        if (SingletTextTranslationSubFragment.textToSpeechEx != null)
                            SingletTextTranslationSubFragment.textToSpeechEx!!.language = result
                        if (SingletTextTranslationSubFragment.textToSpeechEx != null)
                            // QUEUE_FLUSH drops anything still queued on this engine, and the text
                            // is trimmed of leading and trailing whitespace first.
                            SingletTextTranslationSubFragment.textToSpeechEx!!.speak(
                                item.text.trim(),
                                TextToSpeech.QUEUE_FLUSH,
                                null,
                                null
                            )
                    }
                }
            }
        }

    }

    /**
     * Returns the language's display name in the device's default locale, not a country code.
     */
    private fun getCountryCodeFromLanguageCode(languageCode: String): String {
        val locale = Locale(languageCode)
        return locale.displayLanguage
    }


    override fun getItemCount(): Int {
        return translatedTextList.size
    }

}
