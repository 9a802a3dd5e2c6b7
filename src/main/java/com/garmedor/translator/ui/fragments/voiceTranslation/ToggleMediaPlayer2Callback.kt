/*
 * Toggles the fragment's second media player, then re-initializes the first one.
 */
package com.garmedor.translator.ui.fragments.voiceTranslation

internal class ToggleMediaPlayer2Callback(
    private val fragment: VoiceTranslationFragment
) : () -> Unit {

    override fun invoke() {
        fragment.toggleMediaPlayer2()
        fragment.initMediaPlayer()
    }
}
