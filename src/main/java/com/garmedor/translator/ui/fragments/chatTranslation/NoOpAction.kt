/*
 * A shared do-nothing action for callers that require a () -> Unit.
 */
package com.garmedor.translator.ui.fragments.chatTranslation

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
