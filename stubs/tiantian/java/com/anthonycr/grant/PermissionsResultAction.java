package com.anthonycr.grant;

// Stand-in for Grant (com.anthonycr.grant): only the members this app calls.

/** Told once: onGranted when every permission is granted, else onDenied with the first one denied. */
public abstract class PermissionsResultAction {
    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
