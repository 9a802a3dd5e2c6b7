/*
 * Swaps the shared input and output languages and the texts of the two fields, then retranslates
 * and refreshes the language display; when the source is Auto it only shows a toast.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import androidx.fragment.app.FragmentActivity
import com.garmedor.translator.R
import com.garmedor.translator.utils.extensions.showToast

internal class SwapInputAndOutputLanguages(
    private val fragment: SingletTextTranslationSubFragment,
    private val activity: FragmentActivity
) : () -> Unit {
    override fun invoke() {
        // The isNotEmpty check is always true once the value equals "Auto", so only the comparison
        // with "Auto" decides the branch.
        if (TextTranslationFragment.inputLang == "Auto" && TextTranslationFragment.inputLang.isNotEmpty()) {
            val message = fragment.getString(R.string.first_select_language)
            activity.showToast(message)
        } else {
            val lang = TextTranslationFragment.inputLang
            TextTranslationFragment.inputLang = TextTranslationFragment.outputLang
            TextTranslationFragment.outputLang = lang
            // The output text is captured before the output field is overwritten with the input.
            val swapTxt = fragment.fragBinding.textOutputText.text
            fragment.fragBinding.textOutputText.text = fragment.fragBinding.textInput.text
            fragment.fragBinding.textInput.setText(swapTxt)
            // If the input field is empty after the swap, no translation is requested.
            if (fragment.fragBinding.textInput.text.toString() != "") {
                fragment.translateNow("")
            }
            fragment.updateLanguage()
        }
    }
}
