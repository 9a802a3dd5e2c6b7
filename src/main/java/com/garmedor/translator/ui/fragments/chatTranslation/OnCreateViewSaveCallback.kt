/*
 * Saves the fragment's chat only when its chat list holds at least one entry.
 */
package com.garmedor.translator.ui.fragments.chatTranslation

class OnCreateViewSaveCallback(private val fragment: SingleChatSubFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.chatList.isNotEmpty()) {
            fragment.dataSave()
        }
    }
}
