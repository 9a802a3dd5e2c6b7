/*
 * When invoked, reads the fragment's current output text and hands it, with the shared outputLang,
 * to the fragment's text-to-speech setup.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment.Companion.outputLang

class SpeakOutputAction(
    private val fragment: SingletTextTranslationSubFragment
) : () -> Unit {
    override fun invoke() {
        val textToBeSpeak = fragment.fragBinding.textOutputText.text.toString()
        fragment.instantiateTextToSpeechEngine(
            textToBeSpeak, outputLang
        )
    }
}
