/*
 * Offers a single one-time product through Google Play Billing and then sends the user back to
 * where they came from. On creation it builds the clickable terms and privacy text, starts a
 * billing connection if the network is up, and animates the purchase button. Once the connection
 * is set up, it queries the product details, and the button needs those details to launch the
 * purchase flow. Purchase results arrive in onPurchasesUpdated, which acknowledges new purchases
 * and stores the ad-purchased flag. The interstitial-ad helpers share adisready and
 * isActivityRunning, so an ad is shown only while the screen is resumed.
 */
package com.garmedor.translator.ui.activity.inappscreens

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.garmedor.translator.R
import com.garmedor.translator.data.adClasses.InterAdmobClass
import com.garmedor.translator.data.local.preferences.PreferencesManager
import com.garmedor.translator.databinding.ActivityOcrInAppScreenBinding
import com.garmedor.translator.ui.activity.dashboard.DashboardActivity
import com.garmedor.translator.ui.activity.splash.SplashActivity
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment
import com.garmedor.translator.utils.Constants
import com.garmedor.translator.utils.extensions.adLoadingDialog
import com.garmedor.translator.utils.extensions.afterDelay
import com.garmedor.translator.utils.extensions.isNetworkAvailable
import com.garmedor.translator.utils.extensions.showSplashAppOpenAd
import com.garmedor.translator.utils.extensions.showToast
import com.garmedor.translator.utils.extensions.singleClick
import com.garmedor.translator.utils.extensions.verifyInstallerId
import org.koin.android.ext.android.inject

class OcrInAppScreen : AppCompatActivity(), PurchasesUpdatedListener {

    private lateinit var binding: ActivityOcrInAppScreenBinding
    private var billingClient: BillingClient? = null
    /**
     * Holds the product details from the last successful querySkuDetails call; it stays null until
     * then, and billing() does nothing while it is null.
     */
    private var skuDetailss: SkuDetails? = null
    private var spannableString: SpannableString? = null
    /**
     * Counts billing disconnects and is never reset, so a reconnect is tried only after the first
     * disconnect for the life of the activity.
     */
    private var dissconnectCounter = 0
    private var purchasesUpdatedListener: PurchasesUpdatedListener? = null
    /**
     * True between onResume and onPause; showinterad checks it so an ad is never shown over a
     * paused screen.
     */
    private var isActivityRunning = false
    /**
     * Set to "yes" once an interstitial is ready to show; showinterad requires exactly that value.
     */
    private var adisready: String = ""
    /**
     * Reset to false after a cancel, an error, a disconnect or a finished acknowledgement.
     */
    var purchaseClick: Boolean? = false
    private var intentFrom: String = ""
    private val preferencesManager: PreferencesManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOcrInAppScreenBinding.inflate(layoutInflater)

        // If the extra is missing, getStringExtra returns null and Kotlin's toString turns it into
        // the text "null", which matches no route, so the exit handlers just finish.
        intentFrom = intent.getStringExtra("comingFrom").toString()

        // The binding is already inflated at this point, so the spans can be attached before
        // setContentView.
        hrefLink()
        try {

            // The billing client is built only if the network is available at creation; otherwise
            // skuDetailss stays null and the purchase button has no effect.
            if (isNetworkAvailable(this)) {
                initFun()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        val yoYo = YoYo.with(Techniques.SlideInUp)
        yoYo.duration(1200)
        yoYo.playOn(binding.startFreeTrial)

        setContentView(binding.root)

        // Close and continue behave the same way: the dashboard is opened only when the caller
        // passed "functionality"; every other origin just finishes this screen.
        binding.closeInApp.setOnClickListener {
            if (intentFrom.equals("functionality")) {
                startActivity(Intent(this, DashboardActivity::class.java))
                finish()
            } else {
                finish()
            }
        }

        binding.continueWithAds.setOnClickListener {
            if (intentFrom.equals("functionality")) {
                startActivity(Intent(this, DashboardActivity::class.java))
                finish()
            } else {
                finish()
            }
        }

        binding.startFreeTrial.setOnClickListener {
            singleClick {
                try {
                    // This launches a purchase only after the product details have loaded; the
                    // outcome comes back through onPurchasesUpdated.
                    billing()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (intentFrom.equals("functionality")) {
                startActivity(Intent(this, DashboardActivity::class.java))
                finish()
            } else {
                finish()
            }
            // Returning true consumes the back key, so the default back handling does not also
            // finish the activity.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Sends the caller's origin on to the dashboard under "from". For "dashboard" it first clears
     * SplashActivity.inAppInterAddShow; unknown origins just finish.
     */
    private fun checkIntent() {
        if (intentFrom == "splash_firstFlow") {
            val intent = Intent(this, DashboardActivity::class.java)
            intent.putExtra("from", intentFrom)
            startActivity(intent)
            finish()
        } else if (intentFrom == "splash") {
            val intent = Intent(this, DashboardActivity::class.java)
            intent.putExtra("from", intentFrom)
            startActivity(intent)
            finish()
        } else if (intentFrom == "dashboard") {
            val intent = Intent(this, DashboardActivity::class.java)
            intent.putExtra("from", intentFrom)
            SplashActivity.inAppInterAddShow = false
            startActivity(intent)
            finish()
        } else {
            finish()
        }

    }

    /**
     * Builds the policy line from one string resource. Characters 0 to 14 open the terms link and
     * characters 17 to the end open the privacy link, while both colour spans together tint the
     * whole text gray. The three characters at 14 to 16 are gray but not clickable. coerceAtMost
     * keeps every index within the string's length for shorter translations.
     */
    private fun hrefLink() {
        try {
            val textStr = getString(R.string.inApp_privacy_policy)
            spannableString = SpannableString(textStr)

            val clickTermsCond: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    try {
                        // ACTION_VIEW on the link opens a browser; the catch covers devices where
                        // no app can handle the intent.
                        startActivity(
                            Intent(Intent.ACTION_VIEW).setData(Uri.parse(Constants.terms_and_cond_link))
                        )
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }
            }

            val clickPrivacyPolicy: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    try {
                        startActivity(
                            Intent(Intent.ACTION_VIEW).setData(Uri.parse(Constants.privacy_policy_link))
                        )
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }
            }

            spannableString?.setSpan(
                clickTermsCond,
                0,
                14.coerceAtMost(textStr.length),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString?.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.light_gray_in_app)),
                0,
                14.coerceAtMost(textStr.length),
                0
            )
            spannableString?.setSpan(
                clickPrivacyPolicy,
                17.coerceAtMost(textStr.length),
                textStr.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString?.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.light_gray_in_app)),
                14.coerceAtMost(textStr.length),
                textStr.length,
                0
            )

            binding.privacyPolicyText.text = spannableString
            // LinkMovementMethod is what sends taps on the text to the ClickableSpans; without it
            // the links are shown but do nothing.
            binding.privacyPolicyText.movementMethod = LinkMovementMethod.getInstance()

        } catch (exception: Exception) {
            exception.printStackTrace()
        }

    }

    private fun initFun() {
        if (isNetworkAvailable(this)) {
            initBillingClientFun()
        }
    }

    /**
     * Uses the cached details for the purchase flow. The returned BillingResult covers only the
     * launch, not the purchase outcome.
     */
    internal fun billing() {
        this.skuDetailss?.let {
            val flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(it)
                .build()
            val responseCode: BillingResult? = billingClient?.launchBillingFlow(this, flowParams)
            responseCode?.responseCode
        }
    }

    private fun initBillingClientFun() {
        try {
            // The activity is its own purchase listener, so billing results come back to
            // onPurchasesUpdated.
            purchasesUpdatedListener = this
            billingClient =
                BillingClient.newBuilder(this).setListener(purchasesUpdatedListener!!)
                    .enablePendingPurchases().build()

            billingClient?.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // Only an OK setup leads to the product query; any other code leaves
                    // skuDetailss null.
                    if (billingResult.responseCode ==
                        BillingClient.BillingResponseCode.OK
                    ) {

                        querySkuDetails()
                    }
                }

                override fun onBillingServiceDisconnected() {
                    purchaseClick = false
                    dissconnectCounter++
                    if (dissconnectCounter < 2) {
                        // This builds a brand-new client and connection. With the counter below 2,
                        // at most two connections are tried in total.
                        initBillingClientFun()
                    }
                }

            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks for one INAPP product. The loop keeps the last entry returned, which with a single id
     * is that product.
     */
    private fun querySkuDetails() {
        val skuList: MutableList<String> = ArrayList()
        skuList.add("com.text.translate.vioce.translator.dictionary.translation.languages.new")
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
        billingClient?.querySkuDetailsAsync(
            params.build()
        ) { billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>? ->
            val responseCode = billingResult.responseCode
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                if (!skuDetailsList.isNullOrEmpty()) {
                    for (skuDetails in skuDetailsList) {
                        this.skuDetailss = skuDetails

                    }
                }
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // An OK result with a null list does not match here and falls through to the error toast
        // in the final branch.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            purchaseClick = false
            showToast(this, "Purchase has been cancelled")
        } else {
            // Handle any other error codes.
            purchaseClick = false
            showToast(this, "ERROR While Initializing Purchase")
        }
    }


    /**
     * Only purchases in the PURCHASED state that are not yet acknowledged are handled. Pending or
     * already acknowledged purchases do not set the preference here.
     */
    private fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {

            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                // Inside the acknowledgement callback the client is disconnected and "AdPurchased"
                // is stored as "true", so later purchases need a new connection.
                billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { billingResult: BillingResult ->
                    billingClient?.endConnection()
                    preferencesManager.setPreference("AdPurchased", "true")
                    purchaseClick = false
                }
            }
        }
    }

    /**
     * While SplashActivity.inAppInterAddShow is false, it tries, in order, the preloaded ad in
     * slot 1, the loaded ad in slot 2, and then an app-open ad. If none apply, it just sets the
     * flag. Once the flag is true, it loads the slot-4 ad on demand and shows it when the load
     * succeeds.
     */
    private fun loadInterAd() {
        if (!SplashActivity.inAppInterAddShow) {
            // These are the work i am doing on first run for Inters and Appopen Ads///////////////////////////
            if (isNetworkAvailable(this) &&
                SplashActivity.config.admob_Inter_From_ID1.value.isNotEmpty() &&
                SplashActivity.config.splash_inter_ad.value == "on" &&
                InterAdmobClass.mInterstitialAd1 != null && this.verifyInstallerId()
            ) {
                adLoadingDialog(layoutInflater, this)
                // The one-second delay lets the loading dialog appear before the ad is shown.
                afterDelay(1000L) {
                    adisready = "yes"
                    showinterad {
                        SplashActivity.inAppInterAddShow = true
                    }
                }
            } else if (
                isNetworkAvailable(this) && this.verifyInstallerId() &&
                SplashActivity.config.admob_Inter_From_ID2_New.value.isNotEmpty() &&
                SplashActivity.config.splash_inter_ad.value == "on" &&
                InterAdmobClass.isInterstitialLoaded && InterAdmobClass.mInterstitialAd2 != null
            ) {
                adLoadingDialog(layoutInflater, this)
                afterDelay(1000L) {
                    Log.e("interAd", "InterAd Id 2 Showed")
                    InterAdmobClass.currentAd =
                        InterAdmobClass.mInterstitialAd2 // Assign Ad to Current Ad
                    // The ad is moved from slot 2 into currentAd, and the slot is cleared so the
                    // same ad object is not shown twice.
                    InterAdmobClass.mInterstitialAd2 = null  // set Null Ad
                    adisready = "yes"
                    showinterad {
                        SplashActivity.inAppInterAddShow = true
                    }
                }
            } else if (
                isNetworkAvailable(this) &&
                SplashActivity.config.admob_app_open_ID.value.isNotEmpty() &&
                SplashActivity.config.splash_App_Open_ad.value == "on" &&
                this.verifyInstallerId() && !SplashActivity.inAppInterAddShow
            ) {
                if (SplashActivity.config.app_open_ad.value == "on") {
                    if (!InterAdmobClass.isInterstitialShown && InterAdmobClass.currentAd == null) {
                        if (SplashActivity.adPurchased != "true") {
                            showSplashAppOpenAd(this) { }
                        }
                    }
                }
            } else {
                SplashActivity.inAppInterAddShow = true
            }

        } else {
            // In app inter ad
            if (isNetworkAvailable(this) &&
                SplashActivity.config.admob_Inter_From_ID4.value.isNotEmpty() &&
                SplashActivity.config.inApp_inter_ad.value == "on" && this.verifyInstallerId()
            ) {
                // The shown flag is set before loading starts, so an app-open ad checked in the
                // meantime sees that an interstitial is in progress.
                InterAdmobClass.isInterstitialShown = true
                adLoadingDialog(layoutInflater, this)
                InterAdmobClass.instance.loadInterAdWithID4(
                    this,
                    SplashActivity.config.admob_Inter_From_ID4.value,
                    loadListener = {
                        adisready = "yes"
                        showinterad {

                        }
                    },
                    failListener = {
                        TextTranslationFragment.adLoadDialog?.dismiss()
                    }
                )
            }
        }
    }

    /**
     * Shows the interstitial only when the screen is resumed and an ad is ready. When the ad
     * shows, it marks the in-app ad as shown, dismisses the loading dialog and runs the caller's
     * callback.
     */
    private fun showinterad(function: () -> Unit) {
        if (isActivityRunning && adisready == "yes") {
            InterAdmobClass.instance.showInterAd(this, showListener = {
                SplashActivity.inAppInterAddShow = true
                TextTranslationFragment.adLoadDialog?.dismiss()
                function()
            }) {

            }
        }
    }

    override fun onPause() {
        super.onPause()
        isActivityRunning = false
    }

    override fun onResume() {
        super.onResume()
        isActivityRunning = true
        // This retries an ad that became ready while the screen was paused, because showinterad
        // skipped it then.
        showinterad {

        }
    }
}
