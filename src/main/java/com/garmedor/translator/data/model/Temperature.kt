/*
 * Six Doubles filled by Gson. Only eve and morn use JSON keys that differ from their property
 * names, evening and morning.
 */
package com.garmedor.translator.data.model

import com.google.gson.annotations.SerializedName

data class Temperature(
    @SerializedName("day")
    val day: Double,
    @SerializedName("min")
    val min: Double,
    @SerializedName("max")
    val max: Double,
    @SerializedName("night")
    val night: Double,
    @SerializedName("eve")
    val evening: Double,
    @SerializedName("morn")
    val morning: Double
)
