/*
 * Declares the Retrofit endpoints for current weather, hourly forecast, daily forecast and icon
 * images, with annotated parameters sent as query values or path segments. The weather and
 * forecast calls default units to WeatherFragment.unit, which is read on each call that omits it.
 */
package com.garmedor.translator.data.remote.weather

import com.garmedor.translator.data.model.HourlyForecastResponse
import com.garmedor.translator.data.model.WeatherResponse
import com.garmedor.translator.data.model.WeeklyForecastResponse
import com.garmedor.translator.ui.fragments.weather.WeatherFragment
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface WeatherCall {
    @GET("weather")
    suspend fun getWeather(
        @Query("q") location: String,
        @Query("appid") apiKey: String,
        @Query("units") units:String = WeatherFragment.unit
    ): Response<WeatherResponse>


    @GET("forecast")
    suspend fun getHourlyForecast(
        @Query("q") cityName: String,
        @Query("appid") apiKey: String,
        @Query("units") units:String = WeatherFragment.unit
    ): Response<HourlyForecastResponse>

    @GET("forecast/daily")
    suspend fun getWeeklyForecast(@Query("q") cityName: String, @Query("cnt") numDays: Int, @Query("appid") apiKey: String, @Query("units") units:String = WeatherFragment.unit): Response<WeeklyForecastResponse>


    /**
     * The icon name fills the path, so icon 10d requests img/w/10d.png.
     */
    @GET("img/w/{icon}.png")
    suspend fun getWeatherImage(
        @Path("icon") icon: String
    ): Response<ResponseBody>
}
