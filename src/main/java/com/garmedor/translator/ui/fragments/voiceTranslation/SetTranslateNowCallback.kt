/*
 * Sets the fragment's translate flag and immediately translates its current input text.
 */
package com.garmedor.translator.ui.fragments.voiceTranslation

internal class SetTranslateNowCallback(
    private val fragment: VoiceTranslationFragment
) : () -> Unit {

    override fun invoke() {
        fragment.translate = true
        fragment.translateNow(fragment.inputText)
    }
}
