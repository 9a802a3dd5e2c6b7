/*
 * Holds one latitude and longitude pair; equality compares both values.
 */
package com.garmedor.translator.data.model

data class Coord(
    val lat: Double,
    val lon: Double
)
