/*
 * Saves one translation as a favourite through the given DAO. It pairs the shared input language
 * and the fragment's current input text with the target language and its converted text.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import com.garmedor.translator.data.local.room.daos.MultiTranslateFavouriteDao
import com.garmedor.translator.data.local.room.entities.MultiTranslateFavourite
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment.Companion.inputLang
import com.garmedor.translator.utils.extensions.getCurrentDate

suspend fun insertFavourite(
    db: MultiTranslateFavouriteDao,
    fragment: MultiTextTranslationSubFragment,
    language: String,
    convertedText: String
) {
    // This suspends while the DAO inserts, so callers must run it from a coroutine; the date is
    // taken at insert time.
    db.insertItem(
        item = MultiTranslateFavourite(
            inputLang = inputLang,
            inputText = fragment.fragBinding.textInput.text.toString(),
            outputLang = language,
            outputText = convertedText,
            date = getCurrentDate()
        )
    )
}
