/*
 * Subclasses provide the layout id and the page setup. Because binding is assigned before
 * initViews runs, subclasses can use it there, but not earlier, for example in field initialisers.
 */
package com.brirerel.jetpack.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Activity 基类：绑定 getLayoutId 的布局后调用 initViews
 *
 * @param <VB> 布局的 ViewDataBinding
 */
public abstract class BaseActivity<VB extends ViewDataBinding> extends AppCompatActivity {

    protected VB binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId is called here, inside onCreate, so it must not rely on anything that
        // initViews sets up.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        initViews(savedInstanceState);
    }

    /**
     * 重试按钮点击
     */
    protected abstract void onRetryBtnClick();

    /**
     * 内容区域 id，-1 为整个页面
     */
    public abstract int getContentResId();

    /**
     * 布局 id
     */
    public abstract int getLayoutId();

    /**
     * 初始化页面
     */
    public abstract void initViews(Bundle savedInstanceState);
}
