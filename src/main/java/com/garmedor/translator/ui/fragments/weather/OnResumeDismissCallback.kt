/*
 * Dismisses WeatherFragment's shared loading dialog if one is currently set.
 */
package com.garmedor.translator.ui.fragments.weather

import kotlin.jvm.functions.Function0

object OnResumeDismissCallback: Function0<Unit> {
    override fun invoke() {
        WeatherFragment.loadingAlertDialog?.dismiss()
    }
}
