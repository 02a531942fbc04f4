/*
 * Replacement for the maker's framework (not served): the state of one runtime permission request.
 */
package com.tcl.mig.commonframework.permission.request;

public class PermissionHelper {
    public boolean active;
    private final String permission;
    private boolean requesting;

    public PermissionHelper(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }

    public void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }

    /** The request is answered: it is no longer pending. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        requesting = false;
    }
}
