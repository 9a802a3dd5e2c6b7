/*
 * Replacement for ML Kit's TextRecognition entry point (see TextRecognizer): hands out recognizers
 * that read text with Tesseract.
 */
package com.google.mlkit.vision.text;

public class TextRecognition {

    private TextRecognition() {
    }

    public static TextRecognizer getClient(TextRecognizerOptionsInterface options) {
        return new TesseractTextRecognizer(options);
    }
}
