/*
 * Gson-mapped weather entry holding a description, with the JSON "icon" value stored as iconUrl.
 */
package com.garmedor.translator.data.model

import com.google.gson.annotations.SerializedName

data class Weatherwk(

        @SerializedName("description") val description: String,
        @SerializedName("icon") val iconUrl: String
        )
