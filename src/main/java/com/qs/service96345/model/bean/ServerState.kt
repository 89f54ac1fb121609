/*
 * Carries a single serversStatus Int, defaulting to zero, with the same name and type as the
 * ServerBean field.
 */
package com.qs.service96345.model.bean

data class ServerState(
    val serversStatus:Int = 0
)
