/*
 * No-op completion callback passed when showing the interstitial ad.
 */
package com.garmedor.translator.ui.fragments.voiceTranslation

internal object LoadInterAdDoneCallback : () -> Unit {

    override fun invoke() {

    }
}
