/*
 * Translates text through the TranslationCall API on the IO dispatcher and joins the translated
 * segments from the JSON array reply into one string. A non-success HTTP status or an unparsable
 * body yields null. An exception from the call itself yields a string starting with "Translation
 * Error:".
 */
package com.garmedor.translator.ui.fragments.texttranslation

import android.util.Log
import androidx.lifecycle.ViewModel
import com.garmedor.translator.data.remote.main.TranslationCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

class TextTranslationViewModel(private val myApi: TranslationCall) :
    ViewModel() {
    suspend fun translateText(
        sourceLang: String,
        targetLang: String,
        queryText: String?
    ): String? {
        // Both the network call and the parsing run on the IO dispatcher, so this must be called
        // from a coroutine.
        return withContext(Dispatchers.IO) {
            try {
                val response =
                    myApi.translate(
                        "gtx",
                        sourceLang.lowercase(),
                        targetLang, "t", queryText
                    )
                if (response.isSuccessful) {
                    try {
                        // The first array holds the translated segments; each segment's text is at index 0
                        val translatedText = StringBuilder()
                        val jsonArray =
                            JSONArray(response.body()).getJSONArray(0)
                        val jsonArrayLen = jsonArray.length()
                        // For example, [[["Hola ","Hello "],["mundo","world"]]] becomes "Hola
                        // mundo".
                        for (i in 0 until jsonArrayLen) {
                            val segment = jsonArray.getJSONArray(i)
                            translatedText.append(segment.getString(0))
                        }
                        translatedText.toString()
                    } catch (parseError: Exception) {
                        null
                    }
                } else {
                    null
                }
            } catch (e: Exception) {
                Log.e("ErrorT", "Translation Error: $e")
                "Translation Error: $e"
            }
        }
    }
}
