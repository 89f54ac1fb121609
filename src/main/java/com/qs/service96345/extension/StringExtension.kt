/*
 * Logging, toast, masking and activity-start shortcuts for strings and Contexts.
 */
package com.qs.service96345.extension

import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast

import com.qs.service96345.App

fun String.logD(tag: String = "TWHAndroid") {
    Log.d(tag, this)
}

fun String.logE(tag: String = "TWHAndroid") {
    Log.e(tag, this)
}

fun String.toast(length: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(App.get(), this, length).show()
}

fun Context.start(activity: Class<*>) {
    startActivity(Intent(applicationContext,activity))
}

/**
 * Both start functions would compile to the same static start(Context, Class) signature, and this
 * name keeps them apart for Java callers.
 */
@JvmName("startWith")
fun start(context: Context, activity: Class<*>) = context.start(activity)

// Masks characters 3..6 (e.g. the middle of a phone number) with "****"
fun String.hide4(): String {
    // For "13812345678" the result is "138****5678"; a string shorter than 7 characters throws
    // IndexOutOfBoundsException.
    return this.replaceRange(3, 7, "****")
}
