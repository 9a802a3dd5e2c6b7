/*
 * Handles a search by reading the typed text and showing an error dialog when it is empty.
 * Otherwise it clears the humidity text, requests a forecast for that text and hides the soft
 * keyboard.
 */
package com.garmedor.translator.ui.fragments.weather

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.garmedor.translator.R
import kotlin.jvm.functions.Function0

class OnCreateViewSearchCallback(private val fragment: WeatherFragment): Function0<Unit> {

    override fun invoke() {
        val editTextValue = fragment.fragBinding.editText.text.toString()

        // Only the exact empty string is rejected, so whitespace-only input still reaches
        // getWeatherForecast.
        if (editTextValue == "") {
            fragment.errorDialog(fragment.getString(R.string.enter_valid_data))
        } else {
            fragment.fragBinding.humidity.text = ""
            fragment.getWeatherForecast(editTextValue)
            val inputMethodManager =
                fragment.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The keyboard is hidden through the search input's window token, and flag 0 adds no
            // extra hide conditions.
            inputMethodManager.hideSoftInputFromWindow(
                fragment.fragBinding.searchInput.windowToken,
                0
            )
        }
    }
}
