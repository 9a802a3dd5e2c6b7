/*
 * Function object that does the view model lookup only when invoked, repeating it on each call.
 */
package com.garmedor.translator.ui.fragments.voiceTranslation

import android.content.ComponentCallbacks
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves the TextTranslationViewModel from the Koin scope of the given component
internal class TextTranslationViewModelInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> TextTranslationViewModel {

    override fun invoke(): TextTranslationViewModel {
        // Qualifier and parameters may be null and pass unchanged; the requested type comes from
        // the return type.
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
