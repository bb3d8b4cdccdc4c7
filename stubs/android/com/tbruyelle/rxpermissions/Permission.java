package com.tbruyelle.rxpermissions;

/**
 * Stand-in for RxPermissions' result: one permission, whether it is granted, and whether the
 * system would still show a rationale for it (false after "don't ask again").
 */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
