/*
 * Lets a presenter send an error message back to its screen.
 */
package com.qs.service96345.base

interface BaseView {
    fun showErrorMsg(msg: String)
}
