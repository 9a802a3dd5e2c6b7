/*
 * Hosts a tab bar that swaps a single-text and a multi-text translation sub-screen into a child
 * container, and may show an interstitial ad when the screen opens. onCreateView shows the single
 * tab first and switches to the multi tab when the activity intent carries a non-empty "inputword"
 * extra. Each tab click restyles both buttons and records the active tab in
 * Base.targetHistoryFragment. The ad flow starts in loadInterAd, marks the ad ready through
 * adisready, and showinterad displays it only while isActivityRunning is true, so an ad that
 * finishes loading while the fragment is paused is shown on the next onResume.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.garmedor.translator.Base
import com.garmedor.translator.R
import com.garmedor.translator.data.adClasses.InterAdmobClass
import com.garmedor.translator.data.interfaces.ViewVisibiltyListener
import com.garmedor.translator.databinding.FragmentTextTranslationBinding
import com.garmedor.translator.ui.activity.main.MainFragmentContainerActivity
import com.garmedor.translator.ui.activity.splash.SplashActivity
import com.garmedor.translator.ui.fragments.dashboard.DashboardFragment
import com.garmedor.translator.utils.extensions.adLoadingDialog
import com.garmedor.translator.utils.extensions.afterDelay
import com.garmedor.translator.utils.extensions.isNetworkAvailable
import com.garmedor.translator.utils.extensions.verifyInstallerId
import java.io.IOException

class TextTranslationFragment : Fragment(), ViewVisibiltyListener {

    companion object {
        fun newInstance() = TextTranslationFragment()
        /**
         * Companion fields are shared by every instance of this fragment and outlive any single
         * view; the ad callbacks below dismiss adLoadDialog when an ad is shown or fails.
         */
        var inputLang: String = ""
        var outputLang: String = ""
        var adLoadDialog: Dialog? = null
        var normalDialog: Dialog? = null
    }
    /**
     * True only between onResume and onPause; showinterad checks it so an ad is never shown while
     * the fragment is paused.
     */
    private var isActivityRunning:Boolean=false
    private lateinit var fragBinding: FragmentTextTranslationBinding
    var addLoadingAlertDialog: AlertDialog? = null
    /**
     * Ad state as a string: "" means nothing is loaded, "yes" means loaded but not yet shown, and
     * "shown" means already displayed, which stops onResume from showing it again.
     */
    var adisready:String=""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        fragBinding = FragmentTextTranslationBinding.inflate(layoutInflater)

        // The single tab is always committed first; if an "inputword" extra is present, the block
        // below commits a second replace that puts the multi tab on top.
        openSingleTranslateFragment()
        // Reset on every view creation so a recreated view does not reuse a previous "yes" or
        // "shown" state.
        adisready=""
        loadInterAd()
        fragBinding.multiTranslate.setOnClickListener {
            fragBinding.translate.setBackgroundResource(R.drawable.whitestrokes)
            fragBinding.multiTranslate.setBackgroundResource(R.drawable.btn_back_blue)
            fragBinding.multiTranslate.setTextColor(ContextCompat.getColor(requireContext(),R.color.white))
            fragBinding.translate.setTextColor(ContextCompat.getColor(requireContext(),R.color.more_light_gray_text))
            openMultiTranslateFragment()
           // Saves the active tab as a string in shared state on Base, which other code can read.
           Base.targetHistoryFragment = "multi_translation"
        }

        fragBinding.translate.setOnClickListener {
            fragBinding.multiTranslate.setBackgroundResource(R.drawable.whitestrokes)
            fragBinding.translate.setBackgroundResource(R.drawable.btn_back_blue)
            fragBinding.translate.setTextColor(ContextCompat.getColor(requireContext(),R.color.white))
            fragBinding.multiTranslate.setTextColor(ContextCompat.getColor(requireContext(),R.color.more_light_gray_text))
            openSingleTranslateFragment()
            Base.targetHistoryFragment = "single_translation"
        }

        // Opened with a word to translate: start on the multi translation tab
        val inputword= activity?.intent?.getStringExtra("inputword")
        if (!inputword.isNullOrEmpty()){
            fragBinding.translate.setBackgroundResource(R.drawable.whitestrokes)
            fragBinding.multiTranslate.setBackgroundResource(R.drawable.btn_back_blue)
            fragBinding.multiTranslate.setTextColor(ContextCompat.getColor(requireContext(),R.color.white))
            fragBinding.translate.setTextColor(ContextCompat.getColor(requireContext(),R.color.more_light_gray_text))
            openMultiTranslateFragment()
            Base.targetHistoryFragment = "multi_translation"
        }

        return fragBinding.root

    }


    /**
     * Every call pushes a new back stack entry, including repeated taps on a tab that is already
     * active, so the child back stack grows with each tap.
     */
    private fun openSingleTranslateFragment(){
        val fragment= SingletTextTranslationSubFragment()
        val fragmentManager=childFragmentManager
        val fragmentTransaction=fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragment_container,fragment)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }
    private fun openMultiTranslateFragment(){
        val fragment= MultiTextTranslationSubFragment()
        val fragmentManager=childFragmentManager
        val fragmentTransaction=fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragment_container,fragment)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    /**
     * Hides the tab bar together with the activity header found under android.R.id.content;
     * showViews reverses both changes.
     */
    override fun hideViews() {
        fragBinding.tabLayoutText.visibility = View.GONE
        val header :ViewGroup? = activity?.findViewById(android.R.id.content)
        if (header != null) {
            val headeractivity = header.findViewById<View>(R.id.header_activity)
            headeractivity.visibility=View.GONE
        }
    }

    override fun showViews() {
        fragBinding.tabLayoutText.visibility = View.VISIBLE
        val header :ViewGroup? = activity?.findViewById(android.R.id.content)
        if (header != null) {
            val headeractivity = header.findViewById<View>(R.id.header_activity)
            headeractivity.visibility=View.VISIBLE
        }
    }
    private fun loadInterAd() {
        // All six conditions must hold; if any one fails, the else branch still clears the
        // dashboard flag so the ad is not attempted later.
        if (isNetworkAvailable(requireActivity())
            && verifyInstallerId(requireActivity())
            && SplashActivity.config.text_translation_inter_ad.value == "on"
            && DashboardFragment.onDashboardBtnClick
            && SplashActivity.adPurchased != "true"
            && !InterAdmobClass.isInterstitialShown) {

            // Clearing the flag before loading limits the ad to one attempt per dashboard button
            // press.
            DashboardFragment.onDashboardBtnClick = false
            adLoadingDialog(layoutInflater, requireContext())
            afterDelay(500) {
                // Set before the load completes, so the isInterstitialShown check above blocks a
                // second attempt while this one is still in progress.
                InterAdmobClass.isInterstitialShown=true
                InterAdmobClass.getInstance().loadAdWithId3InQue(
                    requireActivity(),
                    SplashActivity.config.admob_Inter_From_ID3.value,
                    loadListener = {

                        adisready ="yes"
                        showinterad {  }
                    },
                    failListener = {
                        adLoadDialog?.dismiss()
                    })
            }
        }else{
            DashboardFragment.onDashboardBtnClick = false
        }
    }
    /**
     * The showListener parameter is not forwarded; on a successful show the inner callback
     * dismisses the loading dialog and sets adisready to "shown".
     */
    internal fun showinterad(showListener: () -> Unit){
        if (isActivityRunning && adisready == "yes") {
            InterAdmobClass.getInstance()
                .showInterAd(
                    requireActivity(), showListener = {
                        adLoadDialog?.dismiss()
                        DashboardFragment.onDashboardBtnClick = false
                        adisready = "shown"
                    }, failListener = {
                        adLoadDialog?.dismiss()
                    })
        }
    }

    override fun onPause() {
        super.onPause()
        isActivityRunning = false
    }

    override fun onResume() {
        super.onResume()
        // Each time the fragment resumes, it hides the save-chat icon of the host activity, and
        // the safe cast leaves the icon alone under any other activity.
        val activity = activity as? MainFragmentContainerActivity
        val Text_Chat_Save_Icon =
            activity?.findViewById<ImageButton>(R.id.single_chat_save_chat_icon)
        Text_Chat_Save_Icon?.visibility = View.GONE
        isActivityRunning = true
        showinterad {  }
    }
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // When the fragment is reported as visible, it hides the same save-chat icon that onResume
        // hides.
        if (menuVisible) {
            try {
                val activity = activity as? MainFragmentContainerActivity
                val Text_Chat_Save_Icon =
                    activity?.findViewById<ImageButton>(R.id.single_chat_save_chat_icon)
                Text_Chat_Save_Icon?.visibility = View.GONE
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
