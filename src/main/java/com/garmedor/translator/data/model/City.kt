/*
 * Holds one city's id, name, coordinates, country, timezone offset and sunrise and sunset times.
 */
package com.garmedor.translator.data.model

data class City(
    val `id`: Int,
    val `name`: String,
    val coord: Coord,
    val `country`: String,
    val `timezone`: Int,
    val `sunrise`: Long,
    val `sunset`: Long,
)
