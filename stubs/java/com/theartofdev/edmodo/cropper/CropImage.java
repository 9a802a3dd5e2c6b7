/*
 * Small working replacement for the image cropper com.theartofdev.edmodo.cropper (not served
 * here), with only what the app uses: CropImage.activity(uri).start(activity) opens
 * CropImageActivity, which crops the image to the rectangle it is given (dragged on its
 * CropImageView, or set with CropImageView.setCropRect) or else keeps the whole image, writes the
 * result as a JPEG file in the cache folder and returns its Uri; getActivityResult(data) reads it.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String CROP_IMAGE_EXTRA_RESULT_URI = "CROP_IMAGE_EXTRA_RESULT_URI";
    static final String CROP_IMAGE_EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The result CropImageActivity handed back, or null when there is no result intent. */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) return null;
        String error = data.getStringExtra(CROP_IMAGE_EXTRA_ERROR);
        return new ActivityResult(data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT_URI),
                error == null ? null : new Exception(error));
    }

    public static final class ActivityBuilder {
        private final Uri source;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        public Intent getIntent(Context context) {
            return new Intent(context, CropImageActivity.class).putExtra(CROP_IMAGE_EXTRA_SOURCE, source);
        }

        /** Opens the crop screen; the activity gets the result with CROP_IMAGE_ACTIVITY_REQUEST_CODE. */
        public void start(Activity activity) {
            activity.startActivityForResult(getIntent(activity), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /** The cropped image file, or null on error. */
        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }

        public boolean isSuccessful() {
            return error == null && uri != null;
        }
    }
}
