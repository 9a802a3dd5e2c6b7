/*
 * Logs Firebase Analytics events whose single parameter, under the key value, carries the given
 * status; the analytics instance is obtained once when the object is built.
 */
package com.garmedor.translator.data.remote.remoteconfig

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalytic(context: Context) {
    private var firebaseAnalytics: FirebaseAnalytics? = null
    fun sendEventAnalytic(eventName: String, eventStatus: String) {
        val bundle = Bundle()
        bundle.putString("value", eventStatus)
        firebaseAnalytics!!.logEvent(eventName, bundle)
    }

    init {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }
}
