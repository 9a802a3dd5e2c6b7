/*
 * Shows one row per Forecast, with its time in am/pm form, a whole-number temperature and a
 * weather icon that Picasso loads from a URL. The date passed to each ViewHolder is stored, but
 * bind does not read it.
 */
package com.garmedor.translator.data.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garmedor.translator.data.model.Forecast
import com.garmedor.translator.databinding.WeatherForecastRecycleLayoutBinding
import com.garmedor.translator.utils.extensions.convertToAmPmFormat
import com.squareup.picasso.Picasso

class WeeklyForecastAdapter(private val date: String,private val weeklyForecast: List<Forecast>) : RecyclerView.Adapter<WeeklyForecastAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = WeatherForecastRecycleLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(date,binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(weeklyForecast[position])
    }

    override fun getItemCount(): Int {
        return weeklyForecast.size
    }

    class ViewHolder(private val date: String,private val binding: WeatherForecastRecycleLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(forecast: Forecast) {
            binding.time.text = convertToAmPmFormat(forecast.dt_txt.toString())
            if(forecast.main != null){
            // When temp has a fraction, toInt drops it, so 21.8 shows as "21°".
            binding.forTemp.text = forecast.main.temp.toInt().toString() + "\u00b0"
            }else{
                // With no main block, a plain "0" is shown without the degree sign.
                binding.forTemp.text = "0"
            }

            if (forecast.weather.isNotEmpty()) {
                // The base comes from the "weather.icon.url" system property, falling back to the
                // built-in default. Only the first weather entry's icon code is used, so icon
                // "10d" loads "10d.png".
                val weatherIconUrl =
                    System.getProperty("weather.icon.url", "https://openweathermap.org/img/w/") + "${forecast.weather[0].icon}.png"
                Picasso.get().load(weatherIconUrl).into(binding.weatherIcon)

            }
        }
    }
}
