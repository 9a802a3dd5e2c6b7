package com.garmedor.translator.ui.fragments.texttranslation

/**
 * Empty completion action that RunInAppScreenIfNoConsent passes to runInAppScreen.
 */
internal object NoOpInAppScreenAction : Function0<Unit> {
        override fun invoke() {}
    }
