/*
 * No-op callback given to showNative; the ad passed in is ignored.
 */
package com.garmedor.translator.ui.fragments.voiceTranslation

import com.google.android.gms.ads.nativead.NativeAd

internal object ShowNativeVoiceTransAdCallback : (NativeAd) -> Unit {

    override fun invoke(it: NativeAd) {

    }
}
