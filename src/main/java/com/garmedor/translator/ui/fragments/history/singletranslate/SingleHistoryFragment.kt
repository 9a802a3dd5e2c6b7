/*
 * Shows one of two saved translation histories, single or multi, in one RecyclerView, picking the
 * list from the "comingFrom" argument. The choice is stored in a shared field on
 * SingleTranslateHistoryActivity, then a lifecycle coroutine fetches the list from
 * HistoryViewModel and builds the matching adapter with this fragment as its delete listener. Each
 * adapter reports a delete tap back here, which opens a confirm dialog. On confirm, the item is
 * deleted, the list is fetched again, the adapter is rebuilt, and the empty-state text and the
 * activity's delete button are shown or hidden to match.
 */
package com.garmedor.translator.ui.fragments.history.singletranslate

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.garmedor.translator.R
import com.garmedor.translator.data.adapter.MultiTranslateHistoryAdapter
import com.garmedor.translator.data.adapter.SingleTranslateHistoryAdapter
import com.garmedor.translator.data.interfaces.OnDeleteItemClickListener
import com.garmedor.translator.data.interfaces.OnDeleteMultiItemClickListener
import com.garmedor.translator.data.local.room.entities.MultiTranslateFavourite
import com.garmedor.translator.data.local.room.entities.MultiTranslateHistory
import com.garmedor.translator.data.local.room.entities.SingleTranslateFavourite
import com.garmedor.translator.data.local.room.entities.SingleTranslateHistory
import com.garmedor.translator.databinding.FragmentSingleHistoryBinding
import com.garmedor.translator.ui.activity.history.HistoryViewModel
import com.garmedor.translator.ui.activity.history.SingleTranslateHistoryActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Implementing both listener interfaces lets the same instance be passed to either adapter,
 * whichever mode is active.
 */
class SingleHistoryFragment : Fragment(), OnDeleteItemClickListener,OnDeleteMultiItemClickListener {
    /**
     * Only the adapter for the current mode is ever assigned, so reading the other one throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter : SingleTranslateHistoryAdapter
    lateinit var adapter1 : MultiTranslateHistoryAdapter
    /**
     * Set in onCreateView and also used later by the dialog coroutines, so those must only run
     * after the view exists.
     */
    lateinit var binding: FragmentSingleHistoryBinding

    /**
     * Resolved lazily through Koin on first access, which happens inside the coroutines below.
     */
    val historyTextViewModel: HistoryViewModel by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent, so the returned root is attached by the fragment container
        // rather than here.
        binding = FragmentSingleHistoryBinding.inflate(layoutInflater)

        // The same fragment shows either the multi or the single translation history
        when (arguments?.getString("comingFrom")) {
            "multi_history" -> {
                // Written through the class rather than an instance, so every reader of
                // fragPosition sees whichever fragment most recently ran onCreateView.
                SingleTranslateHistoryActivity.fragPosition = "multi_history_fragment"

                // The fetch runs in lifecycleScope, so the RecyclerView stays empty until it
                // returns, and the work is cancelled if the fragment is destroyed.
                lifecycleScope.launch {
                        binding.recyclerviewSingleHistory.layoutManager = LinearLayoutManager(requireContext())
                        val list = historyTextViewModel.getMultiTextHistoryList()
                        adapter1 = MultiTranslateHistoryAdapter(requireActivity(), list, this@SingleHistoryFragment)
                        binding.recyclerviewSingleHistory.adapter = adapter1
                    // The delete button lives in the activity's layout and is looked up by id. The
                    // safe calls mean a detached activity or a missing button is skipped silently.
                    // For example, a list of size 0 hides the button and shows emptyHistoryList.
                    if (list.isEmpty()){
                        activity?.findViewById<ViewGroup>(android.R.id.content)
                            ?.findViewById<View>(R.id.delete_button)?.visibility = View.GONE
                        binding.emptyHistoryList.visibility = View.VISIBLE
                        // Logged at error level, and it only ever prints a size of 0 because it
                        // runs in the empty branch.
                        Log.e("History", "multi_history_fragment ${list.size}")
                    }else{
                        activity?.findViewById<ViewGroup>(android.R.id.content)
                            ?.findViewById<View>(R.id.delete_button)?.visibility = View.VISIBLE
                        binding.emptyHistoryList.visibility = View.GONE
                    }
                }
                }


            else -> {

                // Also taken when the arguments are null or "comingFrom" has any other value, so
                // single history is the default.
                SingleTranslateHistoryActivity.fragPosition = "single_history_fragment"

                lifecycleScope.launch {
                    binding.recyclerviewSingleHistory.layoutManager = LinearLayoutManager(requireContext())
                    val list = historyTextViewModel.getHistoryList()
                    adapter = SingleTranslateHistoryAdapter(requireActivity(), list, this@SingleHistoryFragment)
                    binding.recyclerviewSingleHistory.adapter = adapter
                    if (list.isEmpty()){
                        activity?.findViewById<ViewGroup>(android.R.id.content)
                            ?.findViewById<View>(R.id.delete_button)?.visibility = View.GONE
                        binding.emptyHistoryList.visibility = View.VISIBLE
                        Log.e("History", "single_history_fragment ${list.size}")
                    }else{
                        binding.emptyHistoryList.visibility = View.GONE
                        activity?.findViewById<ViewGroup>(android.R.id.content)
                            ?.findViewById<View>(R.id.delete_button)?.visibility = View.VISIBLE
                    }
                }
            }
        }
        return binding.root
    }

    /**
     * Called by SingleTranslateHistoryAdapter with the row's entity, and it only opens the confirm
     * dialog.
     */
    override fun onDeleteClicked(item: SingleTranslateHistory) {
        deleteHistoryDialog(item)
    }

    private fun deleteHistoryDialog(item: SingleTranslateHistory) {
        // The dialog uses the custom confirm_delete_dialog layout, so its buttons are wired by id
        // below instead of through the builder's button setters.
        val builder = AlertDialog.Builder(requireContext(), R.style.CustomPAlertDialog)
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.confirm_delete_dialog, null)
        builder.setView(dialogLayout)
        val dialog = builder.create()

        val confirmButton = dialogLayout.findViewById<TextView>(R.id.confirm_button)
        val cancelButton = dialogLayout.findViewById<TextView>(R.id.cancel_btn)

        confirmButton.setOnClickListener {
            // The delete and the reload run in order within one coroutine, so the reloaded list no
            // longer holds the item. dismiss below runs right away without waiting for this work.
            lifecycleScope.launch {
                historyTextViewModel.delHistoryList(item)
                    val list = historyTextViewModel.getHistoryList()
                    // A new adapter replaces the old one instead of updating it in place. The
                    // layout manager set in onCreateView stays in use.
                    adapter = SingleTranslateHistoryAdapter(
                        requireActivity(), list, this@SingleHistoryFragment
                    )
                    binding.recyclerviewSingleHistory.adapter = adapter
                // This repeats the visibility rule from onCreateView, so deleting the last entry
                // hides the delete button and shows the empty text.
                if (list.isEmpty()){
                    activity?.findViewById<ViewGroup>(android.R.id.content)
                        ?.findViewById<View>(R.id.delete_button)?.visibility = View.GONE
                    binding.emptyHistoryList.visibility = View.VISIBLE
                    Log.e("History", "single_history_fragment ${list.size}")
                }else{
                    binding.emptyHistoryList.visibility = View.GONE
                    activity?.findViewById<ViewGroup>(android.R.id.content)
                        ?.findViewById<View>(R.id.delete_button)?.visibility = View.VISIBLE
                }

            }
            dialog.dismiss()
        }
        cancelButton.setOnClickListener { dialog.dismiss() }
        // With cancelable off, back presses and outside touches cannot close the dialog, so only
        // confirm or cancel do.
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Mirrors deleteHistoryDialog for MultiTranslateHistory, using delMultiHistoryList and
     * getMultiTextHistoryList.
     */
    private fun deleteMultiHistoryDialog(item: MultiTranslateHistory) {
        val builder = AlertDialog.Builder(requireContext(), R.style.CustomPAlertDialog)
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.confirm_delete_dialog, null)
        builder.setView(dialogLayout)
        val dialog = builder.create()

        val confirmButton = dialogLayout.findViewById<TextView>(R.id.confirm_button)
        val cancelButton = dialogLayout.findViewById<TextView>(R.id.cancel_btn)

        confirmButton.setOnClickListener {
            lifecycleScope.launch {
                historyTextViewModel.delMultiHistoryList(item)

                    // Unlike the single delete path, this one also installs a fresh
                    // LinearLayoutManager before swapping in the adapter.
                    binding.recyclerviewSingleHistory.layoutManager = LinearLayoutManager(requireContext())
                    val list = historyTextViewModel.getMultiTextHistoryList()
                    adapter1 = MultiTranslateHistoryAdapter(requireActivity(), list, this@SingleHistoryFragment)
                    binding.recyclerviewSingleHistory.adapter = adapter1

                if (list.isEmpty()){
                    activity?.findViewById<ViewGroup>(android.R.id.content)
                        ?.findViewById<View>(R.id.delete_button)?.visibility = View.GONE
                    binding.emptyHistoryList.visibility = View.VISIBLE
                }else{
                    activity?.findViewById<ViewGroup>(android.R.id.content)
                        ?.findViewById<View>(R.id.delete_button)?.visibility = View.VISIBLE
                    binding.emptyHistoryList.visibility = View.GONE
                }
            }
            dialog.dismiss()
        }
        cancelButton.setOnClickListener { dialog.dismiss() }
        dialog.setCancelable(false)
        dialog.show()
    }

    override fun onDeleteFavClicked(item: SingleTranslateFavourite) {
        TODO("Not yet implemented")
    }

    /**
     * Called by MultiTranslateHistoryAdapter and routed to the multi confirm dialog.
     */
    override fun onMultiDeleteClicked(item: MultiTranslateHistory) {
        deleteMultiHistoryDialog(item)
    }

    override fun onDeleteMultiFavClicked(item: MultiTranslateFavourite) {
        TODO("Not yet implemented")
    }

    override fun onMultiDeleteFavClicked(item: MultiTranslateFavourite) {
        TODO("Not yet implemented")
    }

}
