/*
 * Works as a factory function. Each call asks the Koin scope of the stored component for a
 * HistoryViewModel and passes the qualifier and parameter supplier through unchanged, so whether
 * the instance is new or shared follows the Koin definition.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import android.content.ComponentCallbacks
import com.garmedor.translator.ui.activity.history.HistoryViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** Resolves [HistoryViewModel] from the Koin scope of [callbacks]. */
class HistoryViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> HistoryViewModel {
    override fun invoke(): HistoryViewModel {
        return callbacks.getKoinScope().get(HistoryViewModel::class, qualifier, parameters)
    }
}
