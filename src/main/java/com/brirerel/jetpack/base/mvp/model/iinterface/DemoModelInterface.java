/*
 * Model contract whose single duty is releasing resources on destroy.
 */
package com.brirerel.jetpack.base.mvp.model.iinterface;

public interface DemoModelInterface {

    void onDestroy();
}
