/*
 * Restores the favourite toggle from a bundle, setting the fragment's pressed flag and heart icon
 * together so the two stay in step.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import android.os.Bundle
import com.garmedor.translator.R

class ComingFromHistoryAction(
    private val bundle: Bundle,
    private val fragment: SingletTextTranslationSubFragment
) : () -> Unit {
    override fun invoke() {
        // Only the exact string "true" counts as a favourite; a missing key or any other value
        // takes the unfavourited branch.
        if (bundle.getString("fav") == "true") {
            fragment.pressed = true
            fragment.fragBinding.favoriteOutput.setBackgroundResource(0) //clear the current background first
            fragment.fragBinding.favoriteOutput.setBackgroundResource(R.drawable.baseline_favorite_filled)
        } else {
            fragment.pressed = false
            fragment.fragBinding.favoriteOutput.setBackgroundResource(0) //clear the current background first
            fragment.fragBinding.favoriteOutput.setBackgroundResource(R.drawable.baseline_favorite)
        }
    }
}
