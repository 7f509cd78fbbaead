/*
 * Extends the JPush common service without adding any behaviour.
 */
package com.brirerel.jetpack.arch.service;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
