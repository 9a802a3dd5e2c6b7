/*
 * Camera-button action for the single text translation sub-fragment: without camera permission it
 * only requests it, and with permission it opens CameraActivity.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import android.content.Intent
import com.garmedor.translator.ui.activity.mltoolkitcamera.CameraActivity

internal class OpenCameraOrRequestPermission(
    private val fragment: SingletTextTranslationSubFragment
) : () -> Unit {
    override fun invoke() {
        if (!fragment.isCameraPermissionGranted()) {
            fragment.requestCameraPermission()
        } else {
            // requireContext throws if the fragment is not attached to a context.
            val intent = Intent(fragment.requireContext(), CameraActivity::class.java)
            // The extra records the launch source as singleTextTranslation.
            intent.putExtra("comingFrom", "singleTextTranslation")
            fragment.startActivity(intent)
        }
    }
}
