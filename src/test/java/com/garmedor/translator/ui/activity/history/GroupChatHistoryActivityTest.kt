/*
 * Seeds group-chat rows straight into the database, then opens the history screen to check that
 * rows reopen and delete correctly. save builds each row's translations as JSON and inserts it on
 * the IO side. openHistory waits until both seeded rows are laid out. rowTexts reads each laid-out
 * chat row as a language and text pair. The list shows the newest row first, so child 0 is always
 * the row saved last.
 */
package com.garmedor.translator.ui.activity.history

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garmedor.translator.AppTest
import com.garmedor.translator.Base
import com.garmedor.translator.R
import com.garmedor.translator.data.local.room.entities.MultiChatHistory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A tall screen, so that every row is laid out. */
@Config(qualifiers = "w400dp-h1400dp")
class GroupChatHistoryActivityTest : AppTest() {
    /**
     * Builds the JSON from the pairs, e.g. ("fr" to "bonjour") gives
     * {"items":[{"language":"fr","words":"bonjour"}]}, and stores it with "en" as the source
     * language.
     */
    private fun save(input: String, vararg translations: Pair<String, String>) = onIo { runBlocking {
        val json = translations.joinToString(",", "{\"items\":[", "]}") { "{\"language\":\"${it.first}\",\"words\":\"${it.second}\"}" }
        Base.dbs.multiChatHistory().insertItem(MultiChatHistory(0, "en", input, json, "01-01-2026"))
    } }

    private fun openHistory(): GroupChatHistoryActivity {
        val history = launch(GroupChatHistoryActivity::class.java)
        // Loading is asynchronous, so the test polls until it sees both rows. childCount counts
        // only laid-out views, which is why the class asks for a tall screen.
        assertTrue(waitFor { history.findViewById<RecyclerView>(R.id.recyclerview_single_history).childCount == 2 })
        return history
    }

    /**
     * Reads only the views currently attached, in screen order, pairing each row's language label
     * with its output text.
     */
    private fun rowTexts(rows: RecyclerView) = (0 until rows.childCount).map { rows.getChildAt(it) }.map {
        it.findViewById<TextView>(R.id.outputlanguage).text.toString() to it.findViewById<TextView>(R.id.outputstring).text.toString()
    }

    @Test
    fun aReopenedChatKeepsTheLanguagesOfTheRowTapped() {
        save("hello", "fr" to "bonjour", "de" to "hallo")
        save("thanks", "it" to "grazie")
        val history = openHistory()

        // The newest row (thanks -> Italian) reopens with its own languages, even after the list
        // bound the older row too: clearing the chat leaves one empty row per language.
        history.findViewById<RecyclerView>(R.id.recyclerview_single_history).getChildAt(0).performClick()
        // The row tapped is "thanks", saved last, so the chat must open with Italian and not with
        // the French and German of the older row.
        val chat = follow(nextStarted()!!)
        val rows = chat.findViewById<RecyclerView>(R.id.recycle_view_multi_chat)
        assertTrue(waitFor { rows.childCount == 2 })
        // The Italian output row is listed first and the English input row second, each with its
        // own text.
        assertEquals(listOf("Italian" to "grazie", "English" to "thanks"), rowTexts(rows))
        chat.findViewById<View>(R.id.clear_chat).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button).performClick()
        idle()
        // Clearing keeps both language rows but empties their text, so the languages of the tapped
        // row survive the clear.
        assertEquals(listOf("Italian" to "", "English" to ""), rowTexts(rows))
    }

    @Test
    fun savedGroupChatsAreDeletedOneByOneAndAllAtOnce() {
        save("hello", "fr" to "bonjour")
        save("thanks", "it" to "grazie")
        val history = openHistory()
        val list = history.findViewById<RecyclerView>(R.id.recyclerview_single_history)

        // Child 0 is "thanks", the newer row, so only "hello" should remain after the delete is
        // confirmed.
        list.getChildAt(0).findViewById<View>(R.id.delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button).performClick()
        assertTrue(waitFor { list.childCount == 1 })
        assertEquals("hello", list.getChildAt(0).findViewById<TextView>(R.id.input_line).text.toString())

        history.binding.deleteButton.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button).performClick()
        // The placeholder must show once the list is empty, and the delete-all button is then
        // hidden.
        assertTrue(waitFor { list.childCount == 0 && history.binding.emptyHistoryList.isShown })
        assertFalse(history.binding.deleteButton.isShown)
        // The table is read again on the IO side, to prove that delete-all removed the stored rows
        // and not just the views.
        assertTrue(onIo { runBlocking { Base.dbs.multiChatHistory().getAllItems() } }.isEmpty())
    }

    @Test
    fun deletingTheLastChatOneByOneShowsThePlaceholder() {
        save("hello", "fr" to "bonjour")
        val history = launch(GroupChatHistoryActivity::class.java)
        val list = history.findViewById<RecyclerView>(R.id.recyclerview_single_history)
        assertTrue(waitFor { list.childCount == 1 && history.binding.deleteButton.isShown })

        list.getChildAt(0).findViewById<View>(R.id.delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button).performClick()
        assertTrue(waitFor { list.childCount == 0 && history.binding.emptyHistoryList.isShown })
        assertFalse(history.binding.deleteButton.isShown)
    }
}
