package com.billy.cc.core.component;

/** Stand-in for the CC component bus (billy.cc): the callback of an asynchronous call. */
public interface IComponentCallback {
    void onResult(CC cc, CCResult result);
}
