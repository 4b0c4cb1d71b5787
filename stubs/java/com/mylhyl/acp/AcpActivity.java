// Stand-in for the Acp permission library's transparent activity: asks Android for the permissions and reports to the listener.
package com.mylhyl.acp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class AcpActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private Acp acp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        acp = Acp.getInstance(this);
        if (acp.options == null) {
            finish();
            return;
        }
        boolean rationale = false;
        for (String p : acp.options.permissions)
            rationale |= ActivityCompat.shouldShowRequestPermissionRationale(this, p);
        if (rationale && acp.options.rationalMessage != null) {
            new AlertDialog.Builder(this).setMessage(acp.options.rationalMessage).setCancelable(false)
                    .setPositiveButton(acp.options.rationalBtn, (d, w) -> ask()).show();
        } else {
            ask();
        }
    }

    private void ask() {
        ActivityCompat.requestPermissions(this, acp.options.permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AcpListener listener = acp.listener;
        AcpOptions options = acp.options;
        acp.listener = null;
        acp.options = null;
        List<String> denied = new ArrayList<>();
        boolean canAskAgain = false;
        for (String p : options.permissions)
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
                canAskAgain |= ActivityCompat.shouldShowRequestPermissionRationale(this, p);
            }
        if (denied.isEmpty()) {
            listener.onGranted();
            finish();
        } else if (canAskAgain || options.deniedMessage == null) {
            listener.onDenied(denied);
            finish();
        } else {
            // denied for good: offer the app's settings page
            new AlertDialog.Builder(this).setMessage(options.deniedMessage).setCancelable(false)
                    .setNegativeButton(options.deniedCloseBtn, (d, w) -> {
                        listener.onDenied(denied);
                        finish();
                    })
                    .setPositiveButton(options.deniedSettingBtn, (d, w) -> {
                        listener.onDenied(denied);
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
                        finish();
                    }).show();
        }
    }
}
