/*
 * Shows a Fragment that another component supplies through the CC component bus. When initViews
 * runs, demo2 makes a synchronous CC call to "IExampleComponent" with action
 * "EXAMPLE_FRAGMENT_NEW_INSTANCE". It reads the Fragment from the result under "key" and, when
 * present, adds it to the home_content container with tag "demo_tag". The layout comes from
 * getLayoutId, and the retry hook does nothing.
 */
package com.brirerel.jetpack.arch.test;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.com.brirerel.tiantian.R;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.brirerel.jetpack.base.activity.BaseActivity;
import com.brirerel.jetpack.demo.databinding.ActivityDemoBinding;

public class ExampleActivity extends BaseActivity<ActivityDemoBinding> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRetryBtnClick() {

    }

    @Override
    public int getContentResId() {
        return -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_demo;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // 使用CC框架
        demo2();
    }

    /**
     * 通过 CC 调用 IExampleComponent 获取 Fragment 并添加到页面
     */
    private void demo2(){
        // call() is synchronous: it returns only when the component has answered, on the calling
        // thread.
        CCResult result = CC.obtainBuilder("IExampleComponent")
                .setActionName("EXAMPLE_FRAGMENT_NEW_INSTANCE")
                .build()
                .call();
        // If the result has no entry under "key", this yields null and nothing is added.
        Fragment fragment = (Fragment)result.getDataItem("key");
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // home_content must be a container in activity_demo, or the transaction fails when it
            // is executed.
            transaction.add(R.id.home_content, fragment, "demo_tag");
            transaction.commit();
        }
    }
}
