/*
 * Replacement for ML Kit's TextRecognizerOptionsInterface (see TextRecognizer): what the options
 * of a script's recognizer give, here the Tesseract language that reads that script.
 */
package com.google.mlkit.vision.text;

public interface TextRecognizerOptionsInterface {

    /** Tesseract language code(s), e.g. "eng". */
    String getTesseractLanguage();
}
