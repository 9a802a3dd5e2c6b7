/*
 * Receives a loaded native ad and hands it to the NativeAdmobClass singleton. The ad is rendered
 * in the fragment's small native container, inflated from the small template layout with the
 * activity's inflater.
 */
package com.garmedor.translator.ui.fragments.texttranslation

import androidx.fragment.app.FragmentActivity

import com.google.android.gms.ads.nativead.NativeAd
import com.garmedor.translator.R
import com.garmedor.translator.data.adClasses.NativeAdmobClass

class LoadShowNativeMultiTextAdCallback(
    private val fragment: MultiTextTranslationSubFragment,
    private val activity: FragmentActivity,
) : (NativeAd) -> Unit {
    override fun invoke(nativeAd: NativeAd) {
        NativeAdmobClass.getInstance()
            .showNative(
                nativeAd,
                fragment.fragBinding.multiTextTranslationSmallNative,
                activity.layoutInflater,
                R.layout.admob_small_template_view,
                LoadShowNativeMultiTextTemplateCallback
            )
    }
}
