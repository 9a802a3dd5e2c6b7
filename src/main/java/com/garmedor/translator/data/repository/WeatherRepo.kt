/*
 * Wraps weather API calls so callers get a result object instead of a raw Response or a thrown
 * exception. Each method awaits one WeatherCall request and maps a 2xx status to Success and any
 * other status to Error with a fixed message. Any exception raised by the call is returned as an
 * Error carrying that exception.
 */
package com.garmedor.translator.data.repository

import android.util.Log
import com.garmedor.translator.data.model.HourlyForecastResponse
import com.garmedor.translator.data.model.ImageApiResult
import com.garmedor.translator.data.model.WeatherApiResult
import com.garmedor.translator.data.model.WeatherHourlyForecastResult
import com.garmedor.translator.data.model.WeatherResponse
import com.garmedor.translator.data.remote.weather.WeatherCall

class WeatherRepo(private val apiService: WeatherCall) {
    suspend fun getWeather(cityName: String, apiKey: String): WeatherApiResult<WeatherResponse> {
        return try {
            val response = apiService.getWeather(cityName, apiKey)
            if (response.isSuccessful) {
                // Success can hold null, since a successful Response may have no body.
                WeatherApiResult.Success(response.body())
            } else {
                WeatherApiResult.Error(Exception("Error getting weather data"))
            }
        } catch (e: Exception) {
            WeatherApiResult.Error(e)
        }
    }
    suspend fun getWeatherImage(icon: String): ImageApiResult<String> {
        return try {
            val response = apiService.getWeatherImage(icon)
            if (response.isSuccessful) {
                // The downloaded bytes are not used. The result is a URL built from the
                // weather.icon.url system property, or the default prefix when it is unset,
                // followed by the icon name, so icon 10d yields that prefix plus 10d.png.
                val iconImageUrl = System.getProperty("weather.icon.url", "https://openweathermap.org/img/w/") + "$icon.png"
                ImageApiResult.Success(iconImageUrl)
            } else {
                ImageApiResult.Error(Exception("Error getting weather image"))
            }
        } catch (e: Exception) {
            ImageApiResult.Error(e)
        }
    }
    suspend fun getHourlyForecast(cityName: String, apiKey: String): WeatherHourlyForecastResult<HourlyForecastResponse> {
        return try {
            val response = apiService.getHourlyForecast(cityName, apiKey)
            if (response.isSuccessful) {
                Log.e("getHourlyForecast",response.body().toString())
                Log.e("getHourlyForecast",response.message())
                // The raw response holds the request URL with the API key, so only the status code is logged
                Log.e("getHourlyForecast",response.code().toString())
                WeatherHourlyForecastResult.Success(response.body())
            } else {
                WeatherHourlyForecastResult.Error(Exception("Error getting hourly forecast data"))
            }
        } catch (e: Exception) {
            WeatherHourlyForecastResult.Error(e)
        }
    }
}
