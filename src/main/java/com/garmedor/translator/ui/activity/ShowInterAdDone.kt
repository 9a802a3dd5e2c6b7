/*
 * Sets the shared shown flag, dismisses any stored loading dialog, calls the listener, then
 * animates the text1 view.
 */
package com.garmedor.translator.ui.activity

import com.garmedor.translator.ui.activity.splash.SplashActivity
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment

class ShowInterAdDone(private val showListener: () -> Unit, private val app: NewActivityInApp) :
 () -> Unit {
    override fun invoke() {
        SplashActivity.inAppInterAddShow = true
        // The ?. skips dismissal when no dialog is stored.
        TextTranslationFragment.adLoadDialog?.dismiss()
        showListener()
        app.animateImageView(app.fragBinding.text1)
    }
}
