/*
 * A no-argument completion callback that does nothing when invoked.
 */
package com.garmedor.translator.ui.fragments.weather

import kotlin.jvm.functions.Function0

object LoadNativeWeatherDoneCallback : Function0<Unit> {
    override fun invoke() {
    }
}
