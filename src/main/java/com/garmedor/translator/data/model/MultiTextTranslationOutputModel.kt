/*
 * Immutable value that holds a piece of text together with its language string.
 */
package com.garmedor.translator.data.model

data class MultiTextTranslationOutputModel(
    val text: String,
    val language: String
)
