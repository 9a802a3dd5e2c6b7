/*
 * Gson maps a current-weather JSON object onto WeatherResponse; the "sys" object fills country and
 * "name" fills cityName.
 */
package com.garmedor.translator.data.model

import com.google.gson.annotations.SerializedName

data class WeatherResponse(
    @SerializedName("weather") val weather: List<Weather>,
    @SerializedName("main") val main: Main,
    @SerializedName("wind") val wind: Wind,
    @SerializedName("sys") val country: Location,
    @SerializedName("name") val cityName: String
)
