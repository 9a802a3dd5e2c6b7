/*
 * No-op callback handed to runInAppScreen by TranslateNowCallback.
 */
package com.garmedor.translator.ui.fragments.voiceTranslation

internal object FunctionalityScreenCallback : () -> Unit {

    override fun invoke() {

    }
}
