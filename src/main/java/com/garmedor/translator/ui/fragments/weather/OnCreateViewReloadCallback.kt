/*
 * Handles a reload by playing a 400 ms rotate-in animation on the reload view. It then clears the
 * humidity text and requests a forecast for the fragment's current location.
 */
package com.garmedor.translator.ui.fragments.weather

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import kotlin.jvm.functions.Function0

class OnCreateViewReloadCallback(private val fragment: WeatherFragment): Function0<Unit> {

    override fun invoke() {
        YoYo.with(Techniques.RotateIn).duration(400).playOn(fragment.fragBinding.reloadWeather)
        fragment.fragBinding.humidity.text = ""
        fragment.getWeatherForecast(fragment.location)
    }
}
