/*
 * Runs after a delay and opens the in-app screen for "functionality", unless SplashActivity's
 * consent flag is set at that moment.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import androidx.fragment.app.FragmentActivity
import com.garmedor.translator.ui.activity.splash.SplashActivity
import com.garmedor.translator.utils.extensions.runInAppScreen

internal class TranslateNowAfterDelayAction(private val activity: FragmentActivity) : () -> Unit {
    override fun invoke() {

        if (!SplashActivity.consentClick) {
            runInAppScreen(activity, "functionality", TranslateNowRunInAppScreenAction)
        }
    }
}
