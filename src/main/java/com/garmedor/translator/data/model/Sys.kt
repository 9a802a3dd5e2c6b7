/*
 * Single-field value that holds the pod string.
 */
package com.garmedor.translator.data.model

data class Sys(
    val pod: String
)
