package com.brirerel.jetpack.base.bean.exam

data class ExamTodoBeanPark(
    var type: Int,//类型：1=任务；2=报名
    var examTodoList: List<ExamTodoBean>? = null
) {

    /**
     * Nothing here stops type from holding a value other than these two.
     */
    companion object {
        /**
         * 类型：任务
         */
        const val TYPE_TASK = 1
        /**
         * 类型：报名
         */
        const val TYPE_REGISTER = 2


    }
}
