/*
 * Calls runInAppScreen on the fragment's activity with "functionality" and a no-op callback. It
 * does so only while SplashActivity reports that consentClick is false and adPurchased is not
 * "true".
 */
package com.garmedor.translator.ui.fragments.weather

import com.garmedor.translator.ui.activity.splash.SplashActivity
import com.garmedor.translator.utils.extensions.runInAppScreen
import kotlin.jvm.functions.Function0

class OnCreateViewPurchaseCallback(private val fragment: WeatherFragment): Function0<Unit> {

    override fun invoke() {

        if (!SplashActivity.consentClick && SplashActivity.adPurchased != "true") {
            // Nothing runs when the fragment has no activity and activity is null.
            fragment.activity?.let { runInAppScreen(it, "functionality", OnCreateViewPurchaseEmptyCallback) }
        }
    }
}
