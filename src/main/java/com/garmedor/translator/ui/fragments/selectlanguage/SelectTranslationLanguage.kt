/*
 * Shows a searchable list of languages for picking either the source or the target language of a
 * translation, with two tabs that switch between the two lists. The row being chosen is held in
 * the companion's dummylanguages_select, which is seeded from TextTranslationFragment.inputLang or
 * outputLang when a tab opens, and whose observer turns the float button on or off. Typing in the
 * search box filters both lists in place and refreshes the adapter, which holds the same list
 * objects. The float button copies the pending value into languages_select and the
 * TextTranslationFragment fields, swapping the two languages when the pick is already used on the
 * other side, then calls the listener.
 */
package com.garmedor.translator.ui.fragments.selectlanguage

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.garmedor.translator.Base
import com.garmedor.translator.R
import com.garmedor.translator.data.adapter.SelectTranslateLanguageAdapter
import com.garmedor.translator.data.interfaces.ChildFragmentListener
import com.garmedor.translator.data.model.LanguageSelectModel
import com.garmedor.translator.data.model.LanguagesList
import com.garmedor.translator.databinding.FragmentTranslationLanguageBinding
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment
import com.garmedor.translator.utils.extensions.addFloatingEffect
import com.garmedor.translator.utils.extensions.singleClick
import java.util.ArrayList
import java.util.Locale

class SelectTranslationLanguage : Fragment() {
    private lateinit var fragBinding: FragmentTranslationLanguageBinding

    /**
     * Both full lists come from LanguagesList, while the two filtered lists are separate mutable
     * copies that the adapter is built over and that the text watcher clears and refills.
     */
    private val languageList: ArrayList<LanguageSelectModel> = LanguagesList.languages
    private val outLanguageList: ArrayList<LanguageSelectModel> = LanguagesList.output_languages
    private var filteredList = languageList.toMutableList()
    private var outFilteredList = outLanguageList.toMutableList()

    private lateinit var adapter: SelectTranslateLanguageAdapter
    /**
     * Tracks whether the pending value is anything but an empty string, and gates the float
     * button's click.
     */
    private var enable: Boolean = false
    /**
     * Can be set directly or through setChildFragmentListener; while it is null, a commit still
     * updates the shared values but notifies no one.
     */
    var listener: ChildFragmentListener? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        fragBinding = FragmentTranslationLanguageBinding.inflate(layoutInflater)

        // Clears the committed value each time the view is created, so a choice from an earlier
        // opening does not stay in languages_select.
        languages_select.value = null

        // In multi_translation mode only the source tab is offered; view2 is made INVISIBLE rather
        // than GONE, so it keeps its place in the layout.
        if (Base.targetHistoryFragment == "multi_translation") {
            fragBinding.toSelect.visibility = View.GONE
            fragBinding.view2.visibility = View.INVISIBLE
        } else {
            fragBinding.toSelect.visibility = View.VISIBLE
            fragBinding.view2.visibility = View.VISIBLE

        }

        // A var because the tab click listeners reassign it and the text watcher and float button
        // read it later. Any value other than "source_lang", null included, selects the target
        // tab.
        var type = arguments?.getString("language_type")

        // Runs on each change of the pending value for as long as the view lives. Anything but an
        // empty string, null included, enables the button and hides the keyboard.
        dummylanguages_select.observe(viewLifecycleOwner) {
            if (it != "") {
                enable = true
                fragBinding.floatBtn.setBackgroundResource(R.drawable.float_btn_enab)
                val imm: InputMethodManager =
                    activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(fragBinding.searchView.windowToken, 0)
            } else {
                enable = false
                fragBinding.floatBtn.setBackgroundResource(R.drawable.float_btn_disab)
            }
        }

        // String?.equals accepts a null receiver and returns false, so a fragment created without
        // arguments opens on the target tab.
        if (type.equals("source_lang")) {
            fragBinding.fromSelect.setTextColor(resources.getColor(R.color.app_blue))
            fragBinding.toSelect.setTextColor(resources.getColor(R.color.black))
            fragBinding.fromSelect.setBackgroundResource(R.drawable.line_back)
            fragBinding.toSelect.setBackgroundResource(0)
            fragBinding.recyclerviewSelectLanguage.layoutManager =
                LinearLayoutManager(requireContext())
            adapter = SelectTranslateLanguageAdapter(requireContext(), filteredList as ArrayList<LanguageSelectModel>)
            fragBinding.recyclerviewSelectLanguage.adapter = adapter

            val inlanguageTosearch = TextTranslationFragment.inputLang

            // Seeds the pending value with the current source language so the button is enabled at
            // once when that language is set.
            dummylanguages_select.setValue(inlanguageTosearch)

        } else {
            fragBinding.fromSelect.setTextColor(resources.getColor(R.color.black))
            fragBinding.toSelect.setTextColor(resources.getColor(R.color.app_blue))
            fragBinding.toSelect.setBackgroundResource(R.drawable.line_back)
            fragBinding.fromSelect.setBackgroundResource(0)
            fragBinding.recyclerviewSelectLanguage.layoutManager =
                LinearLayoutManager(requireContext())
            adapter = SelectTranslateLanguageAdapter(requireContext(), outFilteredList as ArrayList<LanguageSelectModel>)
            fragBinding.recyclerviewSelectLanguage.adapter = adapter

            val outlanguageTosearch = TextTranslationFragment.outputLang

            dummylanguages_select.setValue(outlanguageTosearch)

        }

        // Setting empty text fires afterTextChanged, which restores both full lists.
        fragBinding.clearInputBox.setOnClickListener {
            fragBinding.searchView.setText("")
            fragBinding.noLang.visibility = View.GONE
        }

        fragBinding.floatBtn.addFloatingEffect()

        fragBinding.searchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // count is the number of characters just inserted, so a deletion always hides the
                // clear button here; afterTextChanged then sets it again from the total length.
                if (count > 0) {
                    fragBinding.clearInputBox.visibility = View.VISIBLE
                } else {
                    fragBinding.clearInputBox.visibility = View.GONE
                }

                if (filteredList.size < 1) {
                    fragBinding.noLang.visibility = View.VISIBLE
                } else {
                    fragBinding.noLang.visibility = View.GONE
                }

            }

            override fun afterTextChanged(s: Editable?) {
                val searchText = s.toString()
                // Both lists are refiltered on every edit, whichever tab is shown.
                filteredList.clear()
                outFilteredList.clear()
                if (searchText.isEmpty()) {
                    filteredList.addAll(languageList)
                    outFilteredList.addAll(outLanguageList)

                } else {
                    // Matching is a case-insensitive prefix test on the language name: "ge" keeps
                    // "German" but not "Bulgarian".
                    val searchTextLower = searchText.lowercase(Locale.getDefault())

                    for (language in languageList) {
                        if (language.language.lowercase(Locale.getDefault()).startsWith(searchTextLower.lowercase())) {
                            filteredList.add(language)
                        }
                    }
                    if (filteredList.size < 1) {
                        fragBinding.noLang.visibility = View.VISIBLE
                    } else {
                        fragBinding.noLang.visibility = View.GONE
                    }

                    for (language in outLanguageList) {
                        if (language.language.lowercase(Locale.getDefault()).startsWith(searchTextLower.lowercase())) {
                            outFilteredList.add(language)
                        }
                    }
                    // This check runs after the source-list check, so noLang ends up following
                    // the list of the tab that is shown.
                    if ((if (type.equals("source_lang")) filteredList else outFilteredList).size < 1) {
                        fragBinding.noLang.visibility = View.VISIBLE
                    } else {
                        fragBinding.noLang.visibility = View.GONE
                    }

                }
                // One call is enough because the adapter holds the very list object that was just
                // refilled.
                adapter.notifyDataSetChanged()
                // Visibility here depends on the whole text length, so deleting back to empty
                // hides the clear button.
                if (s!!.length > 0) {
                    fragBinding.clearInputBox.visibility = View.VISIBLE
                } else {
                    fragBinding.clearInputBox.visibility = View.GONE
                }


            }
        })

        // Clearing the search first restores both lists through the watcher; a new adapter is then
        // built over the source list, and type is changed so later filtering and commits target
        // the source side.
        fragBinding.fromSelect.setOnClickListener {
            fragBinding.fromSelect.setTextColor(resources.getColor(R.color.app_blue))
            fragBinding.toSelect.setTextColor(resources.getColor(R.color.black))
            fragBinding.fromSelect.setBackgroundResource(R.drawable.line_back)
            fragBinding.toSelect.setBackgroundResource(0)
            fragBinding.searchView.setText("")
            type = "source_lang"
            fragBinding.recyclerviewSelectLanguage.layoutManager =
                LinearLayoutManager(requireContext())
            adapter = SelectTranslateLanguageAdapter(requireContext(), filteredList as ArrayList<LanguageSelectModel>)
            fragBinding.recyclerviewSelectLanguage.adapter = adapter

            val inlanguageTosearch = TextTranslationFragment.inputLang

            // Resets the pending value to the current source language, so the button state matches
            // the new tab.
            dummylanguages_select.setValue(inlanguageTosearch)

        }
        // Mirrors the source tab click for the target list and outputLang.
        fragBinding.toSelect.setOnClickListener {

            fragBinding.fromSelect.setTextColor(resources.getColor(R.color.black))
            fragBinding.toSelect.setTextColor(resources.getColor(R.color.app_blue))
            fragBinding.toSelect.setBackgroundResource(R.drawable.line_back)
            fragBinding.fromSelect.setBackgroundResource(0)
            fragBinding.searchView.setText("")
            type = "output_lang"
            fragBinding.recyclerviewSelectLanguage.layoutManager =
                LinearLayoutManager(requireContext())
            adapter = SelectTranslateLanguageAdapter(requireContext(), outFilteredList as ArrayList<LanguageSelectModel>)
            fragBinding.recyclerviewSelectLanguage.adapter = adapter

            val outlanguageTosearch = TextTranslationFragment.outputLang

            dummylanguages_select.setValue(outlanguageTosearch)

        }

        fragBinding.floatBtn.setOnClickListener {
            if (enable) {
                // The commit runs only while enable is true, and its work is passed to
                // singleClick.
                singleClick {
                    // Picking the language already set on the other side swaps the two
                    if (type.equals("source_lang")) {
                        // Example: input "English" and output "French"; choosing "French" as the
                        // source makes outputLang "English" and inputLang "French".
                        if (dummylanguages_select.value == TextTranslationFragment.outputLang) {
                            TextTranslationFragment.outputLang = TextTranslationFragment.inputLang
                            languages_select.value = dummylanguages_select.value
                            // The committed value is read back from languages_select after it was
                            // set on the line above.
                            TextTranslationFragment.inputLang = languages_select.value.toString()
                            listener?.onTickInputLangClicked()
                        } else {
                            languages_select.setValue(dummylanguages_select.value)
                            TextTranslationFragment.inputLang = languages_select.value.toString()
                            listener?.onTickInputLangClicked()
                        }
                    } else {
                        // Example: input "English" and output "French"; choosing "English" as the
                        // target makes inputLang "French" and outputLang "English".
                        if (dummylanguages_select.value == TextTranslationFragment.inputLang) {
                            TextTranslationFragment.inputLang = TextTranslationFragment.outputLang
                            languages_select.value = dummylanguages_select.value
                            TextTranslationFragment.outputLang = languages_select.value.toString()
                            listener?.onTickOutputLangClicked()
                        } else {
                            languages_select.setValue(dummylanguages_select.value)
                            TextTranslationFragment.outputLang = languages_select.value.toString()
                            listener?.onTickOutputLangClicked()
                        }
                    }
                }
            }
        }

        return fragBinding.root
    }

    /**
     * Same effect as assigning listener directly.
     */
    fun setChildFragmentListener(listener: ChildFragmentListener) {
        this.listener = listener
    }

    /**
     * These LiveData objects live in the companion, so they are shared by every instance of this
     * fragment and can be read from other classes. languages_select holds the committed choice and
     * dummylanguages_select holds the pending one.
     */
    companion object {
        val languages_select = MutableLiveData<String>()
        var dummylanguages_select = MutableLiveData<String>()

        /**
         * Sets no arguments, so language_type is null and the fragment opens on the target tab.
         */
        fun newInstance(): SelectTranslationLanguage {
            return SelectTranslationLanguage()
        }
    }

}
