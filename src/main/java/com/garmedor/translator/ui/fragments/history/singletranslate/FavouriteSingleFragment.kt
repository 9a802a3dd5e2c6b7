/*
 * Shows the saved favourite translations in one list: either the single-translation favourites or
 * the multi-translation favourites, chosen once from the "comingFrom" argument when the view is
 * created. Each load runs in a coroutine. It asks the injected HistoryViewModel for the list,
 * builds a new adapter around it with this fragment as the delete listener, and then sets two
 * views from the list size. Those views are the fragment's own empty-state view and a delete
 * button that lives in the hosting activity's layout. Tapping delete on a row opens a confirmation
 * dialog that cannot be cancelled, and confirming removes the item through the view model and
 * reloads the whole list the same way.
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
import com.garmedor.translator.data.adapter.MultiTranslateFavAdapterNew
import com.garmedor.translator.data.adapter.SingleTranslateFavouriteAdapter
import com.garmedor.translator.data.interfaces.OnDeleteItemClickListener
import com.garmedor.translator.data.interfaces.OnDeleteMultiFavouriteItemClickListener
import com.garmedor.translator.data.local.room.entities.MultiTranslateFavourite
import com.garmedor.translator.data.local.room.entities.MultiTranslateFavouriteNew
import com.garmedor.translator.data.local.room.entities.SingleTranslateFavourite
import com.garmedor.translator.data.local.room.entities.SingleTranslateHistory
import com.garmedor.translator.databinding.FragmentFavouriteSingleBinding
import com.garmedor.translator.ui.activity.history.HistoryViewModel
import com.garmedor.translator.ui.activity.history.SingleTranslateHistoryActivity

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

/**
 * Implements both delete-listener interfaces so either adapter can pass row deletions back here;
 * only onDeleteFavClicked and onMultiDeleteClicked open a dialog.
 */
class FavouriteSingleFragment : Fragment(), OnDeleteItemClickListener, OnDeleteMultiFavouriteItemClickListener {
    /**
     * Assigned in onCreateView and read by every coroutine and dialog below, so none of them may
     * run before the view is created.
     */
    lateinit var fragBinding: FragmentFavouriteSingleBinding
    /**
     * Replaced with a new instance on every load of the single list rather than updated in place.
     */
    lateinit var adapter: SingleTranslateFavouriteAdapter
    /**
     * Resolved lazily from Koin on first access.
     */
    private val historyTextViewModel: HistoryViewModel by inject()
    /**
     * Multi-translation counterpart of adapter, set only when the multi list is loaded or reloaded
     * after a deletion.
     */
    lateinit var adapter2: MultiTranslateFavAdapterNew


    companion object {
        /**
         * Sets no arguments, so comingFrom is null and the single-favourites list is shown.
         */
        fun newInstance(): FavouriteSingleFragment {
            return FavouriteSingleFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        fragBinding=FragmentFavouriteSingleBinding.inflate(layoutInflater)

        // Check if the "comingFrom" argument is "multi_history"
        val comingFrom = arguments?.getString("comingFrom")

        // Kotlin's nullable String.equals returns false for a null receiver, so a missing argument
        // falls through to the single-favourites branch.
        if (comingFrom.equals("multi_history")) {
            // Load and display multi_history data
            SingleTranslateHistoryActivity.fragPosition = "multi_favor_fragment"
            // The list comes from a suspend call, so the adapter is attached only after the view
            // model returns; until then the RecyclerView has just its layout manager.
            lifecycleScope.launch {
                fragBinding.recyclerviewSingleFavourite.layoutManager =
                    LinearLayoutManager(requireContext())
                val multiTranslateHistoryList = historyTextViewModel.getMultiTextFavouriteList()
                adapter2 = MultiTranslateFavAdapterNew(
                    requireActivity(),
                    multiTranslateHistoryList,
                    this@FavouriteSingleFragment,
                )
                fragBinding.recyclerviewSingleFavourite.adapter = adapter2
                if (multiTranslateHistoryList.isEmpty()){
                    // delete_button is not part of this fragment's binding, so it is looked up
                    // from the hosting activity's content root, and activity?. skips the lookup
                    // once the fragment is detached. An empty list hides the button and shows
                    // emptyFav; a non-empty list does the reverse.
                    activity?.findViewById<ViewGroup>(android.R.id.content)
                        ?.let { it.findViewById<View>(R.id.delete_button).visibility=View.GONE }
                    fragBinding.emptyFav.visibility=View.VISIBLE
                }
                else{
                    activity?.findViewById<ViewGroup>(android.R.id.content)
                        ?.let { it.findViewById<View>(R.id.delete_button).visibility=View.VISIBLE }
                    fragBinding.emptyFav.visibility=View.GONE
                }
            }
        } else {
            // load and display single_translate_history data
            SingleTranslateHistoryActivity.fragPosition = "single_favor_fragment"
            // Same flow as the multi branch, using getFavouriteList and
            // SingleTranslateFavouriteAdapter instead.
            lifecycleScope.launch {
                fragBinding.recyclerviewSingleFavourite.layoutManager =
                    LinearLayoutManager(requireContext())
                val findAllFavouriteDetails = historyTextViewModel.getFavouriteList()
                adapter = SingleTranslateFavouriteAdapter(
                    requireActivity(),
                    findAllFavouriteDetails,
                    this@FavouriteSingleFragment
                )
                fragBinding.recyclerviewSingleFavourite.adapter = adapter
                if (findAllFavouriteDetails.isEmpty()){
                    activity?.findViewById<ViewGroup>(android.R.id.content)
                        ?.let { it.findViewById<View>(R.id.delete_button).visibility=View.GONE }
                    fragBinding.emptyFav.visibility=View.VISIBLE
                }
                else{
                    activity?.findViewById<ViewGroup>(android.R.id.content)
                        ?.let { it.findViewById<View>(R.id.delete_button).visibility=View.VISIBLE }
                    fragBinding.emptyFav.visibility=View.GONE
                }
            }
        }
        return fragBinding.root

    }

    /**
     * Re-reads both favourite lists and sets delete_button and emptyFav from each in turn. The
     * multi check runs second, so its result is the one that stays. For example, 2 single
     * favourites and 0 multi favourites leave the button hidden and emptyFav shown.
     */
    private fun emptyHistoryCheck(){
        lifecycleScope.launch {
            val findAllFavouriteDetails = historyTextViewModel.getFavouriteList()
            val multiTranslateHistoryList = historyTextViewModel.getMultiTextFavouriteList()

            if (findAllFavouriteDetails.isEmpty()){
                activity?.findViewById<ViewGroup>(android.R.id.content)
                    ?.let { it.findViewById<View>(R.id.delete_button).visibility=View.GONE }
                fragBinding.emptyFav.visibility=View.VISIBLE
            }
            else{
                activity?.findViewById<ViewGroup>(android.R.id.content)
                    ?.let { it.findViewById<View>(R.id.delete_button).visibility=View.VISIBLE }
                fragBinding.emptyFav.visibility=View.GONE
            }

            if (multiTranslateHistoryList.isEmpty()){
                activity?.findViewById<ViewGroup>(android.R.id.content)
                    ?.let { it.findViewById<View>(R.id.delete_button).visibility=View.GONE }
                fragBinding.emptyFav.visibility=View.VISIBLE
            }
            else{
                activity?.findViewById<ViewGroup>(android.R.id.content)
                    ?.let { it.findViewById<View>(R.id.delete_button).visibility=View.VISIBLE }
                fragBinding.emptyFav.visibility=View.GONE
            }

        }
    }

    override fun onDeleteClicked(item: SingleTranslateHistory) {
        TODO("Not yet implemented")
    }

    /**
     * Single-list rows send their deletion here; the item is removed only after the dialog is
     * confirmed.
     */
    override fun onDeleteFavClicked(item: SingleTranslateFavourite) {
        deleteHistoryDialog(item)
    }

    override fun onDeleteMultiFavClicked(item: MultiTranslateFavourite) {
    }

    /**
     * Asks the user to confirm un-favouriting a multi-translation entry. It reuses the
     * delete-dialog layout but replaces the confirm button and message with the unfavour texts.
     */
    private fun deleteMultiFavDialog(item:MultiTranslateFavouriteNew) {
        val builder = AlertDialog.Builder(requireContext(),R.style.CustomPAlertDialog)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.confirm_delete_dialog, null)
        builder.setView(dialogView)
        val dialog = builder.create()

        val positiveButton = dialogView.findViewById<TextView>(R.id.confirm_button)
        positiveButton.text = getString(R.string.unfavour)

        val negativeButton = dialogView.findViewById<TextView>(R.id.cancel_btn)
        val textInfo = dialogView.findViewById<TextView>(R.id.delete_info_text)
        textInfo.text = getString(R.string.do_want_to_unfavor)

        // dismiss and emptyHistoryCheck run as soon as launch returns, because launch does not
        // wait for its block to finish the deletion.
        positiveButton.setOnClickListener {
            lifecycleScope.launch {
                // The list is re-read only after delFavFromList returns.
                historyTextViewModel.delFavFromList(item)

                fragBinding.recyclerviewSingleFavourite.layoutManager = LinearLayoutManager(requireContext())
                val multiTranslateHistoryList = historyTextViewModel.getMultiTextFavouriteList()
                // A new adapter is built over the fresh list instead of updating adapter2's data.
                adapter2 = MultiTranslateFavAdapterNew(requireActivity(), multiTranslateHistoryList,this@FavouriteSingleFragment)
                fragBinding.recyclerviewSingleFavourite.adapter = adapter2
                if (multiTranslateHistoryList.isEmpty()){
                    activity?.findViewById<ViewGroup>(android.R.id.content)
                        ?.let { it.findViewById<View>(R.id.delete_button).visibility=View.GONE }
                    fragBinding.emptyFav.visibility=View.VISIBLE
                    Log.e("History", "multi_history_fragment "+multiTranslateHistoryList.size)

                }
                else{
                    activity?.findViewById<ViewGroup>(android.R.id.content)
                        ?.let { it.findViewById<View>(R.id.delete_button).visibility=View.VISIBLE }
                    fragBinding.emptyFav.visibility=View.GONE
                }

            }
            dialog.dismiss()
            // Launches its own coroutine that reads both lists and sets the same two views again;
            // because its multi check comes last, it also ends on the multi list's state.
            emptyHistoryCheck()
        }

        // Set negative button click listener
        negativeButton.setOnClickListener {
            dialog.dismiss() // Dismiss the dialog
        }

        // Only the two buttons close the dialog; the back button and taps outside it do not.
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Multi-list rows send their deletion here, to the unfavour confirmation.
     */
    override fun onMultiDeleteClicked(item: MultiTranslateFavouriteNew) {
        deleteMultiFavDialog(item)
    }

    override fun onMultiDeleteFavClicked(item: MultiTranslateFavouriteNew) {
    }


    /**
     * Asks the user to confirm removal of a single-translation favourite. Unlike
     * deleteMultiFavDialog, it keeps the layout's default button and message texts.
     */
    private fun deleteHistoryDialog(item:SingleTranslateFavourite) {
        val builder = AlertDialog.Builder(requireContext(),R.style.CustomPAlertDialog)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.confirm_delete_dialog, null)
        builder.setView(dialogView)
        val dialog = builder.create()

        val positiveButton = dialogView.findViewById<TextView>(R.id.confirm_button)
        val negativeButton = dialogView.findViewById<TextView>(R.id.cancel_btn)

        positiveButton.setOnClickListener {
            lifecycleScope.launch {
                // The list is re-read only after delFavList returns. A new
                // SingleTranslateFavouriteAdapter then replaces the old one, and the layout
                // manager set in onCreateView is kept.
                historyTextViewModel.delFavList(item)
                val findAllFavouriteDetails = historyTextViewModel.getFavouriteList()

                adapter = SingleTranslateFavouriteAdapter(requireActivity(), findAllFavouriteDetails,this@FavouriteSingleFragment)
                fragBinding.recyclerviewSingleFavourite.adapter = adapter
                if (findAllFavouriteDetails.isEmpty()){
                    activity?.findViewById<ViewGroup>(android.R.id.content)
                        ?.let { it.findViewById<View>(R.id.delete_button).visibility=View.GONE }
                    fragBinding.emptyFav.visibility=View.VISIBLE
                }else{
                    activity?.findViewById<ViewGroup>(android.R.id.content)
                        ?.let { it.findViewById<View>(R.id.delete_button).visibility=View.VISIBLE }
                    fragBinding.emptyFav.visibility=View.GONE
                }
            }
            // Closes the dialog at once while the delete and reload go on in lifecycleScope;
            // unlike the multi dialog, no emptyHistoryCheck follows.
            dialog.dismiss()
        }

        // Set negative button click listener
        negativeButton.setOnClickListener {
            dialog.dismiss() // Dismiss the dialog
        }

        dialog.setCancelable(false)
        dialog.show()
    }
}
