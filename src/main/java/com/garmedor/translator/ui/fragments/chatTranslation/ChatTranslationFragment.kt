/*
 * Hosts two chat modes, single and multi, in a child container and switches between them from two
 * tab buttons. Each switch restyles the tabs and records in Base.targetHistoryFragment which
 * history list applies. On creation the fragment starts with the single chat, switches to multi
 * when the host intent carries a non-empty "inputwordchat" extra, and may start an interstitial ad
 * load. The ad flow is split: loadInterAd requests the ad and marks it ready in adisready, while
 * showinterad shows it only while isActivityRunning is true. onResume and onPause toggle that
 * flag, so an ad that loads while the fragment is paused is shown on the next resume.
 */
package com.garmedor.translator.ui.fragments.chatTranslation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.garmedor.translator.Base
import com.garmedor.translator.R
import com.garmedor.translator.data.adClasses.InterAdmobClass
import com.garmedor.translator.data.interfaces.SaveChatPrompt
import com.garmedor.translator.databinding.FragmentChatTranslationBinding
import com.garmedor.translator.ui.activity.splash.SplashActivity
import com.garmedor.translator.ui.fragments.dashboard.DashboardFragment
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment
import com.garmedor.translator.utils.extensions.adLoadingDialog
import com.garmedor.translator.utils.extensions.afterDelay
import com.garmedor.translator.utils.extensions.isNetworkAvailable
import com.garmedor.translator.utils.extensions.verifyInstallerId

class ChatTranslationFragment : Fragment() {
    companion object {
        fun newInstance() = ChatTranslationFragment()
    }

    private lateinit var fragBinding: FragmentChatTranslationBinding

    /**
     * Points at the current single chat child so that a tab switch can ask it to save. It is set
     * in openSingleChatFragment and is not cleared when the multi chat replaces that child.
     */
    private var chatSaveListener: SaveChatPrompt? = null
    /**
     * Ad state held as text: empty before loading, "yes" once loaded and waiting, and "shown"
     * after the ad's success callback.
     */
    var adisready = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        fragBinding = FragmentChatTranslationBinding.inflate(layoutInflater)
        // Reset on each view creation so that an ad from an earlier view is not treated as ready.
        adisready = ""
        loadInterAd()
        openSingleChatFragment()
        fragBinding.multiChat.setOnClickListener {
            fragBinding.singleChat.setBackgroundResource(R.drawable.whitestrokes)
            fragBinding.multiChat.setBackgroundResource(R.drawable.btn_back_blue)
            fragBinding.multiChat.setTextColor(ContextCompat.getColor(requireContext(),R.color.white))
            fragBinding.singleChat.setTextColor(ContextCompat.getColor(requireContext(),R.color.more_light_gray_text))
            // The save is requested before the replace is committed, while the single chat child
            // is still attached.
            chatSaveListener?.saveChat("multi_trans")
            openMultiChatFragment()
        }
        fragBinding.singleChat.setOnClickListener {
            openSingleChatFragment()
            // The single chat tab sets its history target here, whereas openMultiChatFragment sets
            // its own target inside that method.
            Base.targetHistoryFragment = "single_chat_history"
            fragBinding.multiChat.setBackgroundResource(R.drawable.whitestrokes)
            fragBinding.singleChat.setBackgroundResource(R.drawable.btn_back_blue)
            fragBinding.multiChat.setTextColor(ContextCompat.getColor(requireContext(),R.color.more_light_gray_text))
            fragBinding.singleChat.setTextColor(ContextCompat.getColor(requireContext(),R.color.white))


        }
        // A non-empty chat input passed to the host activity opens the multi chat directly. It is
        // stacked on the single chat already committed above, and the tabs are restyled to match.
        val inputTextChat= activity?.intent?.getStringExtra("inputwordchat")
        if (inputTextChat!= null && inputTextChat.isNotEmpty()){
            openMultiChatFragment()
            fragBinding.singleChat.setBackgroundResource(R.drawable.whitestrokes)
            fragBinding.multiChat.setBackgroundResource(R.drawable.btn_back_blue)
            fragBinding.multiChat.setTextColor(ContextCompat.getColor(requireContext(),R.color.white))
            fragBinding.singleChat.setTextColor(ContextCompat.getColor(requireContext(),R.color.more_light_gray_text))
        }
        return fragBinding.root

    }

    private fun openSingleChatFragment() {
        val fragment = SingleChatSubFragment()
        // The single chat is asked to save an unsaved chat when the multi chat tab is tapped.
        chatSaveListener = fragment
        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container_chat, fragment)
        // Each switch is pushed onto the child back stack, so repeated tab taps add more entries.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun openMultiChatFragment() {
        val fragment = MultiChatSubFragment()
        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container_chat, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
        Base.targetHistoryFragment = "multi_group_chat_history"
    }


    /**
     * When the host marks this fragment's menu visible, the history target resets to the single
     * chat, even if the multi chat was the last one shown.
     */
    override fun setMenuVisibility(visible: Boolean) {
        super.setMenuVisibility(visible)
        if (visible) {
            try {
                Base.targetHistoryFragment = "single_chat_history"
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * True only between onResume and onPause, and it gates showing the ad.
     */
    private var isActivityRunning = false

    /**
     * Starts an interstitial load only if every gate passes: network available, installer
     * verified, the chat ad switch in config set to "on", opened from a dashboard button, no ad
     * purchase, and no interstitial shown yet. Any failing gate falls through to clear the
     * dashboard flag, so an ad is considered only on the first creation after a dashboard tap.
     */
    private fun loadInterAd() {

        if (isNetworkAvailable(requireActivity())) {
            if (verifyInstallerId(requireActivity()))
                if (SplashActivity.config.chat_translation_inter_ad.value == "on") {
                    if (DashboardFragment.onDashboardBtnClick) {
                        if (SplashActivity.adPurchased != "true") {
                            if (!InterAdmobClass.isInterstitialShown) {
                                // Both shared flags are set before the delayed load, so another
                                // creation during the delay fails the gates and cannot start a
                                // second load.
                                DashboardFragment.onDashboardBtnClick = false
                                InterAdmobClass.isInterstitialShown = true
                                adLoadingDialog(layoutInflater, requireContext())
                                // The activity is read after the 1000 ms delay; if the fragment has
                                // been detached by then, the dialog is dismissed and no load starts.
                                afterDelay(1000) {
                                    val hostActivity = activity
                                    if (!isAdded || hostActivity == null) {
                                        TextTranslationFragment.adLoadDialog?.dismiss()
                                        return@afterDelay
                                    }
                                    // On load, the ad is marked ready and shown at once if the
                                    // fragment is resumed; otherwise onResume shows it later. On
                                    // failure, only the loading dialog is closed.
                                    InterAdmobClass.instance.loadAdWithId3InQue(
                                        hostActivity,
                                        SplashActivity.config.admob_Inter_From_ID3.value,
                                        loadListener = {

                                            adisready = "yes"
                                            showinterad {

                                            }
                                        },
                                        failListener = {
                                            TextTranslationFragment.adLoadDialog?.dismiss()
                                        })

                                }
                                // Returns before the dashboard flag reset at the end of the
                                // method.
                                return
                            }
                        }
                    }
                }
        }
        DashboardFragment.onDashboardBtnClick = false
    }

    // Shows the loaded interstitial only while the fragment is resumed.
    internal fun showinterad(
        showListener: () -> Unit,
    ) {
        if (isActivityRunning) {
            // Only a loaded, not yet shown ad passes this check. After the success callback the
            // state becomes "shown", so later resumes do nothing.
            if (adisready == "yes") {
                InterAdmobClass.instance.showInterAd(
                    requireActivity(),
                    {
                        // Closes the loading dialog that loadInterAd opened before the delay.
                        TextTranslationFragment.adLoadDialog?.dismiss()
                        DashboardFragment.onDashboardBtnClick = false
                        adisready = "shown"

                    },
                    failListener = {
                        TextTranslationFragment.adLoadDialog?.dismiss()
                    }

                )

            }

        }
    }

    override fun onPause() {
        super.onPause()
        isActivityRunning = false

    }

    override fun onResume() {
        super.onResume()
        // The flag is set before showinterad runs, so an ad that finished loading while the
        // fragment was paused can appear now.
        isActivityRunning = true
        showinterad {

        }
    }

}
