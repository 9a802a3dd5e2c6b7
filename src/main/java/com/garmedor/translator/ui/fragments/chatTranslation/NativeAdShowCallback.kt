/*
 * Acts as a callback that takes a loaded native ad and gives the chat fragment a view built from
 * that ad.
 */
package com.garmedor.translator.ui.fragments.chatTranslation

import com.google.android.gms.ads.nativead.NativeAd
import com.garmedor.translator.R
import com.garmedor.translator.data.adClasses.NativeAdmobClass

class NativeAdShowCallback(private val fragment: SingleChatSubFragment) : (NativeAd) -> Unit {
    override fun invoke(nativeAd: NativeAd) {
        // Replaces any earlier view stored on the fragment. The fragment's own inflater fills the
        // small template layout.
        fragment.nativeAd = NativeAdmobClass.getInstance().returnNativeAdview(
            nativeAd,
            fragment.layoutInflater,
            R.layout.admob_small_template_view
        )
    }
}
