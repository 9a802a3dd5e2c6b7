/*
 * Shows either the multi or the single favourites list, picked by the "comingFrom" argument, and
 * asks for confirmation before a favourite is deleted. onCreateView checks two required children
 * and builds the binding. onViewCreated then writes the matching destination name into the shared
 * static pendingDestination field of SingleTranslateHistoryFragment and starts the view model's
 * show call in a lifecycle coroutine. onDeleteFavourite opens a dialog whose Yes button calls
 * deleteFav.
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
import binding.FavouriteSingleBinding
import com.garmedor.translator.R
import com.garmedor.translator.ui.history.SingleTranslateHistoryFragment
import kotlinx.coroutines.launch
import listener.ItemDeleteListener
import model.FavouriteItem
import model.HistoryItem
import viewmodel.TranslationViewModel

class FavouriteSingleFragment : Fragment(), ItemDeleteListener {

    lateinit var binding: FavouriteSingleBinding

    /**
     * Created on first access, and ViewModelProvider(this) scopes it to this fragment rather than
     * its activity, so other fragments get their own instance.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ViewModelProvider(this)[TranslationViewModel::class.java]
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(2131558536, null, false)
        // Id reported when a required child view is missing
        var missingId = 2131362173
        val imageView = a_2.f(2131362173, view) as ImageView?
        if (imageView != null) {
            // Updated before each check, so the exception below names the first child that came
            // back null.
            missingId = 2131362946
            val recyclerView = a_2.f(2131362946, view) as RecyclerView?
            if (recyclerView != null) {
                val root = view as ConstraintLayout
                val favouriteBinding = FavouriteSingleBinding()
                favouriteBinding.imageView = imageView
                favouriteBinding.recyclerView = recyclerView
                // Must be set before returning, because any later read of the lateinit binding
                // would otherwise throw UninitializedPropertyAccessException.
                binding = favouriteBinding
                return root
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val source = arguments?.getString("comingFrom")
        // Case-sensitive match. A missing argument leaves source null, which compares unequal, so
        // the single favourites branch runs.
        if (source.equals("multi_history", false)) {
            SingleTranslateHistoryFragment.pendingDestination = "multi_favor_fragment"
            lifecycleScope.launch {
                viewModel.showMultiFav()
            }
        } else {
            SingleTranslateHistoryFragment.pendingDestination = "single_favor_fragment"
            lifecycleScope.launch {
                viewModel.showSingleFav()
            }
        }
    }

    override fun onDeleteFavourite(favouriteItem: FavouriteItem) {
        // Null when the fragment has no context. Then no dialog is created or shown, although the
        // button listeners below are still attached to the inflated layout.
        val dialogBuilder = context?.let { AlertDialog.Builder(it, R.style.CustomAlertDialogTheme) }
        val dialogLayout = layoutInflater.inflate(R.layout.custom_dialog_box, null)
        dialogBuilder?.setView(dialogLayout)
        val alertDialog = dialogBuilder?.create()

        val btnYes = dialogLayout.findViewById<TextView>(R.id.btnYes)
        val btnNo = dialogLayout.findViewById<TextView>(R.id.btnNo)

        btnYes.setOnClickListener {
            viewModel.deleteFav(favouriteItem)
            alertDialog?.dismiss()
        }

        btnNo.setOnClickListener {
            alertDialog?.dismiss()
        }

        // Not cancelable, so back presses and outside taps are ignored and only Yes or No closes
        // it.
        alertDialog?.setCancelable(false)
        alertDialog?.show()
    }

    override fun onDeleteHistory(historyItem: HistoryItem) {
        TODO("Not yet implemented")
    }


}
