/*
 * Loading dialog that blocks the user, with no title and no cancel, while keeping the shared
 * InterAdmobClass.adIsShowing flag in step with its own visibility: show sets it true, and dismiss
 * or a failed show sets it false.
 */
package com.garmedor.translator.ui

import android.app.Dialog
import android.content.Context
import android.view.Window
import com.garmedor.translator.R
import com.garmedor.translator.data.adClasses.InterAdmobClass
import com.garmedor.translator.utils.extensions.afterDelay

class AdLoading(context: Context) : Dialog(context) {

    init {
        // Remove Dialog title and set content view
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.ad_loading_bar)
        setCancelable(false)
        
        // Dismiss automatically after 15 seconds if still showing
        afterDelay(15000) {
            // Skips the timed dismiss when the dialog was already closed or has lost its window.
            if (isShowing && window != null) {
                dismiss()
            }
        }
    }

    override fun dismiss() {
        try {
            // Cleared before super.dismiss, so the flag resets even if dismissing throws.
            InterAdmobClass.adIsShowing = false
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun show() {
        try {
            // Repeated show calls leave the flag and dialog unchanged.
            if (!isShowing) {
                InterAdmobClass.adIsShowing = true
                super.show()
            }
        } catch (e: Exception) {
            // A failed show must not leave the flag stuck true.
            InterAdmobClass.adIsShowing = false
            e.printStackTrace()
        }
    }
}
