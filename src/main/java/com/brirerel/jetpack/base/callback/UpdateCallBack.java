/*
 * Callback reporting that an app update succeeded, or that it failed with a message.
 */
package com.brirerel.jetpack.base.callback;

/**
 * 文件描述：</br>
 * 应用更新回调
 */
public interface UpdateCallBack {
    void onSuccess();

    void onError(String error_msg);
}
