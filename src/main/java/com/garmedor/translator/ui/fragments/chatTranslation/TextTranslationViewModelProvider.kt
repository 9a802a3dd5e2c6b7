/*
 * Resolves the text translation view model from the Koin scope tied to the given component and
 * passes along the optional qualifier and parameters.
 */
package com.garmedor.translator.ui.fragments.chatTranslation

import android.content.ComponentCallbacks

import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class TextTranslationViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?,
) : () -> Any {
    /**
     * Because the declared type is Any, callers must cast the result.
     */
    override fun invoke(): Any =
        callbacks.getKoinScope().get(TextTranslationViewModel::class, qualifier, function)
}
