/*
 * Closes the shared normalDialog only when it exists, is showing and still has a window; otherwise
 * it does nothing.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment.Companion.normalDialog

object DismissNormalDialogAction : () -> Unit {
    override fun invoke() {
        if ((normalDialog != null) && (normalDialog?.isShowing!!)) {
            if (normalDialog?.window != null) {
                normalDialog?.dismiss()
            }
        }
    }
}
