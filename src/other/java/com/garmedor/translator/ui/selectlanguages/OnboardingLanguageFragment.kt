/*
 * Shows a searchable list of output languages during onboarding, using an adapter that also
 * receives the fragment's NavController. onCreateView assembles an OnboardingLanguageBinding.
 * onViewCreated attaches click, search and back-press handlers and an observer on the companion
 * selectedLanguagesEvent. onResume rebuilds the list adapter each time the fragment returns to the
 * foreground. Before rebuilding, it copies the languages held in
 * MultiTextTranslationSubFragment.multiInputLanguagesLiveData into selectedLanguagesEvent and
 * clears the select flag on every output language.
 */
package com.garmedor.translator.ui.selectlanguages

import adapters.OnboardingLanguageAdapter
import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.OnboardingLanguageBinding
import c9.k_2
import com.garmedor.translator.data.model.LanguageSelectModel
import com.garmedor.translator.data.model.LanguagesList
import com.garmedor.translator.ui.texttranslation.MultiTextTranslationSubFragment
import handlers.LanguageEventHandler
import navigation.BackPressedCallback
import observers.FunctionObserver
import onboarding.OnboardingClickListener
import utils.NavigationUtils
import watchers.SearchTextWatcher
import java.util.ArrayList

class OnboardingLanguageFragment : Fragment() {
    /**
     * Set at the end of onCreateView; the fragment lifecycle runs that before onViewCreated and
     * onResume, which both read it.
     */
    lateinit var binding: OnboardingLanguageBinding
    val outputLanguages = LanguagesList.output_languages
    /**
     * Built once per instance from the output list and handed to every adapter created in
     * onResume.
     */
    val outputLanguageModels = k_2.l0(outputLanguages)
    /**
     * Reassigned on each onResume, so every resume gets a fresh adapter over the same model list.
     */
    lateinit var adapter: OnboardingLanguageAdapter
    /**
     * Created in onViewCreated only when an activity is attached.
     */
    lateinit var backPressedCallback: BackPressedCallback
    var selectionChanged = false

    // Looks up every child view of the layout and fails on the first one that is missing
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(2131558546, null, false)
        // missingId is updated before each lookup so that, if a lookup yields null, the thrown
        // message names that id.
        var missingId = 2131361950
        val headerImage = a_2.f(2131361950, view) as ImageView?
        if (headerImage != null) {
            missingId = 2131362041
            val actionButton = a_2.f(2131362041, view) as AppCompatButton?
            if (actionButton != null) {
                missingId = 2131362068
                // Required to be present but not kept in the binding; the same holds for the two
                // checks further down that store nothing.
                if (a_2.f(2131362068, view) as ConstraintLayout? != null) {
                    missingId = 2131362271
                    val backButton = a_2.f(2131362271, view) as ImageButton?
                    if (backButton != null) {
                        missingId = 2131362820
                        val headerText = a_2.f(2131362820, view) as TextView?
                        if (headerText != null) {
                            missingId = 2131362945
                            val languageList = a_2.f(2131362945, view) as RecyclerView?
                            if (languageList != null) {
                                missingId = 2131362996
                                if (a_2.f(2131362996, view) as ConstraintLayout? != null) {
                                    missingId = 2131363006
                                    val searchInput = a_2.f(2131363006, view) as EditText?
                                    if (searchInput != null) {
                                        missingId = 2131363146
                                        if (a_2.f(2131363146, view) as TextView? != null) {
                                            missingId = 2131363254
                                            val divider = a_2.f(2131363254, view) as View?
                                            if (divider != null) {
                                                // Throws ClassCastException if the inflated root is
                                                // not a ConstraintLayout.
                                                val root = view as ConstraintLayout
                                                binding = OnboardingLanguageBinding(root, headerImage, actionButton, backButton,
                                                    headerText, languageList, searchInput, divider)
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
        // Reached only when a lookup returns null, reporting the resource name of the id recorded
        // just before it.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Suppresses the lint warning for the full-list refresh at the end of onResume.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        // True only when the LiveData holds a non-null list; an empty list still passes, because
        // its size is 0 and not null.
        if (MultiTextTranslationSubFragment.multiInputLanguagesLiveData.value?.size != null) {
            // Emits an empty list first and then the real one. setValue dispatches each value
            // synchronously to active observers, so they see a reset followed by the current
            // languages.
            selectedLanguagesEvent.value = emptyList<Any>()
            selectedLanguagesEvent.value = MultiTextTranslationSubFragment.multiInputLanguagesLiveData.value
            // Clears the flag on every entry of the raw output list, and runs only when the branch
            // above is taken.
            for (model in outputLanguages) {
                model.setSelect(false)
            }

        }
        (binding.languageList as RecyclerView).layoutManager = LinearLayoutManager(activity)
        // The !! throws NullPointerException when no activity is attached or no NavController is
        // found for this fragment.
        adapter = activity?.let { activity ->
            NavigationUtils.findNavControllerOrNull(this)?.let { navController ->
                OnboardingLanguageAdapter(
                    activity,
                    navController,outputLanguageModels as ArrayList<LanguageSelectModel>)
            }
        }!!
        (binding.languageList as RecyclerView).adapter = adapter
        // Forces a full rebind even though the adapter was just attached.
        adapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding.actionButton as AppCompatButton).setOnClickListener( OnboardingClickListener(this, 0))

        // Skipped entirely without an attached activity; backPressedCallback then stays
        // uninitialized, and reading it would throw UninitializedPropertyAccessException.
        activity?.let { act ->
            backPressedCallback = BackPressedCallback(this,17)
            // The callback is tied to the view's lifecycle and is added each time the view is
            // created. It is removed when the view is destroyed.
            act.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        }
        (binding.searchInput as EditText).addTextChangedListener(SearchTextWatcher(this, 4))

        // The observer is registered only when an activity is attached.
        activity?.let {
            // With the view as lifecycle owner, this observer is removed when this fragment's
            // view is gone.
            selectedLanguagesEvent.observe(
                viewLifecycleOwner,
                FunctionObserver(LanguageEventHandler(this, 11), 6)
            )
        }

        (binding.backButton as ImageButton).setOnClickListener( OnboardingClickListener(this, 1))
        (binding.headerImage as ImageView).setOnClickListener( OnboardingClickListener(this, 2))
    }
    /**
     * Shared by every instance and typed Any?; onResume writes a list into it before the adapter
     * is rebuilt.
     */
    companion object {
        val selectedLanguagesEvent = MutableLiveData<Any?>()

    }
}
