/*
 * Shows a multi-choice list of languages whose chosen country codes are kept in the shared
 * dummymultiInputLanguagesLiveData on SelectLanguageActivity. A row is bound as selected when its
 * own isSelect flag is set or its code is in that shared list. A tap copies the list, then toggles
 * the row's code inside a multiLangSelect block under a limit taken from remote config. It then
 * posts the new list and rebinds every row.
 */
package com.garmedor.translator.data.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.garmedor.translator.R
import com.garmedor.translator.data.model.LanguageSelectModel
import com.garmedor.translator.ui.activity.CustomInAppScreen
import com.garmedor.translator.ui.activity.selectlanguages.SelectLanguageActivity
import com.garmedor.translator.ui.activity.splash.SplashActivity
import com.garmedor.translator.utils.extensions.multiLangSelect
import com.squareup.picasso.Picasso

class LanguageAdapterMultiSelect(
    val context: Context,
    private val languageList: ArrayList<LanguageSelectModel>

) :
    RecyclerView.Adapter<LanguageAdapterMultiSelect.ViewHolder>() {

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
        val dummyStringList = SelectLanguageActivity.dummymultiInputLanguagesLiveData.value
        val language = languageList[position]

        // This sets the mark from isSelect. The loop below can only turn the mark on for codes in
        // the shared list, never off.
        if (language.isSelect) {
            holder.radioButton.setBackgroundResource(R.drawable.selected_radio)
        } else {
            holder.radioButton.setBackgroundResource(R.drawable.un_selected)
        }

        holder.nameTextView.text = language.language

        holder.languageCodeTextView.text = language.country



        // The country code goes into the file name unchanged, with no change of case.
        val imageUrl = "https://flags.example/altflags/${language.country}.png"
        val imageView: ImageView = holder.itemView.findViewById(R.id.country_flag)
        holder.flagimage.setBackgroundResource(0)
        Picasso.get().load(imageUrl).into(imageView)

        if (dummyStringList != null) {
            for (item in dummyStringList) {
                if (language.country == item) {
                    holder.radioButton.setBackgroundResource(R.drawable.selected_radio)
                }

            }
        }

        val limitLiveData = SplashActivity.config.multi_languages_count.value

        // A missing or non-numeric config value falls back to 5, so "3" gives 3 and "abc" gives 5.
        val limit: Int = limitLiveData?.toIntOrNull() ?: 5

        holder.rootLayout.setOnClickListener {

            // The copy keeps edits off the list object the LiveData currently holds. An unset
            // value starts an empty list.
            val currentList =
                SelectLanguageActivity.dummymultiInputLanguagesLiveData.value?.toMutableList()
                    ?: mutableListOf()

            // Non-purchasers over the limit are sent to the purchase screen instead of adding
            multiLangSelect {
                // Removal is checked first, so a selected row can always be unselected, even when
                // the list is at the limit.
                when {
                    language.country in currentList -> {
                        currentList.remove(language.country)
                        language.isSelect = false
                        holder.radioButton.setBackgroundResource(R.drawable.un_selected)
                    }

                    // size > limit - 1 means size >= limit. With limit 5 and five codes chosen, a
                    // sixth tap opens CustomInAppScreen with "from" set to "multiSelectLanguage"
                    // and adds nothing, unless adPurchased is the string "true".
                    currentList.size > limit - 1 && SplashActivity.adPurchased != "true" -> {
                        val intent = Intent(context, CustomInAppScreen::class.java)
                        intent.putExtra("from","multiSelectLanguage")
                        context.startActivity(intent)
                    }

                    else -> {
                        currentList.add(language.country)
                        language.isSelect = true
                        holder.radioButton.setBackgroundResource(R.drawable.selected_radio)
                    }
                }
            }


            // postValue stores the list later on the main thread. The notifyDataSetChanged call
            // right after it can therefore rebind rows while the previous list is still in place.
            SelectLanguageActivity.dummymultiInputLanguagesLiveData.postValue(currentList)
            notifyDataSetChanged()
        }

    }

    override fun getItemCount(): Int {
        return languageList.size
    }

}
