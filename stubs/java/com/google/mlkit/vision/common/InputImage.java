/*
 * Replacement for ML Kit's InputImage (the served ML Kit artifact runs only on Android's native
 * code): an image for the Tesseract-backed TextRecognizer in stubs/, held as an upright Bitmap.
 */
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

public class InputImage {

    private final Bitmap bitmap;

    private InputImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The app hands an upright bitmap (rotationDegrees 0); no other rotation is taken here. */
    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        if (bitmap == null) throw new IllegalArgumentException("bitmap is null");
        if (rotationDegrees != 0) throw new IllegalArgumentException("Unsupported rotation: " + rotationDegrees);
        return new InputImage(bitmap);
    }

    /** The upright image; the recognizer reads this. */
    public Bitmap getBitmapInternal() {
        return bitmap;
    }
}
