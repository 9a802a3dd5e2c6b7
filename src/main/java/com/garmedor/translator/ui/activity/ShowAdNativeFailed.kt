/*
 * On a failed bottom native ad, calls the given listener first, then hides the bottom native view
 * and shows the bottom Lottie animation in its place.
 */
package com.garmedor.translator.ui.activity

import android.view.View

class ShowAdNativeFailed(private val failedListener: () -> Unit, private val app: NewActivityInApp) :
    () -> Unit {
    override fun invoke() {
        failedListener()
        app.fragBinding.newInAppTypeLanguageNative.visibility = View.GONE
        app.fragBinding.lottieAnimationViewBtm.visibility = View.VISIBLE
    }
}
