/*
 * Drives the single-text translator from start to end through its views and the app database. The
 * first test translates English to Spanish and checks the history row. It then toggles the
 * favourite across a pause and resume, opens the full-screen view, copies, shares, speaks and
 * swaps. The second test points the service at an address nobody serves to check the offline,
 * blank-input and failure paths, and also checks paste and clear. The third opens the page from a
 * favourite in the list. Results of background work are awaited with waitFor, and database reads
 * run inside runBlocking.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.garmedor.translator.Base
import com.garmedor.translator.R
import com.garmedor.translator.ui.activity.main.MainFragmentContainerActivity
import com.garmedor.translator.ui.activity.wordonfullscreen.FullScreenWordActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast

class SingleTextTranslationTest : TextPageTest() {
    /**
     * The heart's state is read from the drawable resource its background was created from, so
     * renaming the filled icon breaks this check.
     */
    private fun heartFilled(view: View) =
        shadowOf(view.background).createdFromResId == R.drawable.baseline_favorite_filled

    @Test
    fun translatesSavesFavouritesShowsFullScreenCopiesSharesSpeaksAndSwaps() {
        // This is set before the page opens so the output language is Spanish, and the input side
        // stays English, as the history row below shows.
        TextTranslationFragment.outputLang = "es"
        val controller = openTextPage()
        val main = controller.get()
        val input = main.findViewById<EditText>(R.id.text_input)
        val output = main.findViewById<TextView>(R.id.text_output_text)
        input.setText("Good morning.")
        main.findViewById<View>(R.id.translate_input_btn).performClick()
        assertTrue(waitFor { output.text.toString() == "Bueno madrugada." })
        assertTrue(main.findViewById<View>(R.id.output_container).isShown)
        // The history row is written in the background, so the test waits for it before reading
        // it.
        assertTrue(waitFor { runBlocking { Base.dbs.singleHistory().getAll() }.isNotEmpty() })
        // single() also fails if the translation was saved more than once.
        val row = runBlocking { Base.dbs.singleHistory().getAll() }.single()
        assertEquals(listOf("en", "Good morning.", "es", "Bueno madrugada."),
            listOf(row.inputLang, row.inputText, row.outputLang, row.outputText))

        // Favourite: stored, and the heart stays filled after a trip to the full-screen word.
        val heart = main.findViewById<View>(R.id.favorite_output)
        heart.performClick()
        assertTrue(waitFor { runBlocking { Base.dbs.singleFavourite().getAll() }.isNotEmpty() })
        assertEquals("Bueno madrugada.", runBlocking { Base.dbs.singleFavourite().getAll() }.single().outputText)
        assertTrue(heartFilled(heart))
        main.findViewById<View>(R.id.full_scr_output).performClick()
        val full = follow(nextStarted()!!) as FullScreenWordActivity
        assertEquals("Bueno madrugada.", full.findViewById<TextView>(R.id.text_output).text.toString())
        assertEquals("Spanish", full.findViewById<TextView>(R.id.textView2).text.toString())
        // A pause and resume plays the return from the full-screen screen, and the heart must
        // still be filled afterwards.
        controller.pause().resume()
        idle(2)
        assertTrue(heartFilled(heart))
        // A second click removes the favourite again, which empties the table and clears the
        // heart.
        heart.performClick()
        assertTrue(waitFor { runBlocking { Base.dbs.singleFavourite().getAll() }.isEmpty() })
        assertFalse(heartFilled(heart))

        // Copy and share from the popup menu; speak the output.
        main.findViewById<View>(R.id.more_opt_output).performClick()
        var popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.menu_copy))
        val clip = (app.getSystemService(ClipboardManager::class.java)).primaryClip!!.getItemAt(0).text.toString()
        // The copied text holds each language's name and text, separated by a blank line;
        // startsWith leaves room for anything appended after them.
        assertTrue(clip, clip.startsWith("English:Good morning.\n\nSpanish:Bueno madrugada."))
        main.findViewById<View>(R.id.more_opt_output).performClick()
        popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.menu_share))
        // The started intent carries the share intent in EXTRA_INTENT, the way a chooser wraps it.
        val shared = nextStarted()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("English:Good morning.\n\nSpanish:Bueno madrugada."))
        idle(2)
        main.findViewById<View>(R.id.voice_output).performClick()
        idle(1)
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The test fires the engine's init callback itself with SUCCESS, then checks the spoken
        // text and the language set for it.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals("Bueno madrugada.", tts.lastSpokenText)
        assertEquals("es", tts.currentLanguage.language)

        // Swap: the languages and the two texts change places and the text is translated back.
        idle(2)
        main.findViewById<View>(R.id.language_switch).performClick()
        // The swap starts a new translation, so the output is awaited; the input already holds the
        // old output.
        assertTrue(waitFor { output.text.toString() == "Good morning." })
        assertEquals("Bueno madrugada.", input.text.toString())
        assertEquals("Spanish", main.findViewById<TextView>(R.id.source_lang_input).text.toString())
        assertEquals("English", main.findViewById<TextView>(R.id.source_output_lang).text.toString())
    }

    @Test
    fun blankInputOfflineAndAFailedServiceShowErrorsPasteAppendsClearEmpties() {
        // The service address comes from a system property; it is saved here and restored in
        // finally so later tests reach the configured server again.
        val serverUrl = System.getProperty("translation.base.url")
        // Port 1 on the loopback address, where the request is expected to fail and produce the
        // network error toast.
        System.setProperty("translation.base.url", "http://127.0.0.1:1/")
        try {
            val main = openTextPage().get()
            val input = main.findViewById<EditText>(R.id.text_input)
            val translate = main.findViewById<View>(R.id.translate_input_btn)
            val connectivity = app.getSystemService(ConnectivityManager::class.java)
            // With no active network, the page answers with the connect-to-internet toast.
            shadowOf(connectivity).setActiveNetworkInfo(null)
            input.setText("Good morning.")
            translate.performClick()
            assertEquals(main.getString(R.string.connect_internet), ShadowToast.getTextOfLatestToast())
            // Text of spaces only counts as blank and is answered with a dialog, not a toast.
            input.setText("   ")
            translate.performClick()
            assertEquals(main.getString(R.string.enter_text_to),
                ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message).text.toString())
            // A connected Wi-Fi network lets the request go out, and it then fails at the loopback
            // address.
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
            input.setText("Good night.")
            translate.performClick()
            assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "Network Error! Please Check your Internet Connection" })
            assertFalse(main.findViewById<View>(R.id.output_container).isShown)
            // The same text can be sent again after a failure.
            ShadowToast.reset()
            idle(2)
            translate.performClick()
            assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "Network Error! Please Check your Internet Connection" })

            app.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("text", " Hello "))
            // The clip " Hello " is trimmed and added on a new line after the existing text: "Good
            // night." becomes "Good night.\nHello".
            main.findViewById<View>(R.id.paste).performClick()
            assertEquals("Good night.\nHello", input.text.toString())
            main.findViewById<View>(R.id.clear_input_box).performClick()
            assertEquals("", input.text.toString())
        } finally {
            System.setProperty("translation.base.url", serverUrl)
        }
    }

    @Test
    fun aFavouriteReopenedFromTheListIsTranslatedWithItsHeartFilledAndNotSavedAgain() {
        // Opening from the favourites list passes the query, the target language and a "fav" flag
        // given as the string "true".
        val bundle = Bundle().apply {
            putInt("position", 0)
            putString("query", "Good morning.")
            putString("lang", "es")
            putString("fav", "true")
        }
        // The bundle goes into the intent under bundleFromHistory, in place of the position extra
        // that openTextPage adds by default.
        val main = openTextPage(Intent(app, MainFragmentContainerActivity::class.java).putExtra("bundleFromHistory", bundle)).get()
        val output = main.findViewById<TextView>(R.id.text_output_text)
        assertTrue(waitFor { output.text.toString() == "Bueno madrugada." })
        assertTrue(heartFilled(main.findViewById(R.id.favorite_output)))
        idle(2)
        // This is checked after the page has idled, so a late history write would still be caught.
        assertTrue(runBlocking { Base.dbs.singleHistory().getAll() }.isEmpty())
    }
}
