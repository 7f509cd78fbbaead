/*
 * View contract through which a presenter of type T attaches itself.
 */
package com.brirerel.jetpack.base.mvp.base;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
