package com.brirerel.jetpack.base.bean.test;

import com.brirerel.jetpack.base.mvvm.bean.BaseVo;

/**
 * 测试数据（code、message 见 BaseVo）
 */
public class HomeTitleVo extends BaseVo {
}
