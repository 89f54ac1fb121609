/*
 * Exposes the worker's token, status, type and login flag as typed properties over the preferences
 * from getSharedPrefs. Each getter returns the stored value or its default, and each setter saves
 * with apply, which updates memory at once and writes to disk in the background.
 */
package com.qs.service96345.utils

import com.qs.service96345.App
import com.qs.service96345.extension.getSharedPrefs

/**
 * The signed-in worker's token, status, type and login flag.
 */
class SharedPref private constructor() {

    private val prefs = App.get().getSharedPrefs()

    /**
     * Never null: a missing or null value reads as an empty string.
     */
    var token: String
        get() = prefs.getString("token", "") ?: ""
        set(value) = prefs.edit().putString("token", value).apply()

    var status: Int
        get() = prefs.getInt("status", 0)
        set(value) = prefs.edit().putInt("status", value).apply()

    /**
     * The default is -1, not 0.
     */
    var type: Int
        get() = prefs.getInt("type", -1)
        set(value) = prefs.edit().putInt("type", value).apply()

    var login: Boolean
        get() = prefs.getBoolean("login", false)
        set(value) = prefs.edit().putBoolean("login", value).apply()

    companion object {
        const val PREFS_KEY = "service96345_prefs"

        fun newInstance() = SharedPref()
    }
}
