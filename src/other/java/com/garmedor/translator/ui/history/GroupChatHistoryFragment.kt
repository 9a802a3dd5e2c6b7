/*
 * Inflates the group chat history layout, checks its required child views in a fixed order and
 * keeps four of them in a binding that every later step reads. onViewCreated then starts a history
 * load, registers a back callback that navigates home at position 1 with no destination check,
 * wires a delete-all dialog and collects the history flow to switch between the list and the
 * placeholder. The delete path and the collector write the same two visibilities, so whichever
 * runs last decides what is shown. onCreateView must succeed before onViewCreated, since the
 * binding is lateinit.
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
import groupbinding.GroupChatHistoryBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import utils.findNavController
import viewmodel.GroupChatViewModel

class GroupChatHistoryFragment : Fragment() {

    /**
     * Set only on the success path of onCreateView; reading it before that, or after that method
     * throws, raises UninitializedPropertyAccessException.
     */
    private lateinit var binding: GroupChatHistoryBinding
    private lateinit var backPressedCallback: OnBackPressedCallback
    /**
     * ViewModelProvider(this) scopes the view model to the fragment rather than its view, so the
     * same instance survives view recreation; the synchronized lazy creates it on first access.
     */
    private val viewModel: GroupChatViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ViewModelProvider(this)[GroupChatViewModel::class.java]
    }

    /**
     * The layout comes from the fragment's own layoutInflater with no parent, so neither the
     * inflater nor the container argument affects the result.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every child view listed here is required; a missing one fails with its resource name.
        val view = layoutInflater.inflate(2131558538, null, false)
        // missingId always holds the id being checked, so the exception names the first absent
        // view. For example, a missing recycler reports the recycler's id, not the back button's.
        var missingId = 2131361950
        val backBtn = a_2.f(2131361950, view) as ImageView?
        if (backBtn != null) {
            missingId = 2131362068
            if ((a_2.f(2131362068, view) as ConstraintLayout?) != null) {
                missingId = 2131362120
                val deleteBtn = a_2.f(2131362120, view) as ImageView?
                if (deleteBtn != null) {
                    missingId = 2131362174
                    val emptyRecord = a_2.f(2131362174, view) as ImageView?
                    if (emptyRecord != null) {
                        missingId = 2131362947
                        val recycler = a_2.f(2131362947, view) as RecyclerView?
                        if (recycler != null) {
                            missingId = 2131363146
                            // This TextView is only tested for presence; a null here still aborts
                            // the whole inflation.
                            if ((a_2.f(2131363146, view) as TextView?) != null) {
                                val layout = view as ConstraintLayout
                                // The binding is filled field by field; the checked
                                // ConstraintLayout and TextView are not stored in it.
                                val groupChatBinding = GroupChatHistoryBinding()
                                // The binding's fields are assigned one at a time, so all four
                                // must be set before it is stored in binding.
                                groupChatBinding.groupChatHistoryBackBtn = backBtn
                                groupChatBinding.delGroupChatHistoryBtn = deleteBtn
                                groupChatBinding.emptyRecord = emptyRecord
                                groupChatBinding.groupChatHistoryRecycler = recycler
                                binding = groupChatBinding
                                return layout
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the null checks above fails, leaving missingId on that view's
        // id.
        val message = "Missing required view with ID: " + view.resources.getResourceName(missingId)
        throw NullPointerException(message)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This load runs in its own coroutine, separate from the collector below, so nothing
        // orders loading before collection begins.
        lifecycleScope.launch {
            // Launched on the fragment's lifecycleScope, so the load is cancelled only when the
            // fragment is destroyed, not when its view is.
            viewModel.loadHistory()
        }

        activity?.let { activity ->
            backPressedCallback = object : OnBackPressedCallback(true) {
                @SuppressLint("CommitPrefEdits", "UseCompatLoadingForDrawables")
                override fun handleOnBackPressed() {

                    // Back always navigates here, with no pendingDestination check. Home opens at
                    // position 1 with the page fragment popped inclusively.
                    val bundle = bundleOf("position" to 1)
                    // Popping page_frag inclusively removes it from the stack, and single-top
                    // reuses home if it is already on top rather than stacking a copy.
                    val navOptions = NavOptions.Builder()
                        .setPopUpTo(R.id.page_frag, true)
                        .setLaunchSingleTop(true)
                        .build()
                    findNavController()?.navigate(
                        R.id.home_page_frag,
                        bundle,
                        navOptions = navOptions)
                }
            }
            // Bound to viewLifecycleOwner, the callback is dropped with the view, and a recreated
            // view registers a new one.
            activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        }


        binding.delGroupChatHistoryBtn.setOnClickListener {
            CustomDialog(
                requireContext(),
                R.drawable.iv_delete,
                "Delete All Group Chat history?",
                "regularTextColor",
                "Delete",
                "Cancel",
                "text",
                "clear",
                onNegativeBtnClick = {},
                onPositiveBtnClick = {
                    lifecycleScope.launch {
                        // Visibility is set once deleteHistory returns, whatever the history flow
                        // emits afterwards.
                        viewModel.deleteHistory()
                        binding.groupChatHistoryRecycler.visibility = View.GONE
                        binding.emptyRecord.visibility = View.VISIBLE
                    }
                }
            ).show()
        }

        // Each emission sets the recycler and placeholder to opposite states, so exactly one is
        // visible. Delete stays visible even when the list is empty.
        lifecycleScope.launch {
            viewModel.history.collectLatest { list ->
                if (list.isEmpty()) {
                    binding.groupChatHistoryRecycler.visibility = View.GONE
                    binding.emptyRecord.visibility = View.VISIBLE
                } else {
                    binding.groupChatHistoryRecycler.visibility = View.VISIBLE
                    binding.emptyRecord.visibility = View.GONE
                }
            }
        }

        // This button does not follow the system back path to home; finishAffinity ends the
        // activity along with those beneath it that share its affinity.
        binding.groupChatHistoryBackBtn.setOnClickListener {
            activity?.finishAffinity()
        }
    }
}
