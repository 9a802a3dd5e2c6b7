/*
 * Hands the current input text and the shared input language to the sub-fragment's text-to-speech
 * engine setup.
 */
package com.garmedor.translator.ui.fragments.texttranslation

internal class SpeakInputText(
    private val fragment: SingletTextTranslationSubFragment
) : () -> Unit {
    override fun invoke() {
        fragment.instantiateTextToSpeechEngine(
            fragment.fragBinding.textInput.text.toString(),
            TextTranslationFragment.inputLang
        )
    }
}
