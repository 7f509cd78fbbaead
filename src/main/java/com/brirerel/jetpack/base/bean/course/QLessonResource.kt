package com.brirerel.jetpack.base.bean.course

import java.io.Serializable

/**
 * @Package：        com.brirerel.jetpack.base.bean.course
 * @ClassName:       QLessonResource
 */
//lessonResourceList":[{"name":"测试用例","videoUrl":"http://203.0.113.10:3000/public/upload/9/9d473c91fe001885f6dcadb56daaf)m0g.mp4","timeLen":720,"fileSize":0,"orderNum":1}]

data class QLessonResource(
    var name:String?,
    var videoUrl:String?,
    var timeLen:Long?,
    var fileSize:String?,
    var orderNum:Int?
): Serializable
