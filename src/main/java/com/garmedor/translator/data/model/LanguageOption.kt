/*
 * Pairs a language name with its flag string.
 */
package com.garmedor.translator.data.model

data class LanguageOption(
    val name: String,
    val flag: String
)
