/*
 * Zero-argument callback; invoking it has no effect on any state.
 */
package com.garmedor.translator.ui.fragments.texttranslation

internal object TranslateNowSecondAction : () -> Unit {
    override fun invoke() {
    }
}
