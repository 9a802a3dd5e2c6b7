package com.garmedor.translator.ui.fragments.texttranslation

/**
 * Single shared zero-argument action whose invoke does nothing.
 */
internal object EmptyOnResumeAction : Function0<Unit> { override fun invoke() {
} }
