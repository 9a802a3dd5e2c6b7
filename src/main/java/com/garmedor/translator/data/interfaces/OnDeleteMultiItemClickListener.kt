/*
 * Mixed callbacks: the delete action receives a MultiTranslateHistory entry, while the favourite
 * action receives a MultiTranslateFavourite entry instead.
 */
package com.garmedor.translator.data.interfaces

import com.garmedor.translator.data.local.room.entities.MultiTranslateFavourite
import com.garmedor.translator.data.local.room.entities.MultiTranslateHistory

interface OnDeleteMultiItemClickListener {
    fun onMultiDeleteClicked(item: MultiTranslateHistory)
    fun onMultiDeleteFavClicked(item: MultiTranslateFavourite)
}
