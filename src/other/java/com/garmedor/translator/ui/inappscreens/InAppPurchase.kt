/*
 * Shows a purchase screen for one in-app product and runs the purchase through a
 * PlayBillingClient. onCreate checks the layout's required views, builds the binding and sets up
 * the terms and privacy links. Only when the active network has Wi-Fi, cellular or Ethernet
 * transport does it create the billing client and start its connection. querySkuDetails stores the
 * returned SkuDetails, and a tap on the buy button launches the billing flow from it. Results come
 * back through onPurchasesUpdated, which passes each purchase to handlePurchase to be acknowledged
 * and recorded in the "AdPurchased" preference, while close, skip and back all go through
 * checkIntent, which routes on the "from" extra read at creation.
 */
package com.garmedor.translator.ui.inappscreens

import acknowledge.AcknowledgeParams

import android.annotation.SuppressLint
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.session.a_2
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.datastore.preferences.protobuf.p0_2

import billing.BillingResponse
import billing.PlayBillingClient
import billing.PurchaseUpdateListener
import billing.SkuQueryParams

import billingconnection.BillingConnectionListener

import billingflow.PurchaseFlowParams

import billingsetup.BillingClientBuilder
import billingsetup.PendingPurchasesConfig

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.garmedor.translator.R
import com.garmedor.translator.activities.MainActivity

import compat.CompatActivity

import databinding.InAppPurchaseBinding

import java.util.ArrayList

import prefs.PreferencesManager

import purchaseui.PolicyLinkSpan

/**
 * Acts as its own PurchaseUpdateListener: the builder in initBillingClientFun is given this
 * activity, so purchase results arrive in onPurchasesUpdated.
 */
@Keep
class InAppPurchase : CompatActivity(), PurchaseUpdateListener {
    private lateinit var binding: InAppPurchaseBinding
    /**
     * Null until initBillingClientFun runs, which onCreate does only when a usable network is
     * found; every use goes through ?. so calls are skipped while it is null.
     */
    private var billingClient: PlayBillingClient? = null


    /**
     * Filled by the querySkuDetails callback; billing() launches nothing while it is still null.
     */
    private var skuDetailss: SkuDetails? = null
    private lateinit var purchasesUpdatedListener: PurchaseUpdateListener
    /**
     * True between onResume and onPause; read by the lambda that showinterad hands to p0_2.c.
     */
    private var isActivityRunning: Boolean = false

    /**
     * showinterad goes further only when this holds exactly "yes".
     */
    private var adisready: String = ""
    /**
     * Set back to false after a cancelled or failed purchase and after an acknowledgement
     * completes; read and written from outside through getPurchaseClick and setPurchaseClick.
     */
    private var purchaseClick: Boolean? = false
    private var spannableString: SpannableString? = null
    /**
     * Holds the "from" extra; checkIntent compares it to decide where closing the screen leads.
     */
    private var intentFrom: String = ""
    var dissconnectCounter: Int = 0


    /**
     * Built on first access, which in this class is the acknowledge callback; SYNCHRONIZED mode
     * ensures a single instance even if several threads touch it first at once.
     */
    private val preferencesManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
      PreferencesManager(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(2131558428, null, false)
        // Look up every required view; the id of the first missing one is reported
        var id = 2131362049
        val btnPurchaseClose: ImageView? = a_2.f(2131362049, view)
        if (btnPurchaseClose != null) {
            id = 2131362089
            val btnSkipPurchase: AppCompatButton? = a_2.f(2131362089, view)
            if (btnSkipPurchase != null) {
                id = 2131362393
                if (a_2.f<ImageView>(2131362393, view) != null) {
                    id = 2131362394
                    if (a_2.f<ImageView>(2131362394, view) != null) {
                        id = 2131362395
                        if (a_2.f<ImageView>(2131362395, view) != null) {
                            id = 2131362810
                            if (a_2.f<NestedScrollView>(2131362810, view) != null) {
                                id = 2131362922
                                val termsAndPrivacyPurchase: TextView? = a_2.f(2131362922, view)
                                if (termsAndPrivacyPurchase != null) {
                                    id = 2131363092
                                    val buyPurchase: AppCompatButton? = a_2.f(2131363092, view)
                                    if (buyPurchase != null) {
                                        id = 2131363154
                                        if (a_2.f<TextView>(2131363154, view) != null) {
                                            id = 2131363155
                                            if (a_2.f<TextView>(2131363155, view) != null) {
                                                // Only the close, skip, terms text and buy views go
                                                // into the binding; the other looked-up views just
                                                // have to exist.
                                                binding = InAppPurchaseBinding(
                                                    view as ConstraintLayout,
                                                    btnPurchaseClose,
                                                    btnSkipPurchase,
                                                    termsAndPrivacyPurchase,
                                                    buyPurchase
                                                )
                                                // getStringExtra returns null when the extra is
                                                // absent, and toString turns that into the text
                                                // "null", so intentFrom is never null and such a
                                                // launch ends in the plain finish branch of
                                                // checkIntent.
                                                intentFrom = intent.getStringExtra("from").toString()
                                                if (intentFrom != "setting") {
                                                    loadInterAd()
                                                } else {
                                                    if (intentFrom == "multiSelectLanguage") {

                                                    }
                                                }
                                                // Reads binding, so it has to run after the binding
                                                // assignment above.
                                                hrefLink()


                                                // With no active network, no capabilities or none of
                                                // the three transports, billingClient stays null, no
                                                // product details are fetched and the buy button
                                                // launches nothing.
                                                val connectivityManager =
                                                    getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                                                val network = connectivityManager.activeNetwork
                                                if (network != null) {
                                                    val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                                                    if (networkCapabilities != null) {
                                                        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(
                                                                NetworkCapabilities.TRANSPORT_CELLULAR
                                                            )
                                                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                                                        ) {
                                                            initBillingClientFun()
                                                        }

                                                    }
                                                }
                                                YoYo.with(Techniques.SlideInUp)
                                                    .duration(1200)
                                                    .playOn(binding.buyPurchase)
                                                setContentView(binding.root)
                                                // Close and skip behave exactly like the back key:
                                                // both go through checkIntent.
                                                binding.btnPurchaseClose.setOnClickListener {

                                                    checkIntent()
                                                }
                                                binding.btnSkipPurchase.setOnClickListener {

                                                    checkIntent()

                                                }
                                                // Only a tap that passes the time check stores the
                                                // new time in p0_2.b and calls billing(); any
                                                // exception thrown while launching is printed and
                                                // swallowed, so the screen stays open.
                                                binding.buyPurchase.setOnClickListener {
                                                    // Ignore repeated taps within 1.2 seconds
                                                    if (SystemClock.elapsedRealtime() - p0_2.b >= 1200) {
                                                        p0_2.b = SystemClock.elapsedRealtime()
                                                        Log.e("singleclick", "one time Click")

                                                    try {
                                                        billing()

                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                    }
                                                    }


                                                }
                                                // Returning here keeps a successful setup from
                                                // falling through to the exception below.
                                                return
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
        // Reached only when a lookup returned null; id then holds that view's id, and
        // getResourceName turns it into a readable name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Wraps the single stored SkuDetails in a one-element list for the flow parameters; if no
     * details have arrived yet, or billingClient is null, nothing is launched.
     */
    private fun billing() {
        val skuDetails = skuDetailss
        if (skuDetails != null) {
            val flowParamsBuilder = PurchaseFlowParams.newBuilder()
            val skuDetailsList = ArrayList<SkuDetails>()
            skuDetailsList.add(skuDetails)
            flowParamsBuilder.skuDetailsList = skuDetailsList
            val flowParams = flowParamsBuilder.build()
            billingClient?.launchBillingFlow(this, flowParams)
        }
    }

    /**
     * Gives the builder this activity as purchase listener, builds and stores the client, then
     * starts its connection with a BillingConnectionListener tied to this activity; if building
     * throws, the exception is printed and billingClient stays null.
     */
    fun initBillingClientFun() {
        try {
            // Initializes the lateinit field here; reading it before this call would throw.
            purchasesUpdatedListener = this

            val builder = BillingClientBuilder(this)
            builder.listener = this
            builder.pendingPurchases = PendingPurchasesConfig(12)
            val client = builder.build()
            billingClient = client

            client.startConnection(BillingConnectionListener(this, 17))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks for the details of one in-app product id, copying the list before handing it to the
     * query parameters. The callback accepts only response code 0 with a non-empty list and
     * assigns each entry in turn, so when several come back the last one wins; on any other result
     * skuDetailss keeps its previous value.
     */
    @SuppressLint("SuspiciousIndentation")
    fun querySkuDetails() {
        val skuList = ArrayList<String>()
        skuList.add("com.text.translate.vioce.translator.dictionary.translation.languages.new")
        val skuListCopy = ArrayList<String>(skuList)
        val client = billingClient
        if (client != null) {
            val params = SkuQueryParams(0, false)
            params.skuType = "inapp"
            params.skuList = skuListCopy
            client.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
                if (billingResult.responseCode == 0 && !skuDetailsList.isNullOrEmpty()) {
                    for (skuDetails in skuDetailsList) {
                        skuDetailss = skuDetails
                    }
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Marks the screen as visible for the isActivityRunning check reached through showinterad.
        isActivityRunning = true

        showinterad {
        }

    }

    private fun loadInterAd() {

    }

    /**
     * Does nothing unless adisready equals "yes"; in that case it calls p0_2.c with 500 and a
     * lambda that returns isActivityRunning.
     */
    private fun showinterad(showListener: () -> Unit) {
        if (this.adisready == "yes") {

            p0_2.c(500) {

                isActivityRunning
            }
        }
    }

    /**
     * Routes the back key through checkIntent like the close and skip buttons; true is returned
     * for every key code, so every key is reported as handled here.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {


        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {

                checkIntent()

            }
        }; return true
    }

    /**
     * The sources "splash_firstFlow", "splash" and "dashboard" each open MainActivity with the
     * same "from" value and finish this screen; any other value, such as "setting" or "null", only
     * finishes. Each return stops the later checks once an activity has been started.
     */
    private fun checkIntent() {
        if (intentFrom == "splash_firstFlow") {
            val intent = Intent(this@InAppPurchase, MainActivity::class.java)
            intent.putExtra("from", intentFrom)
            startActivity(intent)
            finish()

            return

        }
        if (intentFrom == "splash") {
            val intent = Intent(this@InAppPurchase, MainActivity::class.java)
            intent.putExtra("from", intentFrom)
            startActivity(intent)
            finish()


            return
        }
        if (intentFrom == "dashboard") {

            val intent = Intent(this@InAppPurchase, MainActivity::class.java)
            intent.putExtra("from", intentFrom)
            startActivity(intent)
            finish()

            return

        } else
            finish()


    }

    fun getPurchaseClick(): Boolean? {
        return purchaseClick
    }

    fun setPurchaseClick(purchaseClick: Boolean?) {
        this.purchaseClick = purchaseClick
    }

    override fun onPause() {
        super.onPause()
        // Cleared so the isActivityRunning check reads false while the screen is not in the
        // foreground.
        isActivityRunning = false
    }


    /**
     * Acts only on a purchase whose a() returns 1 and whose c() returns false; otherwise it
     * returns with no effect. For such a purchase it reads the token from b(), throws
     * IllegalArgumentException if that is null, and sends an acknowledge request.
     */
    @SuppressLint("SuspiciousIndentation")
    private fun handlePurchase(purchase: Purchase) {

        if (purchase.a() == 1) {
            if (!purchase.c()) {
                val purchaseToken = purchase.b()
                    ?: throw IllegalArgumentException("Purchase token must be set")
                val acknowledgePurchaseParams = AcknowledgeParams()
                acknowledgePurchaseParams.purchaseToken = purchaseToken
                // The callback does not look at its result argument; it ends the billing
                // connection, stores "AdPurchased" as "true" and clears purchaseClick.
                billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { _ ->

                    billingClient?.endConnection()

                    preferencesManager.putString("AdPurchased", "true")
                    purchaseClick = false
                }
            }
        }


    }


    /**
     * Span bounds are clamped to the string length. For a 40-character string the terms link and
     * its color cover 0 to 14, the privacy link covers 17 to 40, and the second color covers 14 to
     * 40, so characters 14 to 16 are colored but not clickable. For a 10-character string the
     * terms spans cover 0 to 10 and the later spans are empty ranges at 10. Any exception is
     * printed and the text is left unchanged.
     */
    private fun hrefLink() {


        try {
            val termsAndPrivacyString: String = getString(R.string.terms_of_service_privacy_policy)

            // Create a SpannableString from the string value
            spannableString = SpannableString(termsAndPrivacyString)

            // Link span for the first part of the text
            val termsClickableSpan = PolicyLinkSpan(
                this, 1
            )

            // Link span for the last part of the text
            val privacyPolicyClickableSpan =
                PolicyLinkSpan(
                    this, 0
                )

            // Apply links to corresponding parts of the text

            // First 14 characters: link
            spannableString?.setSpan(
                termsClickableSpan,
                0,
                if (14 > termsAndPrivacyString.length) termsAndPrivacyString.length else 14,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // First 14 characters: color
            spannableString?.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.terms_color)),
                0,
                if (14 > termsAndPrivacyString.length) termsAndPrivacyString.length else 14,
                0
            )

            // From character 17 to the end: link
            spannableString?.setSpan(
                privacyPolicyClickableSpan,
                if (17 > termsAndPrivacyString.length) termsAndPrivacyString.length else 17,
                termsAndPrivacyString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // From character 14 to the end: color
            spannableString?.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.terms_color)),
                if (14 > termsAndPrivacyString.length) termsAndPrivacyString.length else 14,
                termsAndPrivacyString.length,
                0
            )

            // Set the modified SpannableString back to the TextView
            binding.termsAndPrivacyPurchase.text = spannableString

            // Make the links in the TextView clickable
            binding.termsAndPrivacyPurchase.movementMethod =
                LinkMovementMethod.getInstance()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Code 0 with a non-null list sends each purchase to handlePurchase; code 1 shows the
     * cancelled message; every other case, including code 0 with a null list, shows the error
     * message. Both message branches clear purchaseClick.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResponse,
        purchases: MutableList<Purchase>?,
    ) {
        when {
            billingResult.responseCode == 0 && purchases != null -> {
                for (purchase in purchases) {
                    handlePurchase(
                        purchase = purchase
                    )

                }
            }

            billingResult.responseCode == 1 -> {
                purchaseClick = false
                p0_2.P(this, "Purchase has been cancelled")
            }

            else -> {
                purchaseClick = false
                p0_2.P(this, "ERROR While Initializing Purchase")
            }
        }

    }
}
