package com.garmedor.translator.ui.fragments.texttranslation

/**
 * Empty callback object; invoking it has no effect and keeps no state.
 */
internal object TranslateNowNoOpA : () -> Unit {
    override fun invoke() {}
}
