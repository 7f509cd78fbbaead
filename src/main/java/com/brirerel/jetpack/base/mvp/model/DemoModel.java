/*
 * Demo model that owns a CompositeDisposable for its subscriptions and keeps a reference to its
 * presenter. onDestroy disposes the composite, and anything added to it afterwards is disposed at
 * once.
 */
package com.brirerel.jetpack.base.mvp.model;

import com.brirerel.jetpack.base.mvp.contract.DemoContract;
import com.brirerel.jetpack.base.mvp.model.iinterface.DemoModelInterface;

import io.reactivex.disposables.CompositeDisposable;

public class DemoModel implements DemoModelInterface {

    private CompositeDisposable mDisposable;
    private DemoContract.Presenter mPresenter;

    public DemoModel(DemoContract.Presenter presenter) {
        mPresenter = presenter;
        mDisposable = new CompositeDisposable();
    }


    @Override
    public void onDestroy() {
        mDisposable.dispose();
    }

    
}
