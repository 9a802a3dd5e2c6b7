/*
 * Replacement for ML Kit's TextRecognizer. The served ML Kit artifact runs only on Android's native
 * code, so recognition is handed to Tesseract (tess4j + Debian tesseract-ocr): see
 * TesseractTextRecognizer. process() returns a real Task; its listeners run on the main thread.
 */
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;

public interface TextRecognizer extends Closeable {

    Task<Text> process(InputImage image);

    @Override
    void close();
}
