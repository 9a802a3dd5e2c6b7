/*
 * Presents a subscription offer screen: two pages of feature tiles in a pager, a footer line whose
 * privacy and terms phrases open links, a weekly or yearly plan choice whose product id goes to
 * BillingHelper to buy, and a restore action. onViewCreated does all setup in one pass, reading
 * the caller's "from" argument first because navigateAfterFlow passes it on to the main screen.
 * AppConstants.type picks the look: 0 leaves at once, 2 recolours text and widens a layout, 3 and
 * others stagger image animations. On windows 790 dp tall or less, each non-zero variant also
 * hides the navigation bar.
 */
package com.garmedor.translator.ui.inappscreens

import adapter.LanguageAdapter
import android.annotation.SuppressLint
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintSet
import androidx.datastore.preferences.protobuf.p0_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.viewpager2.widget.ViewPager2
import androidx.window.layout.WindowMetricsCalculator
import billing.BillingHelper
import com.garmedor.translator.ApplicationClass
import com.garmedor.translator.R
import com.garmedor.translator.data.model.InAppModel
import com.garmedor.translator.data.model.InAppTilteModel
import com.garmedor.translator.ui.splash.SecondSplashFragment
import config.AppConstants
import databinding.SecondPremiumBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import prefs.AppPreferences
import utils.NavUtils
import java.util.Locale

/**
 * Fragment that owns the offer screen; hardware back is swallowed, so every exit goes through
 * navigateAfterFlow.
 */
@SuppressLint("SetTextI18n")
class SecondPremiumFragment : Fragment() {
    /**
     * Set in onCreateView; touching it earlier throws because it is lateinit.
     */
    lateinit var fragBinding: SecondPremiumBinding
    /**
     * Kept as a field so the callback object stays reachable after registration.
     */
    lateinit var backPressedCallback: OnBackPressedCallback

    /**
     * Footer text with clickable and coloured ranges, built in onViewCreated.
     */
    var title: SpannableString? = null
    /**
     * Caller's "from" argument as a string; when the argument is absent the template yields the
     * literal text "null", which lands in the else branch of navigateAfterFlow.
     */
    var from = ""
    /**
     * Lazy because requireContext throws until the fragment is attached; the first use is in
     * onViewCreated, after attachment.
     */
    val preferences: Lazy<AppPreferences> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AppPreferences(requireContext())
    }
    /**
     * Either "weekly" or "yearly"; the purchase click treats any value other than "weekly" as the
     * yearly product.
     */
    var selectedPlan = "weekly"
    /**
     * Every branch navigates with the same action, the same "from" bundle and the same options.
     * Only "dashboard" also clears SecondSplashFragment.inAppInterAddShow first. If NavUtils
     * returns no controller, nothing happens and the screen stays.
     */
    fun navigateAfterFlow() {
        // Pops back to and including this fragment, so back from the main screen does not land
        // here again.
        val navOptions = NavOptions.Builder().setPopUpTo(R.id.secondPremiumFragment, true).build()
        when {
            from == "splash_firstFlow" -> {
                val oneSplashtoMain = Bundle().apply {
                    putString("from", from)
                }

                NavUtils.findNavController(this)?.navigate(R.id.action_secondSplashFragment_to_mainFragment,
                    oneSplashtoMain,
                    navOptions)
            }

            from == "splash" -> {
                val oneSplashtoMain = Bundle().apply {
                    putString("from", from)
                }

                NavUtils.findNavController(this)?.navigate(R.id.action_secondSplashFragment_to_mainFragment,
                    oneSplashtoMain,
                    navOptions)
            }

            from == "dashboard" -> {
                // Reset only on the dashboard path; the splash paths leave the flag as it is.
                SecondSplashFragment.inAppInterAddShow = false

                val oneSplashtoMain = Bundle().apply {
                    putString("from", from)
                }
                NavUtils.findNavController(this)?.navigate(R.id.action_secondSplashFragment_to_mainFragment,
                    oneSplashtoMain,
                    navOptions)
            }

            else -> {
                val oneSplashtoMain = Bundle().apply {
                    putString("from", from)
                }

                NavUtils.findNavController(this)?.navigate(R.id.action_secondSplashFragment_to_mainFragment,
                    oneSplashtoMain,
                    navOptions)
            }
        }
    }

    /**
     * Inflates through the fragment's own layoutInflater rather than the inflater argument,
     * without attaching to the container.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        fragBinding = SecondPremiumBinding.inflate(layoutInflater)
        return fragBinding.root
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch(Dispatchers.Main) { }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All setup runs only while a host activity exists; acts is used below for animations,
        // colours, billing calls and the window.
        activity?.let { acts ->

            from = "${arguments?.getString("from")}"

            activity?.let {
                // Enabled from the start, and its handler does nothing, so system back is consumed
                // with no effect.
                backPressedCallback = object : OnBackPressedCallback(true) {
                    // Back presses are consumed on this screen
                    override fun handleOnBackPressed() {
                    }
                }

                // Registered with the activity as lifecycle owner, so its removal follows the
                // activity's lifecycle, not this fragment's.
                it.onBackPressedDispatcher.addCallback(it, backPressedCallback )
            }
            fragBinding.apply {
                p0_2.d(ctaCard)

                // When BillingHelper.showFlow is set, navigation starts at once, yet the rest of
                // this block still runs against the view.
                if (BillingHelper.showFlow) {
                    navigateAfterFlow()
                }
                // The on-screen back area is the visible way out, since system back is consumed.
                backLayout.setOnClickListener {
                    navigateAfterFlow()
                }

                // A missing preference comes out as the text "null" here, which the check below
                // filters.
                val storedLanguage =
                    "${preferences.value.sharedPreferences.getString("native_language", null)}"


                val currentLanguage =
                    context?.resources?.configuration?.locales?.get(0)?.language  // Gets the currently active language
                // Built before the check, but used only when the stored language differs from the
                // current one.
                val locale = Locale(storedLanguage)
                // Example: stored "es" with the device on "en" switches the default locale and
                // this fragment's resources to "es". Every getString call below then resolves in
                // Spanish, so this must run before them.
                if (storedLanguage != "null" && currentLanguage != storedLanguage) {
                    Locale.setDefault(locale)
                    val config = resources.configuration
                    config.setLocale(locale)
                    resources.updateConfiguration(config, resources.displayMetrics)
                }

                // Span ends are clamped to the string length. Example: with length 20, the privacy
                // link covers 0 to 14, the terms link covers 17 to 20 and the colour covers 0 to
                // 14 and 14 to 20. With length 10 the terms range collapses to 10 to 10. Any
                // exception while building is printed and the footer keeps its layout text.
                try {
                    val string = getString(R.string.txt_in_app_first_rich_tittle_tv)
                    title = SpannableString(string)
                    val span1 = object : ClickableSpan() {
                        override fun onClick(p0: View) {
                            // Opens the privacy policy address in any app that handles
                            // ACTION_VIEW; if none can, the exception is printed and the click
                            // does nothing.
                            val link = ApplicationClass.getInstance().getPrivacyPolicyLink()
                            try {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                            } catch (ex: java.lang.Exception) {
                                ex.printStackTrace()
                            }
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            // Drops the default underline, so the linked phrase stands out only by
                            // colour.
                            ds.isUnderlineText = false
                        }
                    }
                    val span2 = object : ClickableSpan() {
                        override fun onClick(p0: View) {
                            // Same flow as the first span, using the terms address from
                            // ApplicationClass.
                            val link = ApplicationClass.getInstance().getTermsPrivacy()
                            try {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                            } catch (ex: java.lang.Exception) {
                                ex.printStackTrace()
                            }
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = false
                        }
                    }

                    // Type 2 uses light_color, every other type uses colorPrimary; the value is
                    // null when the fragment has no activity.
                    val getColorFromDB: Number? = if (AppConstants.type == 2) {
                        activity?.resources?.getColor(R.color.light_color)
                    } else {
                        activity?.resources?.getColor(R.color.colorPrimary)
                    }
                    title?.setSpan(
                        span1,
                        0,
                        if (14 <= string.length) 14 else string.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // Colours the same 0 to 14 range that the privacy link covers.
                    title?.setSpan(
                        if (getColorFromDB != null) ForegroundColorSpan(getColorFromDB.toInt()) else null,
                        0,
                        if (14 <= string.length) 14 else string.length,
                        0
                    )
                    // Terms link range: starts at 17 and ends at 29, each clamped to the string
                    // length.
                    title?.setSpan(
                        span2,
                        if (17 <= string.length) 17 else string.length,
                        if (29 <= string.length) 29 else string.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // Colours from 14 to 29, so it spans the gap between the two links as well as
                    // the terms link.
                    title?.setSpan(
                        if (getColorFromDB != null) ForegroundColorSpan(getColorFromDB.toInt()) else null,
                        if (14 > string.length) string.length else 14,
                        if (29 > string.length) string.length else 29,
                        0
                    )
                    fragBinding.termsText.text = title
                    // Without LinkMovementMethod, taps on the ClickableSpan ranges are not
                    // delivered.
                    fragBinding.termsText.movementMethod = LinkMovementMethod.getInstance()

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // indicator follows the pager it is attached to below.
                val total = indicator
                val extra = pager
                val extramodelList = ArrayList<InAppModel>()


                // Each InAppModel is one pager page of three icon-and-text tiles; two pages are
                // added in total.
                val firstList = listOf(
                    InAppTilteModel(
                        R.drawable.icon_app_fetaure,
                        getString(R.string.auto_detect)
                    ),
                    InAppTilteModel(R.drawable.icon_mic_feature, getString(R.string.txt_mic)),
                    InAppTilteModel(
                        R.drawable.icon_live_caption,
                        getString(R.string.txt_live_captioning),
                    )
                )
                extramodelList.add(InAppModel(firstList))

                val secondList = listOf(
                    InAppTilteModel(R.drawable.history, getString(R.string.history_grid_view)),
                    InAppTilteModel(
                        R.drawable.offline,
                        getString(R.string.gmk_offline_translation),
                    ),
                    InAppTilteModel(
                        R.drawable.ic_favourite,
                        getString(R.string.favorites_peek_head),),
                )
                extramodelList.add(InAppModel(secondList))

                // The adapter stays null when there is no context; the indicator is attached only
                // after this assignment.
                extra.adapter = context?.let { LanguageAdapter(it, extramodelList, 1) }
                total.attachTo(extra)

                // leftFlow, centerFlow and topFlow load the same right_to_left resource as
                // separate objects, so each view runs its own Animation instance; leftAnim is the
                // only left_to_right one.
                val leftAnim = AnimationUtils.loadAnimation(acts, R.anim.left_to_right)
                val leftFlow = AnimationUtils.loadAnimation(acts, R.anim.right_to_left)
                val centerFlow = AnimationUtils.loadAnimation(acts, R.anim.right_to_left)
                val topFlow = AnimationUtils.loadAnimation(acts, R.anim.right_to_left)
                val downFlow = AnimationUtils.loadAnimation(acts, R.anim.unbox_center)

                p0_2.c(AppConstants.DELAY_SHOW_IMAGE) {
                    // saveIcon is made visible and animated only inside this block; the default
                    // branch below passes the same block again.
                    fragBinding.saveIcon.apply {
                        visibility = View.VISIBLE
                        startAnimation(leftAnim)
                    }
                }

                when (AppConstants.type) {
                    0 -> {
                        // Type 0 shows no offer and navigates straight on.
                        navigateAfterFlow()
                    }

                    2 -> {

                        // INVISIBLE keeps the three images' space in the layout, while iconThree
                        // set to GONE gives up its space.
                        fragBinding.imageLeft.visibility = View.INVISIBLE
                        fragBinding.imageCenter.visibility = View.INVISIBLE
                        fragBinding.imageRight.visibility = View.INVISIBLE
                        fragBinding.iconOne.visibility = View.VISIBLE

                        fragBinding.iconThree.visibility = View.GONE

                        fragBinding.iconOne.setImageResource(R.drawable.plan_point_img)
                        fragBinding.iconTwo.setImageResource(R.drawable.optin_premium_rich)
                        fragBinding.priceText.setTextColor(acts.resources.getColor(R.color.light_color))
                        fragBinding.planTitleText.setTextColor(acts.resources.getColor(R.color.light_color))
                        fragBinding.planDetailText.setTextColor(acts.resources.getColor(R.color.light_color))
                        fragBinding.subtitleText.setTextColor(acts.resources.getColor(R.color.light_color))
                        fragBinding.footerText.setTextColor(acts.resources.getColor(R.color.light_color))
                        fragBinding.actionText.setTextColor(acts.resources.getColor(R.color.light_color))
                        fragBinding.skipText.setTextColor(acts.resources.getColor(R.color.light_color))
                        fragBinding.restoreText.setTextColor(acts.resources.getColor(R.color.light_color))
                        fragBinding.footnoteText.setTextColor(acts.resources.getColor(R.color.light_color))
                        // Tints the purchase card's background drawable with colorPrimary, while
                        // text takes light_color.
                        fragBinding.ctaCard.background.setTint(acts.resources.getColor(R.color.colorPrimary))
                        fragBinding.divider.setBackgroundColor(acts.resources.getColor(R.color.color_white))

                        fragBinding.iconOne.visibility = View.VISIBLE
                        fragBinding.priceText.visibility = View.VISIBLE

                        // measure(0, 0) passes UNSPECIFIED specs, so measuredWidth is the layout's
                        // natural width. Example: natural width 300 px gives an animation from 0
                        // to 300 over 1500 ms. Width is forced to 0 first so the layout starts
                        // collapsed and grows on each frame.
                        val animatedLayout = fragBinding.animatedLayout
                        val animator = ValueAnimator.ofInt(0, animatedLayout.apply {
                            visibility = View.VISIBLE
                            measure(0, 0)
                        }.measuredWidth)
                        animatedLayout.layoutParams.width = 0
                        animatedLayout.requestLayout()
                        animator.duration = 1500L
                        animator.addUpdateListener { valueAnimator ->
                            animatedLayout.layoutParams.width = valueAnimator.animatedValue as Int
                            animatedLayout.requestLayout()
                        }
                        animator.start()


                        // iconTwo's reveal is given 1500L, the same figure as the width
                        // animation's duration.
                        p0_2.c(1500L) {
                            fragBinding.iconTwo.visibility = View.VISIBLE
                        }

                        // Null when the fragment has no activity, in which case the height check
                        // below is skipped.
                        val screenHeightInPx = getWindowHeight()
                        Log.d("ScreenHeight", "ScreenHeight = $screenHeightInPx")

                        // Example: 2400 px at density 3.0 gives 800 dp, so the bars stay. 2280 px
                        // gives 760 dp, which hides the navigation bar.
                        val heightInDp = screenHeightInPx?.let { pxToDp(it, acts) }
                        Log.d("ScreenHeight", "heightInDp = $heightInDp")

                        // Modify your layout based on the converted dp value
                        val constraintLayout = fragBinding.rootLayout
                        val constraintSet = ConstraintSet()
                        constraintSet.clone(constraintLayout)

                        if (heightInDp != null) {
                            if (heightInDp <= 790) {

                                // API 30 and later hide through WindowInsetsController with
                                // transient swipe-to-show bars; older releases use the deprecated
                                // immersive-sticky UI flags.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                                    acts.window.insetsController?.apply {
                                        hide(android.view.WindowInsets.Type.navigationBars())
                                        systemBarsBehavior =
                                            WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                                    }
                                } else {
                                    @Suppress("DEPRECATION")
                                    acts.window.decorView.systemUiVisibility = (
                                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                                                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                            )
                                }
                            }
                        }

                        constraintSet.applyTo(constraintLayout)
                        // The set cloned from rootLayout is applied back unchanged, then the
                        // layout's stored set is cleared and a new layout pass is requested.
                        constraintLayout.setConstraintSet(null)
                        constraintLayout.requestLayout()


                    }

                    3 -> {

                        // Type 3 swaps the action text for the reward-fallback string and removes
                        // the skip text from the layout.
                        fragBinding.actionText.text = getString(R.string.txt_show_reward_fallback_dialog_text)
                        fragBinding.skipText.visibility = View.GONE
                        fragBinding.priceText.visibility = View.VISIBLE


                        val screenHeightInPx = getWindowHeight()
                        Log.d("ScreenHeight", "ScreenHeight = $screenHeightInPx")

                        val heightInDp = screenHeightInPx?.let { pxToDp(it, acts) }
                        Log.d("ScreenHeight", "heightInDp = $heightInDp")

                        // Modify your layout based on the converted dp value
                        val constraintLayout = fragBinding.rootLayout
                        val constraintSet = ConstraintSet()
                        constraintSet.clone(constraintLayout)

                        if (heightInDp != null) {
                            if (heightInDp <= 790) {


                                // setViewSize writes these numbers into layout params, which
                                // Android reads as pixels, not dp.
                                setViewSize(fragBinding.imageLeft, 45, 50)
                                setViewSize(fragBinding.imageCenter, 50, 60)
                                setViewSize(fragBinding.imageRight, 50, 60)
                                setViewSize(fragBinding.imageBottom, 48, 58)


                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                                    acts.window.insetsController?.apply {
                                        hide(android.view.WindowInsets.Type.navigationBars())
                                        systemBarsBehavior =
                                            WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                                    }
                                } else {
                                    @Suppress("DEPRECATION")
                                    acts.window.decorView.systemUiVisibility = (
                                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                                                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                            )
                                }
                            }
                        }

                        // Apply changes
                        constraintSet.applyTo(constraintLayout)
                        constraintLayout.setConstraintSet(null)
                        constraintLayout.requestLayout()

                        // imageLeft animates first; the other three images are made visible and
                        // animated together inside the block given 1000L.
                        fragBinding.imageLeft.apply {
                            visibility = View.VISIBLE
                            startAnimation(leftFlow)
                        }
                        p0_2.c(1000L) {
                            fragBinding.imageCenter.apply {
                                visibility = View.VISIBLE
                                startAnimation(centerFlow)
                            }
                            fragBinding.imageRight.apply {
                                visibility = View.VISIBLE
                                startAnimation(topFlow)
                            }
                            fragBinding.imageBottom.apply {
                                visibility = View.VISIBLE
                                startAnimation(downFlow)
                            }
                        }
                    }

                    else -> {


                        // Default variant: shows the price, then uses smaller image sizes than
                        // type 3 on short windows.
                        fragBinding.priceText.visibility = View.VISIBLE

                        // Get screen height in pixels
                        val screenHeightInPx = getWindowHeight()
                        Log.d("ScreenHeight", "ScreenHeight = $screenHeightInPx")

                        val heightInDp = screenHeightInPx?.let { pxToDp(it, acts) }
                        Log.d("ScreenHeight", "heightInDp = $heightInDp")

                        // Modify your layout based on the converted dp value
                        val constraintLayout = fragBinding.rootLayout
                        val constraintSet = ConstraintSet()
                        constraintSet.clone(constraintLayout)

                        if (heightInDp != null) {
                            if (heightInDp <= 790) {

                                        // Pixel sizes again, each a few units smaller than the
                                        // type 3 values.
                                        setViewSize(fragBinding.imageLeft, 35, 40)
                                        setViewSize(fragBinding.imageCenter, 45, 50)
                                        setViewSize(fragBinding.imageRight, 45, 50)
                                        setViewSize(fragBinding.imageBottom, 38, 48)

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                                    acts.window.insetsController?.apply {
                                        hide(android.view.WindowInsets.Type.navigationBars())
                                        systemBarsBehavior =
                                            WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                                    }
                                } else {
                                    @Suppress("DEPRECATION")
                                    acts.window.decorView.systemUiVisibility = (
                                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                                                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                            )
                                }
                            }
                        }

                        // Apply changes
                        constraintSet.applyTo(constraintLayout)
                        constraintLayout.setConstraintSet(null)
                        constraintLayout.requestLayout()

                        fragBinding.imageLeft.apply {
                            visibility = View.VISIBLE
                            startAnimation(leftFlow)
                        }
                        p0_2.c(1000L) {
                            fragBinding.imageCenter.apply {
                                visibility = View.VISIBLE
                                startAnimation(centerFlow)
                            }
                            fragBinding.imageRight.apply {
                                visibility = View.VISIBLE
                                startAnimation(topFlow)
                            }
                            fragBinding.imageBottom.apply {
                                visibility = View.VISIBLE
                                startAnimation(downFlow)
                            }
                        }


                        // Passes the saveIcon reveal block a second time, in addition to the one
                        // passed before the switch.
                        p0_2.c(AppConstants.DELAY_SHOW_IMAGE) {
                            fragBinding.saveIcon.apply {
                                visibility = View.VISIBLE
                                startAnimation(leftAnim)
                            }

                        }
                    }

                }

                // Plan rows and radio buttons each set selectedPlan and check exactly one radio,
                // so the two radios stay mutually exclusive by hand.
                planLayoutOne.setOnClickListener {
                    selectedPlan = "weekly"
                    fragBinding.radioWeekly.isChecked = true
                    fragBinding.radioYearly.isChecked = false
                }
                planLayoutTwo.setOnClickListener {
                    selectedPlan = "yearly"
                    fragBinding.radioWeekly.isChecked = false
                    fragBinding.radioYearly.isChecked = true
                }
                // The product id comes from a string resource chosen by selectedPlan;
                // BillingHelper handles the rest of the purchase.
                ctaCard.setOnClickListener {
                    val productId = if (selectedPlan == "weekly") {
                        getString(R.string.sub_weekly)
                    } else {
                        getString(R.string.sub_yearly)
                    }
                    BillingHelper.launchPurchase(acts, productId)
                }

                val durationWeeklyText =
                    BillingHelper.getWeeklyDurationText(acts)
                // Describes the weekly plan's billing period regardless of which plan is selected.
                fragBinding.planDetailText.text = durationWeeklyText

                val footerNoCommitment =
                    BillingHelper.getFooterText(acts)
                fragBinding.footerText.text = footerNoCommitment

                radioWeekly.setOnClickListener {
                    selectedPlan = "weekly"
                    fragBinding.radioWeekly.isChecked = true
                    fragBinding.radioYearly.isChecked = false
                }
                radioYearly.setOnClickListener {
                    selectedPlan = "yearly"
                    fragBinding.radioWeekly.isChecked = false
                    fragBinding.radioYearly.isChecked = true
                }


                // Built as the no-commitment text, a space, AppConstants.freeTrialDays, a space
                // and the try-for-free text; this runs after the variant switch.
                fragBinding.actionText.text =
                    getString(R.string.subs_no_commitment_text) + " " + AppConstants.freeTrialDays + " " + getString(
                        R.string.txt_try_for_free
                    )
                fragBinding.skipText.text =
                    getString(R.string.continue_) + " /" + getString(R.string.txt_skip)
                fragBinding.restoreButton.setOnClickListener {
                    // requireActivity throws if the fragment is detached when the button is
                    // tapped.
                    BillingHelper.restorePurchases(requireActivity())
                }

                val footerCanceledAnytime =
                    BillingHelper.getFooterText(acts)
                // Writes footerText again with the same BillingHelper.getFooterText call used
                // above.
                fragBinding.footerText.text = footerCanceledAnytime
            }
        }
    }

    /**
     * Divides by density and truncates. Example: 1000 px at density 2.75 gives 363.6, returned as
     * 363.
     */
    fun pxToDp(px: Int, context: Context): Int {
        val density = context.resources.displayMetrics.density
        return (px / density).toInt()
    }

    /**
     * Multiplies by density and truncates. Example: 48 dp at density 2.75 gives 132 px.
     */
    fun dpToPx(dp: Int): Int {
        val scale = resources.displayMetrics.density
        return (dp * scale).toInt()
    }

    /**
     * Returns the height of the activity window's current bounds, or null when there is no
     * activity.
     */
    fun getWindowHeight(): Int? {
        val metrics = activity?.let { WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(it) }
        val bounds = metrics?.bounds
        return bounds?.height()
    }

    companion object {
        @JvmStatic
        fun startAutoScroll(pager: ViewPager2) {
            var currentPage = 0
            val handler = Handler(Looper.getMainLooper())
            var isScrollingForward = true

            handler.postDelayed(object : Runnable {
                override fun run() {
                    // With no adapter, lastIndex is 0.
                    val lastIndex = pager.adapter?.itemCount?.minus(1) ?: 0

                    // Example with two pages (lastIndex 1): 0 goes to 1, then 1 is not below 1, so
                    // the direction flips and the pager goes to 0, then flips again to 1.
                    when {
                        // Move towards the last item and turn back when the last item is visible
                        isScrollingForward -> {
                            if (currentPage < lastIndex) {
                                currentPage++
                            } else {
                                isScrollingForward = false
                                currentPage--
                            }
                        }

                        // Move back to the first item and turn forward when the first item is visible
                        else -> {
                            if (currentPage > 0) {
                                currentPage--
                            } else {
                                isScrollingForward = true
                                currentPage++
                            }
                        }
                    }
                    pager.setCurrentItem(currentPage, true)
                    // Reposts itself every 1000 ms.
                    handler.postDelayed(this, 1000)
                }
            }, 1000) // Start the initial auto-scroll delay

            // Keeps currentPage in step with manual swipes, so the next tick moves on from the
            // page the user chose. Landing on page 0 forces the forward direction.
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    currentPage = position
                    if (position == 0) {
                        isScrollingForward = true
                    }
                }
            })
        }

        @JvmStatic
        fun setViewSize(view: ImageView, width: Int, height: Int) {
            val params = view.layoutParams
            params.width = width
            params.height = height
            view.layoutParams = params
        }
    }
}
