/*
 * Plain wind record of speed, deg and gust, with no serialized-name mappings.
 */
package com.garmedor.translator.data.model

data class Windi(
    val speed: Double,
    val deg: Int,
    val gust: Double
)
