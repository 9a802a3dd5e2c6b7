/*
 * Lists saved favourite multi-language translations as RecyclerView rows, with one row for each
 * MultiTranslateFavouriteNew in translatedTextList. Each bind parses the entity's stored JSON into
 * a MultipleHistoryResponse. It then fills the source sentence and date, and up to two translated
 * lines with language names and flags that Picasso loads. A see-more label appears when more than
 * two translations exist. Tapping the row or the label writes every stored language into the
 * shared multiInputLanguagesLiveData, opens MainFragmentContainerActivity with the sentence and
 * finishes the host activity, while the delete button passes the entity to the listener.
 */
package com.garmedor.translator.data.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.garmedor.translator.R
import com.garmedor.translator.data.interfaces.OnDeleteMultiFavouriteItemClickListener
import com.garmedor.translator.data.local.room.entities.MultiTranslateFavouriteNew
import com.garmedor.translator.data.model.MultipleHistoryResponse
import com.garmedor.translator.ui.activity.main.MainFragmentContainerActivity
import com.garmedor.translator.ui.fragments.texttranslation.MultiTextTranslationSubFragment
import com.garmedor.translator.utils.extensions.getLanguageName
import com.squareup.picasso.Picasso

/**
 * contx both starts the next screen and is finished after a tap, so it must be the activity
 * hosting this list; translatedTextList is read by index on every bind and click, so it has to
 * match the count getItemCount reports.
 */
class MultiTranslateFavAdapterNew(
    val contx: Activity,
    val translatedTextList: List<MultiTranslateFavouriteNew>,
    private val onDeleteMultiClickListener: OnDeleteMultiFavouriteItemClickListener
) :
    RecyclerView.Adapter<MultiTranslateFavAdapterNew.ViewHolder>() {

    // Inflate the layout for list item and return ViewHolder object
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.history_multi_recycler_layout, parent, false)
        return ViewHolder(view)
    }

    // Bind item to ViewHolder for item position
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The lambda captures this bind's position, so a tap hands the listener the entity at that
        // index of translatedTextList.
        holder.delete.setOnClickListener {
            onDeleteMultiClickListener.onMultiDeleteClicked(translatedTextList[position])
        }
        holder.textInput1.text = translatedTextList[position].inputSentence

        val gson = Gson()
        // The translations are kept as a JSON string in multipleLanguageHistory; it is parsed on
        // every bind, and the resulting responseItem is shared by both click handlers and the
        // row-filling loop below.
        var responseItem: MultipleHistoryResponse = gson.fromJson(translatedTextList[position].multipleLanguageHistory, MultipleHistoryResponse::class.java)


        holder.textInput1.text = translatedTextList[position].inputSentence
        val inputLangFlag = translatedTextList[position].inputFlag
        // A reused row view first gets back the layout's state, whatever row it showed before.
        holder.seemore.visibility = View.GONE
        holder.textOutput2.visibility = View.VISIBLE
        holder.flag2.visibility = View.VISIBLE
        // Example: 3 items show see more with only the first two lines; 2 items show both lines
        // without see more; 1 item hides the second line and its flag.
        if (responseItem.items.size > 2) {
            holder.seemore.visibility = View.VISIBLE
        } else if (responseItem.items.size == 1) {
            holder.textOutput2.visibility = View.GONE
            holder.flag2.visibility = View.GONE
        }
        holder.seemore.setOnClickListener {
            // Setting an empty list first and then the real one gives observers two values in
            // turn; the final list holds the language of every item in the response, not only the
            // two shown in this row.
            MultiTextTranslationSubFragment.multiInputLanguagesLiveData.value = emptyList()
            val mutableList: MutableList<String> = mutableListOf()


            for (item in responseItem.items) {
                mutableList.add(item.language)
            }

            MultiTextTranslationSubFragment.multiInputLanguagesLiveData.value = mutableList
            val size =
                MultiTextTranslationSubFragment.multiInputLanguagesLiveData.value!!.size.toString()
            // Only the sentence and position 0 travel as extras, and fav marks an opening from
            // favourites; the languages reach the next screen through the LiveData set just above.
            val intent = Intent(contx, MainFragmentContainerActivity::class.java)
            intent.putExtra("position", 0)
            intent.putExtra("fav", "true")
            intent.putExtra(
                "inputword",
                translatedTextList[position].inputSentence
            )
            contx.startActivity(intent)
            // Finishing contx after startActivity closes this list screen behind the one just
            // opened.
            contx.finish()
        }

        // A tap on the row body runs the same flow as see more, except that no fav extra is added.
        holder.itemView.setOnClickListener {
            MultiTextTranslationSubFragment.multiInputLanguagesLiveData.value = emptyList()
            val mutableList: MutableList<String> = mutableListOf()
            mutableList.clear()

            for (item in responseItem.items) {
                mutableList.add(item.language)
            }

            MultiTextTranslationSubFragment.multiInputLanguagesLiveData.value = mutableList
            val size =
                MultiTextTranslationSubFragment.multiInputLanguagesLiveData.value!!.size.toString()
            val intent = Intent(contx, MainFragmentContainerActivity::class.java)
            intent.putExtra("position", 0)
            intent.putExtra(
                "inputword",
                translatedTextList[position].inputSentence
            )
            contx.startActivity(intent)
            contx.finish()
        }

        // Only indices 0 and 1 are matched, so the third and later items fill nothing here; an
        // empty item list sets neither output line, leaving whatever text the reused view held.
        responseItem.items.forEachIndexed() {
                index, multiRecordModel ->
            when(index){
                0 ->{
                    holder.textOutput1.text = multiRecordModel.words
                    val imgurl2 =
                        "https://cdn.example/altflags/" + multiRecordModel.language + ".png"
                    // Clearing the view's background leaves only the image Picasso loads into it,
                    // which arrives asynchronously.
                    holder.flag1.setBackgroundResource(0)
                    Picasso.get().load(imgurl2).into(holder.flag1)
                    // The same language value that picks the flag image is turned into the
                    // readable label beside this translation.
                    holder.toOne.text = getLanguageName(multiRecordModel.language)
                }
                1 ->{
                    holder.textOutput2.text = multiRecordModel.words
                    val url = "https://cdn.example/altflags/" + multiRecordModel.language + ".png"
                    holder.flag2.setBackgroundResource(0)
                    Picasso.get().load(url).into(holder.flag2)
                    holder.toTwo.text = getLanguageName(multiRecordModel.language)
                }


            }
        }

        // The source flag and the fromT label are both derived from the entity's inputFlag value.
        val url2 = "https://cdn.example/altflags/$inputLangFlag.png"
        holder.inputLangFlag.setBackgroundResource(0)
        Picasso.get().load(url2).into(holder.inputLangFlag)
        holder.fromT.text = getLanguageName(inputLangFlag)
        holder.textInput1.text = translatedTextList[position].inputSentence
        holder.date.text = translatedTextList[position].date
    }

    // Return the size of your itemsList (invoked by the layout manager)
    override fun getItemCount(): Int {
        return translatedTextList.size
    }

    // Describe an item view and its place within the RecyclerView
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views without a suffix hold the first translation and the ones ending in 1 hold the
         * second, with to1 and to2 as their language labels.
         */
        val inputLangFlag: ImageView = itemView.findViewById(R.id.input_lang_flag)
        val flag1:ImageView = itemView.findViewById(R.id.output_lang_flag)
        val flag2:ImageView = itemView.findViewById(R.id.output_lang_flag1)
        val textInput1: TextView = itemView.findViewById(R.id.input_line)
        val textOutput1: TextView = itemView.findViewById(R.id.output_line)
        val textOutput2: TextView = itemView.findViewById(R.id.output_line1)
        val date: TextView =itemView.findViewById(R.id.time_stamp)
        val delete: ImageButton = itemView.findViewById(R.id.delete)
        val seemore: TextView = itemView.findViewById(R.id.see_more)
        val fromT:TextView = itemView.findViewById(R.id.from)
        val toOne: TextView = itemView.findViewById(R.id.to1)
        val toTwo: TextView = itemView.findViewById(R.id.to2)
    }

}
