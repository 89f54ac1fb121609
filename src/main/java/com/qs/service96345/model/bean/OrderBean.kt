/*
 * Holds one order as an immutable value: customer, assigned server, service type, time strings,
 * numeric state flags, address description, distance and portrait link.
 */
package com.qs.service96345.model.bean

/**
 * Every parameter defaults to zero, an empty string or 0.0, so the JVM also gets a no-argument
 * constructor and omitted arguments never become null.
 */
data class OrderBean(
    val ordersId: Int = 0,
    val ordersUserSex: Int = 0,
    val ordersNum: String = "",
    val ordersUserId: Int = 0,
    val ordersUserName: String = "",
    val ordersUserPhone: String = "",
    val ordersServersId: Int = 0,
    val ordersServersName: String = "",
    val ordersTypeId: Int = 0,
    val ordersTypeName: String = "",
    val ordersTypeParentName: String = "",
    val ordersCtime: String = "",
    val ordersDotime: String = "",
    val ordersExpecttime: String = "",
    val ordersDes: String = "",
    val ordersState: Int = 0,
    val ordersIsBackserver: Int = 0,
    val ordersBackserverTime: String = "",
    val ordersAddressDes: String = "",
    val distance: Double = 0.0,
    val userPortraitUrl: String = ""
)
