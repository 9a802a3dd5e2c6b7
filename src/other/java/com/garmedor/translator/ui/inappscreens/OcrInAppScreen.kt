/*
 * Runs a subscription screen that shows a tappable, colored notice, wires three buttons to a
 * shared click listener, and sets up a store billing client only when a network is present. In
 * onCreate the views are looked up and checked first, then the notice spans are applied, billing
 * is started, the subscribe button is animated, and the content view is set before the click
 * listeners are attached. The activity registers itself as the purchases listener, so purchase
 * results come back to onPurchasesUpdated, which consumes qualifying purchases through the same
 * billingClient. Back navigation depends on the comingFrom extra read at creation.
 */
package com.garmedor.translator.ui.inappscreens

import base.BaseActivity

import billing.PurchasesListener
import billing.StoreClient
import billing.StoreResult

import bindings.OcrInAppBinding

import builder.ClientOptions
import builder.StoreClientBuilder

import connection.StoreConnectionListener

import params.ConsumeRequest

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.datastore.preferences.protobuf.p0_2

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.garmedor.translator.R

import inapp.ButtonClickListener
import inapp.ConsumeListener
import inapp.LinkSpan

import kotlinx.coroutines.flow.MutableStateFlow

class OcrInAppScreen : BaseActivity(), PurchasesListener {
    private lateinit var binding: OcrInAppBinding
    /**
     * Stays null when no usable network was found or building the client threw, so the consume
     * call in onPurchasesUpdated is then skipped by the safe call.
     */
    private var billingClient: StoreClient? = null
    private var skuDetails: SkuDetails? = null
    private var styledText: SpannableString? = null
    private var pendingAction = initialState
    private val tag: String = ""
    private var comingFrom: String = ""

    private val isConnected by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        MutableStateFlow(false)
    }

    companion object {
        const val initialState = 0
    }

    /**
     * Builds the client with this activity as its purchases listener, stores it in billingClient
     * before connecting, and gives the connection callback a reference to this screen. Any
     * exception is only printed, so the screen keeps running without billing.
     */
    fun initBillingClientFun() {
        try {
            val builder = StoreClientBuilder(this)
            builder.listener = this
            builder.options = ClientOptions(12)
            val client = builder.build()
            billingClient = client
            client.connect(StoreConnectionListener(this@OcrInAppScreen))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding()
        // A missing extra gives a null String, whose toString yields the text "null", so
        // comingFrom is never null and such a screen takes the else branch in onKeyDown.
        comingFrom = intent.getStringExtra("comingFrom").toString()

        try {
            val fullText = getString(R.string.subscribetostartusing)
            styledText = SpannableString(fullText)
            styledText?.apply {
                val monthlyClickableSpan = LinkSpan(this@OcrInAppScreen, 1)

                val yearlyClickableSpan = LinkSpan(this@OcrInAppScreen, 0)
                // End indexes are capped at the text length so short strings don't throw. With a
                // 30-character text, LinkSpan 1 covers 0 to 14 and LinkSpan 0 covers 17 to 30,
                // leaving 14 to 17 not clickable though the second color span still colors it.
                // With a 10-character text the second clickable span runs from 10 to 10 and is
                // empty.
                setSpan(
                    monthlyClickableSpan,
                    0,
                    14.coerceAtMost(fullText.length),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.lighterBlue)),
                    0,
                    14.coerceAtMost(fullText.length),
                    0
                )
                setSpan(
                    yearlyClickableSpan, 17.coerceAtMost(fullText.length), fullText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.lighterBlue)),
                    14.coerceAtMost(fullText.length),
                    fullText.length,
                    0
                )
            }
            (binding.linksText as TextView).apply {
                // LinkMovementMethod routes taps on the text to clickable spans in it; without it
                // the spans would only be drawn.
                text = styledText
                movementMethod = LinkMovementMethod.getInstance()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Billing is set up only here; with no network at creation, billingClient stays null for
        // the life of the screen, since nothing in this class tries again.
        checkInternetAndInitBillingClient()

        YoYo.with(Techniques.SlideInUp).duration(1200).playOn(binding.subscribe as AppCompatButton)

        // The root becomes the content view only after the spans and the animation have been set
        // on its children.
        setContentView(binding.root as ConstraintLayout)
        // Click listeners are attached last, once the content view is in place.
        onViewClicked()
    }

    // Finds the layout's views and fails with the id of the first one that is missing
    private fun inflateBinding(): OcrInAppBinding {
        // Inflated without a parent, so the root can be passed to setContentView directly.
        val view = layoutInflater.inflate(2131558430, null, false)
        // missingId is set to each id just before it is looked up, so when a lookup returns null
        // the throw below names that exact view. Several views are checked only for presence and
        // are not kept in the binding.
        var missingId = 2131362049
        val cross = a_2.f(2131362049, view) as ImageView?
        if (cross != null) {
            missingId = 2131362089
            val restore = a_2.f(2131362089, view) as AppCompatButton?
            if (restore != null) {
                missingId = 2131362393
                if ((a_2.f(2131362393, view) as ImageView?) != null) {
                    missingId = 2131362394
                    if ((a_2.f(2131362394, view) as ImageView?) != null) {
                        missingId = 2131362395
                        if ((a_2.f(2131362395, view) as ImageView?) != null) {
                            missingId = 2131362810
                            if ((a_2.f(2131362810, view) as NestedScrollView?) != null) {
                                missingId = 2131362922
                                val linksText = a_2.f(2131362922, view) as TextView?
                                if (linksText != null) {
                                    missingId = 2131363092
                                    val subscribe = a_2.f(2131363092, view) as AppCompatButton?
                                    if (subscribe != null) {
                                        missingId = 2131363154
                                        if ((a_2.f(2131363154, view) as ImageView?) != null) {
                                            return OcrInAppBinding(
                                                view as ConstraintLayout,
                                                cross,
                                                restore,
                                                linksText,
                                                subscribe,
                                                7
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; the id is turned into its resource name for the
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    private fun onViewClicked() {
        binding.apply {
            // The index tells the shared listener which button was pressed
            (cross as ImageView).setOnClickListener(ButtonClickListener(this@OcrInAppScreen, 0))
            (restore as AppCompatButton).setOnClickListener(ButtonClickListener(this@OcrInAppScreen, 1))
            (subscribe as AppCompatButton).setOnClickListener(ButtonClickListener(this@OcrInAppScreen, 2))
        }
    }

    /**
     * Needs an active network whose capabilities include Wi-Fi, cellular or Ethernet; a null
     * network or null capabilities skips billing with no error.
     */
    private fun checkInternetAndInitBillingClient() {
        try {
            val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            cm.activeNetwork?.let { activeNet ->
                cm.getNetworkCapabilities(activeNet)?.apply {
                    if (hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    ) {
                        // The connection is checked a second time before billing starts
                        val cm1 = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        cm1.activeNetwork?.let { activeNet1 ->
                            cm1.getNetworkCapabilities(activeNet1)?.apply {
                                if (hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                    || hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                    || hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                                ) {
                                    initBillingClientFun()
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // MainActivity is started only when comingFrom equals "functionality"; every other
            // value, including "null", just finishes the screen.
            when (comingFrom) {
                "functionality" -> {
                    startActivity(
                        Intent(this, com.garmedor.translator.activities.MainActivity::class.java)
                    )
                    finish()
                }

                else -> {
                    finish()
                }
            }
        }
        // True is returned for back, so it is treated as handled here. Other keys go to the
        // default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event)
    }

    override fun onPurchasesUpdated(

        billingResult: StoreResult,
        purchases: MutableList<Purchase>?

    ) {
        val responseCode = billingResult.responseCode
        // 0 is success, 1 is a cancellation by the user
        if (responseCode == 0 && purchases != null) {
            for (purchase in purchases) {
                // Only purchases whose a() equals PURCHASED and whose c() is false are consumed;
                // the rest are left as they are.
                if (purchase.a() == Purchase.PurchaseState.PURCHASED) {
                    if (!purchase.c()) {
                        val consumeParams = ConsumeRequest()
                        val response = ConsumeListener(this)

                        // requireNotNull throws IllegalArgumentException when b() is null, and
                        // nothing here catches it, so the loop stops at that purchase.
                        val purchaseToken =
                            requireNotNull(purchase.b()) { "Purchase token must be set" }
                        consumeParams.purchaseToken = purchaseToken
                        // A new ConsumeListener is made for each purchase, and the call is skipped
                        // when billingClient is null.
                        billingClient?.consume(consumeParams, response)
                    }
                }
            }
        } else if (responseCode == 1) {
            p0_2.P(this, "Purchase has been cancelled")
        } else {
            // A success code with a null purchase list also lands here, as does any code other
            // than 0 or 1.
            p0_2.P(this, "ERROR While Initializing Purchase")
        }
    }

    override fun onResume() {
        super.onResume()

        if (tag == "yes") {}
    }
}
