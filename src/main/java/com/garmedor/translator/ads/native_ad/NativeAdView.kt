/*
 * Custom ConstraintLayout that inflates the native ad layout into itself and exposes the
 * placeholder, ad frame and loading frame inside it, so callers can fill or toggle them.
 */
package com.garmedor.translator.ads.native_ad

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.garmedor.translator.R

class NativeAdView @JvmOverloads constructor(context: Context, attr: AttributeSet) :
    ConstraintLayout(context, attr) {

    /**
     * Each lookup is lazy, so it runs on first access after init has inflated the layout; JvmName
     * keeps the generated getter from clashing with the public getter of the same JVM name.
     */
    @get:JvmName("adPlaceHolderLazy")
    private val adPlaceHolder by lazy { findViewById<ConstraintLayout>(R.id.adPlaceHolder) }
    @get:JvmName("adFrameLazy")
    private val adFrame by lazy { findViewById<FrameLayout>(R.id.adFrame) }
    @get:JvmName("loadingAdFrameLazy")
    private val loadingAdFrame by lazy { findViewById<FrameLayout>(R.id.loadingAdFrame) }

    init {
        inflate(context, R.layout.ad_native_custom_layout, this)
    }

    fun getAdPlaceHolder() : ConstraintLayout { return adPlaceHolder }
    fun getAdFrame() : FrameLayout { return adFrame }
    fun getLoadingAdFrame() : FrameLayout { return loadingAdFrame }

    companion object {
        const val defaultMode = 0
    }
}
