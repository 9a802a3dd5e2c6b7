/*
 * Deletes the last single-text favourite through the fragment's history view model.
 */
package com.garmedor.translator.ui.fragments.texttranslation

class DeleteLastFavouriteAction(
    private val fragment: SingletTextTranslationSubFragment
) {
    suspend fun run() {
        fragment.historyTextViewModel.deleteSingleFavLast()
    }
}
