/*
 * Wraps one Servers record, which defaults to a Servers built with its own default fields.
 */
package com.qs.service96345.model.bean

data class Token(
    val servers: Servers = Servers()
)
