/*
 * Stand-in for Google Mobile Vision's CameraSource: a camera device, which a desktop run does not
 * have (play-services-vision is not served here either). It starts and stops with the preview
 * surface and, when the code asks for a picture, hands the code's PictureCallback the bytes of an
 * image file: the picture "taken".
 *
 * System property camera.picture: path of the image file (JPEG or PNG) the camera "sees". Unset,
 * the picture is a black JPEG of the requested preview size (a camera with nothing in front of it).
 * A file that cannot be read gives no picture (logged), as a failed capture would.
 *
 * Pictures are handed on the main thread. Unlike a real device, a picture can be taken before the
 * preview surface exists (under Robolectric the surface never becomes valid), but not after release().
 */
package com.google.android.gms.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class CameraSource {

    public static final int CAMERA_FACING_BACK = 0;

    private static final String TAG = "CameraSource";
    private static final String PICTURE_PROPERTY = "camera.picture";

    public interface ShutterCallback {
        void onShutter();
    }

    public interface PictureCallback {
        void onPictureTaken(byte[] data);
    }

    private final Detector<?> detector;
    private int requestedWidth = 1024;
    private int requestedHeight = 768;
    private boolean released;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    public static class Builder {
        private final CameraSource source;

        public Builder(Context context, Detector<?> detector) {
            if (context == null) throw new IllegalArgumentException("No context supplied.");
            if (detector == null) throw new IllegalArgumentException("No detector supplied.");
            source = new CameraSource(detector);
        }

        public Builder setFacing(int facing) {
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            if (width <= 0 || height <= 0) {
                throw new IllegalArgumentException("Invalid preview size: " + width + "x" + height);
            }
            source.requestedWidth = width;
            source.requestedHeight = height;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            return this;
        }

        public Builder setAutoFocusEnabled(boolean autoFocusEnabled) {
            return this;
        }

        public CameraSource build() {
            return source;
        }
    }

    /** Starts the "camera" on the preview surface. */
    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        if (released) throw new IOException("Camera source was released");
        return this;
    }

    public void stop() {
    }

    public void release() {
        released = true;
        detector.release();
    }

    public void takePicture(ShutterCallback shutter, PictureCallback jpeg) {
        if (released) return;
        mainHandler.post(() -> {
            if (shutter != null) shutter.onShutter();
            byte[] data;
            try {
                data = takenPicture();
            } catch (IOException e) {
                Log.e(TAG, "No picture: " + e);
                return;
            }
            if (jpeg != null) jpeg.onPictureTaken(data);
        });
    }

    private byte[] takenPicture() throws IOException {
        String path = System.getProperty(PICTURE_PROPERTY);
        if (path != null && !path.isEmpty()) {
            return Files.readAllBytes(Paths.get(path));
        }
        Bitmap black = Bitmap.createBitmap(requestedWidth, requestedHeight, Bitmap.Config.ARGB_8888);
        black.eraseColor(Color.BLACK);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        black.compress(Bitmap.CompressFormat.JPEG, 90, out);
        black.recycle();
        return out.toByteArray();
    }
}
