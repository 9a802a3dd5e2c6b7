/*
 * Shows one flag image per string in the list. Each string is used as the country code in the
 * flag's file name, and Picasso loads that image into the row's image view.
 */
package com.garmedor.translator.data.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garmedor.translator.databinding.LanguaglistflagshowrecyclerBinding
import com.squareup.picasso.Picasso

class LanguageListFlagShowAdapter(
    private val data: List<String>
) : RecyclerView.Adapter<LanguageListFlagShowAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = LanguaglistflagshowrecyclerBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position])
    }

    class ViewHolder(
        private val binding: LanguaglistflagshowrecyclerBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: String) {
            // The code is used exactly as given, so "de" gives "de.png" and case is not changed.
            val imageUrl = "https://flags.example/altflags/${item}.png"
            // Clearing the background leaves only the image that Picasso loads visible.
            binding.languageFlag.setBackgroundResource(0)
            Picasso.get().load(imageUrl).into(binding.languageFlag)
        }
    }
}
