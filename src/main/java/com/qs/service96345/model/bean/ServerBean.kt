/*
 * Holds one server's profile as an immutable data class: name, phone, token, portrait, status,
 * rating and work counters, level, type, company, and district, street and community ids with
 * their names. Every property has a default, so an instance can be built with no arguments, giving
 * empty strings and zeros.
 */
package com.qs.service96345.model.bean

/**
 * As a data class, its equality, hashCode, toString and copy take in all the listed properties.
 */
data class ServerBean(
    val serversName: String = "",
    val serversPhone: String = "",
    val serversToken: String = "",
    val serversPortraitUrl: String = "",
    val serversSex: Int = 0,
    val serversStatus: Int = 0,
    val serversCommentNum: Double = 0.0,
    val serversCompleteTime: Int = 0,
    val serversBeQuitTime: Int = 0,
    val serversComplaintTime: Int = 0,
    val serversGetNum: Int = 0,
    val serversLevel: Int = 0,
    val serversType: Int = 0,
    val serversCompany: String = "",
    val serversMoneyDes: String = "",
    val serversCommunityId: Int = 0,
    val serversDictinctId: Int = 0,
    val serversStreetId: Int = 0,
    val serversCommunityName: String = "",
    val serversDictinctName: String = "",
    val serversStreetName: String = "",
    val serversAddressValue: String = "",
    val serviceNum: Int = 0,
)
