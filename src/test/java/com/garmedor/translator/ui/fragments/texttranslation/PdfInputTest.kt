/*
 * Checks that a PDF chosen with the text page's PDF button ends up in the input box. pickPdf
 * writes a real PDF with iText into the app's cache and clicks the button. It checks that the page
 * starts an ACTION_OPEN_DOCUMENT request for PDFs, then answers that request with a content Uri to
 * the file. The two tests check the extracted text on the single page and the multi page, and that
 * the page's dialog has closed afterwards.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.garmedor.translator.R
import com.itextpdf.text.Document
import com.itextpdf.text.Paragraph
import com.itextpdf.text.pdf.PdfWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream

class PdfInputTest : TextPageTest() {
    /** Writes a PDF of the lines and picks it with the page's PDF button. */
    private fun pickPdf(main: Activity, vararg lines: String) {
        // Every call writes to the same file name, so a test that picks twice reads only the lines
        // of its last call.
        val pdf = File(app.cacheDir, "letter.pdf")
        Document().apply {
            PdfWriter.getInstance(this, FileOutputStream(pdf))
            open()
            lines.forEach { add(Paragraph(it)) }
            close()
        }
        main.findViewById<View>(R.id.pdf_input).performClick()
        val pick = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.action)
        assertEquals("application/pdf", pick.type)
        // pickedUri gives a FileProvider content Uri, which is what a real picker returns in place
        // of a file path.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Intent().setData(pickedUri(pdf)))
    }

    @Test
    fun thePickedPdfsTextLandsInTheInput() {
        val main = openTextPage().get()
        pickPdf(main, "Good morning.", "The book is on the table.")
        val input = main.findViewById<EditText>(R.id.text_input)
        assertTrue(waitFor { input.text.isNotEmpty() })
        // trim makes the check ignore whitespace around the extracted text, so only the two
        // paragraphs joined by one newline must match.
        assertEquals("Good morning.\nThe book is on the table.", input.text.toString().trim())
        idle(2)
        assertFalse(TextTranslationFragment.normalDialog!!.isShowing)
    }

    @Test
    fun onTheMultiPageThePdfsTextIsTranslatedIntoEachLanguage() {
        // This is set before the page opens, so the multi page has exactly one target language and
        // its list should end with exactly one row.
        MultiTextTranslationSubFragment.multiInputLanguagesLiveData.value = listOf("fr")
        val main = openTextPage().get()
        main.findViewById<View>(R.id.multi_translate).performClick()
        idle(1)
        pickPdf(main, "Good morning.")
        val list = main.findViewById<RecyclerView>(R.id.recycleview_multi_output)
        assertTrue(waitFor { list.adapter?.itemCount == 1 })
        assertEquals("Good morning.", main.findViewById<EditText>(R.id.text_input).text.toString().trim())
        assertFalse(TextTranslationFragment.normalDialog!!.isShowing)
    }
}
