/*
 * Handles text-to-speech progress for the input audio: when synthesis completes it prepares the
 * fragment's media player; start and error events are ignored.
 */
package com.garmedor.translator.ui.fragments.voiceTranslation

import android.speech.tts.UtteranceProgressListener
import android.view.View

internal class ConvertInputTextUtteranceListener(
    private val fragment: VoiceTranslationFragment
) : UtteranceProgressListener() {

    override fun onStart(utteranceId: String?) {

    }

    override fun onDone(utteranceId: String?) {
        fragment.initMediaPlayer()
        val playBtn = fragment.fragBinding.playBtn
        // View.post runs the visibility change on the UI thread.
        playBtn.post { playBtn.visibility = View.VISIBLE }
    }

    override fun onError(utteranceId: String?) {

    }
}
