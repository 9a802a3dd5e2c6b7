/*
 * On a failed top native ad, runs the given listener, then hides the top native view and shows the
 * top Lottie animation instead.
 */
package com.garmedor.translator.ui.activity

import android.view.View

class ShowAdNativeTopFailed(private val failedListener: () -> Unit, private val app: NewActivityInApp) : () -> Unit {
    override fun invoke() {
        failedListener()
        app.fragBinding.newInAppTypeLanguageNativeTop.visibility = View.GONE
        app.fragBinding.lottieAnimationViewTop.visibility = View.VISIBLE
    }
}
