/*
 * Lists favourite translations in a RecyclerView, with one row per SingleTranslateFavourite. Each
 * row shows the input and output text, both language names, the date and a flag for each language,
 * all read straight from the entity. The delete button reports the favourite to
 * OnDeleteItemClickListener through onDeleteFavClicked. Tapping the row reopens the translation
 * screen with the favourite's text and target language, then closes the current activity.
 */
package com.garmedor.translator.data.adapter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garmedor.translator.data.interfaces.OnDeleteItemClickListener
import com.garmedor.translator.data.local.room.entities.SingleTranslateFavourite
import com.garmedor.translator.databinding.HistorySingleRecyclerLayoutBinding
import com.garmedor.translator.ui.activity.main.MainFragmentContainerActivity
import com.garmedor.translator.utils.extensions.getLanguageName
import com.squareup.picasso.Picasso

class SingleTranslateFavouriteAdapter(
    val context: Activity,
    private val data: List<SingleTranslateFavourite>,
    private val onDeleteClickListener: OnDeleteItemClickListener
) : RecyclerView.Adapter<SingleTranslateFavouriteAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = HistorySingleRecyclerLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding, onDeleteClickListener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val history = data[position]
        holder.bind(context, history,onDeleteClickListener)
    }

    override fun getItemCount(): Int = data.size

    class ViewHolder(private val binding: HistorySingleRecyclerLayoutBinding,private val onDeleteClickListener: OnDeleteItemClickListener) : RecyclerView.ViewHolder(binding.root) {

        fun bind(context: Activity, item: SingleTranslateFavourite, onDeleteClickListener: OnDeleteItemClickListener) {
            binding.inputLine.text = item.inputText
            binding.outputLine.text = item.outputText

            // getLanguageName turns the stored language codes into display names. The raw codes
            // are still used for the flag URLs and the reopen bundle.
            binding.from.text = getLanguageName(item.inputLang)
            binding.to.text = getLanguageName(item.outputLang)

            binding.timeStamp.text = item.date

            binding.delete.setOnClickListener {

                // Removing the favourite from storage and from this list is left to the listener.
                onDeleteClickListener.onDeleteFavClicked(item)



            }

            // The flag file is named by the language code itself, so a code of fr gives fr.png.
            val inputUrl = "https://flags.example/altflags/${item.inputLang}.png"


                // The background is cleared so that only the image loaded by Picasso is visible.
                binding.inputLangFlag.setBackgroundResource(0)
                Picasso.get().load(inputUrl).into(binding.inputLangFlag)

            val outputUrl = "https://flags.example/altflags/${item.outputLang}.png"
                binding.outputLangFlag.setBackgroundResource(0)
            Picasso.get().load(outputUrl).into(binding.outputLangFlag)
            // Reopen the translation screen with this favourite
            itemView.setOnClickListener {
                // Everything travels as one extra named bundleFromHistory: position 0, the input
                // text as query, and the output language. Note that fav is stored as the string
                // "true", not as a boolean.
                val bundle = Bundle().apply {
                    putInt("position", 0)
                    putString("query", item.inputText)
                    putString("lang", item.outputLang)
                    putString("fav", "true")
                }
                val intent = Intent(context, MainFragmentContainerActivity::class.java)
                intent.putExtra("bundleFromHistory", bundle)
                context.startActivity(intent)
                // Finishing drops the favourites screen from the back stack after the translation
                // screen starts.
                context.finish()



            }
        }
    }
}
