/*
 * Singleton no-op function object; invoking it has no effect and returns Unit.
 */
package com.garmedor.translator.ui.activity

object ShowInterAdClick2 : () -> Unit {
    override fun invoke() = Unit
}
