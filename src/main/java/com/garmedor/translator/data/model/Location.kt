/*
 * Gson model holding one country string read from the "country" JSON key.
 */
package com.garmedor.translator.data.model

import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("country")
    val country: String
)
