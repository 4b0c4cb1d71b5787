package com.zentetec.wharf.popup;

import android.content.Context;

// The app's shared loading dialog, kept in CustomProgressDialog.
public class LoadingDialog {
    public static void showLoading(Context context) {
        CustomProgressDialog.showProgressDialog(context);
    }

    public static void closeLoading() {
        CustomProgressDialog.closeProgressDialog();
    }
}
