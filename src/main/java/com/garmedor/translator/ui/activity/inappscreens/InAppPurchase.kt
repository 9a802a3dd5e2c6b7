/*
 * Shows a paywall screen that sells one one-time in-app product through the Play Billing library.
 * Unless the screen was opened from settings, it may first load and show an interstitial ad.
 * onCreate connects the billing client, and once setup succeeds querySkuDetails stores the product
 * details in skuDetailss. The start-trial button launches the purchase flow from those details,
 * and onPurchasesUpdated passes each returned purchase to handlePurchase, which acknowledges it
 * and writes the "AdPurchased" preference. Closing, continuing or pressing back all go through
 * checkIntent, which picks the next screen from the "from" extra, while isActivityRunning, kept by
 * onPause and onResume, decides whether a loaded ad may be shown.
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
import com.android.billingclient.api.SkuDetailsResponseListener
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.garmedor.translator.R
import com.garmedor.translator.data.adClasses.InterAdmobClass
import com.garmedor.translator.data.local.preferences.PreferencesManager
import com.garmedor.translator.databinding.ActivityInAppPurchaseBinding
import com.garmedor.translator.ui.activity.dashboard.DashboardActivity
import com.garmedor.translator.ui.activity.splash.SplashActivity
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment
import com.garmedor.translator.utils.Constants
import com.garmedor.translator.utils.extensions.adLoadingDialog
import com.garmedor.translator.utils.extensions.afterDelay
import com.garmedor.translator.utils.extensions.isNetworkAvailable
import com.garmedor.translator.utils.extensions.singleClick
import com.garmedor.translator.utils.extensions.showToast
import com.garmedor.translator.utils.extensions.verifyInstallerId
import org.koin.android.ext.android.inject

/**
 * The activity is its own purchase listener, so the results of every purchase flow it launches
 * arrive in onPurchasesUpdated on this same instance.
 */
class InAppPurchase : AppCompatActivity(), PurchasesUpdatedListener {

    private lateinit var binding: ActivityInAppPurchaseBinding

    private var billingClient: BillingClient? = null
    /**
     * Product details from the latest successful query. It stays null until querySkuDetails gets
     * an OK, non-empty answer, and while it is null billing() does nothing, so a tap on the start
     * button before then has no effect.
     */
    private var skuDetailss: SkuDetails? = null
    /**
     * Counts service disconnects. A reconnect is tried only while the count is below 2, so after
     * the first drop there is at most one automatic reconnect.
     */
    private var dissconnectCounter: Int = 0
    private var purchasesUpdatedListener: PurchasesUpdatedListener? = null
    private var spannableString: SpannableString? = null


    /**
     * True between onResume and onPause. showinterad checks it after its delay, so no ad is shown
     * over a paused screen.
     */
    private var isActivityRunning = false
    /**
     * Reset to false whenever a purchase flow ends in cancel or error, an acknowledgement
     * completes, or the billing service disconnects.
     */
    var purchaseClick: Boolean? = false


    //initialize intent extra
    private var intentFrom: String = ""
    /**
     * Set to "yes" by the ad-loaded callback. showinterad acts only on that value, so either the
     * load callback or a later onResume can trigger the ad.
     */
    private lateinit var adisready: String

    private val preferencesManager: PreferencesManager by inject()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adisready = ""

        binding = ActivityInAppPurchaseBinding.inflate(layoutInflater)
        // getStringExtra gives null when the extra is absent, and toString turns that into the
        // text "null". That value matches no branch in checkIntent, so the screen then simply
        // finishes.
        intentFrom = intent.getStringExtra("from").toString()

        // Coming from settings skips the interstitial entirely, and adisready stays empty.
        if (intentFrom != "setting") {
            loadInterAd()
        }

        hrefLink()

        // Billing is connected only if the network is up at creation. Otherwise skuDetailss stays
        // null and the purchase button does nothing for the life of this activity.
        if (isNetworkAvailable()) {
            initBillingClientFun()
        }

        val techniques: Techniques = Techniques.SlideInUp
        val duration: Long = 1200
        val animate_start_free_trial = YoYo.with(techniques)
            .duration(duration)

        animate_start_free_trial
            .playOn(binding.startFreeTrial)

        setContentView(binding.root)
        binding.closeInApp.setOnClickListener {
            checkIntent()
        }

        binding.continueWithAds.setOnClickListener {
            checkIntent()
        }

        binding.startFreeTrial.setOnClickListener {
            singleClick {
                // Any exception thrown while building or launching the flow is printed instead of
                // crashing the screen.
                try {
                    billing()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Each of "splash_firstFlow", "splash" and "dashboard" opens DashboardActivity, passes the
     * same origin on and finishes this screen. Any other value, including "setting" and "null",
     * only finishes, which returns to whatever screen lies beneath.
     */
    private fun checkIntent() {

        if (intentFrom == "splash_firstFlow") {
            val dashboardIntent = Intent(this, DashboardActivity::class.java)
            dashboardIntent.putExtra("from", intentFrom)
            startActivity(dashboardIntent)
            finish()
        } else if (intentFrom == "splash") {
            val dashboardIntent = Intent(this, DashboardActivity::class.java)
            dashboardIntent.putExtra("from", intentFrom)
            startActivity(dashboardIntent)
            finish()
        } else if (intentFrom == "dashboard") {
            val dashboardIntent = Intent(this, DashboardActivity::class.java)
            dashboardIntent.putExtra("from", intentFrom)
            startActivity(dashboardIntent)
            finish()
        } else {
            finish()
        }
    }

    /**
     * Returns true for every key, so all key presses count as handled here. Back never gets its
     * default handling and always goes through checkIntent instead.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkIntent()
        }
        return true
    }

    /**
     * Splits the policy text at fixed offsets. Characters 0 to 14 open the terms link and 17 to
     * the end open the privacy link; 14 to 17 are not clickable, though the two colour spans
     * together grey the whole text. coerceAtMost keeps every index inside the string: for a
     * 10-character text the first span covers 0 to 10 and the second becomes the empty range 10 to
     * 10.
     */
    private fun hrefLink() {
        try {
            val ss =
                getString(R.string.inApp_privacy_policy)
            spannableString = SpannableString(ss)

            val clickableSpan1: ClickableSpan = object : ClickableSpan() {
                override fun onClick(textView: View) {
                    try {
                        // Opens the link in any app that handles ACTION_VIEW. If no such app
                        // exists, the exception is caught and printed.
                        startActivity(
                            Intent(Intent.ACTION_VIEW)
                                .setData(Uri.parse(Constants.terms_and_cond_link))
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            val clickableSpan2: ClickableSpan = object : ClickableSpan() {
                override fun onClick(textView: View) {
                    try {
                        startActivity(
                            Intent(Intent.ACTION_VIEW)
                                .setData(Uri.parse(Constants.privacy_policy_link))
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            spannableString?.setSpan(
                clickableSpan1,
                0,
                14.coerceAtMost(ss.length),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            spannableString?.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.light_gray_in_app)),
                0,
                14.coerceAtMost(ss.length),
                0
            )

            spannableString?.setSpan(
                clickableSpan2,
                17.coerceAtMost(ss.length),
                ss.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            spannableString?.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.light_gray_in_app)),
                14.coerceAtMost(ss.length),
                ss.length,
                0
            )
            binding.privacyPolicyText.text = spannableString
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
            binding.privacyPolicyText.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * launchBillingFlow only reports whether the purchase screen could start. The actual purchase
     * outcome comes later through onPurchasesUpdated.
     */
    fun billing() {
        var responseCode: Int? = null
        if (skuDetailss != null) {
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetailss!!)
                .build()
            billingClient?.let {
                val billingResult = it.launchBillingFlow(this@InAppPurchase, billingFlowParams)
                responseCode = billingResult.responseCode
            }
        }
    }

    /**
     * Must run before billing() can do anything, because it creates the client and, after a
     * successful setup, fills skuDetailss. Each call builds a new client, so the reconnect after a
     * disconnect also replaces the client reference.
     */
    private fun initBillingClientFun() {
        try {
            // The listener is this activity, so the non-null assertion below cannot fail.
            purchasesUpdatedListener = this
            billingClient = BillingClient.newBuilder(this)
                .setListener(purchasesUpdatedListener!!)
                .enablePendingPurchases()
                .build()

            billingClient?.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    val responseCode: Int = billingResult.responseCode
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        querySkuDetails()
                    }
                }

                override fun onBillingServiceDisconnected() {
                    purchaseClick = false
                    dissconnectCounter++
                    if (dissconnectCounter < 2) {
                        initBillingClientFun()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks for details of a single INAPP product id. On an OK answer the loop leaves the last list
     * element in skuDetailss, which with one requested id is that product. A null list, an empty
     * list or an error code leaves the earlier value untouched.
     */
    private fun querySkuDetails() {

        val skuList: MutableList<String> = ArrayList()
        skuList.add("com.text.translate.vioce.translator.dictionary.translation.languages.new")


        val params: SkuDetailsParams.Builder = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
        billingClient?.querySkuDetailsAsync(params.build(), object :
            SkuDetailsResponseListener {
            override fun onSkuDetailsResponse(
                billingResult: BillingResult,
                skuDetailsList: List<SkuDetails>?
            ) {
                val responseCode: Int = billingResult.responseCode
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    if (skuDetailsList != null && skuDetailsList.isNotEmpty()) {

                        for (skuDetails in skuDetailsList) {
                            skuDetailss = skuDetails

                        }
                    }
                }
            }
        })
    }

    //works when user get back from purchase flow
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Purchases are handled only when the code is OK and the list is non-null. USER_CANCELED
        // and every other code, including OK with a null list, only reset purchaseClick and show a
        // toast.
        if ((billingResult.responseCode == BillingClient.BillingResponseCode.OK)
            && purchases != null
        ) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            purchaseClick = false
            showToast(this, "Purchase has been cancelled")
        } else {
            purchaseClick = false
            showToast(this, "ERROR While Initializing Purchase")
        }
    }


    /**
     * Only purchases in the PURCHASED state that are not yet acknowledged reach the acknowledge
     * call. Pending and already acknowledged purchases pass through with no effect. The callback
     * ends the billing connection and then stores "AdPurchased" as "true", whatever code
     * billingResult carries.
     */
    private fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams: AcknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { billingResult: BillingResult ->
                    if (billingClient != null) {
                        billingClient?.endConnection()
                    }
                    preferencesManager.setPreference("AdPurchased", "true")
                    purchaseClick = false
                }
            }
        }
    }


    /**
     * The ad loads only when the network is up, the configured ad id is non-empty, the inApp ad
     * switch is "on" and verifyInstallerId passes. isInterstitialShown is set and the loading
     * dialog is shown before the load begins. On success the ad is marked ready and shown; on
     * failure the dialog held in TextTranslationFragment.adLoadDialog is dismissed.
     */
    private fun loadInterAd() {
        if (isNetworkAvailable() &&
            SplashActivity.config.admob_Inter_From_ID4.value.isNotEmpty() &&
            SplashActivity.config.inApp_inter_ad.value == "on" &&
            verifyInstallerId(this)
        ) {
            InterAdmobClass.isInterstitialShown = true
            val inflater = layoutInflater
            adLoadingDialog(inflater, this)


            InterAdmobClass.getInstance().loadInterAdWithID4(this,
                SplashActivity.config.admob_Inter_From_ID4.value,
                {
                    adisready = "yes"
                    showinterad {}
                },
                {
                    if (TextTranslationFragment.adLoadDialog != null) {
                        TextTranslationFragment.adLoadDialog?.dismiss()
                    }
                })
        }

    }

    /**
     * Waits 500 ms and then shows the ad only if the activity is still running. If the screen
     * pauses during the delay nothing is shown then, but adisready stays "yes", so the next
     * onResume tries again.
     */
    private fun showinterad(showListener: () -> Unit) {
        if (adisready == "yes") {
            afterDelay(500) {
                if (isActivityRunning) {
                    InterAdmobClass.getInstance().showInterAd(this@InAppPurchase,
                        {
                            if (TextTranslationFragment.adLoadDialog != null) {
                                TextTranslationFragment.adLoadDialog?.dismiss()
                            }
                            showListener()
                        },
                        {
                        })
                }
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
        // Called here so that an ad finishing loading while the screen was paused is still shown
        // once the user comes back.
        showinterad {}
    }

}
