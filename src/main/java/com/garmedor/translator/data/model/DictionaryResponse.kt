/*
 * Groups a looked-up word with its phonetic spelling, its phonetic entries and its meanings.
 */
package com.garmedor.translator.data.model

data class DictionaryResponse(
    val word: String,
    val phonetic: String,
    val phonetics: List<Phonetic>,
    val meanings: List<Meaning>
)
