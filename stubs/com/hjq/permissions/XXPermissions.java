// Stand-in for XXPermissions (not served): reports whether the permission is granted now; a
// missing one is asked for through the system, and reported denied for this request.
package com.hjq.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Collections;
import java.util.List;

public class XXPermissions {
    private final Activity activity;
    private String permission;

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String permission) {
        this.permission = permission;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> permissions = Collections.singletonList(permission);
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted(permissions, true);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, 0);
            callback.onDenied(permissions, false);
        }
    }
}
