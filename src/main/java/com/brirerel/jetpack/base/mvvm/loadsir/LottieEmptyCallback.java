/*
 * LoadSir callback whose state view is inflated from the Lottie empty-state layout.
 */
package com.brirerel.jetpack.base.mvvm.loadsir;

import com.brirerel.jetpack.base.R;
import com.kingja.loadsir.callback.Callback;

public class LottieEmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_lottie_empty;
    }
}
