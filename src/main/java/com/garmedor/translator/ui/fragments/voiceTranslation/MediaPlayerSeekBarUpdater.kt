/*
 * Seek-bar refresh runnable, same updateSeekBar loop as MediaPlayer2SeekBarUpdater.
 */
package com.garmedor.translator.ui.fragments.voiceTranslation

internal class MediaPlayerSeekBarUpdater(
    private val fragment: VoiceTranslationFragment
) : Runnable {

    override fun run() {
        fragment.updateSeekBar()

        // Reposting keeps the loop going; a null handler ends it.
        fragment.seekBarUpdateHandler?.postDelayed(this, fragment.SEEK_BAR_UPDATE_INTERVAL)
    }
}
