package com.brirerel.jetpack.base.bean.room.table.course

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable
import java.util.UUID

/**
 * Every field has a default, so a no-argument constructor exists. cId and resourceId get a new
 * random UUID on each construction, so two default-built instances are never equal. copy() keeps
 * both ids unless they are passed in. equals and hashCode cover every mutable field, so changing
 * one breaks lookup in a hash set. There is no serialVersionUID, so adding or removing fields
 * stops older serialized data from being read.
 */
@Entity(tableName = "t_material")
data class MaterialTable(
    @PrimaryKey
    var cId:String= UUID.randomUUID().toString(),
    //资源id
    var resourceId:String= UUID.randomUUID().toString(),

    var lessonId:String?=null,
    //资源名称
    var lessonIdName:String?=null,
    //	资源描述
    var lessonDecription:String?=null,
    //封面
    var lessonPicture:String?=null,
    //教师id
    var lessonTeacherId:String?=null,
    //教师名称
    var lessonTeacherIdName:String?=null,
    //教师头像
    var lessonTeacherAvatar:String?=null,
    //教师描述
    var lessonTeacherDecription:String?=null,
    //	课时数量
    var lessonTotalClassNum:String?=null,
    //用户学习人数
    var lessonUserNum:Int?=null,
    //学习收藏
    var lessonCollectNum:Int?=null,
    //用户id
    var userId: String?=null,
    //公司id
    var companyId: String?=null,


    /*-----------用户 课程   课程章节  （中间表）--------------*/

    //用户id
    var mixCUserId: String?=null,
    //发布课程id
    var mixCULessonId: String?=null,
    //发布课程资源章节id
    var mixCULResourceId: String?=null,

    var chapterType:Int? = null,//	章节类型	是	0：课程  1：章节
    var classNum:Double?= null,	//课时数量	否
    var createBy:String?= null,//	创建者	否
    var createTime:String?= null,//		创建时间	否
    var createTimeTo:String?= null,//		创建时间接收值	否
    var deleteFlag:String?= null,	//删除标识	是
    var deptId:String?= null,//	部门id	否
    var description:String?= null,//	描述	否
    var fileSize:String?= null,	//文件大小	否
    var htmlurl:String?= null,	//EPUB路径	否
    var knowledgeId:String?= null,//	知识点id	否
    var leastTime:Int?= null,	//最少阅读时间	否
    var logTime:String?= null,	//时间类型	否
    var name:String?= null,	//	章节名称	否
    var orderNum:Int?= null,//	排序	是
    var pageNum:Int?= null,	//	分页页码	否
    var pageSize:Int?= null,//	分页条数	否
    var parentId:String?= null,	//	父章节id	是
    var parentIdName:String?= null,
    var playTime:String?= null,//	播放时间	否
    var practiceId:String?= null,	//练习id	否
    var practiceNum:Int?= null,//	练习次数	否
    var readCount:Int?= null,//	阅读次数	否
    var remark:String?= null,	//		备注	否
    var requireMinTime:Int?= null,//	要求最少学习时间（分钟）	否
    var searchValue:String?= null,//		搜索值	否
    var sortField:String?= null,//		排序字段	否
    var sortOrder:String?= null,//		排序方式	否
    var sourceUrl:String?= null,//		文件路径	否
    var status:Int?= null,	//状态（1公开 0不公开）	是
    var studyTime:Int?= null,//	用户学习时间	否
    var timeLen:Long?= null,//		视频时长	否
    var updateBy:String?= null,//		更新者	否
    var updateTime:String?= null,//		更新时间	否
    var videoFlag:Int?= null,	//	是否是视频（1是 0否）	是
    var videoUrl:String?= null	//视频路径	否
):Serializable
