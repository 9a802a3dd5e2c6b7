/*
 * Shows a purchase screen that plays a staggered slide-in of five images, places ads at the top or
 * bottom as remote config decides, and sells one in-app product through the Play Billing client.
 * onCreate reads the "from" extra, may line up a full-screen ad before the intro, and connects
 * billing. Once connected, it caches the product details so the buy button can launch the purchase
 * flow. A completed purchase is acknowledged and stored as a preference, the shared ad objects
 * held in the ad classes' companions are cleared, and the app restarts at the splash screen;
 * leaving without buying goes through checkIntent, which routes by the origin extra.
 */
package com.garmedor.translator.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.garmedor.translator.R
import com.garmedor.translator.data.adClasses.AdmobCollapsibleBanner
import com.garmedor.translator.data.adClasses.AdmobCollapsibleBanner.Companion.isAdLoadedCollapsible
import com.garmedor.translator.data.adClasses.AdmobCollapsibleBanner.Companion.adViewCollapsible
import com.garmedor.translator.data.adClasses.AdmobCollapsibleBanner.Companion.adViewInAppCollapsible
import com.garmedor.translator.data.adClasses.AdmobCollapsibleBanner.Companion.inAppAdLoadedCollapsible
import com.garmedor.translator.data.adClasses.AppOpenClass
import com.garmedor.translator.data.adClasses.AppOpenClass.Companion.appOpenAd
import com.garmedor.translator.data.adClasses.InterAdmobClass
import com.garmedor.translator.data.adClasses.InterAdmobClass.Companion.currentAd
import com.garmedor.translator.data.adClasses.InterAdmobClass.Companion.isInterstitialLoaded
import com.garmedor.translator.data.adClasses.InterAdmobClass.Companion.isInterstitialShown
import com.garmedor.translator.data.adClasses.InterAdmobClass.Companion.mInterstitialAd1
import com.garmedor.translator.data.adClasses.InterAdmobClass.Companion.mInterstitialAd2
import com.garmedor.translator.data.adClasses.InterAdmobClass.Companion.mInterstitialAd3
import com.garmedor.translator.data.adClasses.InterAdmobClass.Companion.mInterstitialAd4
import com.garmedor.translator.data.adClasses.NativeAdmobClass
import com.garmedor.translator.data.adClasses.NativeAdmobClass.Companion.isFirstNativeShowed
import com.garmedor.translator.data.adClasses.NativeAdmobClass.Companion.nativeAdNew1
import com.garmedor.translator.data.adClasses.NativeAdmobClass.Companion.nativeAdNew2
import com.garmedor.translator.data.adClasses.NativeAdmobClass.Companion.nativeAdNew3
import com.garmedor.translator.data.local.preferences.PreferencesManager
import com.garmedor.translator.databinding.ActivityNewInAppBinding
import com.garmedor.translator.ui.activity.dashboard.DashboardActivity
import com.garmedor.translator.ui.activity.splash.SplashActivity
import com.garmedor.translator.ui.activity.splash.SplashActivity.Companion.adPurchased
import com.garmedor.translator.ui.activity.splash.SplashActivity.Companion.config
import com.garmedor.translator.ui.activity.splash.SplashActivity.Companion.firebaseAnalytic
import com.garmedor.translator.ui.activity.splash.SplashActivity.Companion.inAppInterAddShow
import com.garmedor.translator.utils.extensions.afterDelay
import com.garmedor.translator.utils.extensions.isNetworkAvailable
import com.garmedor.translator.utils.extensions.showSplashAppOpenAd
import com.garmedor.translator.utils.extensions.showToast
import com.garmedor.translator.utils.extensions.singleClick
import com.garmedor.translator.utils.extensions.verifyInstallerId
import org.koin.android.ext.android.inject

/**
 * Registered as its own PurchasesUpdatedListener, so every result of a launched billing flow comes
 * back into onPurchasesUpdated on this activity.
 */
class NewActivityInApp : AppCompatActivity(), PurchasesUpdatedListener {
    /**
     * Stays null unless initBillingClientFun ran, which only happens when the network was
     * available in onCreate; every use goes through ?. so buy and restore taps then do nothing.
     */
    private var billingClient: BillingClient? = null
    internal lateinit var fragBinding: ActivityNewInAppBinding
    /**
     * Counts billing-service disconnects and is never reset: disconnects 1 to 4 each trigger a
     * fresh connection, and the 5th stops retrying.
     */
    private var dissconnectCounter = 0
    /**
     * True from onCreate and onResume until onPause; showInterAd only shows a pending interstitial
     * while this is true.
     */
    private var isActivityRunning = false
    /**
     * Back presses are ignored until this turns true, which happens through afterDelay(2000L)
     * after the last intro image's step.
     */
    var shouldGoBack = false

    private var purchasesUpdatedListener: PurchasesUpdatedListener? =null
    /**
     * Last product details from querySkuDetails; billing() does nothing while this is null.
     */
    private var skuDetailss: SkuDetails? = null
    /**
     * "yes" means loadInterAd picked an interstitial to show; showInterAd empties it before
     * showing so the same ad is not shown twice.
     */
    private var adisready: String = ""
    /**
     * Both loadInterAd and the showInterAd calls from onCreate and onResume can start the intro at
     * text1, so this keeps the chain from running more than once.
     */
    private var introStarted = false
    /**
     * The "from" extra, or the string "null" when absent; it decides whether a full-screen ad is
     * attempted and where checkIntent goes.
     */
    private var intentFrom = ""
    /**
     * Set back to false whenever a purchase attempt ends, a purchase completes, or the billing
     * service disconnects.
     */
    var purchaseClick: Boolean? = false
    private val preferencesManager: PreferencesManager by inject()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragBinding = ActivityNewInAppBinding.inflate(layoutInflater)
        // The intro touches fragBinding views, so the binding must be inflated before loadInterAd
        // runs.
        intentFrom = this.intent.getStringExtra("from") ?: "null"

        // From "setting" or "dashboard" no full-screen ad is tried; the intro then starts from
        // onResume's showInterAd call, because adisready is still empty there.
        if (intentFrom != "setting" && intentFrom != "dashboard") {
            loadInterAd()
        }
        val mRemoteConfigData = SplashActivity.config

        // The remote value also serves as the label: any value other than "off" shows the restore
        // button with that value as its text, so "Restore" gives a button reading "Restore".
        val isCollapsibleOff = mRemoteConfigData.in_app_screen_buy_text.value == "off"
        if (!isCollapsibleOff) {
            fragBinding.restore.visibility = View.VISIBLE
            fragBinding.restore.text = mRemoteConfigData.in_app_screen_buy_text.value
        }

        isActivityRunning = true
        setContentView(fragBinding.root)
        // Offline at creation means no client is built, and nothing here retries when the network
        // comes back.
        try {
            if (isNetworkAvailable(this)) {
                initBillingClientFun()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // billing() can launch a purchase only after querySkuDetails has stored product details; a
        // tap before that does nothing.
        fragBinding.startFreeTrial.setOnClickListener {
            singleClick {
                billing()
            }
        }

        // Skip routes out at once, while back waits for shouldGoBack.
        fragBinding.skip.setOnClickListener {
            checkIntent()
        }
        // Loops the arrow's 1300 ms fade-in 1000 times, about 22 minutes of pulsing.
        YoYo.with(Techniques.FadeIn)
            .duration(1300).repeat(1000).playOn(fragBinding.arrowNext)


        // Restore needs a built client; without one the tap does nothing.
        fragBinding.restore.setOnClickListener {
            singleClick {
                billingClient?.let { restorePurchase(it) }
            }
        }
    }

    /**
     * Runs a chain of five steps. Each image slides and fades in over 300 ms, and the next starts
     * 350 ms later: text1 at 0, text2 at 350, text3 at 700, text4 at 1050, text5 at 1400 ms. At
     * 1750 ms the start button fades in, and back navigation is enabled through afterDelay(2000L).
     */
    fun animateImageView(imageView: ImageView) {
        if (imageView == fragBinding.text1) {
            // Only the first image is guarded, so repeated entry calls cannot start a second
            // chain.
            if (introStarted) return
            introStarted = true
        }
        imageView.visibility = View.VISIBLE

        // Slides from one view-width to the left into place; if the view has not been laid out yet
        // its width is 0 and only the fade is visible.
        val translateAnimation = TranslateAnimation(
            -imageView.width.toFloat(), 0f, 0f, 0f
        )
        translateAnimation.duration = animationDuration.toLong()

        val alphaAnimation = AlphaAnimation(0f, 1f)
        alphaAnimation.duration = animationDuration.toLong()

        // true makes both animations share one interpolator, so the slide and the fade run in
        // step.
        val animationSet = AnimationSet(true)
        animationSet.addAnimation(translateAnimation)
        animationSet.addAnimation(alphaAnimation)

        imageView.startAnimation(animationSet)

        // Delay before starting the next ImageView's animation
        Handler().postDelayed({
            // Call the animate function for the next ImageView in sequence
            if (imageView == fragBinding.text1) {
                animateImageView(fragBinding.text2)
            } else if (imageView == fragBinding.text2) {
                animateImageView(fragBinding.text3)
            } else if (imageView == fragBinding.text3) {
                animateImageView(fragBinding.text4)
            } else if (imageView == fragBinding.text4) {
                animateImageView(fragBinding.text5)
            } else if (imageView == fragBinding.text5) {
                // Last ImageView animation is done, show the button with delay
                fragBinding.startFreeTrial.visibility = View.VISIBLE
                // repeat(0) plays the button's fade-in once, unlike the arrow's long loop.
                YoYo.with(Techniques.FadeIn)
                    .duration(1300).repeat(0).playOn(fragBinding.startFreeTrial)

                afterDelay(2000L) { shouldGoBack = true }
            }
        }, (animationDuration + delayBetweenAnimations).toLong())
    }

    /**
     * Used for both animations, and added to delayBetweenAnimations it gives the 350 ms step
     * between images.
     */
    private val animationDuration = 300 // Adjust this to control animation duration
    private val delayBetweenAnimations = 50 // Delay between animations (in ms)

    /**
     * super is not called, so back does nothing until the intro has finished and shouldGoBack is
     * set; after that it routes like the skip button.
     */
    override fun onBackPressed() {
        if (shouldGoBack) {
            checkIntent()
        }
    }

    /**
     * The origins "splash_firstFlow", "splash" and "dashboard" open DashboardActivity with the
     * same "from" value and close this screen. Any other origin, including "setting" or a missing
     * extra ("null"), only finishes, which returns to the activity beneath.
     */
    private fun checkIntent() {
        when {
            intentFrom == "splash_firstFlow" -> {
                val i = Intent(this, DashboardActivity::class.java)
                i.putExtra("from", intentFrom)
                startActivity(i)
                finish()
            }

            intentFrom == "splash" -> {
                val i = Intent(this, DashboardActivity::class.java)
                i.putExtra("from", intentFrom)
                startActivity(i)
                finish()
            }

            intentFrom == "dashboard" -> {
                val i = Intent(this, DashboardActivity::class.java)
                i.putExtra("from", intentFrom)
                // Cleared before the dashboard starts, so a later visit to this screen goes
                // through loadInterAd's ad branches again instead of jumping straight to the
                // intro.
                SplashActivity.inAppInterAddShow = false
                startActivity(i)
                finish()
            }

            else -> {
                finish()
            }
        }
    }

    /**
     * Runs on every resume, so the ad layout is rebuilt on each return. The showInterAd call also
     * shows an interstitial that loadInterAd marked ready while the activity was not yet running.
     */
    override fun onResume() {
        super.onResume()
        isActivityRunning = true
        showInterAd {}


        // Only "top" puts ads at the top; any other value, including an empty one, uses the bottom
        // slots.
        when (SplashActivity.config.in_app_scr_ad_position.value) {
            "top" -> {
                addOnTop()
            }

            else -> {
                adOnBottom()
            }
        }
    }

    /**
     * The priority value picks which ad is tried first, and the other is passed as its failure
     * callback. The fallback itself gets an empty callback, so at most two ad types are tried.
     * "collapsable" and any unknown value behave the same.
     */
    private fun adOnBottom() {
        fragBinding.topAdCons.visibility = View.GONE
        fragBinding.adConsBtm.visibility = View.VISIBLE
        fragBinding.lottieAnimationViewTop.visibility = View.GONE
        fragBinding.lottieAnimationViewBtm.visibility = View.VISIBLE

        when (SplashActivity.config.in_app_scr_ad_pirority.value) {
            "native" -> {
                showAdNative { loadBannerAd {} }
            }

            "collapsable" -> {
                loadBannerAd { showAdNative {} }
            }

            else -> {
                loadBannerAd { showAdNative {} }
            }
        }
    }

    /**
     * Mirror of adOnBottom for the top containers, with the same first-try and fallback order.
     */
    private fun addOnTop() {
        fragBinding.adConsBtm.visibility = View.GONE
        fragBinding.topAdCons.visibility = View.VISIBLE
        fragBinding.lottieAnimationViewBtm.visibility = View.GONE
        fragBinding.lottieAnimationViewTop.visibility = View.VISIBLE

        when (SplashActivity.config.in_app_scr_ad_pirority.value) {
            "native" -> {
                showAdNativeTop { loadBannerAdTop {} }
            }

            "collapsable" -> {
                loadBannerAdTop { showAdNativeTop {} }
            }

            else -> {
                loadBannerAdTop { showAdNativeTop {} }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // A pending interstitial (adisready "yes") is kept while paused, and the next onResume
        // shows it.
        isActivityRunning = false

    }

    /**
     * The first matching branch wins. A set inAppInterAddShow goes straight to the intro.
     * Otherwise it tries interstitial slot 1, then slot 2, then the app-open ad. When none apply
     * it sets inAppInterAddShow so later visits skip ads, and starts the intro.
     */
    private fun loadInterAd() {
        when {
            inAppInterAddShow -> {
                animateImageView(fragBinding.text1)
            }

            // Only marks the ad ready; mInterstitialAd1 and currentAd are left as they are. Coming
            // from onCreate, isActivityRunning is still false at this point, so this call shows
            // nothing and the ad appears from onResume.
            isNetworkAvailable(this) && !SplashActivity.config.admob_Inter_From_ID1.value.isNullOrEmpty() && SplashActivity.config.splash_inter_ad.value == "on" && InterAdmobClass.mInterstitialAd1 != null && verifyInstallerId(
                this
            ) && SplashActivity.adPurchased != "true" -> {
                adisready = "yes"
                Log.e("InterAd", "Showing:" + "inter_ID_1")
                showInterAd {}
            }

            // Unlike slot 1, the slot-2 ad is moved into currentAd and its slot emptied, so it is
            // used up by this screen.
            isNetworkAvailable(this) && verifyInstallerId(this) && SplashActivity.adPurchased != "true" && !SplashActivity.config.admob_Inter_From_ID2_New.value.isNullOrEmpty() && SplashActivity.config.splash_inter_ad.value == "on" && isInterstitialLoaded && mInterstitialAd2 != null -> {
                Log.e("interAd", "InterAd Id 2 Showed")
                currentAd = mInterstitialAd2
                mInterstitialAd2 = null
                adisready = "yes"

                showInterAd {}
            }

            // If the inner check fails (app_open_ad not "on", an interstitial already shown, or
            // currentAd set), nothing starts the intro here; onResume's showInterAd starts it,
            // because adisready is still empty.
            isNetworkAvailable(this) && !SplashActivity.config.admob_app_open_ID.value.isNullOrEmpty() && SplashActivity.config.splash_App_Open_ad.value == "on" && verifyInstallerId(
                this
            ) && SplashActivity.adPurchased != "true" && !SplashActivity.inAppInterAddShow && AppOpenClass.appOpenAd != null -> {
                if (SplashActivity.config.app_open_ad.value == "on" && !isInterstitialShown && currentAd == null && SplashActivity.adPurchased != "true")
                    // The intro begins in the app-open ad's completion callback rather than right
                    // away.
                    showSplashAppOpenAd(this) { animateImageView(fragBinding.text1) }
            }

            else -> {
                SplashActivity.inAppInterAddShow = true
                animateImageView(fragBinding.text1)
            }
        }
    }


    /**
     * Has three outcomes. If an ad is ready and the activity is running, the flag is cleared first
     * and the listener and intro run in InterAdmobClass's first callback. If an ad is ready but
     * the activity is paused, nothing happens and the flag stays set. With no ad, the listener and
     * intro run at once, and introStarted absorbs repeat calls.
     */
    private fun showInterAd(showListener: () -> Unit) {
        if (adisready == "yes") {
            if (isActivityRunning) {
                adisready = ""
                InterAdmobClass.instance.showInterAd(this, {
                    showListener()
                    animateImageView(fragBinding.text1)
                }, {})

            }
        } else {
            showListener()
            animateImageView(fragBinding.text1)
        }
    }


    /**
     * Launches the Play purchase sheet for the cached product; the outcome arrives asynchronously
     * in onPurchasesUpdated, not from this call.
     */
    fun billing() {
        Log.d("Billing", "Initiating purchase flow")

        skuDetailss?.let {
            val billingFlowParams: BillingFlowParams =
                BillingFlowParams.newBuilder()
                    .setSkuDetails(it)
                    .build()
            billingClient?.launchBillingFlow(this, billingFlowParams)?.responseCode
        }


    }


    /////////////////////// Billing functions ///////////////
    private fun initBillingClientFun() {
        try {
            // The activity itself receives purchase updates, and the !! below relies on this
            // assignment just before it.
            purchasesUpdatedListener = this

            // The billing library requires pending purchases to be enabled before build; pending
            // ones are later skipped by handlePurchase's PURCHASED check.
            billingClient = BillingClient.newBuilder(this)
                .setListener(purchasesUpdatedListener!!)
                .enablePendingPurchases()
                .build()
            // Connecting is asynchronous; only an OK setup result queries product details, and any
            // other code leaves skuDetailss null so the buy button stays inert.
            billingClient?.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        Log.e("Billing", "Purchase is Ready: ")
                        // The BillingClient is ready. You can query purchases here.
                        querySkuDetails()
                    }
                }

                // Each retry builds a whole new client and replaces billingClient, within the
                // limit set by dissconnectCounter.
                override fun onBillingServiceDisconnected() {
                    purchaseClick = false
                    dissconnectCounter++
                    Log.e("Billing", "Purchase is NotReady} ")

                    if (dissconnectCounter < 5) {
                        initBillingClientFun()
                    }
                }

            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Log.e("Billing", "Purchase is NotReady${Unit} ")
            e.printStackTrace()
        }

    }

    /**
     * Asks for a single INAPP product id. The loop keeps the last entry returned, which with one
     * id is that product. A failed or empty query leaves any earlier value in place.
     */
    private fun querySkuDetails() {
        val skuList = ArrayList<String>()
        skuList.add("com.text.translate.vioce.translator.dictionary.translation.languages.new")
        val billingParams = SkuDetailsParams.newBuilder()
        billingParams.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)

        billingClient?.querySkuDetailsAsync(
            billingParams.build()
        ) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !skuDetailsList.isNullOrEmpty()) {
                for (skuDetails in skuDetailsList) {
                    // Process the SkuDetails for the specific SKU
                    skuDetailss = skuDetails
                }
                // SKU details were queried successfully
                Log.d("Billing", "SKU details queried successfully")
            } else {
                // Failed to query SKU details
                Log.e("Billing", "Failed to query SKU details: ${billingResult.debugMessage}")
            }
        }
    }

    /**
     * OK with a non-null list handles each purchase, and a user cancel shows a toast. Every other
     * result, including OK with a null list, shows the error toast.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?,
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            // Purchases updated successfully
            Log.d("Billing", "Purchases updated successfully")
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            purchaseClick = false
            showToast(this, "Purchase has been cancelled")
        } else {
            purchaseClick = false
            showToast(this, "ERROR While Initializing Purchase")
            // Handle purchase failure
            Log.e("Billing", "Failed to update purchases: ${billingResult.debugMessage}")
        }
    }


    /**
     * Acts only on purchases that are PURCHASED and not yet acknowledged, so pending and already
     * acknowledged ones are ignored. The unlock steps run in the acknowledge callback whatever
     * result code it reports.
     */
    private fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()

                billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                    billingClient?.endConnection()
                    // Persists the purchase under "AdPurchased" as the string "true", the same
                    // value the ad checks compare adPurchased against.
                    preferencesManager.setPreference("AdPurchased","true")
                    purchaseClick = false

                    firebaseAnalytic?.sendEventAnalytic("purchased_from_start_in_app", "purchased")
                    // Drops every ad object and loaded flag kept in the ad classes' companions, so
                    // nothing cached is shown after the restart.
                    nativeAdNew1 = null
                    nativeAdNew2 = null
                    nativeAdNew3 = null
                    mInterstitialAd1 = null
                    mInterstitialAd2 = null
                    mInterstitialAd3 = null
                    mInterstitialAd4 = null
                    isInterstitialLoaded = false
                    currentAd = null
                    isFirstNativeShowed = false
                    adViewCollapsible = null
                    isAdLoadedCollapsible = false
                    appOpenAd = null

                    inAppInterAddShow = false
                    // Starts the splash screen and finishAffinity closes this task's activities,
                    // so the app runs its start-up again with the new purchase state.
                    startActivity(Intent(this, SplashActivity::class.java))
                    finishAffinity()

                }

            }
        }
    }


    /**
     * Looks up INAPP purchase history and consumes each record. Each successful consume ends the
     * connection, stores "AdPurchased", and shows a toast, while a failed consume shows the
     * no-history toast. A non-OK history result shows nothing. Unlike handlePurchase, no ads are
     * cleared and the app is not restarted.
     */
    private fun restorePurchase(billingClient: BillingClient) {
        val queryPurchaseParams = QueryPurchaseHistoryParams.newBuilder()
            .setProductType(BillingClient.SkuType.INAPP)
            .build()

        billingClient.queryPurchaseHistoryAsync(queryPurchaseParams) { billingResult, purchases ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    if (purchases != null && purchases.size > 0) {
                        // User has previously made purchases, restore them
                        for (purchase in purchases) {
                            val purchaseToken = purchase.purchaseToken

                            val consumeParams =
                                ConsumeParams.newBuilder()
                                    .setPurchaseToken(purchaseToken)
                                    .build()

                            billingClient.consumeAsync(consumeParams) { result, _ ->
                                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                                    // Purchase successfully consumed and restored
                                    billingClient.endConnection()
                                    preferencesManager.setPreference("AdPurchased","true")
                                    Toast.makeText(
                                        this,
                                        "Purchase Restored Successfully",
                                        Toast.LENGTH_LONG
                                    ).show()
                                } else {
                                    // Failed to consume the purchase
                                    Toast.makeText(
                                        this,
                                        "No Purchase History Found",
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        }
                    } else {
                        // User has not made any previous purchases
                        runOnUiThread {
                            // An empty or null history gives the no-history toast, posted to the
                            // UI thread.
                            showToast(this, "No Purchase History Found")
                        }
                    }
                }
            }
    }

/**
 * Loads a fresh bottom collapsible banner only when an ID is configured, the installer check
 * passes, the remote switch is "on", no in-app banner view exists yet, and nothing was purchased.
 * An existing view is reused, and every other case hides the slot and calls failedListener.
 */
private fun loadBannerAd(failedListener: () -> Unit) {
    fragBinding.lottieAnimationViewBtm.visibility = View.VISIBLE

    when {
        config.inapp_screen_collapsable_banner_ID.value.isNullOrEmpty().not() && verifyInstallerId(this) && config.new_activity_inapp_collapsable_banner_ad.value == "on"
                && adViewInAppCollapsible == null && adPurchased != "true" -> {


            fragBinding.collapseAbleBanner.visibility = View.VISIBLE
            when (inAppAdLoadedCollapsible) {
                false -> {
                    // "bottom" is the placement passed for this slot. On load the native container
                    // is hidden and the banner shown; on failure the banner slot is hidden and the
                    // fallback ad is tried.
                    AdmobCollapsibleBanner.instance.loadAdmobInAppCollapsible(this,fragBinding.collapseAbleBanner,config.inapp_screen_collapsable_banner_ID.value, "bottom", {
                        fragBinding.newInAppTypeLanguageNative.visibility = View.GONE
                        AdmobCollapsibleBanner.instance.showInAppCollapsibleAd(fragBinding.collapseAbleBanner)
                    }, {
                        fragBinding.collapseAbleBanner.visibility = View.GONE
                        failedListener()


                    }, {}, {})
                }

                // If inAppAdLoadedCollapsible reports a banner already loaded, it is shown
                // directly without a new request.
                true -> {
                    fragBinding.newInAppTypeLanguageNative.visibility = View.GONE
                    AdmobCollapsibleBanner.instance.showInAppCollapsibleAd(fragBinding.collapseAbleBanner)
                }
            }
        }

        adViewInAppCollapsible != null -> {
            fragBinding.newInAppTypeLanguageNative.visibility = View.GONE
            AdmobCollapsibleBanner.instance.showInAppCollapsibleAd(fragBinding.collapseAbleBanner)

        }

        else -> {
            fragBinding.collapseAbleBanner.visibility = View.GONE
            failedListener()

        }
    }

}


    /**
     * Shows the native container in place of the bottom placeholder animation. Without a cached
     * nativeAdNew2 it loads one with ID2; success hides the banner slot and shows the ad, and
     * failure restores the placeholder and calls failedListener. A cached ad is shown at once.
     */
    private fun showAdNative(failedListener: () -> Unit) {
        fragBinding.newInAppTypeLanguageNative.visibility = View.VISIBLE
        fragBinding.lottieAnimationViewBtm.visibility = View.GONE


        when {
            nativeAdNew2 == null -> {
                NativeAdmobClass.instance.loadAdNative2(this,config.admob_Native_From_ID2.value,fragBinding.newInAppTypeLanguageNative,layoutInflater, R.layout.adview_medium_template_view,{
                    fragBinding.collapseAbleBanner.visibility = View.GONE

                    if (nativeAdNew2 != null) {
                        NativeAdmobClass.instance.showNative(nativeAdNew2!!,fragBinding.newInAppTypeLanguageNative,layoutInflater,R.layout.adview_medium_template_view) {}
                    }
                },{
                    failedListener()
                    fragBinding.newInAppTypeLanguageNative.visibility = View.GONE
                    fragBinding.lottieAnimationViewBtm.visibility = View.VISIBLE
                }, {})
            }

            nativeAdNew2 != null -> {
                fragBinding.collapseAbleBanner.visibility = View.GONE
                if (nativeAdNew2 != null) {
                    NativeAdmobClass.instance.showNative(nativeAdNew2!!,fragBinding.newInAppTypeLanguageNative,layoutInflater,R.layout.adview_medium_template_view) {}
                }
            }

            else -> {
                failedListener()
                fragBinding.newInAppTypeLanguageNative.visibility = View.GONE
                fragBinding.lottieAnimationViewBtm.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Same flow as showAdNative, but it fills the top native container and toggles the top
     * placeholder animation.
     */
    private fun showAdNativeTop(failedListener: () -> Unit) {
        fragBinding.newInAppTypeLanguageNativeTop.visibility = View.VISIBLE
        fragBinding.lottieAnimationViewTop.visibility = View.GONE


        when {
            nativeAdNew2 == null -> {
                NativeAdmobClass.instance.loadAdNative2(this,config.admob_Native_From_ID2.value,fragBinding.newInAppTypeLanguageNativeTop,layoutInflater, R.layout.adview_medium_template_view,{
                    fragBinding.collapseAbleBanner.visibility = View.GONE

                    if (nativeAdNew2 != null) {
                        NativeAdmobClass.instance.showNative(nativeAdNew2!!,fragBinding.newInAppTypeLanguageNativeTop,layoutInflater,R.layout.adview_medium_template_view) {}
                    }
                }, {
                    failedListener()
                    fragBinding.newInAppTypeLanguageNativeTop.visibility = View.GONE
                    fragBinding.lottieAnimationViewTop.visibility = View.VISIBLE
                },{})
            }

            nativeAdNew2 != null -> {
                fragBinding.collapseAbleBanner.visibility = View.GONE
                if (nativeAdNew2 != null) {
                    NativeAdmobClass.instance.showNative(nativeAdNew2!!,fragBinding.newInAppTypeLanguageNativeTop,layoutInflater,R.layout.adview_medium_template_view) {}
                }
            }

            else -> {
                failedListener()
                fragBinding.newInAppTypeLanguageNativeTop.visibility = View.GONE
                fragBinding.lottieAnimationViewTop.visibility = View.VISIBLE
            }
        }
    }

/**
 * Top-slot counterpart of loadBannerAd with the same gating and reuse rules, using the "top"
 * placement. Its load-success callback also shows the top placeholder animation while hiding the
 * top native container.
 */
private fun loadBannerAdTop(failedListener: () -> Unit) {

    when {
        config.inapp_screen_collapsable_banner_ID.value.isNullOrEmpty()
            .not() && adPurchased != "true" && verifyInstallerId(this) &&
                config.new_activity_inapp_collapsable_banner_ad.value == "on" && adViewInAppCollapsible == null && adPurchased != "true" -> {
            inAppAdLoadedCollapsible = false

            fragBinding.collapseAbleBannerTop.visibility = View.VISIBLE
            when (inAppAdLoadedCollapsible) {
                false -> {
                    AdmobCollapsibleBanner.instance.loadAdmobInAppCollapsible(this,fragBinding.collapseAbleBannerTop,config.inapp_screen_collapsable_banner_ID.value, "top", {
                        fragBinding.lottieAnimationViewTop.visibility = View.VISIBLE
                        fragBinding.newInAppTypeLanguageNativeTop.visibility = View.GONE
                        AdmobCollapsibleBanner.instance.showInAppCollapsibleAd(fragBinding.collapseAbleBannerTop)
                    }, {
                        fragBinding.collapseAbleBannerTop.visibility = View.GONE
                        failedListener()


                    }, {}, {})
                }

                true -> {
                    fragBinding.newInAppTypeLanguageNativeTop.visibility = View.GONE
                    AdmobCollapsibleBanner.instance.showInAppCollapsibleAd(fragBinding.collapseAbleBannerTop)
                }
            }

        }

        adViewInAppCollapsible != null -> {
            fragBinding.newInAppTypeLanguageNativeTop.visibility = View.GONE
            AdmobCollapsibleBanner.instance.showInAppCollapsibleAd(fragBinding.collapseAbleBannerTop)
        }

        else -> {
            fragBinding.collapseAbleBannerTop.visibility = View.GONE
            failedListener()

        }
    }

}
}
