/*
 * Three strings read by Gson, each JSON key matching its Kotlin property name.
 */
package com.garmedor.translator.data.model

import com.google.gson.annotations.SerializedName

data class Weather(
    @SerializedName("main")
    val main: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("icon")
    val icon: String
)
