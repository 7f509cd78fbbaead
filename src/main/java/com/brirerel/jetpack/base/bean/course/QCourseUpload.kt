package com.brirerel.jetpack.base.bean.course

import com.brirerel.jetpack.base.bean.SimpleIDBean

/**
 * @Package：        com.brirerel.jetpack.base.bean.course
 * @ClassName:       QCourseUpload
 */
//{"name":"测试用例课程","arrLessonType":[{"id":"1396577138690170881"},{"id":"1396577185948344322"}],"decription":"测试用例课程描述，测试使用。","lessonResourceList":[{"name":"测试用例","videoUrl":"http://203.0.113.10:3000/public/upload/9/9d473c91fe001885f6dcadb56daaf")m0g.mp4","timeLen":720,"fileSize":0,"orderNum":1}],"picture":null}
data class QCourseUpload(
    var name: String? = null,
    var arrLessonType: List<SimpleIDBean>? = null,
    var decription: String? = null,
    var lessonResourceList: List<QLessonResource>? = null,
    var picture: String? = null,
    var id: String? = null
)
