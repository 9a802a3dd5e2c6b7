/*
 * Calls the activity's billing(), printing the stack trace of any thrown Exception.
 */
package com.garmedor.translator.ui.activity

class OnCreateBilling2(private val app: NewActivityInApp) : () -> Unit {
    override fun invoke() {
        try {
            app.billing()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
