/*
 * Outcome of an hourly forecast request: a nullable HourlyForecastResponse on success, or the
 * exception on failure.
 */
package com.garmedor.translator.data.model

// Define the sealed class WeatherHourlyForecastResult
sealed class WeatherHourlyForecastResult<out T> {
    data class Success<out T>(val data: HourlyForecastResponse?) : WeatherHourlyForecastResult<T>()
    data class Error(val exception: Exception) : WeatherHourlyForecastResult<Nothing>()
}
