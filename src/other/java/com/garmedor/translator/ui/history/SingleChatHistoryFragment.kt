/*
 * Shows the single chat history screen. onCreateView checks the required views and fills a
 * SingleChatHistoryBinding property by property. onViewCreated wires back handling, the header
 * button, a flow collection and the delete dialog, in that order. The view model's chats flow
 * decides whether the empty image or the delete button is visible. System back goes home with
 * position 2, while the header back button calls openChatDetail. Confirming deletion starts the
 * view model's delete and flips the two views at once.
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
import chatbinding.SingleChatHistoryBinding
import com.garmedor.translator.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import utils.findNavController
import utils.safeSetOnClickListener

class SingleChatHistoryFragment : Fragment(){
    private lateinit var binding: SingleChatHistoryBinding
    private lateinit var backPressedCallback: OnBackPressedCallback
    private val viewModel: SingleChatHistoryViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ViewModelProvider(this)[SingleChatHistoryViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every child view listed here is required; a missing one fails with its resource name.
        val view = layoutInflater.inflate(2131558554, null, false)
        // Each lookup first stores its ID here, so a failed check reports the ID of the view that
        // was missing.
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
                            if ((a_2.f(2131363146, view) as TextView?) != null) {
                                val layout = view as ConstraintLayout
                                // The binding is created empty and its four properties are
                                // assigned one by one. The root layout and the two presence-only
                                // views are not stored in it.
                                val chatBinding = SingleChatHistoryBinding()
                                chatBinding.dicChatHistoryBackBtn = backBtn
                                chatBinding.dicChatHistoryDeleteBtn = deleteBtn
                                chatBinding.dicChatHistoryEmptyRecord = emptyRecord
                                chatBinding.dicChatHistoryRecycler = recycler
                                binding = chatBinding
                                return layout
                            }
                        }
                    }
                }
            }
        }
        val message = "Missing required view with ID: " + view.resources.getResourceName(missingId)
        throw NullPointerException(message)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let { activity ->
            backPressedCallback = object : OnBackPressedCallback(true) {
                @SuppressLint("CommitPrefEdits", "UseCompatLoadingForDrawables")
                override fun handleOnBackPressed() {
                    if (isAdded) {
                        // This pops dic_chat_history_fragment inclusive before opening
                        // home_page_frag with position 2. launchSingleTop keeps only one copy of
                        // home on top.
                        val navOptions = NavOptions.Builder()
                            .setPopUpTo(R.id.dic_chat_history_fragment, true)
                            .setLaunchSingleTop(true)
                            .build()
                        val bundle = bundleOf("position" to 2)
                        findNavController()?.navigate(R.id.home_page_frag, args = bundle, navOptions = navOptions)
                    }
                }
            }
            activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        }

        // Despite its name, this button does not go back; it opens the chat detail screen through
        // openChatDetail.
        binding.dicChatHistoryBackBtn.safeSetOnClickListener {
            openChatDetail()
        }

        // The view-scoped coroutine calls loadChats and then collects the chats flow until the
        // view is destroyed. Each emitted list passes through updateEmptyState.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadChats()

            viewModel.chats.collectLatest { chatList: List<DictionarySingleChatEntity> ->
                updateEmptyState(chatList)
            }
        }

        binding.dicChatHistoryDeleteBtn.safeSetOnClickListener {
            CustomDialog(
                requireContext(),
                R.drawable.iv_delete,
                "Delete All Dictionary History?",
                "regularTextColor",
                "Delete",
                "Cancel",
                "text",
                "clear",
                onNegativeBtnClick = {},
                onPositiveBtnClick = {
                    lifecycleScope.launch {
                        // launch returns at once, so the two visibility changes below run before
                        // deleteAllChats finishes. Any later emission of the chats flow sets the
                        // views again through updateEmptyState.
                        viewModel.deleteAllChats()
                    }
                    binding.dicChatHistoryDeleteBtn.visibility = View.GONE
                    binding.dicChatHistoryEmptyRecord.visibility = View.VISIBLE

                }
            ).show()
        }
    }

    /**
     * This pops single_home_fragment inclusive, removing it and everything above it from the back
     * stack, then opens single_chat_detail_fragment with position 2. Nothing happens if
     * findNavController() returns null.
     */
    fun openChatDetail() {
        val bundle = bundleOf("position" to 2)
        val options = NavOptions.Builder()
            .setPopUpTo(R.id.single_home_fragment, true)
            .build()
        findNavController()?.navigate(
            R.id.single_chat_detail_fragment,
            bundle,
            navOptions = options)
    }

    /**
     * With two chats, the empty image is hidden and delete is shown. An empty list does the
     * reverse, which matches the state the delete confirmation sets directly.
     */
    private fun updateEmptyState(chatList: List<DictionarySingleChatEntity>) {
        if (chatList.isNotEmpty()) {
            binding.dicChatHistoryEmptyRecord.visibility = View.GONE
            binding.dicChatHistoryDeleteBtn.visibility = View.VISIBLE
        } else {
            binding.dicChatHistoryEmptyRecord.visibility = View.VISIBLE
            binding.dicChatHistoryDeleteBtn.visibility = View.GONE
        }
    }
}
