/*
 * Opens the in-app "functionality" screen with a no-op callback, but only while
 * SplashActivity.consentClick is false and the fragment is attached to an activity.
 */
package com.garmedor.translator.ui.fragments.voiceTranslation

import com.garmedor.translator.ui.activity.splash.SplashActivity
import com.garmedor.translator.utils.extensions.runInAppScreen

internal class TranslateNowCallback(
    private val fragment: VoiceTranslationFragment
) : () -> Unit {

    override fun invoke() {
        if (!SplashActivity.consentClick) {
            fragment.activity?.let { runInAppScreen(it, "functionality", FunctionalityScreenCallback) }
        }
    }
}
