/*
 * Same pattern for TextTranslationViewModel. Every invocation looks it up in the Koin scope of the
 * held component with the stored qualifier and parameters, and whether the result is shared
 * follows the Koin definition.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** Resolves [TextTranslationViewModel] from the Koin scope of [callbacks]. */
class TextTranslationViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> TextTranslationViewModel {
    override fun invoke(): TextTranslationViewModel {
        return callbacks.getKoinScope().get(TextTranslationViewModel::class, qualifier, parameters)
    }
}
