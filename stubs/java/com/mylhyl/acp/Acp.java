// Stand-in for the Acp permission library: grants at once what is held, else asks Android through AcpActivity.
package com.mylhyl.acp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class Acp {
    private static Acp sInstance;
    private Context context;
    AcpOptions options;
    AcpListener listener;

    public static synchronized Acp getInstance(Context context) {
        if (sInstance == null) sInstance = new Acp();
        sInstance.context = context.getApplicationContext();
        return sInstance;
    }

    public void request(AcpOptions options, AcpListener listener) {
        boolean held = true;
        for (String p : options.permissions)
            held &= ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED;
        if (held) {
            listener.onGranted();
            return;
        }
        this.options = options;
        this.listener = listener;
        context.startActivity(new Intent(context, AcpActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
