/*
 * Hosts the multi-translation history screen. onCreateView checks the required views and builds
 * the binding. onViewCreated puts SingleHistoryFragment into the single_history_fragment container
 * and wires the buttons. Two tab buttons swap that child between SingleHistoryFragment and
 * FavouriteSingleFragment, and both children get comingFrom set to multi_history. The other two
 * buttons write a route into the shared SingleTranslateHistoryFragment.pendingDestination and then
 * call navigateByTab, which reads that field to pick the arguments for multi_translate_fragment,
 * so the write must come first. System back always goes home with position 0.
 */
package com.garmedor.translator.ui.history

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import com.garmedor.translator.R
import com.garmedor.translator.ui.singletranslate.FavouriteSingleFragment
import com.garmedor.translator.ui.singletranslate.SingleHistoryFragment
import databinding.MultiHistoryBinding
import kotlinx.coroutines.launch
import utils.findNavController
import utils.safeSetOnClickListener

class MultiHistoryFragment : Fragment() {
    private lateinit var binding: MultiHistoryBinding
    private lateinit var backPressedCallback: OnBackPressedCallback
    private val viewModel: MultiHistoryViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ViewModelProvider(this)[MultiHistoryViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every child view listed here is required; a missing one fails with its resource name.
        val view = layoutInflater.inflate(2131558543, null, false)
        // This holds the ID of the view currently being checked, so the exception after the chain
        // names whichever lookup returned null.
        var missingId = 2131361950
        // The two ImageViews become the singleHistoryText and favoriteText tabs in the binding,
        // and the two AppCompatButtons below become the text and voice tabs.
        val singleHistoryText = a_2.f(2131361950, view) as ImageView?
        if (singleHistoryText != null) {
            missingId = 2131362068
            if ((a_2.f(2131362068, view) as ConstraintLayout?) != null) {
                missingId = 2131362120
                val favoriteText = a_2.f(2131362120, view) as ImageView?
                if (favoriteText != null) {
                    missingId = 2131362245
                    val fragmentSingleText = a_2.f(2131362245, view) as AppCompatButton?
                    if (fragmentSingleText != null) {
                        // Unlike the numeric IDs, this lookup uses R.id.single_history_fragment.
                        // That is the container the two show functions replace into, so they rely
                        // on this check having passed.
                        missingId = R.id.single_history_fragment
                        val singleHistoryContainer = a_2.f(R.id.single_history_fragment, view) as FrameLayout?
                        if (singleHistoryContainer != null) {
                            missingId = 2131362333
                            val fragmentSingleVoice = a_2.f(2131362333, view) as AppCompatButton?
                            if (fragmentSingleVoice != null) {
                                missingId = 2131363107
                                // This ConstraintLayout and the TextView below are only checked
                                // for presence and are not kept in the binding.
                                if ((a_2.f(2131363107, view) as ConstraintLayout?) != null) {
                                    missingId = 2131363146
                                    if ((a_2.f(2131363146, view) as TextView?) != null) {
                                        val layout = view as ConstraintLayout
                                        binding = MultiHistoryBinding(
                                            layout,
                                            singleHistoryText,
                                            favoriteText,
                                            fragmentSingleText,
                                            singleHistoryContainer,
                                            fragmentSingleVoice
                                        )
                                        return layout
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    @SuppressLint("CommitPrefEdits")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs on every view creation, so the history list is the first child shown,
        // including after the view is recreated.
        showSingleHistoryFragment()

        activity?.let { activity ->
            backPressedCallback = object : OnBackPressedCallback(true) {

                @SuppressLint("CommitPrefEdits", "UseCompatLoadingForDrawables")
                override fun handleOnBackPressed() {
                    // This always navigates home with position 0, clearing page_frag and
                    // everything above it. If findNavController() returns null, the press is still
                    // consumed and nothing happens.
                    if (isAdded) {
                        val navOptions = NavOptions.Builder()
                            .setPopUpTo(R.id.page_frag, true)
                            .setLaunchSingleTop(true)
                            .build()
                        val bundle = bundleOf("position" to 0)
                        findNavController()?.navigate(
                            R.id.home_page_frag,
                            args = bundle,
                            navOptions = navOptions
                        )
                    }
                }
            }
            activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        }

        activity?.let {
            binding.fragmentSingleText.safeSetOnClickListener {
                // The text tab selects the history route in pendingDestination before navigating,
                // as the voice tab selects its own.
                SingleTranslateHistoryFragment.pendingDestination = "multi_history_fragment"
                navigateByTab()
                // The background swaps run only after navigateByTab has been called:
                // BlurBackgroundDrawable marks the text tab and BackgroundDrawable resets the
                // voice tab.
                binding.fragmentSingleText.BlurBackgroundDrawable()
                binding.fragmentSingleVoice.BackgroundDrawable()
            }

            binding.fragmentSingleVoice.safeSetOnClickListener {
                binding.fragmentSingleText.BackgroundDrawable()
                binding.fragmentSingleVoice.BlurBackgroundDrawable()
                // Unlike the text tab, the backgrounds are swapped first. The route write and the
                // navigation then run in a coroutine on the fragment's lifecycleScope.
                lifecycleScope.launch {
                    SingleTranslateHistoryFragment.pendingDestination = "multi_favor_fragment"
                    navigateByTab()
                }
            }

            // These two tabs stay on this screen and only replace the child fragment. The tapped
            // tab gets BlurBackgroundDrawable and the other gets BackgroundDrawable.
            binding.singleHistoryText.safeSetOnClickListener {
                binding.singleHistoryText.BlurBackgroundDrawable()
                binding.favoriteText.BackgroundDrawable()
                showSingleHistoryFragment()
            }

            binding.favoriteText.safeSetOnClickListener {
                binding.favoriteText.BlurBackgroundDrawable()
                binding.singleHistoryText.BackgroundDrawable()
                showFavouriteFragment()
            }

        }
    }

    /**
     * This reads pendingDestination, so callers must set it first. Both routes open
     * multi_translate_fragment with position 0 after popping the destination given to setPopUpTo,
     * inclusive. Any other value navigates nowhere.
     */
    fun navigateByTab() {
        val options = NavOptions.Builder()
            .setPopUpTo(2131362773, true)
            .build()
        when {

            SingleTranslateHistoryFragment.pendingDestination == "multi_history_fragment" -> {
                val bundle = bundleOf("position" to 0)
                findNavController()?.navigate(R.id.multi_translate_fragment, args = bundle, navOptions = options)
            }

            SingleTranslateHistoryFragment.pendingDestination == "multi_favor_fragment" -> {
                // The favourites route differs from the history route only by this extra empty
                // inputword argument.
                val bundle = bundleOf("position" to 0, "inputword" to "")
                findNavController()?.navigate(R.id.multi_translate_fragment, args = bundle, navOptions = options)
            }
        }
    }

    /**
     * replace keeps a single child in the container. This fragment's child fragment manager is
     * used. commit is asynchronous and takes effect later on the main
     * thread.
     */
    fun showFavouriteFragment() {

        // comingFrom is attached to the new fragment before the transaction is built and
        // committed.
        val args = Bundle().apply {
            putString("comingFrom", "multi_history")
        }
        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager?.beginTransaction()
        val fragment = FavouriteSingleFragment()
        fragment.arguments = args
        fragmentTransaction?.replace(R.id.single_history_fragment, fragment, null)
        fragmentTransaction?.commit()
    }

    /**
     * This mirrors showFavouriteFragment but uses SingleHistoryFragment. Each call builds a new
     * instance, so switching back to this tab does not reuse the earlier child.
     */
    fun showSingleHistoryFragment() {

        val args = Bundle().apply {
            putString("comingFrom", "multi_history")
        }
        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager?.beginTransaction()
        val fragment = SingleHistoryFragment()
        fragment.arguments = args
        fragmentTransaction?.replace(R.id.single_history_fragment, fragment, null)
        fragmentTransaction?.commit()
    }
}
