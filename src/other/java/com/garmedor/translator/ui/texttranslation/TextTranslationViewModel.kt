/*
 * Sends a translation request on Dispatchers.IO and reduces the result to the translated text or
 * null, hiding all failure detail from callers.
 */
package com.garmedor.translator.ui.texttranslation

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import com.garmedor.translator.data.remote.main.TranslationCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Keep
class TextTranslationViewModel(private val myApi: TranslationCall) : ViewModel() {
    
    /**
     * Returns null for a non-success HTTP status, a missing body or text, or any thrown exception,
     * so callers cannot tell these cases apart.
     */
    suspend fun translateText(sourceLang: String, targetLang: String, queryText: String): String? {
        return withContext(Dispatchers.IO) {
            try {
                val response = myApi.translateText(sourceLang, targetLang, queryText)
                if (response.isSuccessful) {
                    response.body()?.text
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }
    }
    
}
