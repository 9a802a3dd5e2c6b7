package com.garmedor.translator.ui.activity.selectlanguages

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.garmedor.translator.R
import com.garmedor.translator.data.adapter.LanguageAdapterMultiSelect
import com.garmedor.translator.data.model.LanguageSelectModel
import com.garmedor.translator.data.model.LanguagesList
import com.garmedor.translator.databinding.ActivitySelectLanguageBinding
import com.garmedor.translator.ui.fragments.texttranslation.MultiTextTranslationSubFragment
import java.util.Locale

class SelectLanguageActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySelectLanguageBinding

    private var adapter: LanguageAdapterMultiSelect? = null

    private val languageList = LanguagesList.output_languages
    private var filteredList = languageList.toMutableList()
    private var floatBtnIsEnabled = false
    private var committedSelectionLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectLanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.clearInputBox.setOnClickListener {
            binding.searchView.setText("")
            binding.noLang.visibility = View.GONE

        }

            binding.searchView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(newText: Editable?) {
                // The list is cleared and refilled in place rather than reassigned, because the
                // adapter holds this same list object and would otherwise keep showing stale rows.
                filteredList.clear()
                if (newText.isNullOrEmpty()) {
                    // If the search query is empty, reset the list to the original data set
                    filteredList.addAll(languageList)
                    binding.noLang.visibility = View.GONE
                }  else {
                    // Filter the languages based on the search query
                    val filteredLanguages = languageList.filter { model ->
                        model.language.lowercase(Locale.getDefault())
                            .contains(newText.toString().lowercase())
                    }
                    // The no-match label is only shown for a non-empty query with zero matches;
                    // the empty-query branch and the clear button hide it.
                    if (filteredLanguages.size < 1) binding.noLang.visibility = View.VISIBLE else binding.noLang.visibility = View.GONE
                    filteredList.addAll(filteredLanguages)
                }
                adapter?.notifyDataSetChanged()
                val inputTxt = newText?.length!!
                if (inputTxt > 0)
                    binding.clearInputBox.visibility = View.VISIBLE
                else
                    binding.clearInputBox.visibility = View.GONE
            }

            // afterTextChanged runs after this and sets the final visibility from the full text
            // length.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (count > 0)
                    binding.clearInputBox.visibility = View.VISIBLE
                else
                    binding.clearInputBox.visibility = View.GONE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })

        // Observe the dummymultiInputLanguagesLiveData to update the float button state

        dummymultiInputLanguagesLiveData.observe(this) { selectedItems ->
            if (selectedItems != null) {
                if (selectedItems.isNotEmpty()) {
                    // If there are one or more items selected in the dummymultiInputLanguagesLiveData,
                    // make the float button enabled
                    binding.floatBtn.setBackgroundResource(R.drawable.float_btn_enab)
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(binding.backButton.windowToken, 0)
                    floatBtnIsEnabled = true



                } else {
                    // If no items are selected in the dummymultiInputLanguagesLiveData,
                    // make the float button disabled
                    binding.floatBtn.setBackgroundResource(R.drawable.float_btn_disab)
                    floatBtnIsEnabled = false
                }
            }
        }

        // Set click listener for the float button
        binding.floatBtn.setOnClickListener {
            // With nothing selected, the tap does nothing and the activity stays open.
            if (floatBtnIsEnabled) {
                // If float button is enabled, set the value of dummymultiInputLanguagesLiveData
                // to multiInputLanguagesLiveData and finish the activity
                MultiTextTranslationSubFragment.multiInputLanguagesLiveData.value = dummymultiInputLanguagesLiveData.value
                finish()
            }
        }

        // Set click listener for the back button
        binding.backButton.setOnClickListener {
            onBackPressed()
        }
    }

    // Handle the back button press
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        // Reset the dummymultiInputLanguagesLiveData.value to an empty list and update
        // the selection status of all languages to false
        dummymultiInputLanguagesLiveData.value = emptyList()
        languageList.forEach { model ->
            model.isSelect = false
        }
        finish()
    }

    override fun onResume() {
        super.onResume()

        // This only runs on the first resume when the fragment already holds a committed
        // selection, which is then copied into the working selection.
        if (!committedSelectionLoaded && MultiTextTranslationSubFragment.multiInputLanguagesLiveData.value?.size != null) {
            dummymultiInputLanguagesLiveData.value = emptyList()
            dummymultiInputLanguagesLiveData.value = MultiTextTranslationSubFragment.multiInputLanguagesLiveData.value
            // languageList comes from a shared object, so the select flags outlive this activity
            // and are reset when the committed selection is loaded.
            languageList.forEach { model ->
                model.isSelect = false }
        }
        committedSelectionLoaded = true

        binding.recyclerviewSelectLanguage.layoutManager = LinearLayoutManager(this)
        // The adapter is rebuilt on each resume over the current filteredList, so a search typed
        // before pausing stays applied.
        adapter = LanguageAdapterMultiSelect(this, filteredList as ArrayList<LanguageSelectModel>)
        binding.recyclerviewSelectLanguage.adapter = adapter
        adapter?.notifyDataSetChanged()
    }

    companion object {
        // Live data for selected multiple input languages
        val dummymultiInputLanguagesLiveData = MutableLiveData<List<String>>()
        fun newInstance(): MultiTextTranslationSubFragment {
            return MultiTextTranslationSubFragment()
        }
    }
}
