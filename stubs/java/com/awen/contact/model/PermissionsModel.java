// Stands in for the contact selector's PermissionsModel: says whether the contacts may be read, asking for the permission when not yet granted.
package com.awen.contact.model;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionsModel {
    private final Activity mActivity;

    public interface PermissionListener {
        void onPermission(boolean isGrand);
    }

    public PermissionsModel(Activity activity) {
        mActivity = activity;
    }

    public void checkContactsPermission(PermissionListener listener) {
        boolean granted = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        }
        listener.onPermission(granted);
    }
}
