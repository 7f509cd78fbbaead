/*
 * Demo presenter: the constructor hands itself to the view and builds its model. showWaring
 * forwards to the view only while the screen is resumed, and onDestroy releases the model and
 * drops both references.
 */
package com.brirerel.jetpack.base.mvp.presenter;

import androidx.lifecycle.Lifecycle;

import com.brirerel.jetpack.base.mvp.contract.DemoContract;
import com.brirerel.jetpack.base.mvp.model.DemoModel;
import com.brirerel.jetpack.base.mvp.model.iinterface.DemoModelInterface;

public class DemoPresenter extends DemoContract.Presenter {

    private DemoContract.View mView;
    private DemoModelInterface mModel;

    public DemoPresenter(DemoContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mModel = new DemoModel(this);
    }


    //--- --- --- Presenter Func ---- ========================================
    @Override
    public void showWaring(int code, String msg) {
        // mState is null until the presenter gets a lifecycle event as an observer, so warnings
        // before that are dropped, as are warnings after onDestroy clears mView.
        if (mState == Lifecycle.State.RESUMED && mView != null) {
            mView.stopWaiting();
            mView.showWaring(code, msg);
        }
    }


    @Override
    protected void onDestroy() {
        if (mModel != null) {
            mModel.onDestroy();
        }
        mModel = null;
        mView = null;
        System.gc();
    }
}
