/*
 * Flips the fragment's favourite flag and icon. Marking stores the input sentence and its
 * translation records as one favourite row with JSON-serialized history. Unmarking calls the view
 * model's deleteMultiFavLast.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import com.google.gson.Gson
import com.garmedor.translator.Base
import com.garmedor.translator.R
import com.garmedor.translator.data.local.room.entities.MultiTranslateFavouriteNew
import com.garmedor.translator.data.model.MultiRecordModel
import com.garmedor.translator.data.model.MultipleHistoryResponse
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment.Companion.inputLang
import com.garmedor.translator.utils.extensions.getCurrentDate

suspend fun toggleFavourite(fragment: MultiTextTranslationSubFragment) {
    // The flag and icon change before the insert, so the UI updates even while the database write
    // is suspended.
    if (!fragment.favourite) {
        fragment.favourite = true
        fragment.fragBinding.favouriteAll.setBackgroundResource(R.drawable.baseline_favorite_filled)
        val gson = Gson()

        // The records are wrapped in MultipleHistoryResponse and serialized by Gson into the
        // single string stored in multipleLanguageHistory.
        val tempList = fragment.addingToDatabase as List<MultiRecordModel>
        val arraydata: MultipleHistoryResponse = MultipleHistoryResponse(tempList)
        val layoutDataString = gson.toJson(arraydata).toString()
        val db = Base.dbs.multiFavStrings()

        MultiTranslateFavouriteNew(
            inputFlag = inputLang,
            inputSentence = fragment.fragBinding.textInput.text.toString(),
            date = getCurrentDate(),
            multipleLanguageHistory = layoutDataString
        ).also {
            db.insertItem(it)
        }


    } else {
        fragment.favourite = false
        fragment.fragBinding.favouriteAll.setBackgroundResource(R.drawable.baseline_favorite)
        fragment.historyTextViewModel.deleteMultiFavLast()

    }
}
