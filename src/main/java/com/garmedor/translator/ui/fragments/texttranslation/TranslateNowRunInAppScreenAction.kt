/*
 * Passed by TranslateNowAfterDelayAction to runInAppScreen; invoking it does nothing.
 */
package com.garmedor.translator.ui.fragments.texttranslation

internal object TranslateNowRunInAppScreenAction : () -> Unit {
    override fun invoke() {
    }
}
