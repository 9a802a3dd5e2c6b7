/*
 * Delete and favourite callbacks, both receiving the tapped row's MultiTranslateFavourite entry.
 */
package com.garmedor.translator.data.interfaces

import com.garmedor.translator.data.local.room.entities.MultiTranslateFavourite

interface OnDeleteMultiFavItemClickListener {
    fun onDeleteClicked(item: MultiTranslateFavourite)
    fun onDeleteFavClicked(item: MultiTranslateFavourite)
}
