/*
 * Shows saved chat conversations as a RecyclerView list, with one row per SingleChatHistory
 * record. Each record stores its whole conversation as a JSON string, which the view holder parses
 * with Gson into a SingleHistoryResponse before filling the row. The adapter passes only the
 * record and the delete listener to the holder. The holder wires the delete button to that
 * listener, and a tap on the row reopens the chat in MainFragmentContainerActivity.
 */
package com.garmedor.translator.data.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.garmedor.translator.data.interfaces.OnDeleteSingleChatItemClickListener
import com.garmedor.translator.data.local.room.entities.SingleChatHistory
import com.garmedor.translator.data.model.SingleHistoryResponse
import com.garmedor.translator.databinding.HistorySingleChatRecyclerLayoutBinding
import com.garmedor.translator.ui.activity.main.MainFragmentContainerActivity
import com.squareup.picasso.Picasso

class SingleChatHistoryAdapter(
    val activity: Activity,
    private val data: List<SingleChatHistory>,
    private val onDeleteClickListener: OnDeleteSingleChatItemClickListener
) : RecyclerView.Adapter<SingleChatHistoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = HistorySingleChatRecyclerLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding, onDeleteClickListener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val history = data[position]
        holder.bind(activity, history,onDeleteClickListener)
    }

    override fun getItemCount(): Int = data.size

    class ViewHolder(private val binding: HistorySingleChatRecyclerLayoutBinding,onDeleteClickListener: OnDeleteSingleChatItemClickListener) : RecyclerView.ViewHolder(binding.root) {

        fun bind(context: Activity, item: SingleChatHistory, onDeleteClickListener: OnDeleteSingleChatItemClickListener) {
           // Parsing runs on every bind, so a row that scrolls back into view is parsed again from
           // the stored string.
           val convertedJson =Gson().fromJson(item.multipleChatHistory,SingleHistoryResponse::class.java)

            // Each message overwrites the row, so the last one stays visible
            convertedJson.items.forEach{
                binding.inputLine.text=it.inputMessage
                binding.outputLine.text=it.outputMessage
                // This is the size of the whole items list, so every pass writes the same value; a
                // chat with three messages shows "3".
                binding.totalMessages.text= convertedJson.items.size.toString()

                val inputUrl = "https://flags.example/altflags/${it.input_lang}.png"
                // Clearing the background resource first leaves only the image that Picasso loads
                // as the flag.
                binding.inputLangFlag.setBackgroundResource(0)
                Picasso.get().load(inputUrl).into(binding.inputLangFlag)

                val outputUrl = "https://flags.example/altflags/${it.output_lang}.png"
                binding.outputLangFlag.setBackgroundResource(0)
                Picasso.get().load(outputUrl).into(binding.outputLangFlag)

            }

            binding.delete.setOnClickListener {

                // Deletion is left to the listener, and this adapter's list is not changed here.
                onDeleteClickListener.onSpecificChatDeleteClicked(item)
            }

            itemView.setOnClickListener {
                val intent = Intent(context, MainFragmentContainerActivity::class.java)
                intent.putExtra("position", 2)
                // The same stored JSON string that was parsed above is passed on unparsed,
                // together with a position of 2.
                intent.putExtra("json", item.multipleChatHistory)
                context.startActivity(intent)
                // Finishing removes the history screen from the back stack once the new activity
                // has been started.
                context.finish()

            }
        }
    }
}
