package com.garmedor.translator.ui.fragments.texttranslation

import android.view.View

import com.garmedor.translator.Base
import com.garmedor.translator.data.local.room.entities.SingleTranslateHistory
import com.garmedor.translator.utils.extensions.afterDelay
import com.garmedor.translator.utils.extensions.copyText
import com.garmedor.translator.utils.extensions.getCurrentDate
import com.garmedor.translator.utils.extensions.showToast

suspend fun SingletTextTranslationSubFragment.translateTextNow(
    queryText: String,
    sourceLang: String,
    targetLang: String,
    alreadySaved: String
){
    var fullTranslated = ""

    // Translate in chunks of at most 5000 characters
    val maxChunkSize = 5000
    var startIndex = 0
    while (startIndex < queryText.length) {
        // Chunks are cut by character count, so 12,000 characters become 0–5000, 5000–10000 and
        // 10000–12000; empty input skips the loop and yields an empty result.
        val endIndex = (startIndex + maxChunkSize).coerceAtMost(queryText.length)
        val chunk = queryText.substring(startIndex, endIndex)
        val translatedChunk = translationTextViewModel.translateText(sourceLang, targetLang, chunk)
        fullTranslated += translatedChunk
        startIndex += maxChunkSize
    }

    val outputText = fullTranslated

    // Failure is recognised only by this prefix on the joined result.
    if (outputText.startsWith("Translation Error")) {
        activity?.showToast("Network Error! Please Check your Internet Connection")
        fragBinding.outputContainer.visibility = View.GONE

        fragBinding.singleTextTranslationLargeNative.visibility = View.GONE
        translate = false
    } else {
        fragBinding.outputContainer.visibility = View.VISIBLE
        fragBinding.singleTextTranslationLargeNative.visibility = View.GONE
        //hide ad as well.
    }
    fragBinding.textOutputText.text = outputText
    // Buttons appear after 500 ms and their labels after 950 ms.
    afterDelay(500) {
        fragBinding.copyButton.show()
        fragBinding.shareButton.show()

    }

    afterDelay(950) {
        fragBinding.shareText.show()
        fragBinding.copyText.show()

    }

    // Passing "saved" skips the history insert; any other value writes a new row.
    if (alreadySaved != "saved") {
        Base.dbs.singleHistory().insertAll(
            SingleTranslateHistory(
                0L,
                sourceLang,
                queryText,
                targetLang,
                outputText,
                getCurrentDate()
            )
        )
    }

    if(preferencesManager.getPreference("autoCopyTranslatedText")=="true"){
        activity?.copyText(fragBinding.textOutputText.text.toString())
    }
    if(preferencesManager.getPreference("autoSpeakTranslatedText")=="true"){
        instantiateTextToSpeechEngine(outputText,TextTranslationFragment.outputLang)
    }
}
