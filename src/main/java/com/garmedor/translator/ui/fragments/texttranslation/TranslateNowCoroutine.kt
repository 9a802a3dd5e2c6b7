/*
 * Translates one input line into each requested target language and shows the results as a list.
 * Each language goes through translateTextChunked: a failure shows a toast and clears translate,
 * while a success is appended to addingToDatabase and translatedTextList. The collected records
 * are then serialized with Gson into one history row, which is inserted unless alreadySaved is
 * "saved". Ad and list visibility change at once, and the adapter is attached two seconds later on
 * the main looper.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.garmedor.translator.Base
import com.garmedor.translator.R
import com.garmedor.translator.data.adapter.MultiTranslateOutputAdapter
import com.garmedor.translator.data.interfaces.OnFavouriteMultiClicked
import com.garmedor.translator.data.local.room.entities.MultiTranslateHistory
import com.garmedor.translator.data.model.MultiRecordModel
import com.garmedor.translator.data.model.MultiTextTranslationOutputModel
import com.garmedor.translator.data.model.MultipleHistoryResponse
import com.garmedor.translator.utils.extensions.afterDelay
import com.garmedor.translator.utils.extensions.getCurrentDate
import com.garmedor.translator.utils.extensions.showToast

internal suspend fun MultiTextTranslationSubFragment.translateNowCoroutine(
        languagesList: List<String>?,
        alreadySaved: String,
        singleLineInput: String,
        activity: FragmentActivity
    ) {
            // A null languagesList skips the loop, but a history row is still built from whatever
            // addingToDatabase holds.
            languagesList?.forEach { itemslist ->
                val translatedText = when {
                    // The outer error branch is reached only when both the input language and the
                    // target are empty. Otherwise an empty input language means auto-detection,
                    // e.g. inputLang "" with "fr" calls translateTextChunked("auto", "fr", input).
                    TextTranslationFragment.inputLang.isNotEmpty() || itemslist.isNotEmpty() -> when {
                        TextTranslationFragment.inputLang.isEmpty() -> translateTextChunked("auto", itemslist, singleLineInput)
                        itemslist.isEmpty() -> {
                            errorDialog(getString(R.string.select_language_for_output))
                            ""
                        }
                        else -> {
                            translateTextChunked(TextTranslationFragment.inputLang, itemslist, singleLineInput)
                        }
                    }
                    else -> {
                        errorDialog(getString(R.string.select_language_for_output))
                        ""
                    }
                }
                when {
                    // Failure is recognised only by this text prefix. The failed language is left
                    // out of both lists and the loop goes on with the next one.
                    translatedText.startsWith("Translation Error") -> {
                        activity.showToast("Network Error! Please Check your Internet Connection")
                        translate = false
                    }
                    else -> {
                        val translatedTextItem =
                            MultiTextTranslationOutputModel(translatedText, itemslist)
                        addingToDatabase.add(MultiRecordModel(itemslist, translatedText))
                        translatedTextList.add(translatedTextItem)
                    }
                }
            }
            val resultJson = Gson().toJson(MultipleHistoryResponse(addingToDatabase))
            val insertText = MultiTranslateHistory(
                0L,
                TextTranslationFragment.inputLang,
                fragBinding.textInput.text.toString(),
                resultJson,
                getCurrentDate()
            )
            //Do Not Save Same Data Again
            when (alreadySaved) {
                "saved" -> {
                    // Because this is set after the loop, it also undoes a false left by a failed
                    // language.
                    translate = true
                }
                else -> {
                    // Any other value, including an empty string, inserts the row.
                    Base.dbs.multiStrings().insertItem(insertText)
                }
            }
            // requireContext throws once the fragment is detached, so the delayed block catches
            // exceptions instead of crashing.
            Handler(Looper.getMainLooper()).postDelayed({
                try {
                    fragBinding.recycleviewMultiOutput.layoutManager = LinearLayoutManager(
                        requireContext()
                    )
                    adapter =
                        MultiTranslateOutputAdapter(requireContext(), translatedTextList, this as OnFavouriteMultiClicked)
                    fragBinding.recycleviewMultiOutput.adapter = adapter
                    fragBinding.translateInputBtn.visibility = View.VISIBLE
                    fragBinding.loadingResponse.visibility = View.GONE
                    fragBinding.favouriteAll.visibility = View.VISIBLE
                    afterDelay(950L, TranslateNowAfterDelayAction(activity))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, 2000)
            // These run at once, about two seconds before the adapter above is attached.
            fragBinding.multiTextTranslationLargeNative.visibility = View.INVISIBLE
            fragBinding.multiTextTranslationSmallNative.visibility = View.VISIBLE
            fragBinding.recycleviewMultiOutput.visibility = View.VISIBLE

}
