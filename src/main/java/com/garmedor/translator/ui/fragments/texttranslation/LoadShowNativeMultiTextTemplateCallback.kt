/*
 * A no-op native-ad callback given to showNative; the ad it receives is ignored.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import com.google.android.gms.ads.nativead.NativeAd

object LoadShowNativeMultiTextTemplateCallback : (NativeAd) -> Unit {
    override fun invoke(nativeAd: NativeAd) {
    }

}
