package com.garmedor.translator.ui.fragments.chatTranslation

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garmedor.translator.AppTest
import com.garmedor.translator.Base
import com.garmedor.translator.R
import com.garmedor.translator.ui.activity.history.SingleChatHistoryActivity
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A tall screen, so that the whole chat is laid out. */
@Config(qualifiers = "w400dp-h1400dp")
class SingleChatSubFragmentTest : AppTest() {
    /** The chat page, where speaker 1 has said "hello" in English (to be translated into Spanish). */
    private fun chatWithHello(): Activity {
        TextTranslationFragment.outputLang = "es"
        val main = openPage(2)
        idle()
        speak(main, R.id.chat_input_1, "en", "hello")
        return main
    }

    @Test
    fun twoSpeakersAreTranslatedSavedAndReopenedFromHistory() {
        // Speaker 1 speaks English, speaker 2 Spanish; each is translated into the other's language.
        val main = chatWithHello()
        val chat = main.findViewById<RecyclerView>(R.id.chat_messages_list)
        assertTrue(waitFor { chat.childCount == 1 })
        speak(main, R.id.chat_input_bottom_2, "es", "gracias")
        assertTrue(waitFor { chat.childCount == 2 })
        assertEquals(listOf("hello" to "hola", "gracias" to "thanks"), bubbles(chat))
        // Both texts of each message are shown, each word on one line of its bubble.
        assertTrue(texts(chat).all { it.isShown && it.lineCount == 1 })

        // Save from the toolbar: one history row holding both messages.
        val save = main.findViewById<View>(R.id.single_chat_save_chat_icon)
        assertTrue(save.isShown)
        idle(2)
        save.performClick()
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "Chat saved successfully" })
        assertEquals(1, onIo { runBlocking { Base.dbs.singleChatHistory().getAllItems() } }.size)

        // History lists the saved chat; its row reopens the chat on the chat page.
        main.findViewById<View>(R.id.history_btn_main).performClick()
        val history = follow(nextStarted()!!) as SingleChatHistoryActivity
        val rows = history.findViewById<RecyclerView>(R.id.recyclerview_single_history)
        assertTrue(waitFor { rows.childCount == 1 })
        assertEquals("2", rows.getChildAt(0).findViewById<TextView>(R.id.total_messages).text.toString())
        rows.getChildAt(0).performClick()
        val reopenIntent = nextStarted()!!
        assertEquals(2, reopenIntent.getIntExtra("position", 0))
        val reopened = follow(reopenIntent)
        idle()
        val reopenedChat = reopened.findViewById<RecyclerView>(R.id.chat_messages_list)
        assertTrue(waitFor { reopenedChat.childCount == 2 })
        assertEquals(listOf("hello" to "hola", "gracias" to "thanks"), bubbles(reopenedChat))
    }

    @Test
    fun switchingToGroupChatOffersToSaveTheChatAndBackOpensSingleHistory() {
        val main = chatWithHello()
        assertTrue(waitFor { main.findViewById<RecyclerView>(R.id.chat_messages_list).childCount == 1 })

        // The group chat tab asks first, and Save stores the chat.
        main.findViewById<View>(R.id.multi_chat).performClick()
        val ask = ShadowDialog.getLatestDialog()
        assertTrue(ask.isShowing)
        assertEquals("Chat May Lost!", ask.findViewById<TextView>(R.id.delete_info_title).text.toString())
        ask.findViewById<View>(R.id.confirm_button).performClick()
        assertTrue(waitFor { onIo { runBlocking { Base.dbs.singleChatHistory().getAllItems() } }.size == 1 })

        // It asks on every switch; Cancel goes on to the group chat without saving.
        main.findViewById<View>(R.id.single_chat).performClick()
        idle()
        main.findViewById<View>(R.id.multi_chat).performClick()
        val again = ShadowDialog.getLatestDialog()
        assertTrue(again !== ask && again.isShowing)
        again.findViewById<View>(R.id.cancel_btn).performClick()
        idle()
        assertTrue(!again.isShowing && main.findViewById<View>(R.id.float_btn_add).isShown)
        assertEquals(1, onIo { runBlocking { Base.dbs.singleChatHistory().getAllItems() } }.size)

        // Back on the single chat, History opens the single chat history, not the group one.
        main.findViewById<View>(R.id.single_chat).performClick()
        idle()
        main.findViewById<View>(R.id.history_btn_main).performClick()
        assertEquals(SingleChatHistoryActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    private fun speak(main: Activity, mic: Int, language: String, words: String) {
        main.findViewById<View>(mic).performClick()
        val speech = shadowOf(main).nextStartedActivityForResult
        assertEquals(language, speech.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        shadowOf(main).receiveResult(speech.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(words)))
    }

    private fun bubbles(chat: RecyclerView) = (0 until chat.childCount).map { chat.getChildAt(it) }.map {
        it.findViewById<TextView>(R.id.input_message).text.toString() to it.findViewById<TextView>(R.id.output_message).text.toString()
    }

    private fun texts(chat: RecyclerView) = (0 until chat.childCount).map { chat.getChildAt(it) }.flatMap {
        listOf(it.findViewById<TextView>(R.id.input_message), it.findViewById<TextView>(R.id.output_message))
    }
}
