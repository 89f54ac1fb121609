package com.qs.service96345.model.bean

//服务者信息
data class Servers(
    //服务者电话号
    val serversPhone:String = "",
    //token
    val serversToken:String = "",
    //服务者身份证号码
    val serversId:String = "",
    //服务者性别 1-男,2-女
    val serversSex:Int = 0,
    //服务者状态 -1-待审核,0-暂不上岗,1-已上岗
    val serversStatus:Int = 0,
    //评论星级
    val serversCommentNum:Double = 0.0,
    //已开单数量
    val serversCompleteTime:Int = 0,
    //退单次数
    val serversBeQuitTime:Int = 0,
    //投诉被核实的次数
    val serversComplaintTime:Int = 0,
    //已抢单数量
    val serversGetNum:Int = 0,
    //服务者级别 1-1级,2-2级
    val serversLevel:Int = 0,
    //服务者类型 1-安居(家政),2-助浴,3-养老,4-陪护
    val serversType:Int = 0
)
