package com.brirerel.jetpack.base.bean.room.result

import java.io.Serializable

/**
 * All fields default to null, so an empty instance is valid. The total class count is a String,
 * while the user and collect counts are Int.
 */
data class CourseWrap(
    var lessonId: String?=null,//课程ID
    var lessonIdName: String?=null,//课程名称
    var lessonDecription: String?=null, //课程描述
    var lessonPicture: String?=null,  //课程图片
    //以下为老师信息
    var lessonTeacherId: String?=null, //老师ID
    var lessonTeacherIdName:String?=null,//老师姓名
    var lessonTeacherAvatar:String?=null,//老师头像
    var lessonTeacherDecription: String?=null, //老师头衔
    //以下为附加信息
    var lessonTotalClassNum: String?=null,   //总课时数
    var lessonUserNum: Int?=null,    //学习人数
    var lessonCollectNum: Int?=null,//课程收藏人数
):Serializable
