/*
 * Supplies the rows of a language spinner, each showing a flag image and the language name from a
 * LanguageOption. The same list is handed to ArrayAdapter, so its item count and lookups match the
 * positions used here. Both the closed view and the drop-down rows use one layout and are filled
 * the same way.
 */
package com.garmedor.translator.data.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.garmedor.translator.R
import com.garmedor.translator.data.model.LanguageOption
import com.squareup.picasso.Picasso

class SpinnersAdapter(
    context: Context,
    private val languages: ArrayList<LanguageOption>
) : ArrayAdapter<LanguageOption>(context, R.layout.spinner_layout, languages) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled convertView is reused as it is, and only a missing one is inflated. It is
        // inflated without attaching it to the parent, because the spinner attaches it.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.spinner_layout, parent, false)
        val imageView = view.findViewById<ImageView>(R.id.item_image)
        val textView = view.findViewById<TextView>(R.id.item_text)

        val language = languages[position]
        val imageUrl = "https://flags.example/altflags/${language.flag}.png"
        // The flag file is named by the option's flag field. Picasso replaces any earlier request
        // still pending on a reused ImageView.
        Picasso.get().load(imageUrl).into(imageView)
        textView.text = language.name

        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Drop-down rows are built exactly like the closed spinner view, with the same flag and
        // name.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.spinner_layout, parent, false)
        val imageView = view.findViewById<ImageView>(R.id.item_image)
        val textView = view.findViewById<TextView>(R.id.item_text)

        val language = languages[position]
        val imageUrl = "https://flags.example/altflags/${language.flag}.png"
        Picasso.get().load(imageUrl).into(imageView)
        textView.text = language.name

        return view
    }
}
