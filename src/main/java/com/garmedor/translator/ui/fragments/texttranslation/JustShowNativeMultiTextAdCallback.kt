/*
 * A native-ad callback that receives a loaded ad and does nothing with it.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import com.google.android.gms.ads.nativead.NativeAd

object JustShowNativeMultiTextAdCallback : (NativeAd) -> Unit {
    override fun invoke(nativeAd: NativeAd) {
    }

}
