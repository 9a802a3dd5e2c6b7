/*
 * Fetches a JSON string from Firebase Remote Config under a key given at construction and hands
 * it, parsed by Gson, to a callback. Each getInstance call reapplies a one-hour minimum fetch
 * interval and an empty-object default for that key. When the fetched text is empty or still that
 * default, the text last saved in SharePrefences is used instead, and the chosen text is saved
 * again.
 */
package com.garmedor.translator.data.remote.remoteconfig

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson

class RemoteConfigDate(private val remoteTopic: String) {
    private var remoteConfig: FirebaseRemoteConfig? = null

    private var timeInMillis: Long = 60 * 60 // one hour in seconds

    private fun getInstance(): FirebaseRemoteConfig? {
        remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(timeInMillis)
            .build()
        remoteConfig!!.setConfigSettingsAsync(configSettings)
        val map: MutableMap<String, String> = HashMap()
        val stats = Any()
        // Gson writes a bare Any as {}, the same marker getRemoteConfig treats as missing.
        map[remoteTopic] = Gson().toJson(stats)
        remoteConfig!!.setDefaultsAsync(map)
        return remoteConfig
    }

    private fun getRemoteConfig(context: Context): Any? {
        val sharePrefences = SharePrefences(context)
        val json = getInstance()!!.getString(remoteTopic)
        val jsonStr = if (json.isNullOrEmpty() || json == "{}") {
            sharePrefences.getRemoteString()
        } else
            json
        sharePrefences.putRemoteString(jsonStr)
        return Gson().fromJson(jsonStr, Any::class.java)
    }

    fun getRemoteConfig(context: Context, listener: (model: Any?) -> Unit) {
        getInstance()!!.reset()
        getInstance()!!.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                listener(getRemoteConfig(context))
            } else {
                // A failed fetch gives the listener null rather than the cached text.
                listener(null)
            }
        }
    }
}
