/*
 * Gson fills one day's forecast from JSON, renaming keys such as dt, temp, wind_speed and pop to
 * readable properties.
 */
package com.garmedor.translator.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson builds the nested Temperature and Weatherwk objects from the same JSON payload.
 */
data class DailyForecast(
    @SerializedName("dt") val date: Long,
    @SerializedName("temp") val temperature: Temperature,
    @SerializedName("humidity") val humidity: Int,
    @SerializedName("wind_speed") val windSpeed: Double,
    @SerializedName("weather") val weather: List<Weatherwk>,
    @SerializedName("pop") val probabilityOfPrecipitation: Double
)
