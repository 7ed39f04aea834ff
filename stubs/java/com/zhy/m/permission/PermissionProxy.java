// Stand-in for MPermissions (not served by the registry): the per-class dispatcher (the checked-in Xxx$$PermissionProxy classes) that calls a target's grant or denied method for a request code.
package com.zhy.m.permission;

public interface PermissionProxy<T> {
    void grant(T source, int requestCode);

    void denied(T source, int requestCode);
}
