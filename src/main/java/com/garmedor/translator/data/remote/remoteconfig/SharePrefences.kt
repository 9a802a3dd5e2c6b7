/*
 * Stores the cached remote config JSON and a boolean under the key worker in the private
 * preferences file pref, and reads one entry from another file. Missing strings come back as {},
 * which RemoteConfigDate treats as empty, and a missing flag comes back as false. Writes use
 * apply, so they are saved asynchronously.
 */
package com.garmedor.translator.data.remote.remoteconfig

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

@SuppressLint("CommitPrefEdits")
class SharePrefences(private val context: Context) {

    private val strRemote = "remote"
    private val strPref = "pref"
    private val strworker = "worker"
    var sharedPref: SharedPreferences = context.getSharedPreferences(strPref, Context.MODE_PRIVATE )


    fun putRemoteString(value: String) {
        with(sharedPref.edit()) {
            putString(strRemote, value)
            apply()
        }
    }
    fun getRemoteString(): String {
        val sharedPref = context.getSharedPreferences(strPref, Context.MODE_PRIVATE)
        return sharedPref.getString(strRemote, "{}") ?: "{}"
    }


    fun setWorkerInit(value: Boolean) {
        with(sharedPref.edit()) {
            putBoolean(strworker, value)
            apply()
        }
    }

    fun getWorkInit(): Boolean {
        val sharedPref = context.getSharedPreferences(strPref, Context.MODE_PRIVATE)
        return sharedPref.getBoolean(strworker,  false)
    }



    /**
     * Reads the remote key, but from the setting_spinner_lang file rather than pref.
     */
    fun getLangLocaleString(): String {
        val sharedPref = context.getSharedPreferences("setting_spinner_lang", Context.MODE_PRIVATE)
        return sharedPref.getString(strRemote, "{}") ?: "{}"
    }
}
