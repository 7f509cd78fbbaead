/*
 * Answers calls addressed to the CC component "IArchComponent". Each known action name opens one
 * Activity and sends success under the call's id. Any other name sends an unsupported-action error
 * and returns false.
 */
package com.brirerel.jetpack.arch.component;

import android.content.Context;
import android.content.Intent;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.billy.cc.core.component.IComponent;
import com.brirerel.jetpack.arch.home.HomeActivity;
import com.brirerel.jetpack.arch.user.web.MyWebActivity;

/**
 * @Description 主模块组件总入口
 */
public class IArchComponent implements IComponent {
    @Override
    public String getName() {
        return "IArchComponent";
    }

    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();
        switch (actionName) {
            case "OPEN_COM_BRIREREL_JETPACK_ARCH_HOME_ACTIVITY": {
                CCUtil.navigateTo(cc, HomeActivity.class);
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                return true;
            }
            case "OPEN_COM_BRIREREL_JETPACK_APP_MYWEBACTIVITY": {
                // A call that does not pass this parameter uses MyWebActivity.FROM_REGISTER.
                int actionFrom = cc.getParamItem(MyWebActivity.KEY_ACTION_FROM, MyWebActivity.FROM_REGISTER);

                Context context = cc.getContext();
                Intent intent = new Intent(context, MyWebActivity.class);
                // cc.getContext() need not be an Activity. Starting an Activity from any other
                // kind of Context requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(MyWebActivity.KEY_ACTION_FROM, actionFrom);

                context.startActivity(intent);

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
