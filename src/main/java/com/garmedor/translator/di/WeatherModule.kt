package com.garmedor.translator.di

import com.garmedor.translator.data.remote.weather.WeatherCall
import com.garmedor.translator.data.repository.WeatherRepo
import com.garmedor.translator.ui.fragments.weather.WeatherViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val weatherModule = module {
    // Base URL from the setting weather.base.url (system property), the real service by default.
    single {
        Retrofit.Builder()
            .baseUrl(System.getProperty("weather.base.url", "https://api.openweathermap.org/data/2.5/"))
            .addConverterFactory(GsonConverterFactory.create())
            .client(get()).build()
            .create(WeatherCall::class.java)
    }
    single { WeatherRepo(get()) }
    viewModel { WeatherViewModel(get()) }
}
