/*
 * Callback that sets SplashActivity's shared inAppInterAddShow flag to true.
 */
package com.garmedor.translator.ui.activity

import com.garmedor.translator.ui.activity.splash.SplashActivity

object LoadInterAdDone2 : () -> Unit {
    override fun invoke() {
        SplashActivity.inAppInterAddShow = true
    }
}
