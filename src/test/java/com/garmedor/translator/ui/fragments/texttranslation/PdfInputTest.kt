package com.garmedor.translator.ui.fragments.texttranslation

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.garmedor.translator.R
import com.itextpdf.text.Document
import com.itextpdf.text.Paragraph
import com.itextpdf.text.pdf.PdfWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream

class PdfInputTest : TextPageTest() {
    @Test
    fun thePickedPdfsTextLandsInTheInput() {
        val pdf = File(app.cacheDir, "letter.pdf")
        Document().apply {
            PdfWriter.getInstance(this, FileOutputStream(pdf))
            open()
            add(Paragraph("Good morning."))
            add(Paragraph("The book is on the table."))
            close()
        }
        val main = openTextPage().get()
        main.findViewById<View>(R.id.pdf_input).performClick()
        val pick = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.action)
        assertEquals("application/pdf", pick.type)

        val picked = pickedUri(pdf)
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Intent().setData(picked))
        val input = main.findViewById<EditText>(R.id.text_input)
        until { input.text.isNotEmpty() }
        assertEquals("Good morning.\nThe book is on the table.", input.text.toString().trim())
        idle(2)
        assertFalse(TextTranslationFragment.normalDialog!!.isShowing)
    }
}
