/*
 * Turns a list of MultiRecordModel into JSON text and back with Gson, so Room can keep the whole
 * list in one text column.
 */
package com.garmedor.translator.data.local.room.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garmedor.translator.data.model.MultiRecordModel

class Converters {
    private val gson = Gson()

    @TypeConverter
    fun fromJsonString(json: String): List<MultiRecordModel> {
        // An anonymous TypeToken subclass keeps the generic element type, which a plain class
        // literal loses to erasure.
        val type = object : TypeToken<List<MultiRecordModel>>() {}.type
        return gson.fromJson(json, type)
    }

    @TypeConverter
    fun toJsonString(list: List<MultiRecordModel>): String = gson.toJson(list)
}
