/*
 * Lists past single translations in a RecyclerView, with one row per SingleTranslateHistory. The
 * holder fills each row from the entity: text, language names, date, and flags loaded with Picasso
 * by language code. The delete button passes the entry to
 * OnDeleteItemClickListener.onDeleteClicked. A tap reopens the translation screen with the entry's
 * query and output language, then closes this activity. This works like the favourites list,
 * except that its reopen bundle carries no fav entry.
 */
package com.garmedor.translator.data.adapter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garmedor.translator.data.interfaces.OnDeleteItemClickListener
import com.garmedor.translator.data.local.room.entities.SingleTranslateHistory
import com.garmedor.translator.databinding.HistorySingleRecyclerLayoutBinding
import com.garmedor.translator.ui.activity.main.MainFragmentContainerActivity
import com.garmedor.translator.utils.extensions.getLanguageName
import com.squareup.picasso.Picasso

class SingleTranslateHistoryAdapter(
    val context: Activity,
    private val data: List<SingleTranslateHistory>,
    private val onDeleteClickListener: OnDeleteItemClickListener
) : RecyclerView.Adapter<SingleTranslateHistoryAdapter.ViewHolder>() {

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

    class ViewHolder(private val binding: HistorySingleRecyclerLayoutBinding,onDeleteClickListener: OnDeleteItemClickListener) : RecyclerView.ViewHolder(binding.root) {

        fun bind(context: Activity, item: SingleTranslateHistory, onDeleteClickListener: OnDeleteItemClickListener) {

            val inputLang= item.inputLang
            val inputUrl = "https://flags.example/altflags/${item.inputLang}.png"
            // The background is cleared before the load so that only the Picasso image shows as
            // the input flag.
            binding.inputLangFlag.setBackgroundResource(0)

            // Language codes become display names through getLanguageName, while the raw codes
            // stay in use for the flag URLs.
            binding.from.text= getLanguageName(item.inputLang)
            binding.to.text= getLanguageName(item.outputLang)


            Picasso.get().load(inputUrl).into(binding.inputLangFlag)

            binding.delete.setOnClickListener {

                // Only the listener is told about the deletion, and this adapter's list is left
                // unchanged.
                onDeleteClickListener.onDeleteClicked(item)



            }
            // Reopen the translation screen with this history entry
            itemView.setOnClickListener {
                // This uses the same keys as the favourites row, minus the fav string, and is
                // wrapped in the bundleFromHistory extra.
                val bundle = Bundle().apply {
                    putInt("position", 0)
                    putString("query", item.inputText)
                    putString("lang", item.outputLang)


                }
                val intent = Intent(context, MainFragmentContainerActivity::class.java)
                intent.putExtra("bundleFromHistory", bundle)
                context.startActivity(intent)
                // Finishing removes the history screen from the back stack after the next activity
                // is started.
                context.finish()



            }
            // The output flag and the texts are set after the click handlers, but all of this
            // happens within one bind, so the order does not change what the row shows.
            val outputUrl = "https://flags.example/altflags/${item.outputLang}.png"
            binding.outputLangFlag.setBackgroundResource(0)
            Picasso.get().load(outputUrl).into(binding.outputLangFlag)
            binding.inputLine.text = item.inputText
            binding.outputLine.text = item.outputText
            binding.timeStamp.text = item.date
        }
    }
}
