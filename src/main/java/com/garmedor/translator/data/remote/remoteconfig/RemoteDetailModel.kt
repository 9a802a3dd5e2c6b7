/*
 * Holds one Gson-mapped value field that defaults to "off" and prints as "(value : off)" in that
 * default case.
 */
package com.garmedor.translator.data.remote.remoteconfig

import com.google.gson.annotations.SerializedName

data class RemoteDetailModel(
    @SerializedName("value") val value: String = "off",
) {
    override fun toString(): String {
        val buildString = StringBuilder()
        buildString.append("(")
        buildString.append("value : ")
        buildString.append(value)
        buildString.append(")")
        return buildString.toString()

    }
}
