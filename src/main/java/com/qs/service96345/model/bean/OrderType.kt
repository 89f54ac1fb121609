package com.qs.service96345.model.bean

//子级分类实体

data class OrderType(
    val orderTypeId: Int = 0,
    val orderTypePid: Int = 0,
    val orderTypeName: String = "",
    val orderTypeNum: Int = 0
)
