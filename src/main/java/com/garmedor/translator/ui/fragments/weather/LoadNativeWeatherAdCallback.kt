/*
 * Receives a loaded NativeAd, ignores it and does nothing.
 */
package com.garmedor.translator.ui.fragments.weather

import com.google.android.gms.ads.nativead.NativeAd
import kotlin.jvm.functions.Function1

object LoadNativeWeatherAdCallback : Function1<NativeAd, Unit> {
    override fun invoke(it: NativeAd) {
    }
}
