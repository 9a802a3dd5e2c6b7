/*
 * Native-ad callback whose invoke discards the NativeAd argument and returns Unit.
 */
package com.garmedor.translator.ui.activity

import com.google.android.gms.ads.nativead.NativeAd

object ShowAdNativeLoaded4 : (NativeAd) -> Unit {
    override fun invoke(nativeAd: NativeAd) = Unit
}
