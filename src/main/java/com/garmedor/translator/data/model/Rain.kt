/*
 * Gson fills h3 from the JSON key "3h", which is not a legal Kotlin name.
 */
package com.garmedor.translator.data.model

import com.google.gson.annotations.SerializedName

data class Rain(
    @SerializedName("3h")
    val h3: Double
)
