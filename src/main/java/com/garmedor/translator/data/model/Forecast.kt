/*
 * Holds one timed forecast entry; rain and sys may be absent and default to null.
 */
package com.garmedor.translator.data.model

data class Forecast(
    val dt: Long,
    val main: Maini,
    val weather: List<Weatheri>,
    val clouds: Clouds,
    val wind: Windi,
    val visibility: Int,
    val pop: Double,
    val rain: Rain? = null,
    val sys: Sys? = null,
    val dt_txt: String
)
