package com.garmedor.translator.data.adClasses

import android.app.Activity
import android.util.Log
import com.garmedor.translator.ui.activity.splash.SplashActivity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/**
 * Asks for ad consent through the User Messaging Platform. firstFlow is the splash's "flow"
 * preference: "true" once the first run is over.
 */
class UmpManager(private val activity: Activity, private val firstFlow: String) {

    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(activity)

    /**
     * True when the consent choice is already settled: given, or not required where the user is.
     */
    fun checkConsentOrNot(): Boolean =
        consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED ||
                consentInformation.consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED

    /**
     * Updates the consent information, shows the form where it is required, and always ends by
     * telling the splash, once, whether ads may be requested.
     */
    fun initializeUmpForm() {
        val params = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()
        consentInformation.requestConsentInfoUpdate(activity, params, {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                formError?.let { Log.e("UmpManager", "${it.errorCode}: ${it.message} (flow $firstFlow)") }
                SplashActivity.umpListener?.invoke(consentInformation.canRequestAds())
            }
        }, { requestError ->
            Log.e("UmpManager", "${requestError.errorCode}: ${requestError.message}")
            SplashActivity.umpListener?.invoke(consentInformation.canRequestAds())
        })
    }
}
