package com.garmedor.translator.ui.fragments.texttranslation

import com.google.android.gms.ads.nativead.NativeAd

/**
 * Single shared callback that accepts a loaded native ad and discards it.
 */
internal object IgnoreNativeAd : Function1<NativeAd, Unit> {
        override fun invoke(it: NativeAd) {
        }
    }
