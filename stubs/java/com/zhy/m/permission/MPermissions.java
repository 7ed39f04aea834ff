// Stand-in for MPermissions (not served by the registry): asks for runtime permissions through ActivityCompat and calls the
// target's @PermissionGrant / @PermissionDenied method for the request code, through its Xxx$$PermissionProxy class
// where one is checked in, else through the annotated methods.
package com.zhy.m.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class MPermissions {

    /** Calls the grant method at once when every permission is already held, else asks the user. */
    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        if (allGranted(activity, permissions)) {
            dispatch(activity, requestCode, true);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    public static void requestPermissions(Fragment fragment, int requestCode, String... permissions) {
        if (allGranted(fragment.getActivity(), permissions)) {
            dispatch(fragment, requestCode, true);
        } else {
            fragment.requestPermissions(permissions, requestCode);
        }
    }

    /** Called from the activity's onRequestPermissionsResult: granted only when every permission was. */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        dispatch(activity, requestCode, allGranted(grantResults));
    }

    /** Called from the fragment's onRequestPermissionsResult: granted only when every permission was. */
    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        dispatch(fragment, requestCode, allGranted(grantResults));
    }

    /** True when there is at least one result and every one is PERMISSION_GRANTED. */
    private static boolean allGranted(int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        return granted;
    }

    private static boolean allGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static void dispatch(Object target, int requestCode, boolean granted) {
        PermissionProxy<Object> proxy;
        try {
            Class<?> c = Class.forName(target.getClass().getName() + "$$PermissionProxy", true, target.getClass().getClassLoader());
            proxy = (PermissionProxy<Object>) c.newInstance();
        } catch (Exception e) {
            proxy = null;
        }
        if (proxy != null) {
            if (granted) {
                proxy.grant(target, requestCode);
            } else {
                proxy.denied(target, requestCode);
            }
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Annotation a = granted ? m.getAnnotation(PermissionGrant.class) : m.getAnnotation(PermissionDenied.class);
                int code = a == null ? -1 : granted ? ((PermissionGrant) a).value() : ((PermissionDenied) a).value();
                if (a != null && code == requestCode) {
                    try {
                        m.setAccessible(true);
                        m.invoke(target);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    return;
                }
            }
        }
    }
}
