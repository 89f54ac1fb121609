package com.qs.service96345.model.bean

//消息部分界面的实体类
data class ServersMessages(
    //系统消息的消息id
    val serversMessageId : Int = 0,
    //系统消息的消息内容
    val serversMessageDes : String = "",
    //接收系统消息的时间
    val serversMessageCreatTime : String = "",
    //系统消息的发送人，0->是系统消息
    val serversMessageFromUserId : Int = 0,
    //系统消息的标题
    val serversMessageTitle:String = ""

)
