/*
 * Holds a language, country and flag plus mutable selection fields, which default to false and -1.
 */
package com.garmedor.translator.data.model

data class LanguageSelectModel(
    var isSelect:Boolean = false,
    val language:String,
    val country:String,
    val flag : String,
    var selectedPosition:Int = -1,
)
