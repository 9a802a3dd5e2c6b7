/*
 * Shows the translate button and hides the loading view, like HideLoaderAndCloseKeyboard but
 * without touching the keyboard.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import android.view.View

internal class ShowTranslateButtonHideLoading(
    private val fragment: SingletTextTranslationSubFragment
) : () -> Unit {

    override fun invoke() {
        fragment.fragBinding.translateInputBtn.visibility = View.VISIBLE
        fragment.fragBinding.loadingResponse.visibility = View.GONE
    }
}
