/*
 * Asks for Android runtime permissions through EasyPermissions and reports the outcome to a
 * callback stored per request code. requestPermissionsWithCallback answers synchronously when
 * every permission is held. Otherwise it stores the callback and the permission array and always
 * goes through EasyPermissions.requestPermissions. EasyPermissions splits the system result into
 * onPermissionsGranted and onPermissionsDenied, which call onGranted only on a full grant, or
 * onDenied with the denied and granted lists.
 */
package cn.com.brirerel.mooc.permission;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import cn.com.brirerel.mooc.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * <p>EasyPermissions implementation in an {@link AppCompatActivity}.</p>
 */
public class PermissionsBaseAppCompatActivity extends AppCompatActivity
        implements EasyPermissions.PermissionCallbacks {

    /**
     * Keyed by request code, created lazily and never emptied; reusing a code overwrites the
     * earlier entry.
     */
    private Map<Integer, PermissionCallbacks> callbacks= null;
    private Map<Integer, String[]> permissionsByRequest = null;

    /**
     * 带有回调的申请权限
     */
    protected void requestPermissionsWithCallback(@NonNull String rationale, int requestCode, @NonNull String[] permissions, @NonNull PermissionCallbacks callbacks_) {


        // 如果已经全部赋权，则跳过
        if (EasyPermissions.hasPermissions(this, permissions)) {
            callbacks_.onGranted(Arrays.asList(permissions));
        } else{
            if (this.callbacks == null) {
                this.callbacks = new HashMap();
            }
            this.callbacks.put(requestCode, callbacks_);

            if (this.permissionsByRequest == null) {
                this.permissionsByRequest = new HashMap();
            }
            this.permissionsByRequest.put(requestCode, permissions);

            // The rationale is always passed to EasyPermissions, even when it is empty.
            EasyPermissions.requestPermissions(this, rationale,
                    requestCode, permissions);

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions then calls onPermissionsGranted and/or onPermissionsDenied on this
        // activity; a partial grant triggers both.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);



        // 注意，这个方法在弹框以后才会调用，可以赋权一部分，也可以赋权全部
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 成功后：

        if (callbacks == null || !callbacks.containsKey(requestCode)) {
            return;
        }

        if (permissionsByRequest == null || !permissionsByRequest.containsKey(requestCode)) {
            return;
        }


        // 因为可以赋权一部分，所以要满足全部权限通过，再掉用回调
        if (permissionsByRequest.get(requestCode).length == perms.size()) {
            // Equal sizes mean every requested permission was granted; with two of three granted,
            // this call is skipped.
            callbacks.get(requestCode).onGranted(Arrays.asList(permissionsByRequest.get(requestCode)));
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 失败后：

        if (callbacks == null || !callbacks.containsKey(requestCode)) {
            return;
        }
        if (permissionsByRequest == null || !permissionsByRequest.containsKey(requestCode)) {
            return;
        }

        // The granted list is the requested permissions that are missing from the denied list.
        List<String> grantedList = new ArrayList<>();
        String[] requestList = permissionsByRequest.get(requestCode);
        for (String request: requestList) {
            if (!perms.contains(request)) {
                grantedList.add(request);
            }
        }

        // True when some denied permission is permanently denied, in which case a new request
        // shows no system prompt.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            callbacks.get(requestCode).onDenied(perms, grantedList, true);
        } else {
            callbacks.get(requestCode).onDenied(perms, grantedList, false);
        }
    }




    /**
     * 请求权限回调
     */
    public interface PermissionCallbacks {
        /**
         * 获取所有权限
         */
        void onGranted(List<String> allGranted);

        /**
         * 部分权限被拒绝
         */
        void onDenied(List<String> allDenied, List<String> hasGranted, Boolean haveForvit);
    }

    /**
     * No request code is set, so the dialog uses the library's default one.
     */
    protected void showSettingsDialog(String precaution) {
        new AppSettingsDialog.Builder(this, precaution)
                .setTitle(getString(R.string.title_settings_dialog))
                .setPositiveButton(getString(R.string.setting))
                .setNegativeButton(getString(R.string.cancel), null)
                .build()
                .show();
    }

}
