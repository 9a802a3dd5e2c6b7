/*
 * Callbacks reporting a tap on the input or output language tick.
 */
package com.garmedor.translator.data.interfaces

interface ChildFragmentListener {
    fun onTickInputLangClicked()
    fun onTickOutputLangClicked()
}
