package com.brirerel.jetpack.base.bean.course

import com.google.gson.annotations.SerializedName

//试卷
data class CourseExamBean(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null
)
