/*
 * Exercises the dictionary page, opened as position 3 of the main container, and its history
 * screen. Searching a known word must fill the word, phonetic and definition, save the word once,
 * and let it be spoken, copied and shared. An empty or unknown word must show the error dialog and
 * save nothing. The history test seeds three words into the database, deletes one row and then the
 * rest through the confirm dialog, and reopens a word on the dictionary page without saving it
 * twice.
 */
package com.garmedor.translator.ui.fragments.dictionary

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garmedor.translator.AppTest
import com.garmedor.translator.Base
import com.garmedor.translator.R
import com.garmedor.translator.data.local.room.entities.DictionaryList
import com.garmedor.translator.ui.activity.history.DictionaryHistoryActivity
import com.garmedor.translator.ui.activity.main.MainFragmentContainerActivity
import com.garmedor.translator.ui.activity.splash.SplashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech

class DictionaryFragmentTest : AppTest() {
    /**
     * Two meanings separated by a blank line. The same text is compared with the definition view,
     * the spoken text and the start of the clipboard and share texts.
     */
    private val hello = "(a)- noun: A word said when meeting someone or answering the phone.\n\n" +
            "(b)- verb: To greet someone by saying the word hello."

    @Before
    fun setUp() {
        // Both flags are static on SplashActivity, so they are set before each test rather than
        // inherited from an earlier one.
        SplashActivity.consentClick = true
        SplashActivity.adPurchased = ""
    }

    /**
     * Reads the saved table on Dispatchers.IO, keeping the query off the main thread, and keeps
     * only each entity's word string.
     */
    private fun words() = runBlocking { withContext(Dispatchers.IO) { Base.dbs.dictionaryWords().getAllWords().map { it.words } } }


    /** The dictionary page as the dashboard opens it. */
    private fun openDictionary(): Activity {
        val main = launch(MainFragmentContainerActivity::class.java,
            Intent(app, MainFragmentContainerActivity::class.java).putExtra("position", 3).putExtra("word_string", ""))
        idle(3)
        return main
    }

    private fun search(main: Activity, word: String) {
        main.findViewById<EditText>(R.id.edit_text).setText(word)
        main.findViewById<View>(R.id.search_input).performClick()
    }

    private fun errorShown(): String? =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.message)?.text?.toString()

    @Test
    fun looksUpAWordThenSpeaksCopiesSharesAndSavesIt() {
        val main = openDictionary()
        search(main, "hello")
        val definition = main.findViewById<TextView>(R.id.word_definition)
        // The wait's result is not asserted; the assertions that follow fail instead if the lookup
        // or the save never finished.
        waitFor { definition.text.toString() == hello && words().isNotEmpty() }
        assertEquals("hello", main.findViewById<TextView>(R.id.actual_word).text.toString())
        assertEquals("/həˈləʊ/", main.findViewById<TextView>(R.id.phonetic).text.toString())
        assertEquals(hello, definition.text.toString())
        // A found word shows the result block and hides textView12.
        assertTrue(main.findViewById<View>(R.id.constraintLayout7).isShown)
        assertFalse(main.findViewById<View>(R.id.textView12).isShown)
        assertEquals(listOf("hello"), words())

        main.findViewById<View>(R.id.voice_output).performClick()
        val speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        speech.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals(hello, speech.lastSpokenText)

        idle(2)
        main.findViewById<View>(R.id.copy_output).performClick()
        val clip = (app.getSystemService(ClipboardManager::class.java)).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip.startsWith(hello))
        idle(2)
        main.findViewById<View>(R.id.share_output).performClick()
        // The share starts a chooser, which carries the actual send intent in EXTRA_INTENT.
        val share = nextStarted()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Word: hello:\nDefinition: $hello"))

        // The history button is shown and leads to the saved words.
        assertTrue(main.findViewById<View>(R.id.history_btn_main).isShown)
        main.findViewById<View>(R.id.history_btn_main).performClick()
        assertEquals(DictionaryHistoryActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun unknownOrEmptyWordShowsAnError() {
        val main = openDictionary()
        search(main, "")
        idle()
        assertEquals("Enter Word For Search", errorShown())
        // Dismissed so that errorShown does not find this dialog still showing after the next
        // search.
        ShadowDialog.getLatestDialog().dismiss()

        idle(2)
        search(main, "qwertyuiop")
        waitFor { errorShown() != null }
        assertEquals("Word Not Found", errorShown())
        // The loading indicator is hidden again after a failed lookup.
        assertEquals(View.GONE, main.findViewById<View>(R.id.loading_words).visibility)
        assertTrue(words().isEmpty())
    }

    private fun rows(history: Activity): List<View> {
        val list = history.findViewById<RecyclerView>(R.id.recyclerview_dictionary_history)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun rowWords(history: Activity) = rows(history).map { it.findViewById<TextView>(R.id.word_name_recy).text.toString() }

    private fun confirm() {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button).performClick()
    }

    @Test
    fun historyListsDeletesAndReopensWords() {
        runBlocking { listOf("hello", "run", "apple").forEach { Base.dbs.dictionaryWords().insert(DictionaryList(0, it)) } }
        var history: Activity = launch(DictionaryHistoryActivity::class.java)
        waitFor { rows(history).size == 3 }
        // History lists the newest first: inserted as hello, run, apple, shown in reverse.
        assertEquals(listOf("apple", "run", "hello"), rowWords(history))

        // Row 1 is "run"; its delete goes through the confirm dialog.
        rows(history)[1].findViewById<View>(R.id.delete_button).performClick()
        confirm()
        waitFor { rows(history).size == 2 }
        assertEquals(listOf("apple", "hello"), rowWords(history))
        assertEquals(listOf("apple", "hello"), words())

        // A tapped word opens the dictionary page, which looks it up without saving it again.
        rows(history)[0].performClick()
        // Tapping a word finishes the history screen as it opens the dictionary page.
        assertTrue(history.isFinishing)
        val main = follow(nextStarted()!!)
        val definition = main.findViewById<TextView>(R.id.word_definition)
        waitFor { definition.text.isNotEmpty() }
        assertEquals("apple", main.findViewById<TextView>(R.id.actual_word).text.toString())
        assertTrue(definition.text.startsWith("(a)- noun: "))
        idle(2)
        // Still two words, so looking apple up again did not add a duplicate.
        assertEquals(listOf("apple", "hello"), words())

        history = launch(DictionaryHistoryActivity::class.java)
        waitFor { rows(history).size == 2 }
        // Confirming this delete leaves no rows and an empty table, and the empty-list view takes
        // the delete button's place.
        history.findViewById<View>(R.id.delete_button).performClick()
        confirm()
        waitFor { rows(history).isEmpty() }
        assertTrue(words().isEmpty())
        assertTrue(history.findViewById<View>(R.id.empty_dictionary_list).isShown)
        assertEquals(View.GONE, history.findViewById<View>(R.id.delete_button).visibility)
    }
}
