/*
 * Toggles the fragment's media player, then translates the current input text if the translate
 * flag is set.
 */
package com.garmedor.translator.ui.fragments.voiceTranslation

internal class ToggleMediaPlayerCallback(
    private val fragment: VoiceTranslationFragment
) : () -> Unit {

    override fun invoke() {
        fragment.toggleMediaPlayer()

        if (fragment.translate) {
            fragment.translateNow(fragment.inputText)
        }

    }
}
