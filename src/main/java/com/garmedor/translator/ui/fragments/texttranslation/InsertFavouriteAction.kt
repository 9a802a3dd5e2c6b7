/*
 * Saves the current translation as a favourite, stamped with the current date. Both languages come
 * from the shared companion values, and both texts come from the fragment's input and output
 * views.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import com.garmedor.translator.data.local.room.daos.SingleTranslateFavouriteDao
import com.garmedor.translator.data.local.room.entities.SingleTranslateFavourite
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment.Companion.inputLang
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment.Companion.outputLang
import com.garmedor.translator.utils.extensions.getCurrentDate

class InsertFavouriteAction(
    private val dao: SingleTranslateFavouriteDao,
    private val fragment: SingletTextTranslationSubFragment
) {
    suspend fun run() {
        // The entity is built from a snapshot of the views taken when this line runs.
        dao.insertAll(
            SingleTranslateFavourite(
                0,
                inputLang,
                fragment.fragBinding.textInput.text.toString(),
                outputLang,
                fragment.fragBinding.textOutputText.text.toString(),
                getCurrentDate()
            )
        )
    }
}
