/*
 * Base presenter that stores the owner's current lifecycle state in mState on every event for
 * subclasses to check, with mState null until the first event. It turns ON_DESTROY into the
 * no-argument onDestroy hook that subclasses must implement.
 */
package com.brirerel.jetpack.base.mvp.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public abstract class BasePresenterImp implements BasePresenter {
    protected Lifecycle.State mState;

    @Override
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {
        mState = owner.getLifecycle().getCurrentState();
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        onDestroy();
    }

    protected abstract void onDestroy();
}
