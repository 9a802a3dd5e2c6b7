/*
 * A NativeAd callback whose body is empty, so the ad it receives is ignored.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import com.google.android.gms.ads.nativead.NativeAd

object NativeAdIgnoreListener : (NativeAd) -> Unit {
    override fun invoke(ad: NativeAd) {}
}
