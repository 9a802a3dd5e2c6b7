/*
 * Shows a searchable list of languages, saves the one the user confirms under the
 * "native_language" preference, and then adds DashboardFragment to fragment_frame. Typing in the
 * search field refills filteredList in place, and the adapter is notified after each change.
 * SelectLanguageActivityNew.listen is reset to null and then observed, so the two confirm buttons
 * start disabled and are enabled only when a non-null value arrives. Ads are driven from the
 * lifecycle: onCreateView picks an interstitial or app-open ad, and onResume loads or reuses a
 * collapsible banner with a native ad as fallback. An interstitial needs both adisready set by a
 * delayed callback and isActivityRunning set between onResume and onPause.
 */
package com.garmedor.translator.ui.fragments.selectlanguage

import android.annotation.SuppressLint
import android.content.Context.INPUT_METHOD_SERVICE
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.garmedor.translator.R
import com.garmedor.translator.data.adClasses.AdmobCollapsibleBanner
import com.garmedor.translator.data.adClasses.InterAdmobClass
import com.garmedor.translator.data.adClasses.NativeAdmobClass
import com.garmedor.translator.data.adapter.LanguageAdapter
import com.garmedor.translator.data.local.preferences.PreferencesManager
import com.garmedor.translator.data.model.LanguagesList
import com.garmedor.translator.databinding.FragmentSelectLanguageBinding
import com.garmedor.translator.ui.activity.selectlanguages.SelectLanguageActivityNew
import com.garmedor.translator.ui.activity.splash.SplashActivity
import com.garmedor.translator.ui.activity.splash.SplashActivity.Companion.inAppInterAddShow
import com.garmedor.translator.ui.fragments.dashboard.DashboardFragment
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment
import com.garmedor.translator.utils.extensions.addFloatingEffect
import com.garmedor.translator.utils.extensions.adLoadingDialog
import com.garmedor.translator.utils.extensions.afterDelay
import com.garmedor.translator.utils.extensions.closeKeyboard
import com.garmedor.translator.utils.extensions.isNetworkAvailable
import com.garmedor.translator.utils.extensions.showSplashAppOpenAd
import com.garmedor.translator.utils.extensions.verifyInstallerId
import org.koin.android.ext.android.inject
import java.util.Locale

class SelectLanguage : Fragment() {

    companion object {
        fun newInstance(): SelectLanguage {
            return SelectLanguage()
        }
    }

    /**
     * The full list that every search filters from; nothing in this class changes it.
     */
    private val languageList = LanguagesList.output_languages
    /**
     * A copy of languageList handed to the adapter. The search handler clears and refills this
     * same instance, then notifies the adapter, so it must stay the same object for the life of
     * the view.
     */
    private val filteredList = ArrayList(languageList)
    private lateinit var adapter: LanguageAdapter
    private lateinit var fragBinding: FragmentSelectLanguageBinding

    private val preferencesManager: PreferencesManager by inject()
    /**
     * Mirrors the last value seen by the listen observer; both confirm click handlers do nothing
     * while it is false.
     */
    private var floatBtnIsEnabled = false
    /**
     * True only between onResume and onPause, so showinterad never asks for an interstitial while
     * the fragment is paused.
     */
    private var isActivityRunning = false

    /**
     * Set to "yes" only by the delayed callbacks in loadInterAd; showinterad proceeds only on that
     * exact string.
     */
    private var adisready = ""


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        fragBinding = FragmentSelectLanguageBinding.inflate(inflater, container, false)
        // Clearing listen before the observer below is registered means the first value delivered
        // is null, so the confirm buttons begin in their disabled state.
        SelectLanguageActivityNew.listen.value = null
        // Only decides which ad path to take; any showing happens after a 1000 ms delay or through
        // showSplashAppOpenAd.
        loadInterAd()
        fragBinding.recyclerviewSelectLanguage.layoutManager = LinearLayoutManager(requireContext())
        adapter = LanguageAdapter(requireContext(), filteredList)
        fragBinding.recyclerviewSelectLanguage.adapter = adapter
        fragBinding.clearInputBox.setOnClickListener {
            // Setting empty text runs afterTextChanged, which refills filteredList with every
            // language.
            fragBinding.searchView.setText("")
            fragBinding.noLang.visibility = View.GONE
        }
        fragBinding.floatBtn.addFloatingEffect()
        // Shares a hook through a static slot on the activity; onDestroyView removes it only if it
        // is still this fragment's hook.
        SelectLanguageActivityNew.keyboardCloseListener = keyboardCloseHook

        fragBinding.searchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // count is the number of characters inserted by this edit, not the text length, so a
            // deletion hides the button here; afterTextChanged runs next and sets the final
            // visibility from the whole text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (count > 0) {
                    fragBinding.clearInputBox.visibility = View.VISIBLE
                } else {
                    fragBinding.clearInputBox.visibility = View.GONE
                }
                // Show the empty-state label when nothing matches
                if (filteredList.size < 1) {
                    fragBinding.noLang.visibility = View.VISIBLE
                } else {
                    fragBinding.noLang.visibility = View.GONE
                }
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun afterTextChanged(s: Editable?) {
                val searchTxt = s.toString()
                filteredList.clear()
                // An empty query restores the full list and hides the empty-state label.
                if (searchTxt.isEmpty()) {
                    filteredList.addAll(languageList)
                    fragBinding.noLang.visibility = View.GONE
                } else {
                    // Matching is a case-insensitive prefix test. For example, "en" matches a
                    // language named "English" but not one named "Slovene", because the letters
                    // must appear at the start of the name.
                    val lowerCaseQuery = searchTxt.lowercase(Locale.getDefault())
                    languageList.forEach { language ->
                        if (language.language.lowercase(Locale.getDefault())
                                .startsWith(lowerCaseQuery.lowercase(Locale.ROOT))
                        ) {
                            filteredList.add(language)
                        }
                    }
                    if (filteredList.size < 1) {
                        fragBinding.noLang.visibility = View.VISIBLE
                    } else {
                        fragBinding.noLang.visibility = View.GONE
                    }
                }
                // The list contents are fully replaced, so every row is rebound rather than
                // tracking individual inserts and removals.
                adapter.notifyDataSetChanged()
                // Decides the clear button from the full text after the edit, which overrides what
                // onTextChanged set.
                if (s!!.isNotEmpty()) {
                    fragBinding.clearInputBox.visibility = View.VISIBLE
                } else {
                    fragBinding.clearInputBox.visibility = View.GONE
                }
            }
        })


        fragBinding.backButtonFragment.setOnClickListener {
            // The back button stores "en" without reading the adapter's selection. It then adds
            // DashboardFragment on top of this one rather than replacing it.
            preferencesManager.setPreference("native_language", "en")
            requireActivity().supportFragmentManager.beginTransaction().add(
                R.id.fragment_frame,
                DashboardFragment.newInstance()
            ).commit()
        }

        fragBinding.floatBtn.addFloatingEffect()
        fragBinding.floatBtn.bringToFront()

        // Bound to viewLifecycleOwner, so updates stop after onDestroyView. A non-null value
        // enables both buttons, and null disables them.
        SelectLanguageActivityNew.listen.observe(viewLifecycleOwner) {
            if (it != null) {
                fragBinding.floatBtn.setBackgroundResource(R.drawable.float_btn_enab)
                // The cast service is not used, so this branch does not change the keyboard.
                getActivity()?.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                floatBtnIsEnabled = true
                fragBinding.floatBtnAlternateBtn.setBackgroundResource(R.drawable.baseline_done_24)
                fragBinding.floatBtnAlternateBtn.isEnabled = true
                fragBinding.floatBtnAlternateBtn.isClickable = true
            } else {
                fragBinding.floatBtn.setBackgroundResource(R.drawable.float_btn_disab)
                floatBtnIsEnabled = false
                fragBinding.floatBtnAlternateBtn.setBackgroundResource(R.drawable.baseline_done_gray)
                fragBinding.floatBtnAlternateBtn.isEnabled = false
                fragBinding.floatBtnAlternateBtn.isClickable = false
            }
        }


        fragBinding.floatBtn.setOnClickListener {
            if (floatBtnIsEnabled) {
                // Clearing the shared banner view lets loadBannerAd's null check allow a new
                // banner load on a later visit.
                AdmobCollapsibleBanner.adViewSelectLangCollapsible = null
                // Saves the choice before the dashboard is added.
                getSelectedLanguage()
                requireActivity().supportFragmentManager.beginTransaction().add(
                    R.id.fragment_frame,
                    DashboardFragment.newInstance()
                ).commit()
            }
        }

        // Same action as floatBtn. Which of the two buttons is visible depends on the banner's
        // opened and closed callbacks.
        fragBinding.floatBtnAlternateBtn.setOnClickListener {
            if (floatBtnIsEnabled) {
                AdmobCollapsibleBanner.adViewSelectLangCollapsible = null
                getSelectedLanguage()
                requireActivity().supportFragmentManager.beginTransaction().add(
                    R.id.fragment_frame,
                    DashboardFragment.newInstance()
                ).commit()
            }
        }

        return fragBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Must be set before showinterad, whose first check is this flag. adisready is not reset
        // here, so every resume after a delayed callback has set it asks InterAdmobClass to show
        // an interstitial.
        isActivityRunning = true
        loadBannerAd()
        showinterad { }
    }




    private fun loadBannerAd() {
        // A new load needs all five conditions: a non-empty banner ID, a verified installer, the
        // remote switch set to "on", no cached banner view, and no purchase recorded.
        if (SplashActivity.config.select_language_collapsable_banner_ID.value.isNotEmpty() &&
            verifyInstallerId(requireActivity()) &&
            SplashActivity.config.select_language_collapsable_banner_ad.value == "on" && AdmobCollapsibleBanner.adViewSelectLangCollapsible == null && SplashActivity.adPurchased != "true"
        ) {
            fragBinding.apply {
                collapseAbleBanner.visibility = View.VISIBLE
                // A banner already loaded by an earlier visit is shown without loading again.
                if (!AdmobCollapsibleBanner.isSelectLangAdLoadedCollapsible) {
                    // If loading fails, the native ad is shown instead. Opening the banner swaps
                    // floatBtn for the alternate button, and closing it swaps them back.
                    AdmobCollapsibleBanner.instance.loadAdmobSelectLangCollapsible(
                        requireActivity(),
                        collapseAbleBanner,
                        SplashActivity.config.select_language_collapsable_banner_ID.value,
                        loadListener = {
                            AdmobCollapsibleBanner.instance.showSelectLangCollapsibleAd(
                                collapseAbleBanner
                            )
                        },
                        failListener = {
                            collapseAbleBanner.visibility = View.GONE
                            showAdNative()
                        },
                        onAdClosed = {
                            floatBtn.visibility = View.VISIBLE
                            floatBtnAlternateBtn.visibility = View.GONE
                        }, onAdOpened = {
                            floatBtn.visibility = View.GONE
                            floatBtnAlternateBtn.visibility = View.VISIBLE
                        }
                    )
                } else {
                    AdmobCollapsibleBanner.instance.showSelectLangCollapsibleAd(collapseAbleBanner)
                }
            }
        } else {
            // When a new load is not allowed but a cached view exists, the cached view is shown;
            // otherwise the container is hidden.
            if (AdmobCollapsibleBanner.adViewSelectLangCollapsible != null) {
                AdmobCollapsibleBanner.instance.showSelectLangCollapsibleAd(fragBinding.collapseAbleBanner)
            } else {
                fragBinding.collapseAbleBanner.visibility = View.GONE
            }
        }
    }

     /**
      * Fallback when the collapsible banner fails. It reuses a cached nativeAdNew2 if one exists;
      * otherwise it loads one and shows it from showListener, and it hides the container if the
      * load fails.
      */
     private fun showAdNative() {
        fragBinding.selectNativeLanguageNative.visibility = View.VISIBLE
        when {
            NativeAdmobClass.nativeAdNew2 == null -> {
                NativeAdmobClass.instance.loadAdNative2(
                    requireActivity(),
                    SplashActivity.config.admob_Native_From_ID2.value,
                    fragBinding.selectNativeLanguageNative,
                    layoutInflater,
                    R.layout.adview_medium_template_view,
                    showListener = {
                        NativeAdmobClass.nativeAdNew2?.let {
                            // Reads nativeAdNew2 again after the load callback, so nothing is
                            // shown if the load left it null.
                            NativeAdmobClass.instance.showNative(
                                it,
                                fragBinding.selectNativeLanguageNative,
                                layoutInflater,
                                R.layout.adview_medium_template_view
                            ) {}
                        }
                    },
                    failedListener = {
                        fragBinding.selectNativeLanguageNative.visibility = View.GONE
                    },
                    impressionListener = {
                    }
                )
            }

            NativeAdmobClass.nativeAdNew2 != null -> {
                NativeAdmobClass.nativeAdNew2?.let { nativeAd ->
                    NativeAdmobClass.instance.showNative(
                        nativeAd,
                        fragBinding.selectNativeLanguageNative,
                        layoutInflater,
                        R.layout.adview_medium_template_view
                    ) {}
                }
            }

            else -> {
                fragBinding.selectNativeLanguageNative.visibility = View.GONE
            }
        }
    }


    private fun getSelectedLanguage() {
        // The preference is written before the null check, using the string form of whatever the
        // adapter returns.
        val selectedItem = adapter.getSelectedLanguage()
        preferencesManager.setPreference("native_language", "$selectedItem")
        if (selectedItem != null) {
            fragBinding.floatBtn.setBackgroundResource(R.drawable.float_btn_enab)
            fragBinding.floatBtn.isEnabled = true
            fragBinding.floatBtn.isClickable = true
            fragBinding.floatBtnAlternateBtn.setBackgroundResource(R.drawable.baseline_done_24)
            fragBinding.floatBtnAlternateBtn.isEnabled = true
            fragBinding.floatBtnAlternateBtn.isClickable = true
            //hiding keyboard
            val imm =
                getActivity()?.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // Uses the search field's window token, because the search field is the view that
            // holds keyboard focus on this screen.
            imm.hideSoftInputFromWindow(fragBinding.searchView.windowToken, 0)

        } else {
            fragBinding.floatBtn.setBackgroundResource(R.drawable.float_btn_disab)
            fragBinding.floatBtn.isEnabled = false
            fragBinding.floatBtn.isClickable = false

            fragBinding.floatBtnAlternateBtn.setBackgroundResource(R.drawable.baseline_done_gray)
            fragBinding.floatBtnAlternateBtn.isEnabled = false
            fragBinding.floatBtnAlternateBtn.isClickable = false
        }
    }

    /**
     * Only the first matching branch runs, so slot 1 wins over slot 2, and both win over the
     * app-open ad. Both interstitial branches show the loading dialog, wait 1000 ms, set
     * adisready, and call showinterad.
     */
    private fun loadInterAd() {
        //InApp Inter Ads Logic
        when {
            isNetworkAvailable(requireActivity()) && verifyInstallerId(requireActivity()) && !inAppInterAddShow &&
                    SplashActivity.config.admob_Inter_From_ID1.value.isNotEmpty() &&
                    SplashActivity.config.splash_inter_ad.value == "on" && InterAdmobClass.isInterstitialLoaded
                    && InterAdmobClass.mInterstitialAd1 != null  -> {
                adLoadingDialog(layoutInflater, requireActivity())
                afterDelay(1000L) {
                    adisready = "yes"
                    showinterad {
                        inAppInterAddShow = true
                    }
                }
            }

           isNetworkAvailable(requireActivity()) && verifyInstallerId(requireActivity()) && !inAppInterAddShow &&
                    SplashActivity.config.admob_Inter_From_ID2_New.value.isNotEmpty() &&
                    SplashActivity.config.splash_inter_ad.value == "on" && InterAdmobClass.isInterstitialLoaded
                    && InterAdmobClass.mInterstitialAd2 != null   -> {
                adLoadingDialog(layoutInflater, requireActivity())

                afterDelay(1000L) {
                    Log.e("interAd", "InterAd Id 2 Showed")
                    // Moves the slot 2 ad into currentAd and empties the slot, so the same ad is
                    // not offered again.
                    InterAdmobClass.currentAd = InterAdmobClass.mInterstitialAd2
                    InterAdmobClass.mInterstitialAd2 = null
                    adisready = "yes"
                    showinterad {
                        inAppInterAddShow = true
                    }
                }
            }

            isNetworkAvailable(requireActivity()) && !inAppInterAddShow && SplashActivity.config.admob_app_open_ID.value.isNotEmpty() && SplashActivity.config.splash_App_Open_ad.value == "on" &&
                    verifyInstallerId(requireActivity()) -> {
                // If this inner check fails, nothing is shown and inAppInterAddShow stays false,
                // so the next onCreateView tries again.
                if (SplashActivity.config.app_open_ad.value == "on" && !InterAdmobClass.isInterstitialShown && InterAdmobClass.currentAd == null  && SplashActivity.adPurchased != "true"){
                    showSplashAppOpenAd(requireActivity()) {}

                }


            }
            else -> {
                // Marks the in-app ad as handled, so later views skip every branch above.
                inAppInterAddShow = true
            }
        }
    }

    private fun showinterad(showListener: () -> Unit) {
        // Both gates must hold when this is called. If the delay fires while paused, nothing is
        // shown until onResume calls this again. The loading dialog in
        // TextTranslationFragment.adLoadDialog is dismissed on both success and failure.
        if (isActivityRunning && adisready == "yes") {
            InterAdmobClass.instance.showInterAd(
                requireActivity(),
                showListener = {
                    // Dismiss loading dialog
                    TextTranslationFragment.adLoadDialog?.dismiss()
                    inAppInterAddShow = true

                } , failListener = {
                    TextTranslationFragment.adLoadDialog?.dismiss()
                }
            )


        }
    }

    override fun onPause() {
        super.onPause()
        // Blocks interstitial requests until the next onResume.
        isActivityRunning = false
    }

    /**
     * Stored as one property so that onDestroyView can compare the registered listener by
     * identity.
     */
    private val keyboardCloseHook: () -> Unit = {
        closeKeyboard(requireActivity(), fragBinding.searchView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A newer view may already have registered its own hook. Resetting only when the slot
        // still holds this instance leaves that newer hook in place.
        if (SelectLanguageActivityNew.keyboardCloseListener === keyboardCloseHook) {
            SelectLanguageActivityNew.keyboardCloseListener = {}
        }
    }

}
