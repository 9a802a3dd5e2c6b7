/*
 * A click handler that starts a translation through the fragment, passing an empty string
 * argument.
 */
package com.garmedor.translator.ui.fragments.texttranslation

class TranslateButtonClickCallback(
    private val fragment: MultiTextTranslationSubFragment
) : () -> Unit {
    override fun invoke() {
        fragment.translateBtnClick("")
    }
}
