/*
 * Callbacks for a SingleChatHistory entry: one deletes it, the other opens it.
 */
package com.garmedor.translator.data.interfaces

import com.garmedor.translator.data.local.room.entities.SingleChatHistory

interface OnDeleteSingleChatItemClickListener {
    fun onSpecificChatDeleteClicked(item: SingleChatHistory)
    fun onSpecificChatOpened(item: SingleChatHistory)
}
