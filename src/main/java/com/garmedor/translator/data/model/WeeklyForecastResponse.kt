/*
 * Gson target for a weekly forecast: "city" fills city and the "list" array fills dailyForecasts.
 */
package com.garmedor.translator.data.model

import com.google.gson.annotations.SerializedName

data class WeeklyForecastResponse(
    @SerializedName("city") val city: Cityw,
    @SerializedName("list") val dailyForecasts: List<DailyForecast>
)
