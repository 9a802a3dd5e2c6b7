/*
 * Replacement for ML Kit's InputImage (the served ML Kit artifact runs only on Android's native
 * code): an image for the Tesseract-backed TextRecognizer in stubs/, held as an upright Bitmap.
 */
package com.google.mlkit.vision.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class InputImage {

    private final Bitmap bitmap;
    private final int rotationDegrees;

    private InputImage(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }

    /** rotationDegrees (0, 90, 180 or 270) turns the bitmap clockwise to make it upright. */
    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        if (bitmap == null) throw new IllegalArgumentException("bitmap is null");
        if (rotationDegrees % 90 != 0 || rotationDegrees < 0 || rotationDegrees > 270) {
            throw new IllegalArgumentException("Invalid rotation: " + rotationDegrees);
        }
        return new InputImage(bitmap, rotationDegrees);
    }

    public static InputImage fromFilePath(Context context, Uri imageUri) throws IOException {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(imageUri)) {
            if (in == null) throw new IOException("Cannot open " + imageUri);
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) throw new IOException("Not an image: " + imageUri);
        return new InputImage(bitmap, 0);
    }

    public int getWidth() {
        return rotationDegrees % 180 == 0 ? bitmap.getWidth() : bitmap.getHeight();
    }

    public int getHeight() {
        return rotationDegrees % 180 == 0 ? bitmap.getHeight() : bitmap.getWidth();
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    /** The image turned upright; the recognizer reads this. */
    public Bitmap getBitmapInternal() {
        if (rotationDegrees == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationDegrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
