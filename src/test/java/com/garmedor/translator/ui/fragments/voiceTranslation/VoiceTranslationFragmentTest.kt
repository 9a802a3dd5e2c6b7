package com.garmedor.translator.ui.fragments.voiceTranslation

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.view.View
import com.garmedor.translator.AppTest
import com.garmedor.translator.Base
import com.garmedor.translator.R
import com.garmedor.translator.ui.activity.wordonfullscreen.FullScreenWordActivity
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

class VoiceTranslationFragmentTest : AppTest() {
    @Test
    fun speechIsTranslatedSpokenOutAndSaved() {
        TextTranslationFragment.outputLang = "es"
        val main = openPage(1)
        idle()

        // Speech in: the recogniser is asked for the source language and its first result is
        // spoken into an input file; then the input card offers play and translate.
        main.findViewById<View>(R.id.voice_input).performClick()
        val speech = shadowOf(main).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.action)
        assertEquals("en", speech.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        shadowOf(main).receiveResult(speech.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("thanks")))
        idle()
        val input = speakerSynthesises()
        assertEquals(Locale("en"), input.currentLanguage)
        assertEquals("thanks", input.lastSynthesizeToFileText)
        assertTrue(main.findViewById<View>(R.id.play_btn).isShown)
        val translate = main.findViewById<View>(R.id.translate_input_btn)
        assertTrue(translate.isShown)

        // Translation and speech out: the translation is spoken in the target language into the
        // output file, whose path is the saved audio row.
        translate.performClick()
        val inputEngine = ShadowTextToSpeech.getLastTextToSpeechInstance()
        assertTrue(waitFor { ShadowTextToSpeech.getLastTextToSpeechInstance() !== inputEngine })
        val output = speakerSynthesises()
        idle(2)
        assertEquals(Locale("es"), output.currentLanguage)
        assertEquals("gracias", output.lastSynthesizeToFileText)
        assertTrue(main.findViewById<View>(R.id.output_card).isShown)
        assertEquals("gracias\n", output.lastSynthesizeToFile.readText())
        assertTrue(waitFor { onIo { Base.dbs.audioFiles().getAllPaths() }.isNotEmpty() })
        assertEquals(listOf(output.lastSynthesizeToFile.absolutePath),
            onIo { Base.dbs.audioFiles().getAllPaths() }.map { it.filePath })

        main.findViewById<View>(R.id.text_copy_output).performClick()
        val fullScreen = nextStarted()!!
        assertEquals(FullScreenWordActivity::class.java.name, fullScreen.component!!.className)
        assertEquals("gracias", fullScreen.getStringExtra("text_output"))
    }

    /** The speech engine the screen made comes up, and its synthesis to file completes. */
    private fun speakerSynthesises(): ShadowTextToSpeech {
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.simulateSynthesizeToFileResult(TextToSpeech.SUCCESS)
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        idle()
        return tts
    }
}
