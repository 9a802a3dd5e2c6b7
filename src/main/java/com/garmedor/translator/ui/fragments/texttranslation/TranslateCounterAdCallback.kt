/*
 * Sets the fragment's adisready to yes, then asks it to show an interstitial with the listener
 * wrapped in ShowListenerInvoker.
 */
package com.garmedor.translator.ui.fragments.texttranslation

class TranslateCounterAdCallback(
    private val fragment: MultiTextTranslationSubFragment,
    private val showListener: () -> Unit


) : () -> Unit {
    override fun invoke() {
        fragment.adisready = "yes"
        fragment.showinterad(ShowListenerInvoker(showListener))
    }
}
