/*
 * A no-argument callback that does nothing when invoked.
 */
package com.garmedor.translator.ui.fragments.weather


object LoadInterAdEmptyCallback: Function0<Unit> {
    override fun invoke() {
    }
}
