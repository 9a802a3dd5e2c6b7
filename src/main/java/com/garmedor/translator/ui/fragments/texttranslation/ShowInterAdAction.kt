/*
 * Wraps a listener as a no-argument callback that just runs it when invoked.
 */
package com.garmedor.translator.ui.fragments.texttranslation

class ShowInterAdAction(
    private val showListener: () -> Unit
) : () -> Unit {
    override fun invoke() {
        showListener()
    }
}
