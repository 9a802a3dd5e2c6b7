/*
 * Shows a fixed list of saved dictionary entries, each row displaying the entry's words. A tap on
 * a row's delete button passes the whole entry to the listener's onDeleteClicked, and a tap
 * anywhere else on the row passes only the words to onClickRoot. The adapter reads its list and
 * never changes it, so a deleted entry stays on screen until the owner supplies a new list or
 * notifies the adapter.
 */
package com.garmedor.translator.data.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garmedor.translator.data.interfaces.onDeleteDictionary
import com.garmedor.translator.data.local.room.entities.DictionaryList
import com.garmedor.translator.databinding.DictionaryRecycleLayoutBinding

class DictionaryHistoryAdapter(
    private val data: List<DictionaryList>,
    private val onDeleteClickListener: onDeleteDictionary

) : RecyclerView.Adapter<DictionaryHistoryAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DictionaryRecycleLayoutBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding,onDeleteClickListener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position],onDeleteClickListener)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class ViewHolder(
        private val binding: DictionaryRecycleLayoutBinding,
        onDeleteClickListener: onDeleteDictionary

    ) : RecyclerView.ViewHolder(binding.root) {


        /**
         * Listeners are set again on every bind because holders are recycled. Each new lambda
         * replaces the old one, so a reused row reports the item it now shows, not the one it
         * showed before.
         */
        fun bind(item: DictionaryList, onDeleteClickListener: onDeleteDictionary) {
            binding.wordNameRecy.text = item.words

            binding.deleteButton.setOnClickListener {
                onDeleteClickListener.onDeleteClicked(item)
            }

            binding.root.setOnClickListener {
                onDeleteClickListener.onClickRoot(item.words)
            }
        }

    }


}
