/*
 * Receives the AudioFiles entry whose delete button was tapped, as VoiceTranslateHistoryAdapter
 * does.
 */
package com.garmedor.translator.data.interfaces

import com.garmedor.translator.data.local.room.entities.AudioFiles

interface OnDeleteClickListener {
    fun onDeleteClicked(item: AudioFiles)
}
