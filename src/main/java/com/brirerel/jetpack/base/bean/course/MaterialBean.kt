/*
 * Describes one node of a course material tree as read from JSON by Gson. The children list lets a
 * node hold further nodes of the same type, and each node may carry one Item with the material's
 * details. The first five properties have no @SerializedName and hold client-side state such as
 * selection, a play-from time and a download task, though Gson still matches them by their own
 * names if such keys appear. Every constructor parameter has a default, so Kotlin emits a
 * no-argument constructor; Gson starts from these defaults, and any key missing from the JSON
 * leaves its default in place. Java serialization of a node also walks the children, item and
 * taskEntity it holds, so each non-null one must itself be serializable.
 */
package com.brirerel.jetpack.base.bean.course

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import zlc.season.rxdownload4.recorder.TaskEntity

/**
 * 资料信息
 */
data class MaterialBean(
    var positionFlag: Int = 0,//标志位（章节播放时使用）
    var selected: Boolean = false,//是否被选中
    var seekToPlayTime: Int? = null,//快进到该时间点再开始播放
    var downloadSelectedCustom: Boolean = false,//内部使用对象 是否需要缓存
    var taskEntity: TaskEntity? = null,//内部使用对象
    @SerializedName("children") val children: List<MaterialBean>? = null,
    @SerializedName("createTime") val createTime: String? = null,
    @SerializedName("hasChildren") val hasChildren: Boolean? = null,
    @SerializedName("hasParent") val hasParent: Boolean? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("item") val item: Item? = null,
    @SerializedName("key") val key: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("order") val order: Int? = null,
    @SerializedName("orderNum") val orderNum: Int? = null,
    @SerializedName("parentId") val parentId: String? = null,
    @SerializedName("status") val status: Int? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("value") val value: String? = null
) : Serializable {
    /**
     * Holds the detail record of one material. Every property is nullable with a null default, so
     * an absent key simply stays null. Numeric JSON values bind by their declared type: classNum
     * as a Double, timeLen as a Long and the other counts as Int, while fileSize and playTime
     * arrive as strings. params is typed Any?, so Gson fills it with its generic forms: a JSON
     * object becomes a map, and the number 3 becomes the Double 3.0.
     */
    data class Item(
        @SerializedName("chapterType") val chapterType: Int? = null,
        @SerializedName("classNum") val classNum: Double? = null,
        @SerializedName("companyId") val companyId: String? = null,
        @SerializedName("createBy") val createBy: String? = null,
        @SerializedName("createTime") val createTime: String? = null,
        @SerializedName("createTimeTo") val createTimeTo: String? = null,
        @SerializedName("deleteFlag") val deleteFlag: String? = null,
        @SerializedName("deptId") val deptId: String? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("fileSize") val fileSize: String? = null,
        @SerializedName("htmlurl") val htmlurl: String? = null,
        @SerializedName("id") val id: String? = null,
        @SerializedName("knowledgeId") val knowledgeId: String? = null,
        @SerializedName("leastTime") val leastTime: Int? = null,
        @SerializedName("lessonId") val lessonId: String? = null,
        @SerializedName("lessonIdName") val lessonIdName: String? = null,
        @SerializedName("logTime") val logTime: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("orderNum") val orderNum: Int? = null,
        @SerializedName("pageNum") val pageNum: Int? = null,
        @SerializedName("pageSize") val pageSize: Int? = null,
        @SerializedName("params") val params: Any? = null,
        @SerializedName("parentId") val parentId: String? = null,
        @SerializedName("parentIdName") val parentIdName: String? = null,
        @SerializedName("playTime") val playTime: String? = null,
        @SerializedName("practiceId") val practiceId: String? = null,
        @SerializedName("practiceNum") val practiceNum: Int? = null,
        @SerializedName("readCount") val readCount: Int? = null,
        @SerializedName("remark") val remark: String? = null,
        @SerializedName("requireMinTime") val requireMinTime: Int? = null,
        @SerializedName("searchValue") val searchValue: String? = null,
        @SerializedName("sortField") val sortField: String? = null,
        @SerializedName("sortOrder") val sortOrder: String? = null,
        @SerializedName("sourceUrl") val sourceUrl: String? = null,
        @SerializedName("status") val status: Int? = null,
        @SerializedName("studyTime") val studyTime: Int? = null,
        @SerializedName("timeLen") val timeLen: Long? = null,
        @SerializedName("updateBy") val updateBy: String? = null,
        @SerializedName("updateTime") val updateTime: String? = null,
        @SerializedName("videoFlag") val videoFlag: Int? = null,
        @SerializedName("videoUrl") val videoUrl: String? = null
    ) : Serializable
}
