package com.qs.service96345.model.bean

//父级分类实体

data class OrderTypeParent(
    val orderTypeParentName: String = "",
    val orderTypes: List<OrderType> = listOf()
)
