/*
 * Shows a CameraSource's frames in its own surface. The camera starts only once the source has
 * been handed over via start and the surface is valid, whichever comes last. Surface changes retry
 * the start, and destroying the surface stops the camera. Start failures are printed, not thrown.
 */
package com.garmedor.translator.ui.activity.mltoolkitcamera

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.google.android.gms.vision.CameraSource

class CameraSourcePreview(context: Context, attrs: AttributeSet) : SurfaceView(context, attrs) {

    /**
     * Null until start is called.
     */
    private var cameraSource: CameraSource? = null

    init {
        // Start and stop the camera along with the surface
        holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                // No-op
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                // Start the camera if everything is ready
                startIfReady()
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                // Stop the camera
                stop()
            }
        })
    }

    /**
     * Passing null drops the reference without stopping a running source.
     */
    fun start(cameraSource: CameraSource?) {
        this.cameraSource = cameraSource
        startIfReady()
    }

    fun stop() {
        cameraSource?.stop()
    }

    /**
     * Needs a non-null source and a valid surface. It runs on every start call and every
     * surfaceChanged.
     */
    private fun startIfReady() {
        cameraSource?.let { source ->
            if (holder.surface != null && holder.surface.isValid) {
                try {
                    source.start(holder)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
