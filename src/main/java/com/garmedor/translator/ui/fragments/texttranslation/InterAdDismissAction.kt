/*
 * Closes the shared adLoadDialog, if there is one, and then runs the given listener as a
 * no-argument callback.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment.Companion.adLoadDialog

class InterAdDismissAction(
    private val showListener: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // dismiss the loading dialog before continuing
        adLoadDialog?.dismiss()
        showListener()
    }
}
