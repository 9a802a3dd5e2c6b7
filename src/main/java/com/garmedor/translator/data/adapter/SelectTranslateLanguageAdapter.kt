/*
 * Lists selectable languages, each row showing language and country text, a flag loaded by country
 * code and a radio icon. The selected country is kept not in the adapter but in the shared
 * SelectTranslationLanguage.dummylanguages_select value, which binding reads and clicks write.
 * Because a click changes which row should look selected, it redraws every row afterwards.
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
import com.garmedor.translator.ui.fragments.selectlanguage.SelectTranslationLanguage
import com.squareup.picasso.Picasso

import java.util.ArrayList

class SelectTranslateLanguageAdapter(
    private val context: Context,
    private val languageList: ArrayList<LanguageSelectModel>,

    ) : RecyclerView.Adapter<SelectTranslateLanguageAdapter.ViewHolder>() {

    private var currentPosition: Int? = -1

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootLayout: ConstraintLayout = itemView.findViewById(R.id.root)
        val nameTextView: TextView = itemView.findViewById(R.id.country_name)
        val languageCodeTextView: TextView = itemView.findViewById(R.id.country_lang)
        val radioButton: ImageView = itemView.findViewById(R.id.radio_btn_lang)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.language_recycler_layout, parent, false)
        return ViewHolder(view)
    }

    /**
     * A row counts as selected when its country equals the shared value, so rows that share a
     * country all show as selected.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val language = languageList[position]
        holder.nameTextView.text = language.language
        holder.languageCodeTextView.text = language.country
        // The flag view is looked up on every bind instead of in the ViewHolder, and its
        // background is cleared before Picasso loads into it.
        val flag = holder.itemView.findViewById<ImageView>(R.id.country_flag).also {
            it.setBackgroundResource(0)
        }
        // The address ends in the country field plus ".png".
        val FlagUrl = "https://flags.example/altflags/" + language.country + ".png"

        Picasso.get().load(FlagUrl).into(flag)
        if (SelectTranslationLanguage.dummylanguages_select.value == language.country) {
            holder.radioButton.setBackgroundResource(R.drawable.selected_radio)
        } else {
            holder.radioButton.setBackgroundResource(R.drawable.un_selected)

        }

        holder.rootLayout.setOnClickListener {
            // Tapping the selected language clears the selection
            if (SelectTranslationLanguage.dummylanguages_select.value == language.country) {
                SelectTranslationLanguage.dummylanguages_select.value = ""
            } else {
                SelectTranslationLanguage.dummylanguages_select.value = language.country
            }

            // A full refresh is needed because the row selected before, wherever it is, must
            // switch back to the unselected icon.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return languageList.size
    }
}
