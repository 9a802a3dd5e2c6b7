/*
 * A no-argument click handler: if the fragment reports that camera permission is missing, it asks
 * for it; otherwise it opens CameraActivity.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import android.content.Intent

import com.garmedor.translator.ui.activity.mltoolkitcamera.CameraActivity

class CameraPermissionClickCallback(
    private val fragment: MultiTextTranslationSubFragment
) : () -> Unit {
    override fun invoke() {
        if (!fragment.isCameraPermissionGranted()) {
            fragment.requestCameraPermission()
        } else {
            val intent = Intent(fragment.requireContext(), CameraActivity::class.java)
            // This extra marks the launch as coming from the multi-text translation screen.
            intent.putExtra("comingFrom", "multiTextTranslation")
            fragment.startActivity(intent)
        }
    }
}
