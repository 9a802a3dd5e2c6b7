package com.garmedor.translator.ui.fragments.texttranslation

import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.garmedor.translator.AppTest
import com.garmedor.translator.ui.activity.main.MainFragmentContainerActivity
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.io.File

/** Base of the text translation tests: opens the translator page as the dashboard's tile does. */
abstract class TextPageTest : AppTest() {
    fun openTextPage(intent: Intent = Intent(app, MainFragmentContainerActivity::class.java).putExtra("position", 0)):
            ActivityController<MainFragmentContainerActivity> {
        // Frames come at vsync as on a device, not at once: the multi page lays itself out again
        // after every layout (its keyboard listener sets layout params), which a device absorbs
        // one frame at a time.
        ShadowChoreographer.setPaused(true)
        return Robolectric.buildActivity(MainFragmentContainerActivity::class.java, intent).setup().also { idle(3) }
    }

    /** A content Uri for the file, as a document picker hands back. */
    fun pickedUri(file: File): Uri {
        // FileProvider keeps the folders it serves in a static map; each test has new folders.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        return FileProvider.getUriForFile(app, "${app.packageName}.provider", file)
    }
}
