/*
 * Supplies TextTranslationViewModel on demand by looking it up in the Koin scope of the wrapped
 * component with the saved qualifier and parameters.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class TextTranslationViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
):
    () -> TextTranslationViewModel{
    /**
     * Nothing is held between calls, and Koin throws here if no matching definition exists.
     */
    override fun invoke(): TextTranslationViewModel {
        return callbacks.getKoinScope().get(TextTranslationViewModel::class,
            qualifier, parameters)
    }

}
