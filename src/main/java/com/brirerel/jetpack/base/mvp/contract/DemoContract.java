/*
 * Pairs the demo screen's view, which shows warnings and a waiting indicator, with an abstract
 * lifecycle-aware presenter that must implement showWaring.
 */
package com.brirerel.jetpack.base.mvp.contract;

import com.brirerel.jetpack.base.mvp.base.BasePresenterImp;
import com.brirerel.jetpack.base.mvp.base.BaseView;

public interface DemoContract {
    interface View extends BaseView<Presenter>{
        void showWaring(int code, String msg);

        void startWaiting();

        void stopWaiting();
    }

    public abstract class Presenter extends BasePresenterImp {
        abstract public void showWaring(int code, String msg);
    }
}
