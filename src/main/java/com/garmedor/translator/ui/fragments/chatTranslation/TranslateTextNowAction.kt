/*
 * Opens the in-app screen under the "functionality" key only when SplashActivity's consentClick
 * flag is false.
 */
package com.garmedor.translator.ui.fragments.chatTranslation

import com.garmedor.translator.ui.activity.splash.SplashActivity
import com.garmedor.translator.utils.extensions.runInAppScreen

class TranslateTextNowAction(private val fragment: SingleChatSubFragment) : () -> Unit {
    override fun invoke() {
        if (!SplashActivity.consentClick) {
            // Does nothing when the fragment has no activity, and passes an empty completion
            // block.
            fragment.activity?.let { runInAppScreen(it, "functionality") { } }
        }
    }
}
