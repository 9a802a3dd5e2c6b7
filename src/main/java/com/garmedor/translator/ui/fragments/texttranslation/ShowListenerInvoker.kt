/*
 * An adapter that forwards each call straight to the wrapped show listener.
 */
package com.garmedor.translator.ui.fragments.texttranslation

class ShowListenerInvoker(
    private val showListener: () -> Unit
) : () -> Unit {
    override fun invoke() {
        showListener()
    }
}
