/*
 * Calls runInAppScreen with the "functionality" key and a no-op completion, but only while
 * SplashActivity.consentClick is false and the fragment has an activity.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import com.garmedor.translator.ui.activity.splash.SplashActivity
import com.garmedor.translator.utils.extensions.runInAppScreen

internal class RunInAppScreenIfNoConsent(
    private val fragment: SingletTextTranslationSubFragment
) : () -> Unit {
    override fun invoke() {
        if (!SplashActivity.consentClick) {
            fragment.activity?.let { runInAppScreen(it, "functionality", NoOpInAppScreenAction) }
        }
    }
}
