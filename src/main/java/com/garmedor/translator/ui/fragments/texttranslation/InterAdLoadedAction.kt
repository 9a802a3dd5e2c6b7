/*
 * Sets the fragment's adisready flag to "yes", then calls showinterad with the listener wrapped in
 * ShowInterAdAction.
 */
package com.garmedor.translator.ui.fragments.texttranslation

class InterAdLoadedAction(
    private val fragment: SingletTextTranslationSubFragment,
    private val showListener: () -> Unit
) : () -> Unit {
    override fun invoke() {
        fragment.adisready = "yes"
        fragment.showinterad(ShowInterAdAction(showListener))
    }
}
