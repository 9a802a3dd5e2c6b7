/*
 * Lets the user pick a language from a searchable list, saves it under the native_language
 * preference and then restarts the app at DashboardActivity as a fresh task, while placing banner,
 * native and interstitial ads around that flow. The search box refilters filteredList in place by
 * name prefix and refreshes the adapter, and a non-null value in the static listen LiveData turns
 * the confirm buttons on. All four ways out, the back button, system back and both confirm
 * buttons, go through getSelectedLanguage before navigating. loadInterAd runs in onCreate and only
 * marks an interstitial ready. The ad is shown from onResume once isActivityRunning is true, and
 * onPause clears that flag again.
 */
package com.garmedor.translator.ui.activity.selectlanguages

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.garmedor.translator.R
import com.garmedor.translator.data.adClasses.AdmobCollapsibleBanner
import com.garmedor.translator.data.adClasses.InterAdmobClass
import com.garmedor.translator.data.adClasses.NativeAdmobClass
import com.garmedor.translator.data.adapter.LanguageAdapter
import com.garmedor.translator.data.local.preferences.PreferencesManager
import com.garmedor.translator.data.model.LanguageSelectModel
import com.garmedor.translator.data.model.LanguagesList
import com.garmedor.translator.databinding.ActivitySelectLanguageNewBinding
import com.garmedor.translator.ui.activity.dashboard.DashboardActivity
import com.garmedor.translator.ui.activity.splash.SplashActivity
import com.garmedor.translator.ui.fragments.selectlanguage.SelectLanguage
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment
import com.garmedor.translator.utils.extensions.addFloatingEffect
import com.garmedor.translator.utils.extensions.closeKeyboard
import com.garmedor.translator.utils.extensions.isNetworkAvailable
import com.garmedor.translator.utils.extensions.showSplashAppOpenAd
import com.garmedor.translator.utils.extensions.verifyInstallerId
import org.koin.android.ext.android.inject
import java.util.Locale

class SelectLanguageActivityNew : AppCompatActivity() {
    companion object {
        /**
         * Static, so it outlives any one activity instance. onCreate resets it to null before
         * observing, because LiveData hands its current value to a new observer and a leftover
         * value would enable the confirm buttons at once.
         */
        val listen = MutableLiveData<String>()
        var nativeLang: String = ""
        /**
         * Holds a lambda that captures the current activity and its search field. It's assigned in
         * onCreate, and reading it before any instance has run onCreate throws
         * UninitializedPropertyAccessException.
         */
        lateinit var keyboardCloseListener: () -> Unit
        /**
         * Returns a new SelectLanguage, not an instance of this activity.
         */
        fun newInstance() =
            SelectLanguage()
    }

    private lateinit var adapter: LanguageAdapter
    /**
     * Set only by the listen observer. Both confirm click handlers check it, since the observer
     * changes floatBtn's background but not its enabled state.
     */
    private var floatBtnIsEnabled = false
    lateinit var fragBinding: ActivitySelectLanguageNewBinding
    /**
     * Points at the shared LanguagesList.output_languages list itself, not a copy; the filter here
     * only reads it.
     */
    private val languageList: ArrayList<LanguageSelectModel> = LanguagesList.output_languages
    /**
     * Starts as a copy of every language and is later cleared and refilled in place, never
     * reassigned, so the list object given to the adapter in onCreate is the one that changes.
     */
    private var filteredList: MutableList<LanguageSelectModel> = languageList.toMutableList()

    private var isActivityRunning = false
    /**
     * Set to "yes" by loadInterAd when an interstitial is on hand; showinterad needs it before it
     * does anything.
     */
    private var adisready = ""
    private val preferencesManager: PreferencesManager by inject()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragBinding = ActivitySelectLanguageNewBinding.inflate(layoutInflater)
        // Runs before isActivityRunning is true, so any showinterad call made from here does
        // nothing; the interstitial is shown later from onResume.
        loadInterAd()
        setContentView(fragBinding.root)
        SelectLanguageActivityNew.listen.value = null
        fragBinding.recyclerviewSelectLanguage.layoutManager = LinearLayoutManager(this)
        // The cast holds because toMutableList on a collection returns an ArrayList.
        adapter = LanguageAdapter(this, filteredList as ArrayList<LanguageSelectModel>)
        fragBinding.recyclerviewSelectLanguage.adapter = adapter


        // Clearing the text fires the watcher with an empty string, which restores the full list
        // and hides the clear button.
        fragBinding.clearInputBox.setOnClickListener {
            fragBinding.searchView.setText("")
            fragBinding.noLang.visibility = View.GONE
        }

        fragBinding.floatBtn.addFloatingEffect()
        keyboardCloseListener = {
            closeKeyboard(this,fragBinding.searchView)
        }
        fragBinding.searchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // count is the number of characters just inserted, so deleting text hides the
                // clear button here; afterTextChanged runs next and sets it again from the whole
                // text.
                if (count > 0){
                    fragBinding.clearInputBox.visibility = View.VISIBLE
                }else{
                    fragBinding.clearInputBox.visibility = View.GONE
                }
                // filteredList hasn't been refiltered yet at this point, because afterTextChanged
                // runs after this method; the noLang state set there is the one that stays.
                if (filteredList.size < 1) {
                    fragBinding.noLang.visibility = View.VISIBLE
                } else {
                    fragBinding.noLang.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {
                val searchText = s.toString()
                filteredList.clear()
                // Empty text restores the full list and hides noLang.
                if (searchText.isEmpty()) {
                    filteredList.addAll(languageList)
                    fragBinding.noLang.visibility = View.GONE
                } else {
                    // Both sides are lowercased in the default locale, so typing "ur" keeps a
                    // language named "Urdu" but drops "Turkish", which has those letters only
                    // later in the name.
                    val lowerCaseKey = searchText.lowercase(Locale.getDefault())
                    // Keep languages whose name starts with the typed text
                    for (language in languageList) {
                        if (language.language.lowercase(Locale.getDefault()).startsWith(lowerCaseKey.lowercase())) {
                            filteredList.add(language)
                        }
                    }
                    if (filteredList.size < 1) {
                        fragBinding.noLang.visibility = View.VISIBLE
                    } else {
                        fragBinding.noLang.visibility = View.GONE
                    }
                }
                // The whole data set is reported changed, since any number of rows may have been
                // removed or added.
                adapter.notifyDataSetChanged()
                if (s!!.isNotEmpty()){
                    fragBinding.clearInputBox.visibility = View.VISIBLE
                }
                else{
                    fragBinding.clearInputBox.visibility = View.GONE
                }
            }

        })

        // Writes "en" first, but getSelectedLanguage then writes the same key again, so the stored
        // value ends up being whatever the adapter returns.
        fragBinding.backButtonFragment.setOnClickListener {
            preferencesManager.setPreference("native_language", "en")
            getSelectedLanguage()
            val intent = Intent(this, DashboardActivity::class.java)
            // NEW_TASK with CLEAR_TASK plus finishAffinity drops the existing back stack, so back
            // from the dashboard doesn't return to this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finishAffinity()
        }

        fragBinding.floatBtn.addFloatingEffect()
        fragBinding.floatBtn.bringToFront()

        SelectLanguageActivityNew.listen.observe(this, Observer {


            // A non-null value enables both confirm buttons; null, as set in onCreate, greys them
            // out.
            if (it != null) {
                fragBinding.floatBtn.setBackgroundResource(R.drawable.float_btn_enab)
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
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
        })

        fragBinding.floatBtn.setOnClickListener {

            // floatBtn itself stays clickable, so this flag is what blocks confirming before a
            // language is chosen.
            if (floatBtnIsEnabled) {
                getSelectedLanguage()
                val intent = Intent(this, DashboardActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finishAffinity()
            }
        }
        // The alternate button replaces floatBtn while the collapsible banner is opened or closed,
        // and confirms the same way.
        fragBinding.floatBtnAlternateBtn.setOnClickListener {

            if (floatBtnIsEnabled) {
                getSelectedLanguage()
                val intent = Intent(this, DashboardActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finishAffinity()
            }
        }

    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Same order as the back button: the "en" write is followed by getSelectedLanguage's own
        // write of the key.
        preferencesManager.setPreference("native_language", "en")
        getSelectedLanguage()
        val intent = Intent(this, DashboardActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finishAffinity()
    }

    override fun onResume() {
        super.onResume()
        isActivityRunning = true

        // The priority decides which ad type is tried first, and the other is passed as the
        // fallback that runs only on failure. "native" tries the native ad and falls back to the
        // banner; "collapsable" and any other value try the banner first. The inner callbacks are
        // empty, so the chain stops after two tries.
        val priority = SplashActivity.config.language_scr_ad_pirority.value
        when (priority) {
            "native" -> {
                showAdNative {
                    loadBannerAd {
                    }
                }
            }

            "collapsable" -> {
                loadBannerAd {
                    showAdNative {
                    }
                }
            }

            else -> {
                loadBannerAd {
                    showAdNative {
                    }
                }
            }
        }
        // Shows the interstitial that loadInterAd marked ready in onCreate, now that
        // isActivityRunning is true.
        showinterad {

        }


    }

    private fun loadBannerAd(failedListener: () -> Unit) {
        val shouldLoadAd = !SplashActivity.config.select_language_collapsable_banner_ID.value.isNullOrEmpty()
        val isValidInstaller = verifyInstallerId(this)
        val isCollapsibleAdEnabled = SplashActivity.config.select_language_collapsable_banner_ad.value == "on"
        val isBannerNull = AdmobCollapsibleBanner.adViewSelectLangCollapsible == null
        // True when adPurchased is anything other than the string "true".
        val isPurchasedAdPurchased = SplashActivity.adPurchased != "true"
        when {
            // Loads a new banner only when an ID is configured, the installer check passes, the
            // banner is switched on, none is cached and ads aren't purchased.
            shouldLoadAd && isValidInstaller && isCollapsibleAdEnabled && isBannerNull && isPurchasedAdPurchased -> {
                fragBinding.collapseAbleBanner.visibility = View.VISIBLE
                // If the loaded flag is already set, the banner is shown directly without a new
                // load.
                if (!AdmobCollapsibleBanner.isSelectLangAdLoadedCollapsible) {
                    // On load the banner is shown; on failure its container is hidden and the
                    // fallback runs; opening or closing the banner swaps floatBtn for
                    // floatBtnAlternateBtn.
                    AdmobCollapsibleBanner.instance.loadAdmobSelectLangCollapsible(this, fragBinding.collapseAbleBanner, SplashActivity.config.select_language_collapsable_banner_ID.value, loadListener = {
                        AdmobCollapsibleBanner.instance.showSelectLangCollapsibleAd(fragBinding.collapseAbleBanner)
                    }, failListener = {
                        fragBinding.collapseAbleBanner.visibility = View.GONE
                        failedListener()
                    }, onAdClosed = {
                        fragBinding.floatBtn.visibility = View.GONE
                        fragBinding.floatBtnAlternateBtn.visibility = View.VISIBLE

                    }, onAdOpened = {
                        fragBinding.floatBtn.visibility = View.GONE
                        fragBinding.floatBtnAlternateBtn.visibility = View.VISIBLE
                    })
                } else {
                    AdmobCollapsibleBanner.instance.showSelectLangCollapsibleAd(fragBinding.collapseAbleBanner)
                }
            }

            // A cached banner is shown even when the checks above fail, for example after the
            // configured ID is removed.
            AdmobCollapsibleBanner.adViewSelectLangCollapsible != null -> {

                AdmobCollapsibleBanner.instance.showSelectLangCollapsibleAd(fragBinding.collapseAbleBanner)
            }

            else -> {

                // Nothing to show, so the container is hidden and the caller's fallback ad is
                // tried.
                fragBinding.collapseAbleBanner.visibility = View.GONE
                failedListener()
            }
        }

    }


    private fun showAdNative(failedListener: () -> Unit) {
        // The container is made visible before loading and hidden again only on failure.
        fragBinding.selectNativeLanguageNative.visibility = View.VISIBLE
        // With nothing cached, a native ad is loaded with ID2 and rendered in the medium template
        // once ready; on failure the fallback runs before the container hides.
        if (NativeAdmobClass.nativeAdNew2 == null) {
            NativeAdmobClass.instance.loadAdNative2(
                this,
                SplashActivity.config.admob_Native_From_ID2.value,
                fragBinding.selectNativeLanguageNative,
                layoutInflater,
                R.layout.adview_medium_template_view,
                showListener = {
                    NativeAdmobClass.nativeAdNew2?.let {
                        NativeAdmobClass.instance.showNative(
                            it,
                            fragBinding.selectNativeLanguageNative,
                            layoutInflater,
                            R.layout.adview_medium_template_view
                        ) { _ ->

                        }
                    }

                },
                failedListener = {
                    failedListener()
                    fragBinding.selectNativeLanguageNative.visibility = View.GONE
                },
                impressionListener = {



                }
            )
        } else if (NativeAdmobClass.nativeAdNew2 != null) {

            // A cached native ad is rendered straight away without a new request.
            NativeAdmobClass.nativeAdNew2?.let {
                NativeAdmobClass.instance.showNative(
                    it,
                    fragBinding.selectNativeLanguageNative,
                    layoutInflater,
                    R.layout.adview_medium_template_view
                ) { _ ->

                }
            }
        } else {
            fragBinding.selectNativeLanguageNative.visibility = View.GONE
            failedListener()
        }
    }

    /**
     * Saves the adapter's selection under native_language and sets the confirm buttons and
     * keyboard to match; every caller here navigates away right after.
     */
    private fun getSelectedLanguage() {
        val selectedLanguage = adapter.getSelectedLanguage()


        // Written on every call; with nothing selected the adapter answers "en".
        preferencesManager.setPreference("native_language", selectedLanguage.toString())
        // A selection enables both buttons and hides the soft keyboard; null disables them. The
        // preference is written before this check, so a null from the adapter is stored as the
        // text "null".
        if (selectedLanguage != null) {

            fragBinding.floatBtn.setBackgroundResource(R.drawable.float_btn_enab)
            fragBinding.floatBtn.isEnabled = true
            fragBinding.floatBtn.isClickable = true
            fragBinding.floatBtnAlternateBtn.setBackgroundResource(R.drawable.baseline_done_24)
            fragBinding.floatBtnAlternateBtn.isEnabled = true
            fragBinding.floatBtnAlternateBtn.isClickable = true
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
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
     * Picks at most one full-screen ad for this screen from the cached ads. The first three
     * branches all need inAppInterAddShow false, and the else branch sets it true, so from then on
     * calls here only reach the else branch again.
     */
    private fun loadInterAd() {
        val isNetworkAvailable = isNetworkAvailable(this)
        when {
            isNetworkAvailable && verifyInstallerId(this) && !SplashActivity.inAppInterAddShow && !SplashActivity.config.admob_Inter_From_ID1.value.isNullOrEmpty() && SplashActivity.config.splash_inter_ad.value == "on" && InterAdmobClass.isInterstitialLoaded && InterAdmobClass.mInterstitialAd1 != null -> {

                // Only marks the ad ready; the showinterad call just after does nothing while the
                // activity isn't resumed.
                adisready = "yes"
                showinterad {
                    SplashActivity.inAppInterAddShow = true
                }


            }

            isNetworkAvailable(this) && verifyInstallerId(this) && !SplashActivity.inAppInterAddShow && !SplashActivity.config.admob_Inter_From_ID2_New.value.isNullOrEmpty() && SplashActivity.config.splash_inter_ad.value == "on" && InterAdmobClass.isInterstitialLoaded && InterAdmobClass.mInterstitialAd2 != null -> {
                Log.e("interAd", "InterAd Id 2 Showed")
                // Moves ad 2 into currentAd and empties its slot, so this branch can't match again
                // until mInterstitialAd2 is refilled.
                InterAdmobClass.currentAd = InterAdmobClass.mInterstitialAd2
                InterAdmobClass.mInterstitialAd2 = null
                adisready = "yes"
                showinterad {
                    SplashActivity.inAppInterAddShow = true
                }
            }

            // The third option is an app open ad, shown only when app open ads are on, no
            // interstitial has shown or is current, and ads aren't purchased.
            isNetworkAvailable(this) && !SplashActivity.inAppInterAddShow && !SplashActivity.config.admob_app_open_ID.value.isNullOrEmpty() && SplashActivity.config.splash_App_Open_ad.value == "on" && verifyInstallerId(this) -> {
                if (SplashActivity.config.app_open_ad.value == "on" && !InterAdmobClass.isInterstitialShown && InterAdmobClass.currentAd == null && SplashActivity.adPurchased != "true") {

                    showSplashAppOpenAd(this) {}
                }
            }

            else -> {
                SplashActivity.inAppInterAddShow = true
            }
        }
    }

    /**
     * Shows the current interstitial only when the activity is resumed and an ad was marked ready.
     * On show it dismisses TextTranslationFragment's load dialog and sets inAppInterAddShow, so
     * loadInterAd stops offering ads.
     */
    private fun showinterad(showListener: () -> Unit) {
        if (isActivityRunning && adisready == "yes") {
            InterAdmobClass.instance.showInterAd(this, showListener = {
                TextTranslationFragment.adLoadDialog?.dismiss()
                SplashActivity.inAppInterAddShow = true
            }, failListener = {

            })
        }

    }


    override fun onPause() {
        super.onPause()
        // Keeps showinterad from showing an ad while the activity isn't in the foreground.
        isActivityRunning = false
    }
}
