/*
 * Receives a loaded NativeAd and does nothing with it when invoked.
 */
package com.garmedor.translator.ui.fragments.weather

import com.google.android.gms.ads.nativead.NativeAd
import kotlin.jvm.functions.Function1

object JustShowNativeWeatherCallback: Function1<NativeAd, Unit> {
    override fun invoke(it: NativeAd) {
    }
}
