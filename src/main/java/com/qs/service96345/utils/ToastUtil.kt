/*
 * Shows short toasts on the application context.
 */
package com.qs.service96345.utils

import android.widget.Toast

import com.qs.service96345.App

class ToastUtil {
    fun toast(s: String) {
        Toast.makeText(App.get(), s, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * Reused so a new message replaces the current one instead of queueing behind it.
         */
        private var toast: Toast? = null

        fun shortShow(msg: String) {
            if (toast == null) {
                toast = Toast.makeText(App.get(), msg, Toast.LENGTH_SHORT)
            } else {
                toast!!.setText(msg)
            }
            toast!!.show()
        }
    }

}
