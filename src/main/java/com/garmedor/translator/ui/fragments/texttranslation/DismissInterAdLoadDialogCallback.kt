/*
 * Dismisses the shared ad-loading dialog when one exists, then invokes the wrapped show listener,
 * in that order.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment.Companion.adLoadDialog

class DismissInterAdLoadDialogCallback(
    private val showListener: () -> Unit
) : () -> Unit {
    override fun invoke() {
        adLoadDialog?.dismiss()
        showListener()
    }
}
