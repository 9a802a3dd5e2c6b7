/*
 * Pairs a language string with a words string as one immutable record.
 */
package com.garmedor.translator.data.model

data class MultiRecordModel(
    val language: String,
    val words: String
)
