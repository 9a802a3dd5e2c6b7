/*
 * Plain weather condition record of id, main, description and icon, with no serialized-name
 * mappings.
 */
package com.garmedor.translator.data.model

data class Weatheri(
    val id: Int,
    val main: String,
    val description: String,
    val icon: String
)
