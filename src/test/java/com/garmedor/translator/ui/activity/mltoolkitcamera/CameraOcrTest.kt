/*
 * Draws "Good morning" into a PNG and feeds it to the camera screen in two ways. The first is a
 * photograph, with the file named by the camera.picture system property. The second is a gallery
 * pick returned as an activity result. Both paths pass through the crop screen, whose result the
 * test hands back by hand. They then wait for the Get Text button and check that the recognised
 * words land in the translator's input. The single-page path leaves the translator finished, while
 * the multi-page path returns with CLEAR_TOP.
 */
package com.garmedor.translator.ui.activity.mltoolkitcamera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.garmedor.translator.R
import com.garmedor.translator.ui.fragments.texttranslation.TextPageTest
import com.theartofdev.edmodo.cropper.CropImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

class CameraOcrTest : TextPageTest() {
    /** A picture of big black words on white, as the camera would see a printed page. */
    private fun picture(words: String): File {
        // The bitmap is 900 by 220. Text of size 90 with its baseline at 140 fits in that height,
        // leaving white margins around the words.
        val bitmap = Bitmap.createBitmap(900, 220, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            drawText(words, 40f, 140f, Paint().apply { color = Color.BLACK; textSize = 90f; isAntiAlias = true })
        }
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        return File(app.cacheDir, "page.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    /** Crops the whole picture on the crop screen and hands its result back to the camera screen. */
    private fun crop(camera: CameraActivity) {
        // The camera starts the crop screen for a result. The test opens that screen itself and
        // later passes its result code and data back to the camera.
        val request = shadowOf(camera).nextStartedActivityForResult.intent
        val cropScreen = follow(request) as CropImageActivity
        val views = ArrayList<View>()
        cropScreen.window.decorView.findViewsWithText(views, "Crop", View.FIND_VIEWS_WITH_TEXT)
        // single() fails the test if no view, or more than one, carries the text "Crop".
        views.single().performClick()
        shadowOf(camera).receiveResult(request, shadowOf(cropScreen).resultCode, shadowOf(cropScreen).resultIntent)
    }

    @Test
    fun aPhotographedPagesTextReachesTheSinglePagesInput() {
        // The property is set before the camera button is pressed and cleared in finally, so later
        // tests do not see it.
        System.setProperty("camera.picture", picture("Good morning").path)
        try {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
            val main = openTextPage().get()
            main.findViewById<View>(R.id.camera_input).performClick()
            idle(3)
            val camera = follow(nextStarted()!!) as CameraActivity
            // Opening the camera finishes the single translator page, so the text comes back to a
            // newly started page.
            assertTrue(main.isFinishing)
            camera.findViewById<View>(R.id.openCameraButton).performClick()
            idle(1)
            crop(camera)
            val getText = camera.findViewById<Button>(R.id.getText)
            // Get Text is shown only after the cropped picture has been processed, so the test
            // polls for it.
            assertTrue(waitFor(60) { getText.isShown })
            // The picture, wider than the screen, is shown scaled to the screen's width.
            val preview = camera.findViewById<ImageView>(R.id.preview)
            // Maps the drawable's bounds through the image matrix and expects the drawn width to
            // equal the view width within 1 px, e.g. a 400 px view scales the 900 px picture by
            // 400/900.
            assertEquals(preview.width.toFloat(), RectF(preview.drawable.bounds).also { preview.imageMatrix.mapRect(it) }.width(), 1f)
            getText.performClick()
            val page = follow(nextStarted()!!)
            idle(3)
            // The recognised text is trimmed before the comparison, so whitespace around the words
            // does not count.
            assertEquals("Good morning", page.findViewById<EditText>(R.id.text_input).text.toString().trim())
        } finally {
            System.clearProperty("camera.picture")
        }
    }

    @Test
    fun aGalleryPicturesTextReachesTheMultiPagesInput() {
        val page = picture("Good morning")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val controller = openTextPage()
        val main = controller.get()
        // This switches the page to multi translation before opening the camera, so the camera is
        // told to return there.
        main.findViewById<View>(R.id.multi_translate).performClick()
        idle(1)
        main.findViewById<View>(R.id.camera_input).performClick()
        idle(3)
        // The camera screen covers the translator page, which stays below it.
        controller.pause().stop()
        val cameraIntent = nextStarted()!!
        // The camera learns which page to return to from this extra.
        assertEquals("multiTextTranslation", cameraIntent.getStringExtra("comingFrom"))
        val camera = follow(cameraIntent) as CameraActivity
        camera.findViewById<View>(R.id.openGalleryButton).performClick()
        val pick = shadowOf(camera).nextStartedActivityForResult.intent
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK,
            Intent().setData(pickedUri(page)))
        crop(camera)
        val getText = camera.findViewById<Button>(R.id.getText)
        assertTrue(waitFor(60) { getText.isShown })
        getText.performClick()
        val back = nextStarted()!!
        // CLEAR_TOP replaces the page still open below with a new one.
        assertTrue(back.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        // The old page is destroyed before the new one starts, as CLEAR_TOP would do.
        controller.destroy()
        val multi = follow(back)
        idle(3)
        assertEquals("Good morning", multi.findViewById<EditText>(R.id.text_input).text.toString().trim())
    }
}
