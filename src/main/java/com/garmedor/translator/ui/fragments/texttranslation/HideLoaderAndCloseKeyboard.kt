/*
 * Returns the sub-fragment's input area to its idle state: translate button shown, loader hidden,
 * keyboard closed.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import android.view.View
import com.garmedor.translator.utils.extensions.closeKeyboard

internal class HideLoaderAndCloseKeyboard(
    private val fragment: SingletTextTranslationSubFragment
) : () -> Unit {
    override fun invoke() {
        fragment.fragBinding.translateInputBtn.visibility = View.VISIBLE
        fragment.fragBinding.loadingResponse.visibility = View.GONE
        // The keyboard step is skipped when the fragment has no activity, for example after it is
        // detached.
        fragment.activity?.let { closeKeyboard(it, fragment.fragBinding.textInput) }
    }
}
