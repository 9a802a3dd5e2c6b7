/*
 * Supplies a PreferencesManager on demand: each invoke resolves it from the Koin scope of the
 * given component, passing along the optional qualifier and parameters.
 */
package com.garmedor.translator.ui.activity

import android.content.ComponentCallbacks
import com.garmedor.translator.data.local.preferences.PreferencesManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectPreferencesManager(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : () -> PreferencesManager {
    /**
     * Nothing is kept between calls; sharing depends on the Koin definition.
     */
    override fun invoke(): PreferencesManager =
        callbacks.getKoinScope().get(PreferencesManager::class, qualifier, function)
}
