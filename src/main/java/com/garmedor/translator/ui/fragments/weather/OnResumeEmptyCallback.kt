/*
 * A no-argument callback that does nothing when invoked.
 */
package com.garmedor.translator.ui.fragments.weather

import kotlin.jvm.functions.Function0

object OnResumeEmptyCallback: Function0<Unit> {
    override fun invoke() {
    }
}
