package com.garmedor.translator.ui.activity.mltoolkitcamera

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect

class TextGraphic(overlay: GraphicOverlay, private val rect: Rect, private val text: String) : Graphic(overlay) {

    private val textPaint: Paint
    private val rectPaint: Paint

    init {
        rectPaint = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = 4.0f
        }

        textPaint = Paint().apply {
            color = Color.WHITE
            textSize = 50.0f
        }
    }

    override fun draw(canvas: Canvas, graphicOverlay: GraphicOverlay) {
        canvas.drawRect(rect, rectPaint)

        // Split text into multiple lines if necessary
        val lines = splitTextIntoLines(text, rect.width(), textPaint)

        // Adjust rect height to fit all text
        val lineHeight = textPaint.descent() - textPaint.ascent()
        val totalTextHeight = lineHeight * lines.size
        if (totalTextHeight > rect.height()) {
            // This grows the Rect passed to the constructor, and the change carries into later
            // draws.
            rect.bottom += (totalTextHeight - rect.height()).toInt()
        }

        // Calculate the vertical position to start drawing the first line of text
        var textY = rect.top - textPaint.ascent()

        lines.forEach { line ->
            canvas.drawText(line, rect.left.toFloat(), textY, textPaint)
            textY += lineHeight
        }
    }

    private fun splitTextIntoLines(text: String, maxWidth: Int, paint: Paint): List<String> {
        // Splits on single spaces, and each line keeps a trailing space.
        val words = text.split(" ")
        val lines = mutableListOf<String>()
        var currentLine = StringBuilder()

        for (word in words) {
            val currentLineWidth = paint.measureText(currentLine.toString() + word)
            // A word that overflows a non-empty line has the part that fits appended there, and
            // the rest starts the next line. A first word wider than maxWidth is never split.
            if (currentLine.isNotEmpty() && currentLineWidth > maxWidth) {
                val truncatedWord = truncateTextToFitWidth(word, maxWidth - paint.measureText(currentLine.toString()))
                currentLine.append(truncatedWord)
                lines.add(currentLine.toString())
                currentLine = StringBuilder(word.substring(truncatedWord.length) + " ")
            } else {
                currentLine.append(word + " ")
            }
        }

        if (currentLine.isNotEmpty()) {
            lines.add(currentLine.toString())
        }

        return lines
    }

    private fun truncateTextToFitWidth(text: String, maxWidth: Float): String {
        var truncatedText = text
        var textWidth = textPaint.measureText(truncatedText)
        // Drops one character at a time and returns an empty string when nothing fits.
        while (textWidth > maxWidth && truncatedText.isNotEmpty()) {
            truncatedText = truncatedText.substring(0, truncatedText.length - 1)
            textWidth = textPaint.measureText(truncatedText)
        }
        return truncatedText
    }
}
