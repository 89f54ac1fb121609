/*
 * Exception carrying a message and a numeric code, zero unless given.
 */
package com.qs.service96345.model.http

class ApiException : Exception {
    var code: Int = 0

    constructor(msg: String) : super(msg)

    constructor(msg: String, code: Int) : super(msg) {
        this.code = code
    }
}
