/*
 * Wraps a one-argument Kotlin function as a LiveData Observer and forwards every value to it.
 * Equality and hash code follow the wrapped function, so two adapters around the same function
 * compare equal and hash alike.
 */
package com.garmedor.translator.ui.fragments.weather

import androidx.lifecycle.Observer
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

class LifecycleObserverAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(p0: Any?) {
        function(p0)
    }

    override fun getFunctionDelegate() = function

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
