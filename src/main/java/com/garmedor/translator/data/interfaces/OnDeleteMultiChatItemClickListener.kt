/*
 * Two callbacks, both receiving a MultiChatHistory entry: one for delete, one for favourite.
 */
package com.garmedor.translator.data.interfaces

import com.garmedor.translator.data.local.room.entities.MultiChatHistory

interface OnDeleteMultiChatItemClickListener {
    fun onMultiChatDeleteClicked(item: MultiChatHistory)
    fun onMultiChatDeleteFavClicked(item: MultiChatHistory)
}
