/*
 * Shows either the multi or the single history list, picked by the "comingFrom" argument, and asks
 * for confirmation before a history entry is deleted. onCreateView checks two required children
 * and builds the binding from them and the root. onViewCreated then records the matching
 * destination name in the static pendingDestination field of SingleTranslateHistoryFragment, which
 * FavouriteSingleFragment also writes, so the last fragment to start wins. It then launches the
 * matching view model call on the lifecycle scope.
 */
package com.garmedor.translator.ui.singletranslate

import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import binding.SingleHistoryBinding
import com.garmedor.translator.R
import com.garmedor.translator.ui.history.SingleTranslateHistoryFragment
import kotlinx.coroutines.launch
import listener.ItemDeleteListener
import model.FavouriteItem
import model.HistoryItem
import viewmodel.TranslationViewModel

class SingleHistoryFragment : Fragment(), ItemDeleteListener {

    private lateinit var binding: SingleHistoryBinding

    /**
     * Created on first access and scoped to this fragment through ViewModelProvider(this), so it
     * is not shared with the activity or with sibling fragments.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ViewModelProvider(this)[TranslationViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(2131558555, null, false)
        // Id reported when a required child view is missing
        var missingId = 2131362174
        val imageView = a_2.f(2131362174, view) as ImageView?
        if (imageView != null) {
            // Set before each check, so the exception names the first child that came back null
            // rather than the last one tried.
            missingId = 2131362947
            val recyclerView = a_2.f(2131362947, view) as RecyclerView?
            if (recyclerView != null) {
                val root = view as ConstraintLayout
                // Assigned before returning, since onViewCreated and later code would throw on an
                // unset lateinit binding.
                binding = SingleHistoryBinding(root, imageView, recyclerView)
                return root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val source = arguments?.getString("comingFrom")
        // Exact, case-sensitive comparison. A null source, which happens when there are no
        // arguments or no "comingFrom" key, falls through to the single history branch.
        if (source.equals("multi_history", false)) {
            SingleTranslateHistoryFragment.pendingDestination = "multi_history_fragment"
            lifecycleScope.launch {
                viewModel.showMultiHistory()
            }
        } else {
            // Overwrites the value left by any earlier history or favourites fragment.
            SingleTranslateHistoryFragment.pendingDestination = "single_history_fragment"
            lifecycleScope.launch {
                viewModel.showSingleHistory()
            }
        }
    }

    override fun onDeleteFavourite(favouriteItem: FavouriteItem) {
    }

    override fun onDeleteHistory(historyItem: HistoryItem) {
        // requireContext throws IllegalStateException if the fragment is not attached when a
        // delete is requested.
        val dialogBuilder = AlertDialog.Builder(requireContext(), R.style.CustomAlertDialogTheme)
        // Inflate a custom layout for the dialog
        val dialogLayout = layoutInflater.inflate(R.layout.custom_dialog_box, null)
        dialogBuilder.setView(dialogLayout)
        // Create the AlertDialog
        val alertDialog = dialogBuilder.create()

        // Find the Yes and No buttons in the inflated layout
        val btnYes = dialogLayout.findViewById<TextView>(R.id.btnYes)
        val btnNo = dialogLayout.findViewById<TextView>(R.id.btnNo)

        // Set click listener for the Yes button
        btnYes.setOnClickListener {
            // The item is removed only on confirmation, and No just closes the dialog.
            viewModel.deleteHistory(historyItem)
            alertDialog.dismiss() // Dismiss the dialog
        }

        // Set click listener for the No button
        btnNo.setOnClickListener {
            alertDialog.dismiss() // Dismiss the dialog
        }
        // Not cancelable, so the user must choose one of the two buttons.
        alertDialog.setCancelable(false)
        alertDialog.show()

    }
}
