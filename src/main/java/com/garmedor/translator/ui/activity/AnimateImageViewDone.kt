/*
 * When invoked, sets the activity's shouldGoBack flag and makes its skip view visible.
 */
package com.garmedor.translator.ui.activity

import android.view.View

class AnimateImageViewDone(private val app: NewActivityInApp) : () -> Unit {
    override fun invoke() {
        app.shouldGoBack = true
        app.fragBinding.skip.visibility = View.VISIBLE
    }
}
