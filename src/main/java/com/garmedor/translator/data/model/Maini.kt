/*
 * Weather values named in snake_case, so name-based JSON parsing binds keys like feels_like; it
 * also adds temp_kf.
 */
package com.garmedor.translator.data.model

data class Maini(
    val temp: Double,
    val feels_like: Double,
    val temp_min: Double,
    val temp_max: Double,
    val pressure: Int,
    val sea_level: Int,
    val grnd_level: Int,
    val humidity: Int,
    val temp_kf: Double
)
