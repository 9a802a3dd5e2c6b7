package com.garmedor.translator.data.remote.remoteconfig

import android.content.Context
import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging

class FcmNotification(private val context: Context) {

    /**
     * Subscribes this install to the push topic; the topic name is the part after "/topics/".
     */
    fun initializeFCM(topic: String) {
        try {
            FirebaseMessaging.getInstance().subscribeToTopic(topic.removePrefix("/topics/"))
                .addOnCompleteListener { task ->
                    Log.d("FcmNotification", "subscribe ${context.packageName}: ${task.isSuccessful}")
                }
        } catch (e: Exception) {
            // Runs in Application.onCreate: a messaging failure must not stop the app.
            e.printStackTrace()
        }
    }
}
