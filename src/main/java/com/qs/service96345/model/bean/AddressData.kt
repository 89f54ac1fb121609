/*
 * Wraps the list of areas, each carrying its own streets.
 */
package com.qs.service96345.model.bean

data class AddressData(val areaResultList : List<AddressBean>)
