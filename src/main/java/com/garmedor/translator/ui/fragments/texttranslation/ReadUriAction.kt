/*
 * Reads all the text at a URI through the activity's content resolver. When some text is returned,
 * it runs ConvertedTextAction with the converted value on the main dispatcher.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import java.io.BufferedReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReadUriAction(
    private val activity: FragmentActivity,
    private val uri: Uri,
    private val converted: String?,
    private val fragment: SingletTextTranslationSubFragment
) {
    suspend fun run() {
        val iStream = activity.contentResolver?.openInputStream(uri)
        // use closes the reader after readText; a null stream leaves text null, so nothing runs.
        val text = iStream?.bufferedReader()?.use(BufferedReader::readText)
        text?.let {
            withContext(Dispatchers.Main) {
                ConvertedTextAction(converted, fragment).run()
            }
        }
        iStream?.close()
    }
}
