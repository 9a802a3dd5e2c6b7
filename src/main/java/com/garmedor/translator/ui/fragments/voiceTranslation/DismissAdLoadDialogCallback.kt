/*
 * Callback that dismisses the text translation screen's shared ad-loading dialog, doing nothing
 * when no dialog is set.
 */
package com.garmedor.translator.ui.fragments.voiceTranslation

import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment

internal object DismissAdLoadDialogCallback : () -> Unit {

    override fun invoke() {
        TextTranslationFragment.adLoadDialog?.dismiss()
    }
}
