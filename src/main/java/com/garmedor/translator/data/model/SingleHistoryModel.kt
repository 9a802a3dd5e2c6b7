/*
 * Four immutable strings: input and output language, plus input and output line.
 */
package com.garmedor.translator.data.model

data class SingleHistoryModel(
    val input_lang: String,
    val output_lang: String,
    val input_line: String,
    val output_line: String
)
