/*
 * LoadSir callback whose state view is inflated from the error layout.
 */
package com.brirerel.jetpack.base.mvvm.loadsir;

import com.brirerel.jetpack.base.R;
import com.kingja.loadsir.callback.Callback;

public class ErrorCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_error;
    }
}
