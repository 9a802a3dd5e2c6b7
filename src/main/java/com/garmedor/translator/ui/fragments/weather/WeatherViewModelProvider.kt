/*
 * Builds a WeatherViewModel on each invoke. It combines the store of the owner from ownerProducer,
 * the chosen creation extras, an optional qualifier, the fragment's Koin scope and optional
 * parameters. Because the owner and extras producers are called at invoke time, their current
 * results are used rather than values captured at construction.
 */
package com.garmedor.translator.ui.fragments.weather

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.jvm.functions.Function0

// Resolves the WeatherViewModel through Koin, falling back to the fragment's default creation extras.
class WeatherViewModelProvider(
    private val thisViewModel : Fragment, private val qualifier:Qualifier?,
    private val ownerProducer:Function0<ViewModelStoreOwner>, private val extrasProducer:Function0<CreationExtras?>?,
    private val parameters:ParametersDefinition?):Function0<WeatherViewModel> {
    /**
     * The opt-in is required because Koin marks APIs used in this call as internal.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): WeatherViewModel {
        // The store comes from whatever owner ownerProducer returns, which need not be this
        // fragment.
        val viewModelStore = ownerProducer().viewModelStore
        // The fragment's default extras are used both when extrasProducer is null and when it
        // returns null.
        val extras = extrasProducer?.invoke() ?: thisViewModel.defaultViewModelCreationExtras
        return resolveViewModel(
            WeatherViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = thisViewModel.getKoinScope(),
            parameters = parameters
        )
    }
}
