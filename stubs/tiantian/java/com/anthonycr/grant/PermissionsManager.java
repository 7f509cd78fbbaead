/*
 * Asks through RxPermissions, and only from a FragmentActivity, unlike Grant, which asks from any
 * Activity; any other activity gets onDenied for the first missing permission without a prompt.
 */
package com.anthonycr.grant;

// Stand-in for Grant (com.anthonycr.grant): only the members this app calls.

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class PermissionsManager {

    private static final PermissionsManager INSTANCE = new PermissionsManager();

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Calls onGranted at once when all permissions are held; otherwise asks for the missing ones
     * (through a hidden fragment of the activity) and reports the answer.
     */
    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                        final PermissionsResultAction action) {
        if (activity == null) {
            return;
        }
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            action.onDenied(missing.get(0));
            return;
        }
        new RxPermissions((FragmentActivity) activity)
                .requestEach(missing.toArray(new String[0]))
                .toList()
                .subscribe(results -> {
                    for (com.tbruyelle.rxpermissions2.Permission p : results) {
                        if (!p.granted) {
                            action.onDenied(p.name);
                            return;
                        }
                    }
                    action.onGranted();
                });
    }
}
