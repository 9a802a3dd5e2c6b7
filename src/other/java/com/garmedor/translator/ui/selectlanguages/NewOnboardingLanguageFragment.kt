/*
 * Runs the onboarding language picker: a searchable list whose chosen language is saved to
 * preferences, applied as the default locale and resource configuration, and then followed by
 * navigation to one of three destinations. View setup wires search filtering, the Done button and
 * a bottom ad slot. A banner is requested first when AppConstants.showBanner is set, and a banner
 * failure falls back to a native ad by registering this fragment with AdManager. The native
 * callbacks either render the loaded ad or hide the slot, and after an impression they preload the
 * next ad, guarded by the shared NativeAdLoader.isLoading flag.
 */
package com.garmedor.translator.ui.selectlanguages

import admanager.AdManager
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.datastore.preferences.protobuf.p0_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.F_2
import androidx.navigation.navOptions
import androidx.recyclerview.widget.LinearLayoutManager
import bannerads.AdEventListener
import bannerads.BannerAdHelper
import bannerstate.BannerAdOwner
import callbacks.BackPressCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.garmedor.translator.R
import com.garmedor.translator.activities.MainActivity
import com.garmedor.translator.data.model.LanguageSelectModel
import com.garmedor.translator.data.model.LanguagesList
import com.garmedor.translator.ui.splash.SecondSplashFragment
import config.AppConstants
import databinding.OnboardingBinding
import helpers.HelperBase
import languageselect.LanguageAdapter
import languageselect.NativeAdHelper
import logging.AppLogger
import nativeads.NativeAdLayout
import nativeads.NativeAdListener
import nativeads.NativeAdLoader
import nativeads.NativeAdStyle
import navutils.findNavController
import network.NetworkState
import preferences.AppPreferences
import java.util.Locale

/**
 * Serves as both the banner callback target, claimed through BannerAdOwner, and the native-ad
 * listener registered with AdManager, so every ad result updates this fragment's own views.
 */
class NewOnboardingLanguageFragment : Fragment(), AdEventListener, NativeAdListener {

    /**
     * Assigned in onCreateView; every lifecycle and ad callback below reaches the views through
     * it.
     */
    lateinit var binding: OnboardingBinding
    /**
     * Created in onViewCreated; the search watcher and updateLanguageSelection both depend on it
     * being set first.
     */
    lateinit var adapter: LanguageAdapter
    lateinit var backPressedCallback: BackPressCallback
    val languages = LanguagesList.output_languages
    /**
     * toMutableList returns a new ArrayList, which is what lets the cast to ArrayList succeed when
     * the adapter is built, and the adapter then works on this copy instead of output_languages
     * itself.
     */
    val selectableLanguages = languages.toMutableList()
    var initialized = false
    /**
     * Built on first access under a lock; updateLanguageSelection is the first reader in this
     * class.
     */
    val prefs by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AppPreferences.from(
            this
        )
    }


    /**
     * Companion state is shared by every instance and outlives any one view, so nativeHelper is
     * replaced on each view creation and cachedLanguage is reset in onDestroyView.
     */
    companion object {
        var nativeHelper: HelperBase? = null
        val languageSelectedLiveData = F_2<String?>()
        var cachedLanguage: String = ""
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // Inflates with the fragment's own layoutInflater rather than the passed inflater, without
        // attaching to the container, which the fragment framework does itself.
        binding = OnboardingBinding.inflate(layoutInflater)
        // The same assignment runs again in onResume, so the activity flag is restored each time
        // this screen comes back.
        MainActivity.initialized = AppConstants.defaultFlag

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        p0_2.I(this, "onboarding_language_displayed")

        languageSelectedLiveData.f(null)

        activity?.let { ctx ->
            backPressedCallback = BackPressCallback(true, 1)
            // Registering with the view's lifecycle as owner keeps this callback only until this
            // view is destroyed.
            ctx.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        }

        // All setup below is skipped when the fragment is not attached to an activity.
        activity?.also { ctx ->
            binding.rvLanguages.layoutManager = LinearLayoutManager(ctx)
            adapter = LanguageAdapter(ctx, selectableLanguages as ArrayList<LanguageSelectModel>, 2)
            binding.rvLanguages.adapter = adapter

            binding.btnContinue.setOnClickListener {

            }

            p0_2.b(binding.btnDone)
            // The static helper is rebuilt for every new view with this fragment and the current
            // activity.
            nativeHelper = NativeAdHelper(5, ctx, this)

            binding.etSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Runs after every edit, including programmatic ones, so the clear icon shows only
                // for non-empty text and the adapter is re-filtered each time; for example, typing
                // "en" filters the list and deleting back to empty calls filter again with empty
                // text.
                override fun afterTextChanged(s: Editable?) {
                    binding.ivClear.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                    adapter.filter(s)
                }
            })

            // setText(null) fires the text watcher with empty text, which hides the clear icon and
            // resets the filter.
            binding.ivCancel.setOnClickListener {
                binding.etSearch.setText(null)
            }

            p0_2.b(binding.btnDone)
            // Raises Done in its parent's drawing order so overlapping siblings cannot cover it.
            binding.btnDone.bringToFront()

            // Done is enabled only for a non-empty language. The observer is bound to the
            // fragment view's lifecycle.
            languageSelectedLiveData.e(viewLifecycleOwner) { newLanguage ->
                binding.btnDone.isEnabled = !newLanguage.isNullOrEmpty()
            }

            binding.btnDone.setOnClickListener {
                updateLanguageSelection()
            }

            binding.ivClear.setOnClickListener {
                // Clearing the Editable also goes through the watcher, giving the same reset as
                // the cancel icon.
                binding.etSearch.text.clear()
            }

            activity?.also { bannerActivity ->
                when {
                    AppConstants.showBanner -> {
                        // An empty frame means no banner has been placed in this container yet, so
                        // a load is started; otherwise the existing banner is just shown again.
                        if (binding.bannerAdContainer.adFrame.childCount == 0) {
                            binding.bannerAdContainer.visibility = View.VISIBLE
                            binding.nativeAdView.visibility = View.GONE
                            // Claims banner ownership before the request so the load result is
                            // delivered here; onBannerAdFailedToLoad releases it.
                            BannerAdOwner.owner = this
                            BannerAdHelper.loadBanner(
                                bannerActivity,
                                binding.bannerAdContainer,
                                AppConstants.bannerAdId
                            )
                        } else {
                            binding.bannerAdContainer.visibility = View.VISIBLE
                            binding.nativeAdView.visibility = View.GONE

                        }
                    }

                    else -> {
                        // With banners off, the container is hidden, and a native ad is never
                        // requested by this setup code.
                        binding.bannerAdContainer.visibility = View.GONE
                    }
                }
            }
            // The native view always starts hidden; only onBannerAdFailedToLoad and onAdmobLoaded
            // make it visible.
            binding.nativeAdView.visibility = View.GONE
        }
    }


    /**
     * Persists the chosen language and its position, applies it as locale, navigates away from
     * this screen, and then sets the Done and clear buttons to enabled or disabled by whether a
     * language was chosen.
     */
    fun updateLanguageSelection() {

        val language = adapter.selectedLanguage()
        var position: Int
        try {
            // A null position becomes 0 through the elvis operator, and a value that is not an Int
            // makes the cast throw, which the catch also turns into 0; a position of 3 is kept as
            // 3.
            position = adapter.selectedPosition as Int? ?: 0
        } catch (e: Exception) {
            position = 0; e.printStackTrace()
        }
        Log.d("Selected_position", "position: $language")


        // With no selection, toString stores the text null here; the later write under the same
        // key happens only when a language exists.
        prefs.set("native_language", language.toString())
        prefs.set("setting_spinner_position", position.toString())


        // A null language gives a null locale, and the default locale is then left unchanged.
        val locale = language?.let { Locale(it) }


        if (locale != null) {
            // Changes the process-wide default locale, which later locale-sensitive formatting in
            // the app will use.
            Locale.setDefault(locale)
            prefs.set("native_language", language)
        }

        // Writing the locale into the resources configuration makes strings loaded afterwards
        // through these resources come from the chosen language.
        val configuration = resources.configuration
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)

        // Three routes: a consenting user without a purchase goes to the main screen, to the NFlow
        // variant with both from and comingFrom when splashFlowMode is 1, otherwise to the plain
        // variant with comingFrom only; all other users go to SecondSplashFragment with from.
        if (SecondSplashFragment.adPurchased != "true" && SecondSplashFragment.consentClick) {
            if (AppConstants.splashFlowMode == 1) {

                val bundle = Bundle().apply {
                    putString("from", "splash_firstFlow")
                    putString("comingFrom", "splash_firstFlow")
                }

                // Popping inclusively removes this picker from the back stack, so Back on the
                // destination does not return here.
                val navOptions = navOptions {
                    popUpTo(R.id.newOnboardingLanguageFragment) {
                        inclusive = true
                    }
                }
                // Navigating only while this fragment is the current destination stops a second
                // Done tap from reusing an action that no longer exists from the new destination,
                // which Navigation rejects with IllegalArgumentException.
                if (findNavController()?.currentDestination?.id == R.id.newOnboardingLanguageFragment)
                    findNavController()?.navigate(R.id.action_newOnboardingLanguageFragment_to_mainScreenNavigatonNFlow, bundle, navOptions)

            } else {
                val bundle = bundleOf("comingFrom" to "splash_firstFlow")
                val navOptions = navOptions {
                    popUpTo(R.id.newOnboardingLanguageFragment) {
                        inclusive = true
                    }
                }
                if (findNavController()?.currentDestination?.id == R.id.newOnboardingLanguageFragment)
                    findNavController()?.navigate(
                        R.id.action_newOnboardingLanguageFragment_to_mainScreenNavigation, bundle, navOptions)
            }

        }
        else {
            val bundle = bundleOf("from" to "splash_firstFlow")
            val navOptions = navOptions {
                popUpTo(R.id.newOnboardingLanguageFragment) {
                    inclusive = true
                }
            }
            if (findNavController()?.currentDestination?.id == R.id.newOnboardingLanguageFragment)
                findNavController()?.navigate(
                    R.id.action_newOnboardingLanguageFragment_to_SecondSplashFragment, bundle, navOptions)
        }


        // These button states apply to this view after navigation has been requested, and they
        // switch both buttons on or off together.
        if (language != null) {
            binding.btnDone.setBackgroundResource(2131231233)
            binding.btnDone.isEnabled = true
            binding.btnDone.isClickable = true
            binding.ivClear.setBackgroundResource(2131231026)
            binding.ivClear.isEnabled = true
            binding.ivClear.isClickable = true

            // Hides the keyboard that the search field may still be showing once a language has
            // been chosen.
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.etSearch.windowToken, 0)
        } else {
            binding.btnDone.setBackgroundResource(2131231232)
            binding.btnDone.isEnabled = false
            binding.btnDone.isClickable = false
            binding.ivClear.setBackgroundResource(2131231027)
            binding.ivClear.isEnabled = false
            binding.ivClear.isClickable = false
        }
    }

    /**
     * The loaded banner is one shared view, so it is removed from any previous parent first,
     * because adding a view that already has a parent throws IllegalStateException.
     */
    override fun onBannerAdLoaded() {
        BannerAdHelper.loadedBannerView?.let { bannerView ->
            if (bannerView.parent != null) {
                (bannerView.parent as? ViewGroup)?.removeView(bannerView)
            }
            if (p0_2.D(this)) {
                // The empty-frame check prevents adding a second banner to the same container.
                if (binding.bannerAdContainer.adFrame.childCount == 0) {
                    binding.clBottomContainer.visibility = View.VISIBLE
                    binding.bannerAdContainer.visibility = View.VISIBLE
                    binding.bannerAdContainer.adFrame.addView(bannerView)
                    binding.bannerAdContainer.loadingText.visibility = View.GONE
                    // Switches the container to WRAP_CONTENT so it fits the banner's height
                    // instead of its earlier size.
                    binding.bannerAdContainer.updateLayoutParams {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
            }
        }
    }

    /**
     * Falls back from the banner to a native ad: it releases banner ownership, and if no banner
     * was placed it hides the banner slot and shows the native slot, then loads a native ad when
     * there is a usable network.
     */
    @SuppressLint("NewApi")
    override fun onBannerAdFailedToLoad() {

        // Releasing ownership lets banner results stop targeting this fragment.
        BannerAdOwner.owner = null

        val shownbanner = AppConstants.showBanner

        AppLogger.logWithTag(
            this, "checkingBannerNetwork::: 1$shownbanner && " +
                    "${binding.bannerAdContainer.adFrame.childCount == 0}"
        )

        // Falls back to a native ad when the banner could not be placed
        if (binding.bannerAdContainer.adFrame.childCount == 0) {

            AppLogger.logWithTag(this, "checkingBannerNetwork::: 2")
            binding.bannerAdContainer.visibility = View.GONE

            binding.nativeAdView.visibility = View.VISIBLE

            // Quotes are removed before parsing the configured color, so a value of "\"#FF0000\""
            // becomes #FF0000.
            activity?.also { ctx ->
                val nativeColor = Color.parseColor(AppConstants.nativeColor.replace("\"", ""))

                // This listener is removed again in onFailedToLoad, onNativeImpression and
                // onDestroyView.
                AdManager.getInstance().addNativeAdListener(this)

                val nativeAdView = binding.nativeAdView
                // When the native frame already holds an ad, nothing further happens and the view
                // stays visible as set above.
                if (nativeAdView.adFrame.childCount == 0) {
                    // Loading needs all of these: NetworkState not offline, an active network, and
                    // Wi-Fi, cellular or Ethernet transport; if any check fails, control reaches
                    // the hide below.
                    if (!NetworkState.isOffline) {
                        val cm =
                            ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val activeNetwork = cm.activeNetwork
                        if (activeNetwork != null) {
                            val networkCapabilities = cm.getNetworkCapabilities(activeNetwork)
                            if (networkCapabilities != null &&
                                (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                            ) {
                                val nativeAdStyle = NativeAdStyle(
                                    nativeAdView = nativeAdView,
                                    nativeAdLayoutBG = nativeAdView.adFrame,
                                    nativeAdLoadingLayoutBG = nativeAdView.loadingAdFrame,
                                    nativeAdLayout = getNativeLayout(),
                                    nativeAdId = AppConstants.nativeAdId,
                                    bodyTextColor = ContextCompat.getColor(ctx, 2131099675),
                                    headlineTextColor = ContextCompat.getColor(ctx, 2131100613),
                                    buttonTextColor = ContextCompat.getColor(ctx, 2131099857),
                                    adBadgeColor = ContextCompat.getColor(ctx, 2131100613),
                                    buttonColor = nativeColor
                                )
                                AppLogger.logWithTag(
                                    binding,
                                    "cehckingSplashNative :::showNative 231321"
                                )
                                NativeAdLoader(ctx).loadAd(nativeAdStyle) { }
                                // Returning here keeps the native view visible while the request
                                // runs.
                                return
                            }
                        }
                    }
                    // Reached when offline, without an active network, or with none of the three
                    // transports.
                    nativeAdView.visibility = View.GONE
                    return
                }
            }
        }


    }

    /**
     * Maps nativeLayoutType 0 to 3 onto four layouts; any other value, such as -1 or 7, gets
     * SEVEN_A, the same as 0.
     */
    fun getNativeLayout(): NativeAdLayout {

        AppLogger.logWithTag(this, "checkingNativeOnboardingLayout::" + AppConstants.nativeLayoutType)
        return when (AppConstants.nativeLayoutType) {
            0 -> NativeAdLayout.SEVEN_A
            1 -> NativeAdLayout.SEVEN_B
            2 -> NativeAdLayout.SIX_A
            3 -> NativeAdLayout.SIX_B
            else -> NativeAdLayout.SEVEN_A
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // cachedLanguage is static, so clearing it here keeps a value from carrying into the next
        // instance.
        cachedLanguage = ""
        AdManager.getInstance().removeNativeAdListener()

    }

    /**
     * Renders a delivered native ad with the same style as the load request in
     * onBannerAdFailedToLoad; when NetworkState reports offline the slot is hidden instead, and
     * without an activity nothing changes.
     */
    override fun onAdmobLoaded(ad: NativeAd) {
        val nativeColor = Color.parseColor(AppConstants.nativeColor.replace("\"", ""))
        val nativeAdView = binding.nativeAdView
        activity?.also { ctx ->
            if (!NetworkState.isOffline) {
                nativeAdView.visibility = View.VISIBLE
                NativeAdLoader(ctx).showAd(
                    ad,
                    NativeAdStyle(
                        nativeAdView = nativeAdView,
                        nativeAdLayoutBG = nativeAdView.adFrame,
                        nativeAdLoadingLayoutBG = nativeAdView.loadingAdFrame,
                        nativeAdLayout = getNativeLayout(),
                        nativeAdId = AppConstants.nativeAdId,
                        bodyTextColor = ContextCompat.getColor(ctx, 2131099675),
                        headlineTextColor = ContextCompat.getColor(ctx, 2131100613),
                        buttonTextColor = ContextCompat.getColor(ctx, 2131099857),
                        adBadgeColor = ContextCompat.getColor(ctx, 2131100613),
                        buttonColor = nativeColor
                    )
                )
                return
            }
            nativeAdView.visibility = View.GONE
        }
    }

    override fun onFailedToLoad() {
        AdManager.getInstance().removeNativeAdListener()
        // Hiding the whole bottom container as well leaves no empty ad space on screen.
        binding.nativeAdView.visibility = View.GONE
        binding.clBottomContainer.visibility = View.GONE
    }

    /**
     * Detaches from AdManager first, then preloads the next native ad only when online over Wi-Fi,
     * cellular or Ethernet and no request is already running.
     */
    override fun onNativeImpression() {
        AdManager.getInstance().removeNativeAdListener()
        activity?.also { ctx ->
            if (NetworkState.isOffline) return
            val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetwork ?: return
            val networkCapabilities = cm.getNetworkCapabilities(activeNetwork) ?: return
            if (!(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
            ) return
            val adUnitId = AppConstants.nativeAdId
            // isLoading is shared through NativeAdLoader, so an impression during a running
            // request starts no second request.
            if (NativeAdLoader.isLoading || NetworkState.isOffline) return

            // Preloads the next native ad while a connection is still available
            val loaderCm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val loaderNetwork = loaderCm.activeNetwork ?: return
            val loaderCapabilities = loaderCm.getNetworkCapabilities(loaderNetwork) ?: return
            if (!(loaderCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        loaderCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        loaderCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
            ) return
            // The flag is set before the request starts, and the callbacks below clear it.
            NativeAdLoader.isLoading = true
            // The success callback only clears the flag, as onAdFailedToLoad does on failure, so
            // either outcome lets a later impression start another request.
            AdLoader.Builder(ctx, adUnitId).forNativeAd {
                NativeAdLoader.isLoading = false
            }.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    NativeAdLoader.isLoading = false
                }
            }).withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build()
            ).build().loadAd(AdRequest.Builder().build())
            AppLogger.log("load ad called with id = $adUnitId")
        }

    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, for example after the app returns from the background.
        MainActivity.initialized = AppConstants.defaultFlag
    }
}
