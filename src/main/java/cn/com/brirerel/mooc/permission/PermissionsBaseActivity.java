/*
 * Routes Android runtime permission requests through EasyPermissions and reports each outcome to a
 * callback stored per request code. requestPermissionsWithCallback answers at once if every
 * permission is already held. Otherwise it records the callback and the requested array, then asks
 * for the permissions. The system result returns via onRequestPermissionsResult, which
 * EasyPermissions splits into onPermissionsGranted and onPermissionsDenied. These look up the
 * stored entry and call onGranted only on a full grant, or onDenied with the denied and granted
 * lists.
 */
package cn.com.brirerel.mooc.permission;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.com.brirerel.mooc.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * <p>EasyPermissions implementation in an {@link AppCompatActivity}, reporting the result of
 * each request to the callback registered for its request code.</p>
 */
public class PermissionsBaseActivity extends AppCompatActivity
        implements EasyPermissions.PermissionCallbacks {

    /**
     * Both maps are keyed by request code, created on first need and never emptied; a later
     * request with the same code replaces the earlier callback and permission array.
     */
    private Map<Integer, PermissionCallbacks> callbacks= null;
    private Map<Integer, String[]> permissionsByRequest = null;

    /**
     * 带有回调的申请权限
     */
    protected void requestPermissionsWithCallback(@NonNull String rationale, int requestCode, @NonNull String[] permissions, @NonNull PermissionCallbacks callbacks) {


        // 如果已经全部赋权，则跳过
        if (EasyPermissions.hasPermissions(this, permissions)) {
            // When everything is already held, the callback runs synchronously and nothing is
            // stored, so no result callback follows for this call.
            callbacks.onGranted(Arrays.asList(permissions));
        } else{
            if (this.callbacks == null) {
                this.callbacks = new HashMap();
            }
            this.callbacks.put(requestCode, callbacks);

            if (this.permissionsByRequest == null) {
                this.permissionsByRequest = new HashMap();
            }
            this.permissionsByRequest.put(requestCode, permissions);

            // A non-empty rationale goes through EasyPermissions, which may show it before asking;
            // an empty one asks the system directly.
            if(!TextUtils.isEmpty(rationale)) {
                EasyPermissions.requestPermissions(this, rationale,
                        requestCode, permissions);
            } else {


                // 如果拥有全部权限：
                if (EasyPermissions.hasPermissions(this, permissions)) {
                    notifyAlreadyGranted(this,
                            requestCode, permissions);
                } else {
                    // Request permissions
                    ActivityCompat.requestPermissions(this, permissions, requestCode);
                }
            }
        }
    }

    private void notifyAlreadyGranted(PermissionsBaseActivity host,
            int requestCode, String[] perms) {

        // Builds an all-granted result, so two permissions give {GRANTED, GRANTED}, and feeds it
        // through the same dispatch as a real system result.
        int[] grantResults = new int[perms.length];
        for (int i=0; i< perms.length; i++) {
            grantResults[i] = PackageManager.PERMISSION_GRANTED;
        }

        EasyPermissions.onRequestPermissionsResult(requestCode, perms, grantResults, host);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // After the framework's own handling, EasyPermissions splits the result into granted and
        // denied lists and calls onPermissionsGranted and/or onPermissionsDenied on this activity;
        // a partial grant triggers both.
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
            // Only a full grant reaches onGranted: with three permissions requested and two
            // granted the sizes differ, so nothing is called here and onPermissionsDenied reports
            // the result.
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

        // The granted list is the requested permissions minus the denied ones: requesting {CAMERA,
        // RECORD_AUDIO} with RECORD_AUDIO denied gives [CAMERA].
        List<String> grantedList = new ArrayList<>();
        String[] requestList = permissionsByRequest.get(requestCode);
        for (String request: requestList) {
            if (!perms.contains(request)) {
                grantedList.add(request);
            }
        }

        // The third onDenied argument is true when EasyPermissions finds at least one denied
        // permission permanently denied, so asking again shows no system prompt.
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
     * The request code is passed to the settings dialog, so the return from the settings screen
     * arrives with it in onActivityResult.
     */
    protected void showSettingsDialog(String precaution, int requestCode) {
        new AppSettingsDialog.Builder(this, precaution)
                .setTitle("提示")
                .setPositiveButton(getString(R.string.setting))
                .setNegativeButton(getString(R.string.cancel), null)
                .setRequestCode(requestCode)
                .build()
                .show();
    }

}
