/*
 * Tells the given WeatherFragment to load weather, then dismisses the ad-loading dialog held on
 * TextTranslationFragment if one is set.
 */
package com.garmedor.translator.ui.fragments.weather

import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment
import kotlin.jvm.functions.Function0

class LoadInterAdLoadWeatherCallback(private val fragment: WeatherFragment): Function0<Unit> {

    override fun invoke() {
        fragment.loadWeather()
       TextTranslationFragment.adLoadDialog?.dismiss()
    }
}
