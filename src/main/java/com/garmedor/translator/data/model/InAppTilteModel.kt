/*
 * Immutable pairing of a resource id with a title string.
 */
package com.garmedor.translator.data.model

data class InAppTilteModel(
    val resId: Int,
    val title: String
)
