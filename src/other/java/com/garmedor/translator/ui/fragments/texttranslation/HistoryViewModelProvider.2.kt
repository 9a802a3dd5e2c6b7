/*
 * Resolves HistoryViewModel from the Koin scope of the given component each time it is invoked,
 * passing the stored qualifier and parameters definition.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import android.content.ComponentCallbacks
import com.garmedor.translator.ui.activity.history.HistoryViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class HistoryViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
): () -> HistoryViewModel {
    /**
     * Whether the same instance comes back on each call depends on how HistoryViewModel is
     * declared in the Koin module.
     */
    override fun invoke(): HistoryViewModel =
        callbacks.getKoinScope().get(
            HistoryViewModel::class, qualifier, parameters
        )
}
