/*
 * Gson maps the JSON keys name and country onto this two-field city record.
 */
package com.garmedor.translator.data.model

import com.google.gson.annotations.SerializedName

data class Cityw(
    @SerializedName("name") val name: String,
    @SerializedName("country") val country: String
)
