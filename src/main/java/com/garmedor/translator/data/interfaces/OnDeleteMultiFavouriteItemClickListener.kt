/*
 * Delete and favourite callbacks for MultiTranslateFavouriteNew entries, each receiving the tapped
 * entity.
 */
package com.garmedor.translator.data.interfaces

import com.garmedor.translator.data.local.room.entities.MultiTranslateFavouriteNew

interface OnDeleteMultiFavouriteItemClickListener {
    fun onMultiDeleteClicked(item: MultiTranslateFavouriteNew)
    fun onMultiDeleteFavClicked(item: MultiTranslateFavouriteNew)
}
