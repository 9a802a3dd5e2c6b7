/*
 * Supplies PreferencesManager from Koin: each invoke looks up the scope of the given component and
 * fetches the instance with the stored qualifier and parameters.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import android.content.ComponentCallbacks
import com.garmedor.translator.data.local.preferences.PreferencesManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PreferencesManagerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
):()-> PreferencesManager{
    /**
     * Nothing is cached here, so every call asks Koin again.
     */
    override fun invoke(): PreferencesManager {
        return callbacks.getKoinScope().get(PreferencesManager::class,qualifier,parameters)
    }

}
