package com.garmedor.translator.ui.fragments.texttranslation

/**
 * Single shared callback that does nothing when invoked.
 */
internal object EmptyInterAdAction : Function0<Unit> {
            override fun invoke() {
            }
        }
