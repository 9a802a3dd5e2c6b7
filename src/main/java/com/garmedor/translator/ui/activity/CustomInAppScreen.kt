/*
 * Shows a paywall screen with a looping video, a weekly subscription choice and a one-time
 * "forever" purchase, plus clickable terms and privacy text. onCreate wires the buttons and, only
 * when the network is up, starts this activity's own BillingClient for the one-time product while
 * SubscriptionBilling handles the weekly plan. After a successful connection, querySkuDetails
 * stores the product details and price, then invokes SubscriptionBilling.updatePrice, which
 * onCreate replaced with a callback that refreshes both button labels. Purchase results arrive in
 * onPurchasesUpdated, which acknowledges completed purchases and records them in preferences.
 */
package com.garmedor.translator.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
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
import com.garmedor.translator.R
import com.garmedor.translator.data.adClasses.SubscriptionBilling
import com.garmedor.translator.data.local.preferences.PreferencesManager
import com.garmedor.translator.databinding.ActivityCustomInAppScreenBinding
import com.garmedor.translator.ui.activity.dashboard.DashboardActivity
import com.garmedor.translator.ui.activity.inappscreens.InAppVideoDownloader
import com.garmedor.translator.ui.activity.splash.SplashActivity
import com.garmedor.translator.utils.Constants
import com.garmedor.translator.utils.extensions.afterDelay
import com.garmedor.translator.utils.extensions.isNetworkAvailable
import com.garmedor.translator.utils.extensions.showToast
import com.garmedor.translator.utils.extensions.singleClick
import org.koin.android.ext.android.inject
import kotlin.math.min

/**
 * The activity itself is the PurchasesUpdatedListener that initBillingClientFun registers, so
 * one-time purchase results land in onPurchasesUpdated.
 */
class CustomInAppScreen : AppCompatActivity(), PurchasesUpdatedListener {
    private lateinit var binding: ActivityCustomInAppScreenBinding
    /**
     * Stays null until querySkuDetails succeeds, and the updatePrice callback shows "Forever..."
     * until then.
     */
    var subInAppPrice: String? = null
    /**
     * Set back to false whenever a flow ends by cancel, error, disconnect or acknowledgement.
     */
    var purchaseClick: Boolean? = false
    private val preferencesManager: PreferencesManager by inject()
    /**
     * Holds the "comingFrom" extra, and a missing extra becomes the text "null" through toString,
     * so actionOnClose then only finishes.
     */
    private var intentFrom: String = ""
    private var spannableString: SpannableString? = null
    private var billingClient: BillingClient? = null
    private var purchasesUpdatedListener: PurchasesUpdatedListener? = null
    /**
     * Last product returned by querySkuDetails, and billing() does nothing while it is null.
     */
    private var skuDetailss: SkuDetails? = null
    /**
     * Counts disconnects for the life of the activity and is never reset, so after the fifth
     * disconnect no further reconnect is tried.
     */
    private var dissconnectCounter = 0
    /**
     * Only the two option buttons change this, and the start button launches a flow only for
     * "weekly" or "forever".
     */
    var purchaseType = "weekly"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCustomInAppScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        hrefLink()
        // Local toggle: the first tap sends volume 0 and the mute icon, the next sends 1 and the
        // unmute icon.
        var enable = false
        binding.muteUnmute.setOnClickListener {
            if (!enable) {
                enable = true
                SplashActivity.videoMute?.invoke(0f)
                binding.muteUnmute.setBackgroundResource(R.drawable.mute)
            } else {
                enable = false
                SplashActivity.videoMute?.invoke(1f)
                binding.muteUnmute.setBackgroundResource(R.drawable.unmute)
            }

        }
        // Created on every launch, but its init runs only inside the network check below.
        val sub = SubscriptionBilling(this,preferencesManager)
        // The close button appears only after 3000 ms, so before that back press is the only way
        // out.
        afterDelay(3000L) {
            binding.closeInApp.visibility = View.VISIBLE
        }
        try {
            // Without network neither client is set up, so billingClient stays null and billing()
            // becomes a no-op.
            if (isNetworkAvailable(this@CustomInAppScreen)) {
                initBillingClientFun()
                sub.init()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Comparing toString() with "null" catches a null price, because a null String? prints as
        // "null", so the label shows "Forever..." or "Weekly..." instead.
        SubscriptionBilling.updatePrice = {
            if (subInAppPrice.toString() == "null") {
                binding.foreverSub.text = "Forever..."
            } else {
                binding.foreverSub.text = "Forever " + subInAppPrice
            }
            if (SubscriptionBilling.subWeeklyPrice.toString() == "null") {
                binding.weeklySub.text = "Weekly..."
            } else {
                binding.weeklySub.text = "Weekly " + SubscriptionBilling.subWeeklyPrice
            }
        }
        // Shows the weekly price SubscriptionBilling already holds, before any price callback has
        // fired.
        binding.weeklySub.text = "Weekly " + SubscriptionBilling.subWeeklyPrice
        intentFrom = (intent?.getStringExtra("comingFrom")).toString()
        binding.foreverSub.setOnClickListener {
            purchaseType = "forever"
            binding.foreverSub.setBackgroundResource(R.drawable.forever_btn_back_blue)
            binding.weeklySub.setBackgroundResource(R.drawable.weekly_back_white)
        }
        binding.weeklySub.setOnClickListener {
            purchaseType = "weekly"
            binding.foreverSub.setBackgroundResource(R.drawable.forever_btn_back_white)
            binding.weeklySub.setBackgroundResource(R.drawable.weekly_back_blue)
        }
        // singleClick wraps the handler, and the weekly path hands off to SubscriptionBilling with
        // argument 0.
        binding.startFreeTrial.setOnClickListener {
            singleClick {
                if (purchaseType == "forever") {
                    try {
                        billing()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (purchaseType == "weekly") {
                    sub.launchSubsBillingFlow(this@CustomInAppScreen, 0)
                }
            }
        }
        binding.closeInApp.setOnClickListener {
            actionOnClose()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reads the stored video path, empty when none is saved, and restarts playback on every
        // resume.
        val videoPath = preferencesManager.getPreference("videoPath").orEmpty()
        val videoDownloader = InAppVideoDownloader(this@CustomInAppScreen)
        videoDownloader.playVideo(videoPath, binding.videoView)
    }

    override fun onBackPressed() {
        actionOnClose()
    }

    /**
     * Opens the dashboard first only when the screen came from "functionality", and otherwise just
     * returns to the previous screen.
     */
    private fun actionOnClose() {
        if (intentFrom == "functionality") {
            startActivity(Intent(this@CustomInAppScreen, DashboardActivity::class.java))
            finish()
        } else {
            finish()
        }
    }

    /**
     * Builds flow params only from the queried SkuDetails, and the purchase outcome is delivered
     * to onPurchasesUpdated, not returned here.
     */
    fun billing() {
        Log.d("Billing", "Initiating purchase flow")
        val flowParams = skuDetailss?.let {
            BillingFlowParams.newBuilder()
                .setSkuDetails(it)
                .build()
        }
        flowParams?.let {
            val responseCode = billingClient?.launchBillingFlow(this, it)
            responseCode?.responseCode
        }
    }

    private fun initBillingClientFun() {
        try {
            // The !! below holds because the listener is assigned on this line, and the library
            // requires enablePendingPurchases before build.
            purchasesUpdatedListener = this
            billingClient =
                BillingClient.newBuilder(this).setListener(purchasesUpdatedListener!!)
                    .enablePendingPurchases().build()
            billingClient?.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // Only an OK setup leads to the product query, and other results are left
                    // unhandled.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        Log.e(
                            "Billing",
                            "Purchase is Ready: "
                        )
                        querySkuDetails()
                    }
                }
                // Each disconnect builds a brand-new client through initBillingClientFun instead
                // of reconnecting the old one.
                override fun onBillingServiceDisconnected() {
                    purchaseClick = false
                    dissconnectCounter++
                    Log.e(
                        "Billing",
                        "Purchase is NotReady} "
                    )
                    // Retry the connection a limited number of times
                    if (dissconnectCounter < 5) {
                        initBillingClientFun()
                    }                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("Billing", "Purchase is NotReady" + Unit + " ")
            e.printStackTrace()
        }
    }
    private fun querySkuDetails() {
       val skuList = ArrayList<String>()
        // One product id, queried as INAPP, so it is a one-time product, not a subscription.
        skuList.add("com.text.translate.vioce.translator.dictionary.translation.languages.new")
       val params =SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
        billingClient?.querySkuDetailsAsync(params.build()) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (skuDetailsList != null && skuDetailsList.isNotEmpty()) {
                    // The loop leaves the last returned entry in skuDetailss, while the price
                    // comes from index 0, and with the single requested id these match.
                    for (skuDetails in skuDetailsList) {
                        skuDetailss = skuDetails
                    }
                    subInAppPrice= skuDetailsList.get(0)?.price
                  // Refreshes both labels through the callback set in onCreate.
                  SubscriptionBilling.updatePrice?.invoke()
                    Log.d("Billing", "SKU details queried successfully")
                    return@querySkuDetailsAsync
                }
            }
            // Query failed, or SKU details are null or empty
            Log.e(
                "Billing",
                "Failed to query SKU details: " + billingResult.debugMessage
            )
        }
    }
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // An OK code with a null list does not match here and falls through to the error toast in
        // the last branch.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            // Purchases updated successfully
            Log.d("Billing", "Purchases updated successfully")
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Purchase has been cancelled
            purchaseClick = false
            this@CustomInAppScreen.showToast("Purchase has been cancelled")
        } else {
            // Failed to update purchases
            purchaseClick = false
            this@CustomInAppScreen.showToast("ERROR While Initializing Purchase")
            Log.e(
                "Billing",
                "Failed to update purchases: " + billingResult.debugMessage
            )
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        // Only PURCHASED items that are not yet acknowledged are processed, so pending or
        // already-acknowledged purchases do not set the preference here.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken).build()
                billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                    billingClient?.endConnection()
                    purchaseClick = false
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        // Stored as the string "true", and only after a successful
                        // acknowledgement.
                        preferencesManager.setPreference("AdPurchased", "true")
                        SplashActivity.firebaseAnalytic?.sendEventAnalytic("purchased_video_in_app","purchased")
                    } else {
                        Log.e(
                            "Billing",
                            "Failed to acknowledge purchase: " + billingResult.debugMessage
                        )
                    }
                }
            }
        }
    }

    /**
     * Splits the policy text by fixed offsets: characters 0 to 14 open the terms link and 17 to
     * the end open the privacy link, while all of it is coloured blue, so characters 14 to 16 are
     * blue but not clickable.
     */
    private fun hrefLink() {
        try {
            val text =getString(R.string.inApp_privacy_policy)
            spannableString = SpannableString(text)
            val clickableSpan1: ClickableSpan =
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(Constants.terms_and_cond_link)))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            val clickableSpan2: ClickableSpan =
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(Constants.privacy_policy_link)))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            // min keeps spans inside short texts, so a 10-character string gets a terms span over
            // 0 to 10 and an empty privacy span at 10.
            spannableString?.setSpan(clickableSpan1, 0, min(14, text.length), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // optional lines, to change the color of the link
            spannableString?.setSpan(ForegroundColorSpan(resources.getColor(R.color.app_blue)), 0, min(14, text.length),0)
            spannableString?.setSpan(
                clickableSpan2,
                min(17, text.length),
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // optional lines, to change the color of the link
            spannableString?.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.app_blue)),
               min(14, text.length),
                text.length,
                0
            )
            binding.privacyPolicyText.text = spannableString
            // LinkMovementMethod is needed for the ClickableSpans to receive taps.
            binding.privacyPolicyText.movementMethod = (LinkMovementMethod.getInstance())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
