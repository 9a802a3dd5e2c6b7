/*
 * Shows a single-choice list of languages, each row with its name, country code, a flag image and
 * a radio mark. The choice lives in two places: the shared static nativeLang and listen on
 * SelectLanguageActivityNew, and this adapter's own currentPosition. A tap updates both, then
 * calls notifyDataSetChanged so that every row is bound again. Each bind draws its radio mark by
 * comparing the row's name with nativeLang. getSelectedLanguage turns that name back into a
 * country code.
 */
package com.garmedor.translator.data.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.garmedor.translator.R
import com.garmedor.translator.data.model.LanguageSelectModel
import com.garmedor.translator.data.model.LanguagesList
import com.garmedor.translator.ui.activity.selectlanguages.SelectLanguageActivityNew
import com.squareup.picasso.Picasso

class LanguageAdapter(

    private val context: Context,
    private val languageList: ArrayList<LanguageSelectModel>

) :
    RecyclerView.Adapter<LanguageAdapter.ViewHolder>() {
    /**
     * Null means no row has been tapped in this adapter. It also starts null when nativeLang was
     * already set elsewhere, so getSelectedLanguage returns "en" until the first tap.
     */
    private var currentPosition: Int? = null


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootLayout: ConstraintLayout = itemView.findViewById(R.id.root)
        val nameTextView: TextView = itemView.findViewById(R.id.country_name)
        val languageCodeTextView: TextView = itemView.findViewById(R.id.country_lang)
        val flagimage: ImageView = itemView.findViewById(R.id.country_flag)
        val radioButton: ImageView = itemView.findViewById(R.id.radio_btn_lang)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.language_recycler_layout, parent, false)
        return ViewHolder(view)

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val language = languageList[position]
        holder.nameTextView.text = language.language
        holder.languageCodeTextView.text = language.country


        // The flag file name is the lowercased country code, so "FR" becomes "fr.png".
        val countryCode = language.country.lowercase()
        val imageUrl = "https://flags.example/altflags/${countryCode}.png"
        val imageView: ImageView = holder.itemView.findViewById(R.id.country_flag)
        // Clearing any background drawable leaves only the image that Picasso loads visible.
        holder.flagimage.setBackgroundResource(0)
        Picasso.get().load(imageUrl).into(imageView)


        // Selects the tapped language, or clears the selection when the selected one is tapped again
        holder.rootLayout.setOnClickListener {

            // The first tap selects whatever row it hits. A later tap on a row whose name differs
            // from nativeLang moves the selection there. Tapping the selected row again clears
            // nativeLang to "" and sets listen to null.
            if (currentPosition == null) {
                currentPosition = holder.adapterPosition
                language.selectedPosition = currentPosition!!
                holder.radioButton.setBackgroundResource(R.drawable.selected_radio)
                SelectLanguageActivityNew.nativeLang = language.language
                SelectLanguageActivityNew.listen.value =language.language
                notifyDataSetChanged()
            } else if (language.language != SelectLanguageActivityNew.nativeLang && currentPosition != null) {
                currentPosition = holder.adapterPosition
                language.selectedPosition = currentPosition!!
                holder.radioButton.setBackgroundResource(R.drawable.selected_radio)
                notifyDataSetChanged()
                SelectLanguageActivityNew.nativeLang = language.language
                SelectLanguageActivityNew.listen.value =language.language
            } else {
                currentPosition = null
                holder.radioButton.setBackgroundResource(R.drawable.un_selected)
                SelectLanguageActivityNew.nativeLang = ""
                SelectLanguageActivityNew.listen.value = null
                notifyDataSetChanged()
            }

            // The keyboard-close callback runs after every tap, whichever branch ran.
            SelectLanguageActivityNew.keyboardCloseListener.invoke()


        }

        // The mark follows nativeLang, not currentPosition or selectedPosition. After
        // notifyDataSetChanged, only rows whose name equals nativeLang show as selected, and that
        // includes every row that shares the name.
        if (language.language == SelectLanguageActivityNew.nativeLang)
            holder.radioButton.setBackgroundResource(R.drawable.selected_radio)
        else
            holder.radioButton.setBackgroundResource(R.drawable.un_selected)

    }

    override fun getItemCount(): Int {
        return languageList.size
    }

    /**
     * Returns the country code of the selected language (the one named by nativeLang, as the radio
     * buttons show it, whatever the search did to the list since). It returns "en" when nothing
     * is selected, because the exception is caught.
     */
    fun getSelectedLanguage(): String {
        try {
            if (currentPosition != null) {
                // The lookup uses the full output_languages list rather than languageList, so it
                // still works after the list shown here has been filtered. When no name matches,
                // first throws, and the catch below falls through to "en".
                return LanguagesList.output_languages.first { it.language == SelectLanguageActivityNew.nativeLang }.country
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "en"
    }
}
