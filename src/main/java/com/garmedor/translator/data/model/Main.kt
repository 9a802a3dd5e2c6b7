/*
 * Weather reading parsed by Gson, where temp and humidity bind to explicit JSON keys and the other
 * fields rely on their property names.
 */
package com.garmedor.translator.data.model

import com.google.gson.annotations.SerializedName

data class Main(
    @SerializedName("temp")
    val temp: Double,
    @SerializedName("humidity")
    val humidity: Int,
val feelsLike: Double,
val tempMin: Double,
val tempMax: Double,
val pressure: Int,
val seaLevel: Int,
val grndLevel: Int,
)
