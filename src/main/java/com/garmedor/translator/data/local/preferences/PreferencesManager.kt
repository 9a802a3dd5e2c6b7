/*
 * Stores and reads string and long values by key in a SharedPreferences instance; each write is
 * committed with apply, so it is saved in the background.
 */
package com.garmedor.translator.data.local.preferences

import android.content.SharedPreferences

class PreferencesManager(private val preferences: SharedPreferences) {

    fun setPreference(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }
    fun setPreferenceLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    /**
     * A missing key reads as 0, so a stored 0 cannot be told apart from a key that was never set.
     */
    fun getPreferenceLong(key: String): Long = preferences.getLong(key, 0L)
    fun getPreference(key: String): String? {
        return preferences.getString(key, null)
    }


}
