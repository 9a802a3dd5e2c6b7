package com.garmedor.translator.ui.fragments.voiceTranslation

import android.speech.tts.UtteranceProgressListener
import android.view.View

internal class ConvertOutputTextUtteranceListener(
    private val fragment: VoiceTranslationFragment
) : UtteranceProgressListener() {

    /**
     * Play stays hidden while synthesis runs; onDone shows it after initMediaPlayer2 has run.
     */
    override fun onStart(utteranceId: String?) {
        fragment.fragBinding.playBtnOutput.visibility = View.INVISIBLE
    }

    override fun onDone(utteranceId: String?) {
        fragment.initMediaPlayer2()
        fragment.fragBinding.playBtnOutput.visibility = View.VISIBLE
    }

    override fun onError(utteranceId: String?) {

    }
}
