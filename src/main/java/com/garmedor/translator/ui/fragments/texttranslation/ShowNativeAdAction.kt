/*
 * Renders a loaded NativeAd into the fragment's small native-ad container using the small template
 * layout. NativeAdIgnoreListener is passed as the last callback, and it ignores the ad.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import com.google.android.gms.ads.nativead.NativeAd
import com.garmedor.translator.R
import com.garmedor.translator.data.adClasses.NativeAdmobClass

class ShowNativeAdAction(
    private val fragment: SingletTextTranslationSubFragment
) : (NativeAd) -> Unit {
    override fun invoke(ad: NativeAd) {
        NativeAdmobClass.instance.showNative(
            ad,
            fragment.fragBinding.singleTextTranslationSmallNative,
            fragment.layoutInflater,
            R.layout.admob_small_template_view,
            NativeAdIgnoreListener
        )
    }
}
