/*
 * Wraps a single nullable, mutable message string.
 */
package com.qs.service96345.model.helper

class MessageEvent(
    //消息
    var message: String?
)
