/*
 * Callbacks a page implements to switch among content, loading, empty and failure views.
 */
package com.brirerel.jetpack.common.iinterface;

public interface ILoadsirView {
    void showContent();
    void showLoading();
    void onRefreshEmpty();
    void onRefreshFailure(String error);
}
