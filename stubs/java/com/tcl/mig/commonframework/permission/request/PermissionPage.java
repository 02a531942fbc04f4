/*
 * Replacement for the maker's framework (not served): a page that redraws itself after a
 * permission request.
 */
package com.tcl.mig.commonframework.permission.request;

public interface PermissionPage {
    void refresh();
}
