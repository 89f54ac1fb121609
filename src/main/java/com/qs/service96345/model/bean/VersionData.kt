/*
 * Version-check fields, each defaulting to an empty string or zero.
 */
package com.qs.service96345.model.bean

data class VersionData(
    val content: String = "",
    val isUpdate: Int = 0,
    val isNow: Int = 0,
    val url: String = "",
)
