/*
 * Puts converted text into the fragment's input box, cut to 5000 characters. Empty text then shows
 * an error, and other text schedules a translation one second later.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import android.text.Editable

import com.garmedor.translator.R
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment.Companion.normalDialog
import com.garmedor.translator.utils.extensions.afterDelay

fun updateConvertedText(
    converted: String?,
    fragment: MultiTextTranslationSubFragment
) {
    converted?.let {
        // Input is limited to 5000 characters
        if (converted.length > 5000) {
            // For example, 5200 characters keep only indices 0 to 4999, so the box gets exactly
            // 5000.
            fragment.fragBinding.textInput.text = Editable.Factory.getInstance().newEditable(converted.subSequence(
                0,
                5000
            ))
        } else {
            fragment.fragBinding.textInput.setText(converted)
        }
    }

    // Null and empty both land here; a null value leaves the input box unchanged.
    if (converted.isNullOrEmpty()) {
        val message = fragment.getString(R.string.enter_text_to)
        fragment.errorDialog(message)
        if (normalDialog != null &&
            normalDialog!!.isShowing &&
            normalDialog!!.window != null
        )
            normalDialog!!.dismiss()
    } else {
        afterDelay(1000, TranslateNowAfterDialogCallback(fragment))
    }
}
