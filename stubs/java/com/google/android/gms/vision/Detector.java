/*
 * Stand-in for Google Mobile Vision's Detector base (play-services-vision is not served here).
 * Only what CameraSource.Builder needs: a detector to hand over and to release with the source.
 * The app recognises text with the ML Kit replacement in stubs/, not through a detector.
 */
package com.google.android.gms.vision;

public abstract class Detector<T> {

    /** Frees what the detector holds; CameraSource.release() calls it. Nothing is held here. */
    public void release() {
    }
}
