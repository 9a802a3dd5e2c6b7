/*
 * Shows a searchable list of output languages for picking a native language, with optional
 * interstitial and banner ads. onCreateView binds the inflated layout into fragBinding.
 * onViewCreated decides whether to request an interstitial ad and wires up the list, the search
 * box and the buttons. onResume replays any ad request that was deferred and sets the banner's
 * visibility. The continue, next and action buttons, the static hook on
 * NewOnboardingLanguageFragment and the lambda given to needToDisplayAd.e all call proceed, which
 * stores the selection and swaps in the dashboard once canProceed is set; adTrigger, isResumed and
 * pendingAd carry ad state between these steps.
 */
package com.garmedor.translator.ui.selectlanguage

import ads.InterstitialAdHelper
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.p0_2
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garmedor.translator.ads.banner.BannerAdView
import com.garmedor.translator.data.model.LanguageSelectModel
import com.garmedor.translator.data.model.LanguagesList
import com.garmedor.translator.ui.dashboard.DashboardFragment
import com.garmedor.translator.ui.selectlanguages.NewOnboardingLanguageFragment
import com.garmedor.translator.ui.splash.SecondSplashFragment
import config.AppConstants
import databinding.SelectLanguageBinding
import languages.LanguageAdapter
import org.koin.android.ext.android.inject
import storage.AppPreferences

class SelectLanguage : Fragment() {

    /**
     * Starts false and is set to true only by the continue button, so until the first continue
     * tap, proceed returns at once and the next button, the action view and the registered hooks
     * do nothing.
     */
    private var canProceed = false
    /**
     * showInterstitialAd shows an ad only when this equals "yes"; onViewCreated sets it before
     * each of its ad requests, and nothing here sets it back.
     */
    private var adTrigger: String = ""
    /**
     * Assigned in onCreateView only after every required child view has been found, so it must not
     * be read before onCreateView has returned.
     */
    private lateinit var fragBinding: SelectLanguageBinding

    // Saves the chosen native language, updates the proceed controls and opens the dashboard.
    fun proceed() {
        if (canProceed) {
            // A null result is treated as no choice and takes the branch that disables the
            // controls.
            val selected = adapter.selectedLanguage()
            // The native language is stored only when a language is selected.
            if (selected != null) {
                // The value is stored through a string template, so its toString form is what ends
                // up under native_language.
                preferences.save("native_language", "$selected")
                // Enabled and disabled states use different background resources for the two
                // proceed controls; keep both branches in step when changing either one.
                fragBinding.nextButton.setBackgroundResource(2131231233)
                fragBinding.nextButton.isEnabled = true
                fragBinding.nextButton.isClickable = true
                fragBinding.actionView.setBackgroundResource(2131231026)
                fragBinding.actionView.isEnabled = true
                fragBinding.actionView.isClickable = true
                val imm =
                    activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(fragBinding.searchInput.windowToken, 0)
            } else {
                // With no selection, both controls are disabled and the method returns before the
                // transaction, so the user stays on this screen.
                fragBinding.nextButton.setBackgroundResource(2131231232)
                fragBinding.nextButton.isEnabled = false
                fragBinding.nextButton.isClickable = false
                fragBinding.actionView.setBackgroundResource(2131231027)
                fragBinding.actionView.isEnabled = false
                fragBinding.actionView.isClickable = false
                return
            }
            // The dashboard is opened only when a language was selected. It replaces whatever is
            // in the container, so repeated calls do not stack dashboards.
            requireActivity().supportFragmentManager
                .beginTransaction()
                .replace(2131362282, DashboardFragment())
                .commit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated without attaching it to the container, because the fragment manager
        // attaches the returned root itself; the root must be a ConstraintLayout, since it is cast
        // to one below.
        val view: View = inflater.inflate(2131558550, container, false)
        // id of the first required child that turns out to be missing
        var missingId = 2131361951
        val backButton = a_2.f(2131361951, view) as ImageView?
        if (backButton != null) {
            // Before each lookup, missingId is moved to that child's id, so when a lookup returns
            // null the nesting falls through and the thrown message names exactly that child.
            missingId = 2131361953
            val bannerAd = a_2.f(2131361953, view) as BannerAdView?
            if (bannerAd != null) {
                missingId = 2131362041
                val continueButton = a_2.f(2131362041, view) as AppCompatButton?
                if (continueButton != null) {
                    missingId = 2131362068
                    // This child, like the ones checked at the two later bare presence tests, is
                    // required to exist but is not passed to the binding.
                    if ((a_2.f(2131362068, view) as ConstraintLayout?) != null) {
                        missingId = 2131362271
                        val nextButton = a_2.f(2131362271, view) as ImageButton?
                        if (nextButton != null) {
                            missingId = 2131362273
                            val actionView = a_2.f(2131362273, view) as ImageView?
                            if (actionView != null) {
                                missingId = 2131362820
                                val textView = a_2.f(2131362820, view) as TextView?
                                if (textView != null) {
                                    missingId = 2131362945
                                    val languageRecycler = a_2.f(2131362945, view) as RecyclerView?
                                    if (languageRecycler != null) {
                                        missingId = 2131362996
                                        if ((a_2.f(2131362996, view) as ConstraintLayout?) != null) {
                                            missingId = 2131363006
                                            val searchInput = a_2.f(2131363006, view) as EditText?
                                            if (searchInput != null) {
                                                missingId = 2131363017
                                                val frameLayout = a_2.f(2131363017, view) as FrameLayout?
                                                if (frameLayout != null) {
                                                    missingId = 2131363146
                                                    if ((a_2.f(2131363146, view) as TextView?) != null) {
                                                        missingId = 2131363254
                                                        val firstView: View? = a_2.f(2131363254, view)
                                                        if (firstView != null) {
                                                            missingId = 2131363261
                                                            val secondView: View? = a_2.f(2131363261, view)
                                                            if (secondView != null) {
                                                                // The root itself becomes the binding's first
                                                                // argument and is also the view that is returned.
                                                                val clRoot = view as ConstraintLayout
                                                                fragBinding = SelectLanguageBinding(
                                                                    clRoot,
                                                                    backButton,
                                                                    bannerAd,
                                                                    continueButton,
                                                                    nextButton,
                                                                    actionView,
                                                                    textView,
                                                                    languageRecycler,
                                                                    searchInput,
                                                                    frameLayout,
                                                                    firstView,
                                                                    secondView
                                                                )
                                                                return clRoot
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup failed; getResourceName turns missingId into its resource
        // name for the message and throws its own exception if the id has no resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The ad is shown only while an activity is attached, the fragment is resumed and adTrigger is
     * "yes". A request made before the fragment is resumed waits for onResume; otherwise the
     * callback is dropped and never runs.
     */
    private fun showInterstitialAd(callback: () -> Unit) {
        // Read once, so the same non-null activity is both checked and passed to the ad helper.
        val hostActivity = activity
        if ((hostActivity != null && isResumed && adTrigger == "yes")) {
            InterstitialAdHelper.show(
                hostActivity,
                AppConstants.interstitialAdId
            ) {
                // The callback runs from the helper's completion lambda, so InterstitialAdHelper
                // decides when it runs.
                callback()
            }
        } else if (!isResumed) {
            // Only one deferred request is kept; a second call while the fragment is not resumed
            // overwrites the first.
            pendingAd = callback
        }
    }

    /**
     * Holds at most one deferred callback; onResume clears it before replaying it, so the replay
     * cannot run it twice.
     */
    private var pendingAd: (() -> Unit)? = null

    /**
     * One stable lambda instance, so onDestroyView can compare it by identity with ===; a fresh
     * lambda created at each registration would never match.
     */
    private val proceedHook: () -> Unit = { proceed() }

    override fun onDestroyView() {
        super.onDestroyView()
        // The hook is cleared only if it still points at this instance, so a newer screen that has
        // already registered its own hook is left alone.
        if (NewOnboardingLanguageFragment.proceedCallback === proceedHook) {
            NewOnboardingLanguageFragment.proceedCallback = {}
        }
    }


    override fun onPause() {
        super.onPause()
        // Cleared here so that requests made while paused are deferred to the next onResume
        // instead of being shown.
        isResumed = false
    }

    /**
     * Tracked by hand in onResume and onPause; it starts false, so ad requests made in
     * onViewCreated, which runs before onResume, are deferred.
     */
    private var isResumed = false
    override fun onResume() {
        super.onResume()
        isResumed = true
        // pendingAd is taken and cleared before the replay; because isResumed is now true, the
        // replay either shows the ad or drops it and never defers it again.
        pendingAd?.let {
            pendingAd = null
            showInterstitialAd(it)
        }
        // The banner is visible only when a banner id is set, the p0_2.T check on the activity
        // passes, banners are enabled and SecondSplashFragment.adPurchased is not the string
        // "true"; every other case hides it.
        if (AppConstants.bannerAdId.isNotEmpty() && p0_2.T(requireActivity()) && AppConstants.bannerAdEnabled) {
            if (SecondSplashFragment.adPurchased != "true") {
                fragBinding.bannerAd.visibility = View.VISIBLE
            } else {
                fragBinding.bannerAd.visibility = View.GONE
            }
        } else {
            fragBinding.bannerAd.visibility = View.GONE
        }
    }


    /**
     * Resolved lazily through Koin on first access, which happens in proceed.
     */
    private val preferences: AppPreferences by inject<AppPreferences>()

    private lateinit var adapter: LanguageAdapter
    /**
     * Left unchanged as the source for every search, while languageList is the mutable copy that
     * the adapter displays.
     */
    private val originalLanguages = LanguagesList.output_languages
    /**
     * The adapter receives this same list object, so the search handler refills it in place and
     * notifies the adapter instead of building a new one.
     */
    val languageList = originalLanguages.toMutableList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        NewOnboardingLanguageFragment.needToDisplayAd.f(null)
        // Three connectivity checks run in order, and the labelled return stops at the first one
        // that requests an ad; for example, on Wi-Fi with an onboarding interstitial id set and
        // enabled and inAppInterAddShow false, the first block sets adTrigger to yes, requests the
        // ad and skips the other two.
        run adCheck@{
            val firstActivity = activity
            if (firstActivity != null) {
                val cm =
                    firstActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork: Network? = cm.activeNetwork
                if (activeNetwork != null) {
                    val networkCapabilities = cm.getNetworkCapabilities(activeNetwork)
                    // The device counts as online only if the active network has Wi-Fi, cellular
                    // or Ethernet transport; a missing network or missing capabilities skips this
                    // block.
                    if (networkCapabilities != null && (
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                    ) {
                        if (p0_2.T(requireActivity())) {
                            if (!SecondSplashFragment.inAppInterAddShow &&
                                AppConstants.onboardingInterstitialId.isNotEmpty() &&
                                AppConstants.onboardingInterstitialEnabled
                            ) {
                                adTrigger = "yes"
                                // Because this runs before onResume, isResumed is still false, so
                                // the empty callback is stored in pendingAd and replayed on
                                // resume.
                                showInterstitialAd {}
                                return@adCheck
                            }
                        }
                    }
                }
            }
            val secondActivity = activity
            if (secondActivity != null) {
                val cm =
                    secondActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork: Network? = cm.activeNetwork
                if (activeNetwork != null) {
                    val networkCapabilities = cm.getNetworkCapabilities(activeNetwork)
                    if (networkCapabilities != null && (
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                    ) {
                        if (p0_2.T(requireActivity())) {
                            // Same as the first check, except that the onboarding interstitial id
                            // does not have to be non-empty.
                            if (!SecondSplashFragment.inAppInterAddShow && AppConstants.onboardingInterstitialEnabled) {
                                adTrigger = "yes"
                                showInterstitialAd {}
                                return@adCheck
                            }
                        }
                    }
                }
            }
            val thirdActivity = activity
            if (thirdActivity != null) {
                val cm =
                    thirdActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork: Network? = cm.activeNetwork
                if (activeNetwork != null) {
                    val networkCapabilities = cm.getNetworkCapabilities(activeNetwork)
                    if (networkCapabilities != null && (
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                    ) {
                        // This last block requests no ad; it sets
                        // SecondSplashFragment.inAppInterAddShow to true in every case except when
                        // the in-app interstitial has an id, is enabled and the p0_2.T check
                        // passes.
                        if (!SecondSplashFragment.inAppInterAddShow &&
                            AppConstants.inAppInterstitialId.isNotEmpty() &&
                            AppConstants.inAppInterstitialEnabled
                        ) {
                            if (p0_2.T(requireActivity())) {
                                if (AppConstants.inAppInterstitialEnabled && SecondSplashFragment.adPurchased != "true") {
                                    // fails fast when the fragment is no longer attached
                                    requireActivity()
                                }
                            } else {
                                SecondSplashFragment.inAppInterAddShow = true
                            }
                        } else {
                            SecondSplashFragment.inAppInterAddShow = true
                        }
                    } else {
                        SecondSplashFragment.inAppInterAddShow = true
                    }
                } else {
                    SecondSplashFragment.inAppInterAddShow = true
                }
            } else {
                SecondSplashFragment.inAppInterAddShow = true
            }
        }
        p0_2.b(fragBinding.nextButton)
        // Raised in z-order so it draws above its sibling views.
        fragBinding.nextButton.bringToFront()

        // A static hook pointing at this instance. It is replaced each time the view is created
        // and cleared when this view is destroyed.
        NewOnboardingLanguageFragment.proceedCallback = proceedHook

        fragBinding.languageRecycler.layoutManager = LinearLayoutManager(requireContext())
        adapter = LanguageAdapter(requireContext(), languageList as ArrayList<LanguageSelectModel>, 2)
        fragBinding.languageRecycler.adapter = adapter

        // This is the only place canProceed becomes true, so this tap also unlocks the next
        // button, the action view and the hooks for later calls.
        fragBinding.continueButton.setOnClickListener {
            canProceed = true
            proceed()
        }

        fragBinding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Matching is a case-insensitive substring test on both name and code; for
                // example, typing "EN" is lowered to "en" and keeps every language whose name or
                // code contains "en", and an empty query keeps them all.
                val queryLower = s.toString().lowercase()
                val filteredLanguages = originalLanguages.filter {
                    it.name.lowercase().contains(queryLower) ||
                            it.code.lowercase().contains(queryLower)
                }
                // Each search filters from originalLanguages, not from the current list, so
                // deleting characters brings back entries that a longer query had removed.
                languageList.clear()
                languageList.addAll(filteredLanguages)
                // notifyDataSetChanged is needed because the list was changed in place behind the
                // adapter.
                adapter.notifyDataSetChanged()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        fragBinding.backButton.setOnClickListener {
            // Finishes the whole host activity rather than popping only this fragment.
            activity?.finish()
        }

        // The lambda passed here calls proceed, which still does nothing until continue has been
        // tapped.
        NewOnboardingLanguageFragment.needToDisplayAd.e(requireActivity()) {
            proceed()
        }

        // Both proceed controls share the same handler, and proceed sets whether they are enabled.
        fragBinding.nextButton.setOnClickListener {
            proceed()
        }
        fragBinding.actionView.setOnClickListener {
            proceed()
        }
    }
}
