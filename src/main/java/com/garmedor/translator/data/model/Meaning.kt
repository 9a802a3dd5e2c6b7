/*
 * Groups a part-of-speech label with its list of Definition entries.
 */
package com.garmedor.translator.data.model

data class Meaning (
    val partOfSpeech: String,
    val definitions: List<Definition>
        )
