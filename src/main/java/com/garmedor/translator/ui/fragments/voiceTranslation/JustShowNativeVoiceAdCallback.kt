/*
 * No-op handler for a native ad; the ad it receives is ignored.
 */
package com.garmedor.translator.ui.fragments.voiceTranslation

import com.google.android.gms.ads.nativead.NativeAd

internal object JustShowNativeVoiceAdCallback : (NativeAd) -> Unit {

    override fun invoke(it: NativeAd) {

    }
}
