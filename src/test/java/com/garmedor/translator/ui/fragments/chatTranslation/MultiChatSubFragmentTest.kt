/*
 * Drives the group chat page from choosing languages to history. The main container opens on page
 * 2 and switches to group chat, and the add button sends the user to the language picker; two
 * picks and restart bring back two empty rows. A spoken result fed to the French row must fill
 * every row, the German row must be read out in German, and one history entry must be saved and
 * reopen the chat. pick and rowTexts type into the picker's search and read each row's language
 * and text.
 */
package com.garmedor.translator.ui.fragments.chatTranslation

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garmedor.translator.AppTest
import com.garmedor.translator.Base
import com.garmedor.translator.R
import com.garmedor.translator.ui.activity.history.GroupChatHistoryActivity
import com.garmedor.translator.ui.activity.main.MainFragmentContainerActivity
import com.garmedor.translator.ui.fragments.texttranslation.MultiTextTranslationSubFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

/** A tall screen, so that every row is laid out. */
@Config(qualifiers = "w400dp-h1400dp")
class MultiChatSubFragmentTest : AppTest() {
    @Test
    fun groupChatTranslatesIntoEveryLanguageSavesAndReopensFromHistory() {
        // The live data is held on the class and outlives a single test; emptying it makes the
        // page start with no rows.
        MultiTextTranslationSubFragment.multiInputLanguagesLiveData.value = emptyList()
        val controller = Robolectric.buildActivity(MainFragmentContainerActivity::class.java,
            Intent(app, MainFragmentContainerActivity::class.java).putExtra("position", 2)).setup()
        val main = controller.get()
        idle()
        main.findViewById<View>(R.id.multi_chat).performClick()
        idle()

        // Languages are chosen in SelectLanguageActivity; each gets a row.
        main.findViewById<View>(R.id.float_btn_add).performClick()
        // Main is paused and stopped while the picker is in front and restarted after the picker
        // finishes, matching the lifecycle a device would run.
        controller.pause().stop()
        val select = follow(nextStarted()!!)
        pick(select, "french")
        pick(select, "german")
        select.findViewById<View>(R.id.float_btn).performClick()
        assertTrue(select.isFinishing)
        controller.restart().resume()
        val rows = main.findViewById<RecyclerView>(R.id.recycle_view_multi_chat)
        // waitFor's result is asserted, so the test fails if the two rows never appear.
        assertTrue(waitFor { rows.childCount == 2 })
        // Each row exists before anything was translated, so its output text is still empty.
        assertEquals(listOf("French" to "", "German" to ""), rowTexts(rows))

        // Speaking into the French row translates the utterance into every language and saves it.
        rows.getChildAt(0).findViewById<View>(R.id.speak_btn).performClick()
        // The mic starts the speech recognizer for a result; its EXTRA_LANGUAGE must be the French
        // row's code.
        val speech = shadowOf(main).nextStartedActivityForResult
        assertEquals("fr", speech.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        // RESULT_OK with an EXTRA_RESULTS list holding one utterance is what a recognizer returns.
        shadowOf(main).receiveResult(speech.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("bonjour")))
        assertTrue(waitFor { rowTexts(rows) == listOf("French" to "bonjour", "German" to "hallo") })
        // A row is read out in its own language.
        rows.getChildAt(1).findViewById<View>(R.id.voice_output).performClick()
        val speaker = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The test calls the init listener with SUCCESS itself before reading what was spoken.
        speaker.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals("hallo", speaker.lastSpokenText)
        assertEquals(Locale("de"), speaker.currentLanguage)
        // The DAO call is suspending, so runBlocking runs it inside onIo.
        val saved = onIo { runBlocking { Base.dbs.multiChatHistory().getAllItems() } }
        assertEquals(listOf("bonjour" to "fr"), saved.map { it.inputSentence to it.inputFlag })

        // The group-chat history lists it; its row reopens the chat on the chat page.
        main.findViewById<View>(R.id.history_btn_main).performClick()
        val history = follow(nextStarted()!!) as GroupChatHistoryActivity
        val list = history.findViewById<RecyclerView>(R.id.recyclerview_single_history)
        assertTrue(waitFor { list.childCount == 1 })
        val row = list.getChildAt(0)
        assertEquals("bonjour", row.findViewById<TextView>(R.id.input_line).text.toString())
        assertEquals("French", row.findViewById<TextView>(R.id.from).text.toString())
        assertEquals("hallo", row.findViewById<TextView>(R.id.output_line1).text.toString())
        row.performClick()
        val reopened = follow(nextStarted()!!)
        val reopenedRows = reopened.findViewById<RecyclerView>(R.id.recycle_view_multi_chat)
        // Reopening shows three rows: the French and German outputs and a third French row holding
        // the input again.
        assertTrue(waitFor { reopenedRows.childCount == 3 })
        assertEquals(listOf("French" to "bonjour", "German" to "hallo", "French" to "bonjour"), rowTexts(reopenedRows))
    }

    private fun pick(select: Activity, name: String) {
        select.findViewById<EditText>(R.id.search_view).setText(name)
        idle(1)
        // After the search filter, child 0 is the first matching language.
        select.findViewById<RecyclerView>(R.id.recyclerview_select_language).getChildAt(0).performClick()
        idle(1)
    }

    /**
     * Only laid-out children are read, which is why the class asks for a tall screen.
     */
    private fun rowTexts(rows: RecyclerView) = (0 until rows.childCount).map { rows.getChildAt(it) }.map {
        it.findViewById<TextView>(R.id.outputlanguage).text.toString() to it.findViewById<TextView>(R.id.outputstring).text.toString()
    }
}
