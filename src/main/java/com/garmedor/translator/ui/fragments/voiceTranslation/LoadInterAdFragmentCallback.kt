/*
 * Marks the fragment's ad as ready, then asks it to show the interstitial with a no-op completion.
 */
package com.garmedor.translator.ui.fragments.voiceTranslation

internal class LoadInterAdFragmentCallback(
    private val fragment: VoiceTranslationFragment
) : () -> Unit {

    override fun invoke() {
        fragment.adisready = "yes"
        fragment.showinterad(LoadInterAdDoneCallback)
    }
}
