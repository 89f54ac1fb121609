package com.qs.service96345.model.bean

//通讯部分系统消息的bean类
data class SystemMsg(
    val serversMessages: ServersMessages?
)
