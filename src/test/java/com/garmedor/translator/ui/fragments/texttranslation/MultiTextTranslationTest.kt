/*
 * Tests multi-language text translation on the text page, which TextPageTest's openTextPage opens.
 * The first test clears the shared language state, picks Spanish and French in the picker started
 * with from=Multi_Text_Conversion, and translates one sentence. It then checks the rows, the saved
 * history entry and both kinds of favourite: per-row hearts and the heart for all languages, each
 * removed by a second tap. The second test points the translation base URL at the dictionary base
 * URL and checks the refusals and the row left by a failed answer.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garmedor.translator.Base
import com.garmedor.translator.R
import com.garmedor.translator.data.model.LanguagesList
import com.garmedor.translator.ui.activity.selectlanguages.SelectLanguageActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class MultiTextTranslationTest : TextPageTest() {
    /** The rows as the user sees them, scrolling down to each. */
    private fun rows(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { i ->
        list.scrollToPosition(i)
        idle(1)
        val row = list.findViewHolderForAdapterPosition(i)!!.itemView
        // A positive height shows the row really takes space on screen, not just exists in the
        // adapter.
        assertTrue(row.isShown && row.height > 0)
        row.findViewById<TextView>(R.id.outputlanguage).text.toString() + ":" +
            row.findViewById<TextView>(R.id.outputstring).text.toString()
    }

    @Test
    fun picksLanguagesTranslatesIntoEachAndSavesHistory() {
        // Reset the page's live data, the picker's copy of it and every output language's isSelect
        // flag, since all three outlive a test and would carry earlier picks in.
        MultiTextTranslationSubFragment.multiInputLanguagesLiveData.value = null
        SelectLanguageActivity.dummymultiInputLanguagesLiveData.value = null
        LanguagesList.output_languages.forEach { it.isSelect = false }
        val controller = openTextPage()
        val main = controller.get()
        main.findViewById<View>(R.id.multi_translate).performClick()
        idle(1)
        main.findViewById<View>(R.id.add_lang_plus).performClick()
        val pickIntent = nextStarted()!!
        assertEquals("Multi_Text_Conversion", pickIntent.getStringExtra("from"))
        // Main is stopped while the picker is in front and restarted once the picker finishes.
        controller.pause().stop()
        val picker = follow(pickIntent)
        for (name in listOf("spanish", "french")) {
            picker.findViewById<EditText>(R.id.search_view).setText(name)
            idle(1)
            picker.findViewById<RecyclerView>(R.id.recyclerview_select_language)
                .findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            idle(1)
        }
        picker.findViewById<View>(R.id.float_btn).performClick()
        assertTrue(picker.isFinishing)
        controller.restart().resume()
        idle(1)
        // The size label shows the count of picked languages in brackets.
        assertEquals("(2)", main.findViewById<TextView>(R.id.language_array_size).text.toString())

        main.findViewById<EditText>(R.id.text_input).setText("Good morning.")
        idle(2)
        main.findViewById<View>(R.id.translate_input_btn).performClick()
        val list = main.findViewById<RecyclerView>(R.id.recycleview_multi_output)
        assertTrue(waitFor { list.adapter?.itemCount == 2 })
        // translateNowCoroutine sets the list's adapter again 2 s later.
        idle(3)
        // Rows follow picking order, Spanish then French.
        assertEquals(listOf("Spanish:Bueno madrugada.", "French:Bon matin."), rows(list))
        // The input, its buttons and Translate stay tappable beside the results.
        for (id in listOf(R.id.text_input, R.id.voice_input, R.id.paste, R.id.camera_input, R.id.pdf_input, R.id.translate_input_btn))
            // Each control must be at least 36 dp tall, compared in pixels: density 1.0 needs 36
            // px and density 2.0 needs 72 px.
            assertTrue(main.findViewById<View>(id).let { it.isShown && it.height >= 36 * it.resources.displayMetrics.density })
        assertTrue(waitFor { runBlocking { Base.dbs.multiStrings().getAllItems() }.isNotEmpty() })
        // single() also checks that exactly one history row was written for one translation.
        val row = runBlocking { Base.dbs.multiStrings().getAllItems() }.single()
        assertEquals("Good morning.", row.inputSentence)
        // The stored text is passed as the failure message, so a mismatch prints it.
        assertTrue(row.multipleLanguageHistory, row.multipleLanguageHistory.contains("Bon matin."))

        // A row's heart stores that row; tapping the older one again removes it alone.
        fun heart(i: Int) { list.scrollToPosition(i); idle(1)
            list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.favorite_output_multi).performClick() }
        val rowFavourites = Base.dbs.multiFavourite()
        heart(0)
        heart(1)
        assertTrue(waitFor { runBlocking { rowFavourites.getAllItems() }.size == 2 })
        // Tapping row 0 (Spanish) again removes only its favourite, leaving French's.
        heart(0)
        assertTrue(waitFor { runBlocking { rowFavourites.getAllItems() }.size == 1 })
        assertEquals("Bon matin.", runBlocking { rowFavourites.getAllItems() }.single().outputText)

        // The heart stores the input with every translation as one favourite; a second tap removes it.
        val favourites = Base.dbs.multiFavStrings()
        main.findViewById<View>(R.id.favourite_all).performClick()
        assertTrue(waitFor { runBlocking { favourites.getAllItems() }.isNotEmpty() })
        val favourite = runBlocking { favourites.getAllItems() }.single()
        assertEquals("Good morning.", favourite.inputSentence)
        // The favourite stores the same combined translation string as the history row.
        assertEquals(row.multipleLanguageHistory, favourite.multipleLanguageHistory)
        main.findViewById<View>(R.id.favourite_all).performClick()
        assertTrue(waitFor { runBlocking { favourites.getAllItems() }.isEmpty() })
    }

    @Test
    fun noLanguageOrBlankTextIsRefusedAndAFailedAnswerShowsNoNull() {
        // Kept so that finally can put the earlier URL back for later tests.
        val serverUrl = System.getProperty("translation.base.url")
        // A server that answers 404 to the translation path.
        System.setProperty("translation.base.url", System.getProperty("dictionary.base.url"))
        try {
            MultiTextTranslationSubFragment.multiInputLanguagesLiveData.value = null
            val main = openTextPage().get()
            main.findViewById<View>(R.id.multi_translate).performClick()
            idle(1)
            val input = main.findViewById<EditText>(R.id.text_input)
            val translate = main.findViewById<View>(R.id.translate_input_btn)
            // Compares the latest dialog's message with the given string resource.
            fun refusedWith(message: Int) = assertEquals(main.getString(message),
                ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message).text.toString())
            input.setText("Good morning.")
            translate.performClick()
            refusedWith(R.string.add_multilanguage)
            // One language is set on the live data directly, so only blank text is left to refuse.
            MultiTextTranslationSubFragment.multiInputLanguagesLiveData.value = listOf("es")
            // Whitespace alone counts as blank text.
            input.setText("   ")
            idle(2)
            translate.performClick()
            refusedWith(R.string.enter_text_to)

            input.setText("Good morning.")
            idle(2)
            translate.performClick()
            val list = main.findViewById<RecyclerView>(R.id.recycleview_multi_output)
            assertTrue(waitFor { list.adapter?.itemCount == 1 })
            idle(3)
            // A failed answer leaves the Spanish row with its name and an empty text.
            assertEquals(listOf("Spanish:"), rows(list))
        } finally {
            System.setProperty("translation.base.url", serverUrl)
        }
    }
}
