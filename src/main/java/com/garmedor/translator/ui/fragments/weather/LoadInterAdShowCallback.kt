/*
 * Sets the fragment's adisready flag to "yes", then calls showinterad with a callback that does
 * nothing.
 */
package com.garmedor.translator.ui.fragments.weather

import kotlin.jvm.functions.Function0

class LoadInterAdShowCallback(private val fragment: WeatherFragment): Function0<Unit> {

    override fun invoke() {
        fragment.adisready = "yes"
        fragment.showinterad(LoadInterAdEmptyCallback)
    }
}
