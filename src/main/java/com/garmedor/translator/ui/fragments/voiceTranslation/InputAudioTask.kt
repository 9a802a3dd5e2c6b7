/*
 * Synthesizes the given text into an audio file under the app cache and records its absolute path
 * on the fragment before synthesis starts; ConvertInputTextUtteranceListener handles completion,
 * and the input card is shown right away.
 */
package com.garmedor.translator.ui.fragments.voiceTranslation

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.garmedor.translator.utils.extensions.generateTimestamp
import java.io.File

internal class InputAudioTask(
    private val ctx: FragmentActivity,
    private val fragment: VoiceTranslationFragment,
    private val translatedText: String
) {
    fun invoke() {
        val audioDir = File(ctx.cacheDir, "audio")
        if (!audioDir.exists()) {
            // mkdir creates only this one level, under the existing cache directory.
            audioDir.mkdir()
        }

        // For example "Input_Audio_ " + timestamp + ".mp3", keeping the space after the
        // underscore.
        val fileName = "Input_Audio_ " + generateTimestamp() + ".mp3"
        val outputFilePath = File(audioDir, fileName)
        fragment.inputAudioFilePath = outputFilePath.absolutePath

        // Without a TextToSpeech instance no file is written, yet the card is still shown.
        fragment.mTextToSpeech?.let { tts ->
            tts.setOnUtteranceProgressListener(ConvertInputTextUtteranceListener(fragment))
            tts.synthesizeToFile(translatedText, null, outputFilePath, "Generate New Audio")
        }

        fragment.fragBinding.mainCardInput.visibility = View.VISIBLE
    }
}
