/*
 * Generic response envelope: numeric code, optional payload and message text.
 */
package com.qs.service96345.model.http

class HttpResponse<T> {
    var code: Int = 0
    var data: T? = null
    var message: String = ""
}
