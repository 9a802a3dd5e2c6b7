package com.garmedor.translator.ui.weather

import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garmedor.translator.data.repository.WeatherRepo
import kotlinx.coroutines.launch

@Keep
class WeatherViewModel(private val repository: WeatherRepo) : ViewModel() {

    private val _weatherData = MutableLiveData<CurrentWeatherResponse?>()
    val weatherData: MutableLiveData<CurrentWeatherResponse?>
        get() = _weatherData

    private val _hourlyForecastData = MutableLiveData<HourlyForecastResponse?>()
    val hourlyForecastData: MutableLiveData<HourlyForecastResponse?>
        get() = _hourlyForecastData

    private val _weeklyForecast = MutableLiveData<WeatherForecastResponse?>()
    val weeklyForecast: MutableLiveData<WeatherForecastResponse?>
        get() = _weeklyForecast

    private val _weatherImage = MutableLiveData<String?>()
    val weatherImage: LiveData<String?>
        get() = _weatherImage
    
    var weatherResponse: String? = null
    
    /**
     * Each call starts a new coroutine, so the last one to finish sets the value; it is cancelled
     * when the ViewModel is cleared.
     */
    fun getCurrentWeather(cityName: String) {
        viewModelScope.launch {
            val weatherResponse = repository.getCurrentWeather(cityName)
            // A null result from the repository is posted as-is, so observers must handle null.
            _weatherData.value = weatherResponse
        }
    }
    
    fun getHourlyForecast(cityName: String) {
        viewModelScope.launch {
            val hourlyForecast = repository.getHourlyForecast(cityName)
            _hourlyForecastData.value = hourlyForecast
        }
    }
    
}
