/*
 * Receives a loaded native ad and has NativeAdmobClass show it in the fragment's mid-screen small
 * native container, using the small template layout.
 */
package com.garmedor.translator.ui.fragments.voiceTranslation

import com.google.android.gms.ads.nativead.NativeAd
import com.garmedor.translator.R
import com.garmedor.translator.data.adClasses.NativeAdmobClass

internal class ShowNativeVoiceTransCallback(
    private val fragment: VoiceTranslationFragment
) : (NativeAd) -> Unit {

    override fun invoke(it: NativeAd) {
        // The completion callback passed here is a no-op.
        NativeAdmobClass.instance.showNative(
            it,
            fragment.fragBinding.voiceTranslationSmallNativeMid,
            fragment.layoutInflater,
            R.layout.admob_small_template_view,
            ShowNativeVoiceTransAdCallback
        )
    }
}
