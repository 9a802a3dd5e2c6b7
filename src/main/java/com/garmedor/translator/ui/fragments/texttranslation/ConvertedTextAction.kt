/*
 * Puts converted text into the translation input, capped at 5,000 characters, then closes the
 * shared normalDialog: at once, with an error shown, when there is no text, or after a one-second
 * delay otherwise.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import android.text.Editable
import com.garmedor.translator.R
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment.Companion.normalDialog
import com.garmedor.translator.utils.extensions.afterDelay

class ConvertedTextAction(
    private val converted: String?,
    private val fragment: SingletTextTranslationSubFragment
) {
    fun run() {
        if (converted != null) {
            // For example, a 7,200-character string is cut to its first 5,000 characters before it
            // reaches the input field.
            if (converted.length > 5_000) {
                // keep only the first 5,000 characters
                var limitedStr = converted.substring(0, 5_000)
                fragment.fragBinding.textInput.setText(
                    Editable.Factory.getInstance().newEditable(limitedStr)
                )
            } else {
                fragment.fragBinding.textInput.setText(converted)
            }

        }
        // This check runs after the input update, so both null and empty show the enter-text
        // error, and empty text has already cleared the input.
        if (converted.isNullOrEmpty()) {
            fragment.errorDialog(
                fragment.getString(R.string.enter_text_to)
            )
            if ((normalDialog != null) && (normalDialog?.isShowing!!)) {
                if (normalDialog?.window != null) normalDialog?.dismiss()
            }
        } else {
            // Exceptions thrown by the afterDelay call are printed rather than passed on.
            try {
                afterDelay(1000) {
                    if ((normalDialog != null) && (normalDialog?.isShowing!!)) {
                        if (normalDialog?.window != null) {
                            normalDialog?.dismiss()
                        }
                    }
                }
            } catch (exp: Exception) {
                exp.printStackTrace()
            }
        }

    }
}
