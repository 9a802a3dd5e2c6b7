/*
 * Sets the UI locale from the stored native language before onCreate. In onCreate it then builds
 * the view binding by hand, styles the system bars by SDK level and pads the root for insets. It
 * also reads the premium flag, fills the static billing state and connects the billing client if
 * none exists, and wires the bottom navigation to the NavController. Fragments reach the binding
 * and toggle the bottom bar through the public helpers.
 */
package com.garmedor.translator.activities

import C4.NavItemSelectedListener
import F7.AdManager
import I2.ActivityMainBinding
import J5.BillingClientBuilder
import J5.BillingOption
import J7.AdHolder
import L1.NavController
import O1.BottomNavDestinationListener
import O7.AppPreferences
import Q1.BillingCallback
import T6.BillingLog
import V2.PreferenceStore
import W3.BillingClientLifecycle
import a.SystemBarController
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.garmedor.translator.R
import com.garmedor.translator.data.model.LanguagesList
import f.BarStyle
import f.DarkModeDetectors
import f.DefaultScrims
import f.SystemBarControllerApi26
import f.SystemBarControllerApi28
import f.SystemBarControllerApi29
import f.SystemBarControllerApi30
import f.SystemBarControllerLegacy
import java.lang.ref.WeakReference
import java.util.Locale
import k.BaseActivity
import o6.PremiumManager
import p8.LocaleHelper
import p8.PurchaseListener
import w3.PremiumHelper

class MainActivity : BaseActivity() {

    /**
     * Assigned only in onCreate, so getBinding, hideBottomNav and showBottomNav throw
     * UninitializedPropertyAccessException before then.
     */
    private lateinit var binding: ActivityMainBinding

    private val viewModel by lazy { TranslateViewModel(this) }

    companion object {
        var initialized = true
        /**
         * Shared by every instance; onDestroy clears AdHolder.cachedAd only while this is false.
         */
        var keepAds = false
    }

    /**
     * Runs before onCreate, so the chosen locale governs every resource loaded later; the context
     * handed to super is what LocaleHelper.setLocale returns, or null when base is null.
     */
    override fun attachBaseContext(base: Context?) {

        val sharedPreferences = if (base == null) null else preferencesManager.let {
            var currentLanguage = it.preferences.getString("native_language", null)
            SystemBarController.log(LocaleHelper, "lanugageCodeCheck :::: Locale ${currentLanguage}")

            // The loop runs only for a stored empty string, while a missing key gives null and
            // skips it. Each non-matching entry writes "en", and the first match overwrites that
            // and stops: if the device language matches the fourth entry, three writes of "en" are
            // followed by that code.
            if (currentLanguage == "") {
                for (i in LanguagesList.output_languages.indices) {
                    if (LanguagesList.output_languages[i].country == Locale.getDefault().language) {
                        it.putString("native_language",
                            LanguagesList.output_languages[i].country
                        )
                        break
                    } else {
                        it.putString("native_language", "en")
                    }
                }
            }

            currentLanguage = it.preferences.getString("native_language", null)
            // Null or empty after the re-read falls back to "en".
            if (currentLanguage != null && currentLanguage.isNotEmpty()) {
                LocaleHelper.setLocale(base, currentLanguage)
            } else {
                LocaleHelper.setLocale(base, "en")
            }
        }
        super.attachBaseContext(sharedPreferences)
    }

    /**
     * Synchronized lazy, so the first access, made from attachBaseContext, creates a single
     * instance.
     */
    private val preferencesManager: AppPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        PreferenceHelper.getDefaultPreferences(
            this
        )
    }
    /**
     * Resolved on first use, which must follow setContentView so nav_host_fragment exists; that
     * first use is the bottom-nav wiring in onCreate.
     */
    private val navController: NavController by lazy { findNavController(R.id.nav_host_fragment) }

    fun getBinding(): ActivityMainBinding = binding

    fun hideBottomNav() {
        (getBinding().bottomNav as BottomNavigationView).visibility = View.GONE
    }

    fun showBottomNav() {
        (getBinding().bottomNav as BottomNavigationView).visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both required children are checked right after inflating, and a missing one throws
        // NullPointerException naming its resource before any window setup runs.
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        val bottomNavView = ViewBindings.findChildViewById<BottomNavigationView>(view, R.id.bottomNav)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.bottomNav)
            )
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.nav_host_fragment) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.nav_host_fragment)
            )
        }
        binding = ActivityMainBinding(6, view as ConstraintLayout, bottomNavView)

        // Draw the content behind the status and navigation bars
        val detectDarkMode = DarkModeDetectors.detectFromResources
        val statusBarStyle = BarStyle(0, 0, detectDarkMode)
        val navigationBarStyle = BarStyle(DefaultScrims.light, DefaultScrims.dark, detectDarkMode)
        val decorView = window.decorView
        // Both flags come from the same detector on the decor view's resources.
        val statusBarIsDark = detectDarkMode.invoke(decorView.resources) as Boolean
        val navigationBarIsDark = detectDarkMode.invoke(decorView.resources) as Boolean
        // The highest matching API level wins: an SDK 29 device gets SystemBarControllerApi29, and
        // anything below 26 gets the legacy controller.
        val systemBarController: SystemBarController = if (Build.VERSION.SDK_INT >= 30) {
            SystemBarControllerApi30()
        } else if (Build.VERSION.SDK_INT >= 29) {
            SystemBarControllerApi29()
        } else if (Build.VERSION.SDK_INT >= 28) {
            SystemBarControllerApi28()
        } else if (Build.VERSION.SDK_INT >= 26) {
            SystemBarControllerApi26()
        } else {
            SystemBarControllerLegacy()
        }
        systemBarController.applyStyles(
            statusBarStyle,
            navigationBarStyle,
            window,
            decorView,
            statusBarIsDark,
            navigationBarIsDark
        )
        systemBarController.adjustCutoutMode(window)

        setContentView(binding.root as ConstraintLayout)

        // From Android Q the content draws under the system bars and the inset listener below
        // supplies the padding; older versions instead get a white navigation bar from the colour
        // resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
        } else {
            val navigationBackColor = ContextCompat.getColor(
                this,
                R.color.white
            )
            window.navigationBarColor = navigationBackColor
        }

        AdManager.getInstance().remoteConfig()

        val sc = findViewById<View>(R.id.mainLayout)
        // Pads mainLayout by the system-bar insets so content is not covered by the bars, and
        // passes the insets on unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(sc) { view, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            windowInsets
        }

        //  for IAP
        val premiumManager = PremiumManager(this)
        // Defaults to not premium when the flag was never stored.
        PremiumHelper.isPremium =
            ((premiumManager.store as PreferenceStore).preferences as SharedPreferences)
                .getBoolean("is_premium_user", false)
        BillingClientLifecycle.subsSkuList.value.addAll(
            arrayListOf(
                "subsweeklyelt"
            )
        )
        BillingClientLifecycle.inAppSkuList.value.addAll(
            arrayListOf(
                "com.text.translate.vioce.translator.dictionary.translation.languages.new"
            )
        )
        BillingClientLifecycle.purposeNum = true
        BillingClientLifecycle.listener = PurchaseListener(premiumManager, this)
        BillingClientLifecycle.billingListener = PurchaseListener(premiumManager, this)

        // The billing client is static, so a new one is built and connected only while none
        // exists; later instances reuse it and only replace the listeners set above.
        if (BillingClientLifecycle.billingClient == null) {
            BillingLog.log("Setup new billing client")
            val listener = BillingCallback(premiumManager, 4)
            val builder = BillingClientBuilder(this)
            builder.listener = listener
            builder.option = BillingOption(12)
            BillingClientLifecycle.billingClient = builder.build()
            BillingLog.log("Connect start with Google Play")
            BillingClientLifecycle.billingClient?.startConnection(
                PreferenceStore(
                    premiumManager,
                    10
                )
            )
        }

        (binding.bottomNav as BottomNavigationView).setOnApplyWindowInsetsListener { view, windowsInsets ->
            view.setPadding(0, 0, 0, 0)
            // This listener replaces the bar's own inset handling, so the bar keeps zero padding
            // while mainLayout pads for the system bars.
            windowsInsets
        }
        (binding.bottomNav as BottomNavigationView).menu.clear()
        (binding.bottomNav as BottomNavigationView).inflateMenu(R.menu.bottom_nav_menu)
        (binding.bottomNav as BottomNavigationView).visibility = View.GONE
        (binding.bottomNav as BottomNavigationView).let { bottomNav ->

            // Keep the selected bottom navigation item in sync with the current destination
            val navigationBarView: NavigationBarView = bottomNav
            // Item taps go to navController, and the bar stays hidden until showBottomNav is
            // called.
            navigationBarView.setOnItemSelectedListener(NavItemSelectedListener(navController, 27))
            val listener = BottomNavDestinationListener(WeakReference(navigationBarView), navController)
            navController.onDestinationChangedListeners.add(listener)
            // Adding to the list does not notify the listener, so it is called once with the top
            // back-stack entry's destination to sync the selected item when a destination is
            // already shown.
            val backQueue = navController.backQueue
            if (!backQueue.isEmpty()) {
                val entry = backQueue.last()
                val destination = entry.destination
                entry.arguments
                listener.onDestinationChanged(navController, destination)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // With keepAds true, the cached ad outlives this activity.
        if (!keepAds) {
            AdHolder.cachedAd = null
        }
    }
}
