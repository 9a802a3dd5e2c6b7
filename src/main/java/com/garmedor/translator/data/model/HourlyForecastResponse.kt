/*
 * Bundles the Forecast entries in list with their City and the response status fields.
 */
package com.garmedor.translator.data.model

data class HourlyForecastResponse(
    val cod: String,
    val message: Int,
    val cnt: Int,
    val list: List<Forecast>,
    val city: City
)
