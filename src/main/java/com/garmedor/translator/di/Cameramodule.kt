/*
 * Registers a Koin singleton of the default Latin text recognizer options and a singleton text
 * recognizer built from them.
 */
package com.garmedor.translator.di

import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizerOptionsInterface
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import org.koin.dsl.module

val cameraModule = module {
    single<TextRecognizerOptionsInterface> { TextRecognizerOptions.DEFAULT_OPTIONS }
    single { TextRecognition.getClient(get()) }
}
