/*
 * Writes two small audio files into the app's external files directory and registers their paths
 * in the database. It then reaches the saved-audio list through the history button of the voice
 * page, page 1. It checks that the list shows the newest file first, that one confirmed delete
 * removes both the file and its row, and that delete-all empties the table and shows the empty
 * view. names reads the file name shown on each laid-out row.
 */
package com.garmedor.translator.ui.activity.history

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garmedor.translator.AppTest
import com.garmedor.translator.Base
import com.garmedor.translator.R
import com.garmedor.translator.data.local.room.entities.AudioFiles
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import java.io.File

class VoiceTranslationHistoryActivityTest : AppTest() {
    @Test
    fun savedAudioIsListedDeletedOneByOneAndAllAtOnce() {
        val files = listOf("English_1.mp3", "Spanish_2.mp3").map { name ->
            File(app.getExternalFilesDir(""), name).apply { writeText(name) }
        }
        // Paths are inserted in list order, so Spanish_2.mp3 is the newest and is expected at the
        // top.
        files.forEach { file -> onIo { runBlocking { Base.dbs.audioFiles().insertPath(AudioFiles(0, file.absolutePath)) } } }

        // The history button of the voice tab opens the saved-audio list.
        val main = openPage(1)
        idle()
        main.findViewById<View>(R.id.history_btn_main).performClick()
        val history = follow(nextStarted()!!) as VoiceTranslationHistoryActivity
        val list = history.findViewById<RecyclerView>(R.id.recyclerview_single_voice)
        assertTrue(waitFor { list.childCount == 2 })
        assertEquals(listOf("Spanish_2.mp3", "English_1.mp3"), names(list))

        // Delete one, confirmed: its file and row go.
        list.getChildAt(0).findViewById<View>(R.id.delete_button).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button).performClick()
        assertTrue(waitFor { list.childCount == 1 })
        assertEquals(listOf("English_1.mp3"), names(list))
        // files[1] is Spanish_2.mp3, the row at child 0 that was deleted, so its file must be gone
        // from disk.
        assertFalse(files[1].exists())
        // Only the English path may remain in the table.
        assertEquals(listOf(files[0].absolutePath), onIo { Base.dbs.audioFiles().getAllPaths() }.map { it.filePath })

        // Delete all, confirmed: the list is empty and says so.
        history.binding.deleteButton.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button).performClick()
        assertTrue(waitFor { list.childCount == 0 })
        assertTrue(history.binding.emptyList.isShown)
        assertFalse(history.binding.deleteButton.isShown)
        // The database check guards against a list that is emptied while the stored paths are
        // kept.
        assertTrue(onIo { Base.dbs.audioFiles().getAllPaths() }.isEmpty())
    }

    /**
     * Names come from the attached child views in screen order, which matches the newest-first
     * list.
     */
    private fun names(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.audio_name_recy).text.toString() }
}
