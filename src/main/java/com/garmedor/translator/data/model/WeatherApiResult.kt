/*
 * Outcome of a current-weather request: a nullable WeatherResponse on success, or the exception on
 * failure.
 */
package com.garmedor.translator.data.model

// Define the sealed class WeatherApiResult
sealed class WeatherApiResult<out T> {
    data class Success<out T>(val data: WeatherResponse?) : WeatherApiResult<T>()
    data class Error(val exception: Exception) : WeatherApiResult<Nothing>()
}
