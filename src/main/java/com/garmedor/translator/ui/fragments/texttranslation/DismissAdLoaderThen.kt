/*
 * Dismisses the shared ad-loading dialog, if one is showing, and then runs the wrapped callback.
 */
package com.garmedor.translator.ui.fragments.texttranslation

internal class DismissAdLoaderThen(
    private val showListener: () -> Unit
):Function0<Unit>{
    override fun invoke() {
        TextTranslationFragment.adLoadDialog?.dismiss()
        showListener()
    }

}
