/*
 * Hides the output play button while text-to-speech synthesis runs, then sets up the second media
 * player and shows the button again; an error leaves it hidden.
 */
package com.garmedor.translator.ui.fragments.voiceTranslation

import android.speech.tts.UtteranceProgressListener
import android.view.View

internal class ConvertOutputTextUtteranceListener(
    private val fragment: VoiceTranslationFragment
) : UtteranceProgressListener() {

    override fun onStart(utteranceId: String?) {
        val playBtn = fragment.fragBinding.playBtnOutput
        playBtn.post { playBtn.visibility = View.INVISIBLE }
    }

    override fun onDone(utteranceId: String?) {
        // The player is prepared before the button reappears.
        fragment.initMediaPlayer2()
        val playBtn = fragment.fragBinding.playBtnOutput
        playBtn.post { playBtn.visibility = View.VISIBLE }
    }

    override fun onError(utteranceId: String?) {

    }
}
