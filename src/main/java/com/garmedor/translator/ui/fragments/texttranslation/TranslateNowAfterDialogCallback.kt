/*
 * Runs after the delay set on conversion. It closes the shared normal dialog if it is showing with
 * a live window, then starts the fragment's translation with an empty argument.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment.Companion.normalDialog

class TranslateNowAfterDialogCallback(
    private val fragment: MultiTextTranslationSubFragment,
) : () -> Unit {
    override fun invoke() {
        if (
            normalDialog != null &&
            normalDialog!!.isShowing &&
            normalDialog!!.window != null
        ) {
            normalDialog!!.dismiss()
        }
        fragment.translateNow("")
    }
}
