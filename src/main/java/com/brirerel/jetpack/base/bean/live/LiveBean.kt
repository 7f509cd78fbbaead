/*
 * Holds one live session record that Gson fills from JSON keys named by each @SerializedName, and
 * is Serializable so it can be passed as a whole. Two computed properties turn the raw liveStatus
 * into display state codes from 1 to 4. One of them also checks the participants field, and the
 * other ignores it.
 */
package com.brirerel.jetpack.base.bean.live

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is nullable, so a key missing from the JSON leaves null. Fields typed Any? take
 * whatever Gson builds for that value, such as a map for an object, a list for an array or a
 * Double for a number.
 */
data class LiveBean(
    @SerializedName("signUpFlag")
    val signUpFlag: Int?,
    @SerializedName("participants")
    val participants: String?,
    @SerializedName("participantsStatus")
    val participantsStatus: Int?,
    @SerializedName("arrArrUser")
    val arrArrUser: Any?,
    @SerializedName("attachFile")
    val attachFile: Any?,
    @SerializedName("attachFileFileList")
    val attachFileFileList: Any?,
    @SerializedName("classHour")
    val classHour: String?,
    @SerializedName("companyId")
    val companyId: String?,
    @SerializedName("courseId")
    val courseId: String?,
    @SerializedName("courseIdName")
    val courseIdName: Any?,
    @SerializedName("coverUrl")
    val coverUrl: String?,
    @SerializedName("coverUrlFileList")
    val coverUrlFileList: Any?,
    @SerializedName("coverUrlPath")
    val coverUrlPath: String?,
    @SerializedName("createBy")
    val createBy: String?,
    @SerializedName("createTime")
    val createTime: String?,
    @SerializedName("createTimeTo")
    val createTimeTo: Any?,
    @SerializedName("deleteFlag")
    val deleteFlag: Int?,
    @SerializedName("deptId")
    val deptId: Any?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("endTime")
    val endTime: String?,
    @SerializedName("externalLecturer")
    val externalLecturer: Any?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("internalLecturer")
    val internalLecturer: Any?,
    @SerializedName("inviteCode")
    val inviteCode: String?,
    @SerializedName("lecturer")
    val lecturer: String?,
    @SerializedName("lecturerName")
    val lecturerName: String?,
    @SerializedName("liveRoomUrl")
    val liveRoomUrl: String?,
    @SerializedName("liveStatus")
    val liveStatus: Int?,
    @SerializedName("liveStyle")
    val liveStyle: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("orderNum")
    val orderNum: Int?,
    @SerializedName("pageNum")
    val pageNum: Any?,
    @SerializedName("pageSize")
    val pageSize: Any?,
    @SerializedName("params")
    val params: Any?,
    @SerializedName("participantCount")
    val participantCount : Int?,
    @SerializedName("publishStatus")
    val publishStatus: Int?,
    @SerializedName("remark")
    val remark: Any?,
    @SerializedName("searchValue")
    val searchValue: Any?,
    @SerializedName("sortField")
    val sortField: Any?,
    @SerializedName("sortOrder")
    val sortOrder: Any?,
    @SerializedName("startTime")
    val startTime: String?,
    @SerializedName("teacherClientUrl")
    val teacherClientUrl: Any?,
    @SerializedName("teacherRoomUrl")
    val teacherRoomUrl: String?,
    @SerializedName("type")
    val type: Int?,
    @SerializedName("updateBy")
    val updateBy: String?,
    @SerializedName("updateTime")
    val updateTime: String?
): Serializable {

    /**
     * 是否已经报名
     */
    val liveStatusCustomWithSignUp: Int get() {
        // 1 is the result whenever participants is null or empty, whatever liveStatus holds.
        var stateValue = 1
        // Any non-empty participants string counts as signed up. Its contents are not parsed.
        if (!participants.isNullOrEmpty()) {
            // liveStatus 1, 2 and 3 map to 2, 3 and 4. For example, participants "x" with
            // liveStatus 2 gives 3, while participants "" with liveStatus 2 gives 1.
            stateValue = if (liveStatus == 1) {
                2
            } else if (liveStatus == 2) {
                3
            } else if (liveStatus == 3) {
                4
            } else {
                // A null or unknown liveStatus falls back to 1, the same code as not signed up.
                1
            }
        }
        return stateValue
    }

    /**
     * 不判断是否已经报名
     */
    val liveStatusCustom: Int get() {
        // This starting 1 is always overwritten by the branch below.
        var stateValue = 1
        // The mapping matches the sign-up version, so liveStatus 3 gives 4.
        stateValue = if (liveStatus == 1) {
            2
        }
        else if (liveStatus == 2) {
            3
        }
        else if (liveStatus == 3) {
            4
        } else {
            // The fallback here is 2, so this property never returns 1. A null liveStatus yields
            // 2.
            2
        }
        return stateValue
    }

}
