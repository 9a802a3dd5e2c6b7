/*
 * Shows the dictionary history screen. onCreateView checks the layout's required views and builds
 * the binding, which onViewCreated then reads, so onCreateView must run first. A view-scoped
 * coroutine asks the view model to load history and then shows either the empty image or the
 * delete button for each list the history flow emits. A back callback chooses its home navigation
 * from the shared SingleTranslateHistoryFragment.pendingDestination. Deleting needs a CustomDialog
 * confirmation, and the header back button finishes the activity's task affinity.
 */
package com.garmedor.translator.ui.history

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.recyclerview.widget.RecyclerView
import com.garmedor.translator.R
import databinding.DictionaryHistoryBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import utils.findNavController

class DictionaryHistoryFragment : Fragment(){
    private lateinit var binding: DictionaryHistoryBinding
    private lateinit var backPressedCallback: OnBackPressedCallback
    /**
     * The view model is created on first access, which happens inside the coroutine in
     * onViewCreated. ViewModelProvider(this) scopes it to this fragment, so a fragment recreated
     * after a configuration change gets the same instance.
     */
    private val viewModel: DictionaryHistoryViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ViewModelProvider(this)[DictionaryHistoryViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every child view listed here is required; a missing one fails with its resource name.
        val view = layoutInflater.inflate(2131558534, null, false)
        // missingId is set to each ID just before that view is looked up. When a check fails it
        // still holds the ID that was not found, and that ID becomes the resource name in the
        // exception.
        var missingId = 2131361950
        val backBtn = a_2.f(2131361950, view) as ImageView?
        if (backBtn != null) {
            missingId = 2131362068
            // This ConstraintLayout and the TextView below are only checked for presence; neither
            // is passed to the binding.
            if ((a_2.f(2131362068, view) as ConstraintLayout?) != null) {
                missingId = 2131362120
                val deleteBtn = a_2.f(2131362120, view) as ImageView?
                if (deleteBtn != null) {
                    missingId = 2131362172
                    val emptyRecord = a_2.f(2131362172, view) as ImageView?
                    if (emptyRecord != null) {
                        missingId = 2131362944
                        val recycler = a_2.f(2131362944, view) as RecyclerView?
                        if (recycler != null) {
                            missingId = 2131363146
                            if ((a_2.f(2131363146, view) as TextView?) != null) {
                                // The root was inflated with no parent, so the fragment system
                                // attaches the returned view to the container.
                                val layout = view as ConstraintLayout
                                binding = DictionaryHistoryBinding(layout, backBtn, deleteBtn, emptyRecord, recycler)
                                return layout
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The coroutine uses the view's lifecycle scope, so collection stops when the view is
        // destroyed. loadHistory is called before collectLatest starts collecting the history
        // flow.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadHistory()

            viewModel.history.collectLatest { list: List<DictionaryHistoryEntity> ->
                updateEmptyState(list)
            }
        }

        activity?.let { activity ->
            backPressedCallback = object : OnBackPressedCallback(true) {
                @SuppressLint("CommitPrefEdits", "UseCompatLoadingForDrawables")
                override fun handleOnBackPressed() {
                    if (isAdded) {
                        // Both recognised values lead to the same navigation. Any other value
                        // navigates nowhere, but the press is still consumed because the callback
                        // stays enabled.
                        when (SingleTranslateHistoryFragment.pendingDestination) {
                            "dictionary_fragment" -> {
                                // popUpTo page_frag inclusive removes that destination and
                                // everything above it before home_page_frag opens. launchSingleTop
                                // avoids a second copy of home if it is already on top.
                                val navOptions = NavOptions.Builder()
                                    .setPopUpTo(R.id.page_frag, true)
                                    .setLaunchSingleTop(true)
                                    .build()
                                val bundle = bundleOf("position" to 2)
                                findNavController()?.navigate(
                                    R.id.home_page_frag,
                                    args = bundle,
                                    navOptions = navOptions
                                )
                            }
                            "gt_dictionary_fragment" -> {
                                val navOptions = NavOptions.Builder()
                                    .setPopUpTo(R.id.page_frag, true)
                                    .setLaunchSingleTop(true)
                                    .build()
                                val bundle = bundleOf("position" to 2)
                                findNavController()?.navigate(
                                    R.id.home_page_frag,
                                    args = bundle,
                                    navOptions = navOptions
                                )
                            }
                        }
                    }
                }
            }
            // The callback is registered against this fragment's view lifecycle, so it is removed
            // when the view is destroyed; the isAdded check remains as a guard.
            activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        }

        binding.dicHistoryDeleteBtn.setOnClickListener {
            CustomDialog(
                requireContext(),
                R.drawable.iv_delete,
                "Delete All dictionary history?",
                "regularTextColor",
                "Delete",
                "Cancel",
                "text",
                "clear",
                onNegativeBtnClick = {},
                onPositiveBtnClick = {
                    lifecycleScope.launch {
                        // This runs on the fragment's lifecycleScope rather than the view's, so
                        // the delete continues if only the view is destroyed. Nothing here changes
                        // the buttons; they change only when the history flow emits again.
                        viewModel.deleteAllHistory()
                    }
                }
            ).show()
        }

        binding.dicHistoryBackBtn.setOnClickListener {
            // finishAffinity finishes this activity and those below it in the task with the same
            // affinity, instead of moving back within the navigation graph.
            activity?.finishAffinity()
        }
    }

    /**
     * With an empty list, emptyRecord is shown and the delete button hidden. With a list of three
     * entries it is the other way round. No other views change.
     */
    private fun updateEmptyState(list: List<DictionaryHistoryEntity>) {
        if (list.isEmpty()) {
            binding.emptyRecord.visibility = View.VISIBLE
            binding.dicHistoryDeleteBtn.visibility = View.GONE

        } else {
            binding.dicHistoryDeleteBtn.visibility = View.VISIBLE
            binding.emptyRecord.visibility = View.GONE

        }
    }
}
