/*
 * Opens the app's private preferences file from any Context; getSharedPref ignores its receiver
 * and calls SharedPref.newInstance().
 */
package com.qs.service96345.extension

import android.content.Context

import com.qs.service96345.utils.SharedPref

fun Context.getSharedPrefs() = getSharedPreferences(SharedPref.PREFS_KEY, Context.MODE_PRIVATE)

fun Context.getSharedPref(): SharedPref = SharedPref.newInstance()
