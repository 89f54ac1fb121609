package com.qs.service96345.model.bean

//返回值的bean类
data class ServiceType(
    val orderTypeParents: List<OrderTypeParent> = emptyList()
)
