/*
 * Gson target for a wind object, keeping only its "speed" value; Gson skips other keys.
 */
package com.garmedor.translator.data.model

import com.google.gson.annotations.SerializedName

data class Wind(
    @SerializedName("speed") val speed: Double
)
