/*
 * Task whose invoke method does nothing.
 */
package com.garmedor.translator.ui.fragments.voiceTranslation

internal class TextToSpeechDoneTask {

    fun invoke() {

    }
}
