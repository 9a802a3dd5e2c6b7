/*
 * Seek-bar refresh runnable that repeats itself on the fragment's handler.
 */
package com.garmedor.translator.ui.fragments.voiceTranslation

internal class MediaPlayer2SeekBarUpdater(
    private val fragment: VoiceTranslationFragment
) : Runnable {

    override fun run() {
        fragment.updateSeekBar()

        // Reposting keeps the loop going; a null handler ends it.
        fragment.seekBarUpdateHandler?.postDelayed(this, fragment.SEEK_BAR_UPDATE_INTERVAL)
    }
}
