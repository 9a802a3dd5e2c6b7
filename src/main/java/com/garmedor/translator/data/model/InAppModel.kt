/*
 * Immutable holder wrapping a single list of InAppTilteModel entries.
 */
package com.garmedor.translator.data.model

data class InAppModel(
        val list : List<InAppTilteModel>
)
