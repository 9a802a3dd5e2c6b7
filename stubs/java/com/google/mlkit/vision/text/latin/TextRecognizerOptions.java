/*
 * Replacement for ML Kit's Latin-script TextRecognizerOptions (see TextRecognizer): read with
 * Tesseract's English data (tesseract-ocr-eng), which covers the Latin script.
 */
package com.google.mlkit.vision.text.latin;

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;

public class TextRecognizerOptions implements TextRecognizerOptionsInterface {

    public static final TextRecognizerOptions DEFAULT_OPTIONS = new TextRecognizerOptions();

    private TextRecognizerOptions() {
    }

    @Override
    public String getTesseractLanguage() {
        return "eng";
    }
}
