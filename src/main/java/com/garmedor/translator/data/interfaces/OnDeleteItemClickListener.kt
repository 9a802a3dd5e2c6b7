/*
 * Delete callbacks for three entity kinds: single-translation history, single-translation
 * favourites and multi-translation favourites. Each receives the tapped entity, so the implementer
 * can remove it.
 */
package com.garmedor.translator.data.interfaces

import com.garmedor.translator.data.local.room.entities.MultiTranslateFavourite
import com.garmedor.translator.data.local.room.entities.SingleTranslateFavourite
import com.garmedor.translator.data.local.room.entities.SingleTranslateHistory

interface OnDeleteItemClickListener {
    fun onDeleteClicked(item: SingleTranslateHistory)
    fun onDeleteFavClicked(item: SingleTranslateFavourite)
    fun onDeleteMultiFavClicked(item: MultiTranslateFavourite)
}
