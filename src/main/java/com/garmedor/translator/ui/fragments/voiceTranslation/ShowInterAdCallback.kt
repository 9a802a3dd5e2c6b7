/*
 * Callback with no arguments; invoking it has no effect.
 */
package com.garmedor.translator.ui.fragments.voiceTranslation

internal object ShowInterAdCallback : () -> Unit {

    override fun invoke() {

    }
}
