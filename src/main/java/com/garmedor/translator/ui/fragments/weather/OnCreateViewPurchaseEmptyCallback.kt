package com.garmedor.translator.ui.fragments.weather

import kotlin.jvm.functions.Function0

/**
 * Completion passed to runInAppScreen; nothing happens afterwards.
 */
object OnCreateViewPurchaseEmptyCallback: Function0<Unit> {
    override fun invoke() {
    }
}
