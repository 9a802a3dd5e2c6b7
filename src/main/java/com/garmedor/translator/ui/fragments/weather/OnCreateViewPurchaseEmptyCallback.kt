/*
 * A no-argument callback that does nothing; the purchase callback passes it to runInAppScreen.
 */
package com.garmedor.translator.ui.fragments.weather


object OnCreateViewPurchaseEmptyCallback: Function0<Unit> {
    override fun invoke() {
    }
}
