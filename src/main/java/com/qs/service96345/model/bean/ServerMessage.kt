/*
 * Wraps one ServerBean under the servers property, which defaults to an all-default ServerBean.
 */
package com.qs.service96345.model.bean

data class ServerMessage(
    val servers: ServerBean = ServerBean(),
)
