/*
 * Wraps a list of orders, which defaults to empty, never null.
 */
package com.qs.service96345.model.bean

data class OrderData(
    val list: List<OrderBean> = emptyList()
)
