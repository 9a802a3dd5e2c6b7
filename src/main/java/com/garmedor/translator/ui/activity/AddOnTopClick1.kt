/*
 * Stateless no-op callback: calling it performs no work and returns Unit.
 */
package com.garmedor.translator.ui.activity

object AddOnTopClick1 : () -> Unit {
    override fun invoke() = Unit
}
