/*
 * Pairs a display name with its identifier, both held as strings.
 */
package com.qs.service96345.model.bean

data class Communtity(val name : String, val id : String)
