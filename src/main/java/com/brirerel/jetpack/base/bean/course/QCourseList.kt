package com.brirerel.jetpack.base.bean.course

/**
 * @Package：        com.brirerel.jetpack.base.bean.course
 * @ClassName:       QCourseList
 */
//{"name":"启发式","pageNum":1,"pageSize":10}
data class QCourseList(val pageNum:Int, val pageSize:Int, val name:String?, val courseTypeId:String?)
