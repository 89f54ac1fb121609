/*
 * Holds a street's name, string id and a nullable Communtity list, with no default values.
 */
package com.qs.service96345.model.bean

data class Street(
    val name: String,
    val id: String,
    val communtityList: List<Communtity>?
)
