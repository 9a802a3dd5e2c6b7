/*
 * Shows a searchable list of languages for picking either the source or the target language of a
 * text translation. onCreateView builds a SelectLanguageBinding from the inflated layout.
 * onViewCreated then reads the "language_type" argument to style the two tabs, choose the input or
 * output model list for a LanguageAdapter, and seed the companion languageSelectionEvent with the
 * current language from TextTranslationFragment. After that it attaches listeners and an observer,
 * each built with this fragment, to the search box, the tabs and the buttons. The two companion
 * LiveData objects are shared by every instance, so a value left in them carries over to the next
 * instance.
 */
package com.garmedor.translator.ui.selectlanguage

import adapters.FragmentClickListener
import adapters.LanguageAdapter
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.protobuf.p0_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import c9.k_2
import com.garmedor.translator.MyApplication
import com.garmedor.translator.R
import com.garmedor.translator.data.model.LanguageSelectModel
import com.garmedor.translator.data.model.LanguagesList
import com.garmedor.translator.ui.texttranslation.TextTranslationFragment
import databinding.SelectLanguageBinding
import handlers.LanguageEventHandler
import listeners.ShareOnClickListener
import observers.FunctionObserver
import selection.LanguageSelection
import tabs.TabClickListener
import watchers.SearchTextWatcher
import java.util.ArrayList

class SelectTranslationLanguage : Fragment() {
    /**
     * Assigned only at the end of onCreateView, so it must not be read before that call returns;
     * every access in onViewCreated depends on it.
     */
    lateinit var fragBinding: SelectLanguageBinding

    val inputLanguages = LanguagesList.languages
    val outputLanguages = LanguagesList.output_languages

    /**
     * Built once per fragment instance, one from each language list; onViewCreated hands one of
     * them to the adapter depending on which side is being chosen.
     */
    val inputLanguageModels = k_2.l0(inputLanguages)
    val outputLanguageModels = k_2.l0(outputLanguages)
    /**
     * Null until onViewCreated runs with an attached activity, then replaced on each such call
     * with an adapter over the list being shown.
     */
    var languageAdapter: LanguageAdapter? = null
    var isSourceSelection = false
    var pendingSelection: LanguageSelection? = null

    // Looks up every child view of the layout and fails on the first one that is missing
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(2131558560, null, false)
        // missingId is set to each id just before its lookup, so when a lookup gives null the
        // exception at the end names exactly that id; for example, if the fifth lookup fails, the
        // message carries the resource name of 2131362945.
        var missingId = 2131362041
        val actionButton = a_2.f(2131362041, view) as AppCompatButton?
        if (actionButton != null) {
            missingId = 2131362271
            val backButton = a_2.f(2131362271, view) as ImageButton?
            if (backButton != null) {
                missingId = 2131362290
                val sourceTab = a_2.f(2131362290, view) as TextView?
                if (sourceTab != null) {
                    missingId = 2131362820
                    val headerText = a_2.f(2131362820, view) as TextView?
                    if (headerText != null) {
                        missingId = 2131362945
                        val languageList = a_2.f(2131362945, view) as RecyclerView?
                        if (languageList != null) {
                            missingId = 2131362996
                            // This view must be present, but it is not stored in the binding.
                            if (a_2.f(2131362996, view) as ConstraintLayout? != null) {
                                missingId = 2131363006
                                val searchInput = a_2.f(2131363006, view) as EditText?
                                if (searchInput != null) {
                                    missingId = 2131363203
                                    val targetTab = a_2.f(2131363203, view) as TextView?
                                    if (targetTab != null) {
                                        missingId = 2131363254
                                        val sourceIndicator = a_2.f(2131363254, view) as View?
                                        if (sourceIndicator != null) {
                                            missingId = 2131363256
                                            val targetIndicator = a_2.f(2131363256, view) as View?
                                            if (targetIndicator != null) {
                                                // The cast assumes the inflated root is a
                                                // ConstraintLayout and throws ClassCastException
                                                // otherwise.
                                                val root = view as ConstraintLayout
                                                val binding = SelectLanguageBinding()
                                                binding.actionButton = actionButton
                                                binding.backButton = backButton
                                                binding.sourceTab = sourceTab
                                                binding.headerText = headerText
                                                binding.languageList = languageList
                                                binding.searchInput = searchInput
                                                binding.targetTab = targetTab
                                                binding.sourceIndicator = sourceIndicator
                                                binding.targetIndicator = targetIndicator
                                                fragBinding = binding
                                                return root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups yields null; the message is built with
        // getResourceName on the last recorded id.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null when there are no arguments or no such key; the branch below shows how null is
        // handled.
        val titleText = arguments?.getString("language_type")

        // Without an attached activity none of the styling, adapter or listener setup runs, and
        // the view stays inert.
        activity?.let { activity ->
            clearEvent.value = null

            // In the multi_translation flow the target tab is GONE, while its indicator is
            // INVISIBLE and so still keeps its space in the layout.
            if (MyApplication.targetHistoryFragment == "multi_translation") {
                (fragBinding.targetTab as TextView).visibility = View.GONE
                (fragBinding.targetIndicator as View).visibility = View.INVISIBLE
            } else {
                (fragBinding.targetTab as TextView).visibility = View.VISIBLE
                (fragBinding.targetIndicator as View).visibility = View.VISIBLE
            }

            // Case-sensitive match. A null titleText compares unequal to "source_lang", so a
            // missing argument falls into the target branch.
            if (titleText.equals("source_lang", false)) {
                (fragBinding.sourceTab as TextView).setTextColor(ContextCompat.getColor(activity, R.color.purple))
                (fragBinding.targetTab as TextView).setTextColor(ContextCompat.getColor(activity, R.color.black_base))
                (fragBinding.sourceTab as TextView).setBackgroundResource(R.drawable.bg_blue_btn)
                (fragBinding.targetTab as TextView).setBackgroundResource(0)
                (fragBinding.languageList as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
                // The cast throws ClassCastException if the built model list is not a
                // java.util.ArrayList.
                languageAdapter = LanguageAdapter(requireContext(), inputLanguageModels as ArrayList<LanguageSelectModel>)
                (fragBinding.languageList as RecyclerView).adapter = languageAdapter
                // This value is set before the observer is attached below. LiveData still delivers
                // the latest value to a new observer once the view lifecycle is started, so the
                // handler sees the current source language.
                languageSelectionEvent.value = TextTranslationFragment.sourceLanguage
            } else {
                (fragBinding.sourceTab as TextView).setTextColor(ContextCompat.getColor(activity, R.color.black_base))
                (fragBinding.targetTab as TextView).setTextColor(ContextCompat.getColor(activity, R.color.purple))
                (fragBinding.targetTab as TextView).setBackgroundResource(R.drawable.bg_blue_btn)
                (fragBinding.sourceTab as TextView).setBackgroundResource(0)
                (fragBinding.languageList as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
                languageAdapter = LanguageAdapter(requireContext(), outputLanguageModels as ArrayList<LanguageSelectModel>)
                (fragBinding.languageList as RecyclerView).adapter = languageAdapter
                // Mirrors the source branch but seeds the current target language instead.
                languageSelectionEvent.value = TextTranslationFragment.targetLanguage
            }

            p0_2.b(fragBinding.backButton as ImageButton)

            // The fragment's view is the lifecycle owner here. The observer is removed when this
            // fragment's view is destroyed.
            languageSelectionEvent.observe(viewLifecycleOwner,
                FunctionObserver(LanguageEventHandler(this, 10), 4))
            (fragBinding.searchInput as EditText).addTextChangedListener(SearchTextWatcher(this, 2))
            (fragBinding.actionButton as AppCompatButton).setOnClickListener(ShareOnClickListener(this, 9))
            (fragBinding.sourceTab as TextView).setOnClickListener( TabClickListener(this, activity, 0))
            (fragBinding.targetTab as TextView).setOnClickListener( TabClickListener(this, activity,  1))
            (fragBinding.backButton as ImageButton).setOnClickListener( FragmentClickListener(14,this,titleText))
        }
    }

    /**
     * Both hold Any?, so whatever reads them must cast the value it receives.
     */
    companion object {
        val languageSelectionEvent = MutableLiveData<Any?>()
        val clearEvent = MutableLiveData<Any?>()
    }


}
