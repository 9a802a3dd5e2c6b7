/*
 * Outcome of a weekly forecast request: a nullable WeeklyForecastResponse on success, or the
 * exception on failure.
 */
package com.garmedor.translator.data.model

// Define the sealed class WeatherWeeklyForecastResult
sealed class WeatherWeeklyForecastResult<out T> {
    data class Success<out T>(val data: WeeklyForecastResponse?) : WeatherWeeklyForecastResult<T>()
    /**
     * Because T is declared out, an Error typed with Nothing fits any
     * WeatherWeeklyForecastResult<T>.
     */
    data class Error(val exception: Exception) : WeatherWeeklyForecastResult<Nothing>()
}
