/*
 * Immutable pair of a phonetic text string and an audio string.
 */
package com.garmedor.translator.data.model

data class Phonetic(
    val text: String,
    val audio: String
)
