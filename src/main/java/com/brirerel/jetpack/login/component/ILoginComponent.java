/*
 * Serves the component call that opens the login screen. For its one known action it navigates to
 * LoginActivity and reports success. Any other action name is answered with an unsupported-action
 * error, and onCall returns false.
 */
package com.brirerel.jetpack.login.component;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.billy.cc.core.component.IComponent;
import com.brirerel.jetpack.login.ui.LoginActivity;

/**
 * @Description 登录组件总入口
 */
public class ILoginComponent implements IComponent {
    @Override
    public String getName() {
        return "ILoginComponent";
    }

    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();
        switch (actionName) {
            case "OPEN_COM_BRIREREL_JETPACK_LOGIN_LOGINACTIVITY": {
                CCUtil.navigateTo(cc, LoginActivity.class);
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                return true;
            }
            default: {
                CC.sendCCResult(cc.getCallId(), CCResult.errorUnsupportedActionName());
                return false;
            }
        }
    }
}
