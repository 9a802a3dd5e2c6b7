/*
 * Lists multi-language translation history as RecyclerView rows, with one row for each
 * MultiTranslateHistory in translatedTextList. Each bind parses the entity's stored JSON into a
 * MultipleHistoryResponse and shows the source sentence, its language and flag, and the date. It
 * also shows up to two translated lines with Picasso-loaded flags, plus a see-more label when more
 * than two exist. Both the row and the label copy every stored language into
 * multiInputLanguagesLiveData before opening MainFragmentContainerActivity with the sentence, then
 * finish the host activity, while the delete button reports the entity to the listener.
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
import com.garmedor.translator.data.interfaces.OnDeleteMultiItemClickListener
import com.garmedor.translator.data.local.room.entities.MultiTranslateHistory
import com.garmedor.translator.data.model.MultipleHistoryResponse
import com.garmedor.translator.ui.activity.main.MainFragmentContainerActivity
import com.garmedor.translator.ui.fragments.texttranslation.MultiTextTranslationSubFragment
import com.garmedor.translator.utils.extensions.getLanguageName
import com.squareup.picasso.Picasso

/**
 * contx is used to start the next screen and is then finished, so it must be the activity showing
 * this list; rows and clicks index translatedTextList directly, so the list must match the count
 * from getItemCount.
 */
class MultiTranslateHistoryAdapter(
    val contx: Activity,
    val translatedTextList: List<MultiTranslateHistory>,
    private val onDeleteMultiClickListener: OnDeleteMultiItemClickListener
) :
    RecyclerView.Adapter<MultiTranslateHistoryAdapter.ViewHolder>() {

    // Inflate the layout for list item and return ViewHolder object
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.history_multi_recycler_layout, parent, false)
        return ViewHolder(view)
    }

    // Bind item to ViewHolder for item position
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The click reads translatedTextList at the position captured during this bind and passes
        // that entity to the listener.
        holder.delete.setOnClickListener {
            onDeleteMultiClickListener.onMultiDeleteClicked(translatedTextList[position])
        }
        holder.textInput1.text = translatedTextList[position].inputSentence

        val gson = Gson()
        // The history JSON is parsed again on each bind; responseItem then feeds the visibility
        // rules, the loop that fills the lines and both click handlers.
        var responseItem: MultipleHistoryResponse =
            gson.fromJson(translatedTextList[position].multipleLanguageHistory, MultipleHistoryResponse::class.java)


        holder.textInput1.text = translatedTextList[position].inputSentence
        val inputLangFlag = translatedTextList[position].inputFlag
        // The source language label comes from the same inputFlag value that later selects the
        // source flag image.
        holder.fromT.text = getLanguageName(inputLangFlag)
        // A reused row view first gets back the layout's state, whatever row it showed before.
        holder.seemore.visibility = View.GONE
        holder.textOutput2.visibility = View.VISIBLE
        holder.flag2.visibility = View.VISIBLE
        // Example: with 4 items see more shows and the loop fills only two lines; with 2 items
        // both lines show and see more stays hidden; with 1 item the second line and flag are
        // hidden.
        if (responseItem.items.size > 2) {
            holder.seemore.visibility = View.VISIBLE
        } else if (responseItem.items.size == 1) {
            holder.textOutput2.visibility = View.GONE
            holder.flag2.visibility = View.GONE
        }
        holder.seemore.setOnClickListener {
            // Observers get an empty list first, then the language of every item in responseItem,
            // including items beyond the two lines shown.
            MultiTextTranslationSubFragment.multiInputLanguagesLiveData.value = emptyList()
            val mutableList: MutableList<String> = mutableListOf()
            mutableList.clear()

            for (item in responseItem.items) {
                mutableList.add(item.language)
            }

            MultiTextTranslationSubFragment.multiInputLanguagesLiveData.value = mutableList
            val size =
                MultiTextTranslationSubFragment.multiInputLanguagesLiveData.value?.size.toString()
            // The target screen gets the sentence and position 0 as extras; unlike the favourites
            // list, no fav flag is added, and the languages arrive through the LiveData set above.
            val intent = Intent(contx, MainFragmentContainerActivity::class.java)
            intent.putExtra("position", 0)
            intent.putExtra(
                "inputword",
                translatedTextList[position].inputSentence
            )
            contx.startActivity(intent)
            // The list activity is finished right after the new screen is started, so it is not
            // left on the back stack.
            contx.finish()
        }

        // Tapping anywhere on the row repeats the see-more flow with the same language list and
        // extras.
        holder.itemView.setOnClickListener {
            MultiTextTranslationSubFragment.multiInputLanguagesLiveData.value = emptyList()
            val mutableList: MutableList<String> = mutableListOf()
            mutableList.clear()

            for (item in responseItem.items) {
                mutableList.add(item.language)
            }

            MultiTextTranslationSubFragment.multiInputLanguagesLiveData.value = mutableList
            val size =
                MultiTextTranslationSubFragment.multiInputLanguagesLiveData.value?.size.toString()
            val intent = Intent(contx, MainFragmentContainerActivity::class.java)
            intent.putExtra("position", 0)
            intent.putExtra(
                "inputword",
                translatedTextList[position].inputSentence
            )
            contx.startActivity(intent)
            contx.finish()
        }

        // Only indices 0 and 1 write to the row, so extra translations are reached only through
        // the click handlers; with no items, neither output line is set and a reused view keeps
        // its earlier text.
        responseItem.items.forEachIndexed() {
                index, multiRecordModel ->
            when(index){
                0 ->{
                    holder.textOutput1.text = multiRecordModel.words
                    val imgurl2 =
                        "https://cdn.example/altflags/" + multiRecordModel.language + ".png"
                    // The background is removed so that only the image Picasso delivers, which
                    // arrives asynchronously, appears in this view.
                    holder.flag1.setBackgroundResource(0)
                    Picasso.get().load(imgurl2).into(holder.flag1)
                    holder.toOne.text = getLanguageName(multiRecordModel.language)
                }
                1 ->{
                    holder.textOutput2.text = multiRecordModel.words
                    // The flag address is built by joining the language value with the ".png"
                    // suffix, the same way as for the first line.
                    val url = "https://cdn.example/altflags/" + multiRecordModel.language + ".png"
                    holder.flag2.setBackgroundResource(0)
                    Picasso.get().load(url).into(holder.flag2)
                    holder.toTwo.text = getLanguageName(multiRecordModel.language)
                }


            }
        }


        val url2 = "https://cdn.example/altflags/$inputLangFlag.png"
        holder.inputLangFlag.setBackgroundResource(0)
        // The source flag loads last from inputFlag, after its label was set near the top of the
        // bind.
        Picasso.get().load(url2).into(holder.inputLangFlag)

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
         * The first output line uses the views without a suffix and the second the views ending in
         * 1, paired with the to1 and to2 language labels.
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
