/*
 * Checks both history screens end to end, the single translator's and the multi translator's. Each
 * test seeds or creates rows, checks their order and contents, and taps a row to reopen it in the
 * translator. It then deletes one row and then all rows, checking the list and the database each
 * time. The list helpers scroll each row into view before reading it, so rows beyond the screen
 * are read as well. deleteOneThenAll is shared by all four tabs and takes a lambda that reads the
 * table for comparison.
 */
package com.garmedor.translator.ui.activity.history

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garmedor.translator.Base
import com.garmedor.translator.R
import com.garmedor.translator.data.local.room.entities.MultiTranslateHistory
import com.garmedor.translator.data.local.room.entities.SingleTranslateFavourite
import com.garmedor.translator.data.local.room.entities.SingleTranslateHistory
import com.garmedor.translator.ui.activity.main.MainFragmentContainerActivity
import com.garmedor.translator.ui.activity.splash.SplashActivity
import com.garmedor.translator.ui.fragments.texttranslation.MultiTextTranslationSubFragment
import com.garmedor.translator.ui.fragments.texttranslation.TextPageTest
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class TranslationHistoryTest : TextPageTest() {
    @Before
    fun setUp() {
        // Static splash flags are set before every test, because the screens launched below read
        // them.
        SplashActivity.consentClick = true
        SplashActivity.adPurchased = ""
    }


    /**
     * Returns -1 while the list or its adapter is missing, so a polled condition such as count ==
     * 0 cannot pass before the list exists.
     */
    private fun count(screen: Activity, list: Int) = screen.findViewById<RecyclerView>(list)?.adapter?.itemCount ?: -1

    /** The row at [position], scrolled into view as the user would. */
    private fun row(screen: Activity, list: Int, position: Int): View {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // test scrolls to the row and idles first. The !! then fails the test if the row still has
        // no holder.
        val recycler = screen.findViewById<RecyclerView>(list)
        recycler.scrollToPosition(position)
        idle()
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Walks every adapter position, not just the attached children, reading each row after
     * scrolling it into view.
     */
    private fun <T> rows(screen: Activity, list: Int, read: (View) -> T) = (0 until count(screen, list)).map { read(row(screen, list, it)) }

    private fun inputs(screen: Activity, list: Int) = rows(screen, list) { it.findViewById<TextView>(R.id.input_line).text.toString() }

    private fun confirm() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button).performClick()

    /** Deletes the second row, then everything, on the tab shown; the list and the table follow. */
    private fun deleteOneThenAll(screen: Activity, list: Int, empty: Int, stored: () -> List<String>) {
        val before = inputs(screen, list)
        row(screen, list, 1).findViewById<View>(R.id.delete).performClick()
        confirm()
        // The result of waitFor is not asserted here. If the count never drops, the equality
        // checks that follow fail instead.
        waitFor { count(screen, list) == before.size - 1 }
        // List minus removes the first element equal to before[1], e.g. ["yes","thanks","hello"]
        // becomes ["yes","hello"]. This needs the seeded inputs to be distinct.
        assertEquals(before - before[1], inputs(screen, list))
        assertEquals(before - before[1], stored())
        screen.findViewById<View>(R.id.delete_button).performClick()
        confirm()
        waitFor { count(screen, list) == 0 }
        assertTrue(stored().isEmpty())
        assertTrue(screen.findViewById<View>(empty).isShown)
        // The delete-all button must be GONE, not merely invisible, once nothing is left.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.delete_button).visibility)
    }

    private fun reopened(main: Activity, input: String) {
        // Safe calls keep the check false until the translator page and its input view exist.
        assertTrue(waitFor { main.findViewById<EditText>(R.id.text_input)?.text?.toString() == input })
    }

    @Test
    fun singleHistoryAndFavouritesListDeleteAndReopenInTheTranslator() {
        val history = Base.dbs.singleHistory()
        val favourites = Base.dbs.singleFavourite()
        runBlocking {
            history.insertAll(SingleTranslateHistory(0, "en", "hello", "es", "hola", "2026-01-01"))
            history.insertAll(SingleTranslateHistory(0, "en", "thanks", "it", "grazie", "2026-01-02"))
            history.insertAll(SingleTranslateHistory(0, "en", "yes", "de", "ja", "2026-01-03"))
            favourites.insertAll(SingleTranslateFavourite(0, "en", "goodbye", "pt", "adeus", "2026-01-04"))
            favourites.insertAll(SingleTranslateFavourite(0, "en", "thanks", "fr", "merci", "2026-01-05"))
        }
        // As the translator's history button opens it.
        var screen: Activity = launch(SingleTranslateHistoryActivity::class.java)
        // Rows were inserted "hello", "thanks", "yes", so the newest-first list reads them in
        // reverse.
        waitFor { count(screen, R.id.recyclerview_single_history) == 3 }
        assertEquals(listOf("yes", "thanks", "hello"), inputs(screen, R.id.recyclerview_single_history))
        val first = row(screen, R.id.recyclerview_single_history, 0)
        // The stored codes "en" and "de" are shown as the language names English and German.
        assertEquals(listOf("English", "German", "ja"), listOf(R.id.from, R.id.to, R.id.output_line).map { first.findViewById<TextView>(it).text.toString() })

        // A history row reopens in the single translator, translated again into its language.
        first.performClick()
        // Tapping a row finishes the history screen as well as starting the translator.
        assertTrue(screen.isFinishing)
        var main = follow(nextStarted()!!)
        reopened(main, "yes")
        waitFor { main.findViewById<TextView>(R.id.text_output_text).text.toString() == "ja" }
        assertEquals("ja", main.findViewById<TextView>(R.id.text_output_text).text.toString())
        // The reopened row also sets the translator's static output language to the row's code,
        // "de".
        assertEquals("de", TextTranslationFragment.outputLang)

        screen = launch(SingleTranslateHistoryActivity::class.java)
        waitFor { count(screen, R.id.recyclerview_single_history) == 3 }
        // The lambda reads the table itself, so the list and the stored rows are compared against
        // the same expectation.
        deleteOneThenAll(screen, R.id.recyclerview_single_history, R.id.empty_history_list) { runBlocking { history.getAll() }.map { it.inputText } }

        screen.findViewById<View>(R.id.favourite).performClick()
        waitFor { count(screen, R.id.recyclerview_single_favourite) == 2 }
        // Favourites are newest first too: "thanks" was inserted after "goodbye".
        assertEquals(listOf("thanks", "goodbye"), inputs(screen, R.id.recyclerview_single_favourite))
        row(screen, R.id.recyclerview_single_favourite, 0).performClick()
        main = follow(nextStarted()!!)
        reopened(main, "thanks")
        // The "thanks" favourite reopens with its French output, "merci", not with the Italian
        // output of the history row that had the same input.
        waitFor { main.findViewById<TextView>(R.id.text_output_text).text.toString() == "merci" }
        assertEquals("merci", main.findViewById<TextView>(R.id.text_output_text).text.toString())
    }

    /**
     * Builds the items JSON, e.g. json("es" to "uno") gives
     * {"items":[{"language":"es","words":"uno"}]}.
     */
    private fun json(vararg items: Pair<String, String>) =
        """{"items":[${items.joinToString(",") { """{"language":"${it.first}","words":"${it.second}"}""" }}]}"""

    /**
     * A reopened multi row must start the main container on page 0 with the sentence under
     * "inputword". Its target languages are expected in the multi page's shared LiveData, not in
     * the intent.
     */
    private fun reopens(intent: Intent, sentence: String, to: List<String>) {
        assertEquals(MainFragmentContainerActivity::class.java.name, intent.component!!.className)
        assertEquals(listOf(0, sentence), listOf(intent.getIntExtra("position", -1), intent.getStringExtra("inputword")))
        assertEquals(to, MultiTextTranslationSubFragment.multiInputLanguagesLiveData.value)
    }

    @Test
    fun multiHistoryAndFavouritesListDeleteAndReopenInTheMultiTranslator() {
        val history = Base.dbs.multiStrings()
        val favourites = Base.dbs.multiFavStrings()
        // Rows of one, two and three languages, more than the screen holds, so scrolling reuses row views.
        val seeded = (1..3).map { "row$it" to listOf("es" to "uno", "fr" to "deux", "de" to "drei").take(it) } +
            (1..3).map { "more$it" to listOf("de" to "danke", "it" to "grazie", "pt" to "obrigado").take(4 - it) } +
            listOf("merci" to listOf("es" to "gracias", "it" to "grazie", "pt" to "obrigado"))
        runBlocking {
            seeded.forEach { (sentence, items) ->
                history.insertItem(MultiTranslateHistory(0, "en", sentence, json(*items.toTypedArray()), "2026-01-01"))
            }
        }
        var screen: Activity = launch(MultiHistoryActivity::class.java)
        val list = R.id.recyclerview_single_history
        waitFor { count(screen, list) == seeded.size }
        // The expected order is the insertion order reversed, because the list shows the newest
        // row first.
        assertEquals(seeded.map { it.first }.reversed(), inputs(screen, list))
        // The second output shows for two languages or more, "see more" for three or more.
        val shown = rows(screen, list) { row -> listOf(R.id.output_line1, R.id.see_more).map { row.findViewById<View>(it).isShown } }
        // A row with n languages expects [n > 1, n > 2], e.g. row2 gives [true, false] and merci
        // gives [true, true].
        assertEquals(seeded.map { listOf(it.second.size > 1, it.second.size > 2) }.reversed(), shown)

        // A row hands its sentence and languages to the multi translator (page 0).
        row(screen, list, 0).performClick()
        assertTrue(screen.isFinishing)
        // merci was inserted last, so it is row 0 and must hand over es, it and pt.
        reopens(nextStarted()!!, "merci", listOf("es", "it", "pt"))

        screen = launch(MultiHistoryActivity::class.java)
        waitFor { count(screen, list) == seeded.size }
        deleteOneThenAll(screen, list, R.id.empty_history_list) { runBlocking { history.getAllItems() }.map { it.inputSentence } }

        // Favourites made with the multi page's heart.
        for ((sentence, to) in listOf("goodbye" to listOf("es", "de"), "good" to listOf("it"))) {
            MultiTextTranslationSubFragment.multiInputLanguagesLiveData.value = to
            val page = openTextPage().get()
            page.findViewById<View>(R.id.multi_translate).performClick()
            idle()
            page.findViewById<EditText>(R.id.text_input).setText(sentence)
            page.findViewById<View>(R.id.translate_input_btn).performClick()
            assertTrue(waitFor { page.findViewById<View>(R.id.favourite_all).isShown })
            page.findViewById<View>(R.id.favourite_all).performClick()
            // getAllItems lists the newest favourite first, so the sentence just saved must be its
            // first element.
            assertTrue(waitFor { runBlocking { favourites.getAllItems() }.firstOrNull()?.inputSentence == sentence })
        }
        screen = launch(MultiHistoryActivity::class.java)
        screen.findViewById<View>(R.id.favourite).performClick()
        val favList = R.id.recyclerview_single_favourite
        waitFor { count(screen, favList) == 2 }
        // "good" was saved after "goodbye", so it is shown first.
        assertEquals(listOf("good", "goodbye"), inputs(screen, favList))
        // Row 1 is "goodbye", which must restore its two languages, es and de.
        row(screen, favList, 1).performClick()
        reopens(nextStarted()!!, "goodbye", listOf("es", "de"))

        screen = launch(MultiHistoryActivity::class.java)
        screen.findViewById<View>(R.id.favourite).performClick()
        waitFor { count(screen, favList) == 2 }
        deleteOneThenAll(screen, favList, R.id.empty_fav) { runBlocking { favourites.getAllItems() }.map { it.inputSentence } }
    }
}
