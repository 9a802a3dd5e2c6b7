/*
 * Loads current weather and the hourly forecast for a city through the repository, each call in
 * its own viewModelScope coroutine, and publishes successful data through LiveData. Failures leave
 * the data as it was and put an error message in weatherResponse, which callers read as the error
 * signal.
 */
package com.garmedor.translator.ui.fragments.weather

import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garmedor.translator.data.model.HourlyForecastResponse
import com.garmedor.translator.data.model.WeatherApiResult
import com.garmedor.translator.data.model.WeatherHourlyForecastResult
import com.garmedor.translator.data.model.WeatherResponse
import com.garmedor.translator.data.model.WeeklyForecastResponse
import com.garmedor.translator.data.repository.WeatherRepo
import com.garmedor.translator.ui.activity.splash.SplashActivity
import kotlinx.coroutines.launch

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
class WeatherViewModel(private val repository: WeatherRepo) : ViewModel() {

    private val _weatherData = MutableLiveData<WeatherResponse?>()
    val weatherData: MutableLiveData<WeatherResponse?>
        get() = _weatherData

    private val _hourlyForecastData = MutableLiveData<HourlyForecastResponse?>()
    val hourlyForecastData: MutableLiveData<HourlyForecastResponse?>
        get() = _hourlyForecastData

    private val _weeklyForecast = MutableLiveData<WeeklyForecastResponse?>()
    val weeklyForecast: MutableLiveData<WeeklyForecastResponse?>
        get() = _weeklyForecast

    private val _weatherImage = MutableLiveData<String?>()
    val weatherImage: LiveData<String?>
        get() = _weatherImage
    
    /**
     * Null after a successful current-weather load, and the error text after either load fails; an
     * hourly success does not reset it, so an earlier error stays until getCurrentWeather
     * succeeds.
     */
    var weatherResponse: String? = null
    
    /**
     * Each call starts a new coroutine, so the last one to finish sets the value; it is cancelled
     * when the ViewModel is cleared.
     */
    fun getCurrentWeather(cityName: String) {
        viewModelScope.launch {
            // The key comes from the remote configuration; an error result is what the fragment
            // checks for before it shows its error dialog.
            when (val result = repository.getWeather(cityName, SplashActivity.config.weather_api_key.value)) {
                is WeatherApiResult.Success -> {
                    // Cleared before publishing, so an error from an earlier call does not remain
                    // beside fresh data.
                    weatherResponse = null
                    _weatherData.value = result.data
                }
                is WeatherApiResult.Error -> weatherResponse = "Error loading Weather"
            }
        }
    }
    
    fun getHourlyForecast(cityName: String) {
        viewModelScope.launch {
            // Uses the same key as getCurrentWeather and writes the same error text, so
            // weatherResponse alone cannot tell the two failures apart.
            when (val result = repository.getHourlyForecast(cityName, SplashActivity.config.weather_api_key.value)) {
                is WeatherHourlyForecastResult.Success -> _hourlyForecastData.value = result.data
                is WeatherHourlyForecastResult.Error -> weatherResponse = "Error loading Weather"
            }
        }
    }
    
}
