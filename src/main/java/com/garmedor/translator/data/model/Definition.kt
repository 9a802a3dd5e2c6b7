/*
 * Holds one definition text, and when callers omit example and synonyms the constructor sets them
 * to null.
 */
package com.garmedor.translator.data.model

data class Definition(
    val definition: String,
    val example: String? = null,
    val synonyms: List<String>? = null
)
