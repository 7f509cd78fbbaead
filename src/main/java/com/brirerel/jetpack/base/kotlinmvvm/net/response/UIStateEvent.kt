/*
 * Defines the closed set of UI state events a ViewModel emits; because the class is sealed, a when
 * over it can cover every case without an else branch.
 */
package com.brirerel.jetpack.base.kotlinmvvm.net.response

/**
 * @FileName UIStateEvent
 * @Describe ViewModel的状态事件基类，view层需要通过事件来修改状态
 */
sealed class UIStateEvent {

    data class ShowRefresh(val showRefresh: Boolean = false) : UIStateEvent()
    data class ShowLoading(val showLoading: Boolean = false) : UIStateEvent()
    data class ShowWaiting(
        val showLoading: Boolean = false,
        val msg: String? = "",
        val progress: Int = 0
    ) : UIStateEvent()

    object ShowSuccess : UIStateEvent()
    object ShowEmpty : UIStateEvent()
    /**
     * When no code is given, code defaults to -1; message may be null as well as empty.
     */
    data class ShowError(val message: String? = "", val code: Int = -1) : UIStateEvent()
    object LoadMoreCompleted : UIStateEvent()
    object LoadMoreError : UIStateEvent()
    object LoadMoreEnd : UIStateEvent()
}
