/*
 * Shows a screen with history and favourites tabs and routes the back button and back arrow to the
 * dashboard. The tabs are child fragments swapped into R.id.frameLayout through this fragment's
 * child fragment manager. The system back press reads the companion's pendingDestination, which
 * every instance shares. The back arrow reads comingFrom, which comes from the "comingFrom"
 * argument. A menu button opens a bottom sheet whose choice 1 has the view model delete all stored
 * entries.
 */
package com.garmedor.translator.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions

import com.garmedor.translator.R
import com.garmedor.translator.ui.singletranslate.FavouriteSingleFragment
import com.garmedor.translator.ui.singletranslate.SingleHistoryFragment

import databinding.SplashCompanion

import utils.NavUtils

class SingleTranslateHistoryFragment : Fragment() {

    /**
     * Set in onViewCreated. When the "comingFrom" argument is absent, the nullable toString turns
     * it into the text "null", which falls through to the non-dashboard branches.
     */
    var comingFrom: String = ""

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance and outlives any one view.
         * Other code must set it before a back press for the routing below to apply.
         */
        var pendingDestination: String = ""
    }

    lateinit var binding: SplashCompanion

    lateinit var backPressedCallback: OnBackPressedCallback

    /**
     * Scoped to this fragment through ViewModelProvider(this). The view model is created on first
     * use, which here is only the delete action in the bottom sheet.
     */
    private val viewModel: SingleTranslateHistoryViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ViewModelProvider(this)[SingleTranslateHistoryViewModel::class.java]
    }

    /**
     * Navigates to the dashboard and pops this fragment off the back stack, inclusively. When
     * comingFrom is not "dashboard" and pendingDestination matches neither listed value, no
     * navigation happens.
     */
    fun openInitialFragment() {
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.singleTranslateHistoryFragment, true)
            .build()
        // The dashboard check comes first, so pendingDestination is not consulted in this case.
        if (comingFrom == "dashboard") {
            val bundle = bundleOf("from" to "splash_firstFlow")
            NavUtils.findNavController(this)?.navigate(R.id.dashboardFragment, bundle, navOptions)
        } else {
            // Both branches send the same bundle with position 0.
            if (pendingDestination == "single_history_fragment") {
                val bundle = Bundle()
                bundle.putInt("position",0)
                NavUtils.findNavController(this)?.navigate(R.id.dashboardFragment, bundle, navOptions)
            } else if (pendingDestination == "single_favor_fragment") {
                val bundle = Bundle()
                bundle.putInt("position",0)
               NavUtils.findNavController(this)?.navigate(R.id.dashboardFragment, bundle, navOptions)
            }
        }
    }

    /**
     * Replaces, rather than adds, so only one tab fragment sits in the container at a time. Each
     * call builds a new instance, so tab state is not kept between switches.
     */
    fun showFavouriteFragment() {
        val ft = childFragmentManager.beginTransaction()
        val fragmentB = FavouriteSingleFragment()

        ft?.replace(R.id.frameLayout, fragmentB, null)
        ft?.commit()

    }

    fun showHistoryFragment() {
        val ft = childFragmentManager.beginTransaction()
        val fragmentB = SingleHistoryFragment()

        ft?.replace(R.id.frameLayout, fragmentB, null)
        ft?.commit()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates through the fragment's own layoutInflater without attaching to the container.
        // The view is bound to the binding, which must be set before onViewCreated reads it.
        binding = SplashCompanion.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All setup, including registering the back callback and the tab and button listeners,
        // runs only while an activity is attached.
        activity?.let { activity ->
            comingFrom = arguments?.getString("comingFrom").toString()
            this@SingleTranslateHistoryFragment.activity?.let { hostActivity ->
                backPressedCallback = object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        // For example, "back_on_splash" closes the whole activity. "from_sanp" has
                        // an empty branch, so the enabled callback consumes the press and nothing
                        // happens.
                        when (pendingDestination) {
                            "back_on_splash" -> {
                                requireActivity().finish()
                            }

                            "from_sanp" -> {
                            }

                            "mysangrah" -> {
                                openInitialFragment()
                            }

                            "mypdf" -> {
                                openInitialFragment()
                            }

                            else -> {
                                openInitialFragment()
                            }
                        }
                    }
                }

                // Tied to this view's lifecycle, so the callback stays registered only while
                // this view exists.
                hostActivity.onBackPressedDispatcher.addCallback(viewLifecycleOwner,
                    backPressedCallback
                )
            }
            // The history tab is shown first. The swap goes through this fragment's child fragment
            // manager into R.id.frameLayout, and commit runs asynchronously. Nothing happens
            // without an attached activity.
            showHistoryFragment()

            // The selected tab's label turns blue and the other turns to the hint colour. The
            // initial history tab gets no colour change here, so its starting colours come from
            // the layout.
            binding.btnFav.setOnClickListener {
                showFavouriteFragment()
                binding.btnFav.setTextColor(ContextCompat.getColor(activity, R.color.blue))
                binding.btnHistory.setTextColor(ContextCompat.getColor(activity, R.color.textHint))
            }

            binding.btnHistory.setOnClickListener {
                showHistoryFragment()
                binding.btnHistory.setTextColor(ContextCompat.getColor(activity, R.color.blue))
                binding.btnFav.setTextColor(ContextCompat.getColor(activity, R.color.textHint))

            }

            // Unlike the system back, this uses only comingFrom. It launches single-top with slide
            // and fade animations, and only the dashboard case passes the "from" bundle.
            binding.imgBack.setOnClickListener {
                if (comingFrom == "dashboard") {
                    val bundle = bundleOf("from" to "splash_firstFlow")
                    NavUtils.findNavController(this)?.navigate(
                        R.id.dashboardFragment, bundle, NavOptions.Builder()
                            .setPopUpTo(R.id.singleTranslateHistoryFragment, true)
                            .setLaunchSingleTop(true)
                            .setEnterAnim(R.anim.slide_in_right)
                            .setExitAnim(R.anim.fade_out)
                            .setPopEnterAnim(R.anim.fade_in)
                            .setPopExitAnim(R.anim.slide_out_right)
                            .build()
                    )
                } else {
                    NavUtils.findNavController(this)?.navigate(
                        R.id.dashboardFragment, null, NavOptions.Builder()
                            .setPopUpTo(R.id.singleTranslateHistoryFragment, true)
                            .setLaunchSingleTop(true)
                            .setEnterAnim(R.anim.slide_in_right)
                            .setExitAnim(R.anim.fade_out)
                            .setPopEnterAnim(R.anim.fade_in)
                            .setPopExitAnim(R.anim.slide_out_right)
                            .build()
                    )
                }
            }

            // The sheet is shown on the activity's fragment manager, not the child manager, so it
            // is not tied to this fragment's child fragments.
            binding.imgMore.setOnClickListener {
                AllVoiceHistoryBottomSheet.instance(requireContext(), "history", callback = {
                    when (it) {
                        // Only result 1 triggers the delete, and any other value is ignored.
                        1 -> {
                            viewModel.deleteAllFromDB(requireContext())
                        }
                    }

                }).show(
                    requireActivity().supportFragmentManager,
                    AllVoiceHistoryBottomSheet.TAG
                )
            }
        }

    }

}
