/*
 * Holds a task's name, type, optional availability bounds, description, lesson and user lists; id
 * defaults to null.
 */
package com.brirerel.jetpack.base.bean.task

import com.brirerel.jetpack.base.bean.SimpleIDBean

data class QAddTask(
    var name:String,
    var availableBegain:String?,
    var availableEnd:String?,
    var description:String?,
    var arrLesson:List<SimpleIDBean>?,
    var arrUser:List<SimpleIDBean>?,
    var type:Int,
    var id:String?=null,
)
