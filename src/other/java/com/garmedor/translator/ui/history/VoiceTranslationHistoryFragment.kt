/*
 * Lists stored voice translation records and returns to the single-translate history screen from
 * either the back icon or system back. onViewCreated registers a back callback on the host
 * activity, wires the back and menu icons, then starts collecting loadTransRecord. Each emitted
 * value is handed, together with this fragment's binding, to the host activity's
 * loadUpAllVoiceTranslationHistory. The ViewModel is created lazily on first use, which is either
 * the first collection or a delete chosen from the bottom sheet, and both go through that same
 * instance.
 */
package com.garmedor.translator.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.recyclerview.widget.LinearLayoutManager

import com.garmedor.translator.R

import databinding.VoiceHistoryBinding

import kotlinx.coroutines.launch

import utils.NavUtils

class VoiceTranslationHistoryFragment : Fragment() {
    lateinit var binding: VoiceHistoryBinding
    /**
     * Built straight from the factory instead of through ViewModelProvider, so each fragment
     * instance gets its own ViewModel. If App.language is null, the repository receives a null
     * DAO.
     */
    private val viewModel: VoiceTranslationHistoryViewModelClass by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        VoiceTranslationHistoryViewModelFactory(
            voiceTranslationHistoryUseCase = VoiceTranslationHistoryRepository(
                App.language?.myAccountDaoDatabase(), null, null
            ),
        ).create(VoiceTranslationHistoryViewModelClass::class.java)
    }

    /**
     * Assigned only when onViewCreated finds an attached activity, so reading it before then, or
     * after a run with no activity, throws UninitializedPropertyAccessException.
     */
    lateinit var backPressedCallback: OnBackPressedCallback
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reassigned on every view creation, so the click listeners and the list setup in
        // onViewCreated always target the current view.
        binding = VoiceHistoryBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no attached activity, only the back callback is skipped; the icon listeners, list
        // setup and collection below still run.
        activity?.let { activity ->
            backPressedCallback =
                object : OnBackPressedCallback(true) {
                    // Returns to the single-translate history screen and pops this one
                    // inclusively, the same move as the back icon.
                    override fun handleOnBackPressed() {
                        // If no NavController is found, the press is still consumed because the
                        // callback is enabled, so back does nothing.
                        NavUtils.findNavController(this@VoiceTranslationHistoryFragment)
                            ?.navigate(
                                R.id.singleTranslateHistoryFragment, null,
                                NavOptions.Builder().setPopUpTo(
                                    R.id.voiceTranslationHistoryFragment, true
                                ).setLaunchSingleTop(true)
                                    .setEnterAnim(R.anim.bottom_to_top)
                                    .setExitAnim(R.anim.fade_out)
                                    .setPopEnterAnim(R.anim.fade_in)
                                    .setPopExitAnim(R.anim.top_to_bottom)
                                    .build()
                            )
                    }
                }

            // Registered against this fragment's view lifecycle.
            activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner,
                backPressedCallback
            )
        }

        binding.imgBack.setOnClickListener {
            NavUtils.findNavController(this)
                ?.navigate(
                    R.id.singleTranslateHistoryFragment, null,
                    NavOptions.Builder().setPopUpTo(
                        R.id.voiceTranslationHistoryFragment, true
                    ).setLaunchSingleTop(true)
                        .setEnterAnim(R.anim.bottom_to_top)
                        .setExitAnim(R.anim.fade_out)
                        .setPopEnterAnim(R.anim.fade_in)
                        .setPopExitAnim(R.anim.top_to_bottom)
                        .build()
                )

        }

        binding.imgMore.setOnClickListener {
            AllVoiceHistoryBottomSheet.instance(requireContext(), "history", callback = {
                when (it) {
                    1 -> {
                        // Option 1 from the sheet clears every stored record. Other codes are
                        // ignored.
                        viewModel.deleteAllFromDB(requireContext())
                    }
                }

            }).show(
                requireActivity().supportFragmentManager,
                AllVoiceHistoryBottomSheet.TAG
            )
        }

        // Set before collection starts, so the RecyclerView already has a layout manager when the
        // first records reach the host activity.
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // Collection runs in the fragment's lifecycleScope until the fragment is destroyed. The
        // host must be a BaseActivity, or the cast throws.
        lifecycleScope.launch {
            // A fresh collection starts each time the view is created, because the launch sits in
            // onViewCreated.
            viewModel.loadTransRecord().collect {
                (requireActivity() as BaseActivity).loadUpAllVoiceTranslationHistory(
                    it,
                    binding
                )
            }

        }
    }
}
