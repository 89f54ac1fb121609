/*
 * Immutable area record: identifier, name and the streets it contains.
 */
package com.qs.service96345.model.bean

data class AreaResult(val id: String, val name: String, val streetList: List<Street>)
