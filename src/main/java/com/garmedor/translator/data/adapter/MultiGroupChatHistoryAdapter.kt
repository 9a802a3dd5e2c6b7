/*
 * Shows saved multi-language chat history, one row per MultiChatHistory entry, with the input
 * sentence and its flag, up to two outputs, a timestamp, a delete button and a "see more" label.
 * On each bind the row's multipleLanguageHistory JSON is parsed with Gson. The outputs plus the
 * input are then rebuilt into a new MultipleHistoryResponse JSON and a matching language list.
 * Tapping the row or "see more" stores that list in MultiTextTranslationSubFragment's shared
 * LiveData, opens MainFragmentContainerActivity with the JSON and finishes this Activity. Delete
 * taps are handed to the listener.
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
import com.garmedor.translator.data.interfaces.OnDeleteMultiChatItemClickListener
import com.garmedor.translator.data.local.room.entities.MultiChatHistory
import com.garmedor.translator.data.model.MultiRecordModel
import com.garmedor.translator.data.model.MultipleHistoryResponse
import com.garmedor.translator.ui.activity.main.MainFragmentContainerActivity
import com.garmedor.translator.ui.fragments.texttranslation.MultiTextTranslationSubFragment
import com.garmedor.translator.utils.extensions.getLanguageName
import com.squareup.picasso.Picasso

class MultiGroupChatHistoryAdapter(
    val contx: Activity,
    val translatedTextList: List<MultiChatHistory>,
    private val onDeleteMultiClickListener: OnDeleteMultiChatItemClickListener
)
    : RecyclerView.Adapter<MultiGroupChatHistoryAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val inputLangFlag: ImageView = itemView.findViewById(R.id.input_lang_flag)
        val flag1: ImageView = itemView.findViewById(R.id.output_lang_flag)
        val flag2: ImageView = itemView.findViewById(R.id.output_lang_flag1)
        val textInput1: TextView = itemView.findViewById(R.id.input_line)
        val textOutput1: TextView = itemView.findViewById(R.id.output_line)
        val textOutput2: TextView = itemView.findViewById(R.id.output_line1)
        val date: TextView = itemView.findViewById(R.id.time_stamp)
        val delete: ImageButton = itemView.findViewById(R.id.delete)
        val seemore: TextView = itemView.findViewById(R.id.see_more)
        val fromT: TextView = itemView.findViewById(R.id.from)
        val toOne: TextView = itemView.findViewById(R.id.to1)
        val toTwo: TextView = itemView.findViewById(R.id.to2)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.history_multi_recycler_layout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.delete.setOnClickListener {
            // The position is captured at bind time, and the listener receives the whole entity to
            // remove.
            onDeleteMultiClickListener.onMultiChatDeleteClicked(translatedTextList[position])
        }
        holder.textInput1.text = translatedTextList[position].inputSentence

        val data = translatedTextList[position].multipleLanguageHistory

        val gson = Gson()
        // Parsed again on every bind, because the entity keeps the outputs only as a JSON string.
        val model = gson.fromJson(data, MultipleHistoryResponse::class.java)

        // The row has room for two outputs, so three items make "see more" visible and two hide
        // it.
        if (model.items.size > 2){
            holder.seemore.visibility = View.VISIBLE
        } else {
            holder.seemore.visibility = View.GONE
        }
        // Output languages come first and the input language is added last. They are written to
        // the shared LiveData when the row is opened, so the reopened chat gets this row's
        // languages.
        val languageList = mutableListOf<String>()
        model.items.forEach { item ->
            languageList.add(item.language)
        }
        // Adding at size appends. Outputs fr, de and es with input en give the list [fr, de, es,
        // en].
        languageList.add(languageList.size, translatedTextList[position].inputFlag)
        val newList: MutableList<MultiRecordModel> = mutableListOf()
        model.items.forEach { item ->
            newList.add(MultiRecordModel(item.language, item.words))
        }
        // The input sentence is appended as the last record, tagged with inputFlag, so the JSON
        // records follow the same order as languageList.
        newList.add(newList.size, MultiRecordModel(
            translatedTextList[position].inputFlag,
            translatedTextList[position].inputSentence
        ))

        val recordModel = MultipleHistoryResponse(newList)

        // Built once per bind and captured by both click listeners below.
        val json = Gson().toJson(recordModel)

        holder.seemore.setOnClickListener {
            // Sets the languages before the activity starts so the reopened chat sees them. Extra
            // "position" 2 and the rebuilt JSON under "inputwordchat" go to
            // MainFragmentContainerActivity, and finish removes the history screen from the back
            // stack.
            MultiTextTranslationSubFragment.multiInputLanguagesLiveData.value = languageList
            val intent = Intent(contx, MainFragmentContainerActivity::class.java)
            intent.putExtra("position", 2)
            intent.putExtra("inputwordchat",json)
            contx.startActivity(intent)
            contx.finish()
        }

        // Tapping anywhere on the row opens the chat exactly as "see more" does.
        holder.itemView.setOnClickListener {
            MultiTextTranslationSubFragment.multiInputLanguagesLiveData.value = languageList
            val intent = Intent(contx, MainFragmentContainerActivity::class.java)
            intent.putExtra("position", 2)
            intent.putExtra("inputwordchat",json)
            contx.startActivity(intent)
            contx.finish()
        }
        holder.textOutput2.text = ""
        // The second output slot is reset first, and a pending Picasso load is cancelled, so a
        // recycled holder showing a one-output entry doesn't keep the previous row's second text
        // or flag.
        Picasso.get().cancelRequest(holder.flag2)
        holder.flag2.setImageDrawable(null)
        holder.toTwo.text = ""
        // Only indexes 0 and 1 are drawn, and any further outputs appear only after the chat is
        // opened.
        model.items.forEachIndexed { index, item ->
            if (index == 0) {
                holder.textOutput1.text = item.words
                val imgUrl = "https://flags.example/altflags/" + item.language + ".png"
                holder.flag1.setBackgroundResource(0)
                Picasso.get().load(imgUrl).into(holder.flag1)
                // getLanguageName turns the stored language code into the label shown beside the
                // flag.
                holder.toOne.text = getLanguageName(item.language)
            }
            if (index == 1) {
                holder.textOutput2.text = item.words
                val imgUrl = "https://flags.example/altflags/" + item.language + ".png"
                holder.flag2.setBackgroundResource(0)
                Picasso.get().load(imgUrl).into(holder.flag2)
                holder.toTwo.text = getLanguageName(item.language)
            }
        }

        // The input flag URL uses inputFlag, the same code appended last to languageList.
        val imgUrl2 = "https://flags.example/altflags/" + translatedTextList[position].inputFlag + ".png"
        holder.inputLangFlag.setBackgroundResource(0)
        Picasso.get().load(imgUrl2).into(holder.inputLangFlag)
        holder.fromT.text = getLanguageName(translatedTextList[position].inputFlag)




        holder.textInput1.text = translatedTextList[position].inputSentence
        // The date is shown exactly as stored on the entity, with no formatting.
        holder.date.text = translatedTextList[position].date


    }

    override fun getItemCount(): Int {
        // Returns one row for each saved history entry.
        return translatedTextList.size
    }

}
