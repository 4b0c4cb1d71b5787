/*
 * Shows a full-screen update prompt that either installs an APK already on external storage or
 * starts UpdateAppService to download one. Opening the prompt wipes the GejiDownload folder unless
 * an APK named for versionNum is present. Pressing update requests storage write permission
 * through Acp and closes the prompt. On grant, an existing APK at the expected path is installed
 * only if matchesInstalledSignature accepts it. Otherwise the file is deleted and the service gets
 * the source, target path and file name. Ignore stores the ignore flag in UserState.
 */
package com.zentetec.wharf.popup;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zentetec.wharf.R;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.service.UpdateAppService;
import com.zentetec.wharf.utils.FileUtils;
import com.zentetec.wharf.utils.MDebug;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public class CheckUpdataPop {

    /**
     * Null until the first showPoputWindow call, then kept and reused by later calls.
     */
    public PopupWindow mPopupWindow;
    /**
     * Passed unchanged to UpdateAppService as the downloadPath extra.
     */
    private String downPathStr;
    private Activity activity;
    private TextView lineTxt, txtFirstReserveHint;
    /**
     * Part of the APK file name: for versionNum "2.1" the expected file is <external
     * storage>/GejiDownload/apk/鸽叽2.1.apk.
     */
    private String versionNum;
    private Button upDateBtn, ignoreBtn;
    private String reserveHint;

    public CheckUpdataPop(Activity activity, String downPathStr, String versionNum, String reserveHint) {
        this.downPathStr = downPathStr;
        this.activity = activity;
        this.versionNum = versionNum;
        this.reserveHint = reserveHint;
    }

    private DownloadManager downloadManager;

    /**
     * When isDelete is true, the ignore button and lineTxt are hidden, leaving update as the only
     * choice.
     */
    public void showPoputWindow(View view, boolean isDelete) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.check_update_pop, null, false);
        upDateBtn = (Button) contentView.findViewById(R.id.upDateBtn);
        ignoreBtn = (Button) contentView.findViewById(R.id.ignoreBtn);
        lineTxt = (TextView) contentView.findViewById(R.id.lineTxt);
        txtFirstReserveHint = (TextView) contentView.findViewById(R.id.txtFirstReserveHint);
        txtFirstReserveHint.setText(reserveHint);
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        }

        // No focus, no outside-touch dismissal and no background for the window; the content view
        // is made focusable so it can receive the key events handled below.
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(false);
        mPopupWindow.setBackgroundDrawable(null);
        mPopupWindow.getContentView().setFocusable(true);
        try {
            // Clears the whole GejiDownload folder when the prompt opens, unless an APK of this
            // version is already there. Any failure is only logged.
            String currentApkPath = Environment.getExternalStorageDirectory().getPath() + "/GejiDownload" + "/apk/" + "鸽叽" + versionNum + ".apk";
            if (!FileUtils.fileIsExists(currentApkPath)) {
                FileUtils.deleteDir(new File(Environment.getExternalStorageDirectory().getPath() + "/GejiDownload"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isDelete) {
            ignoreBtn.setVisibility(View.GONE);
            lineTxt.setVisibility(View.GONE);
        }

        // Consumes every key event, back included, while the content view has focus, so keys
        // cannot close the prompt.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return true;
            }
        });
        upDateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss call after this request runs as soon as the request is issued, not
                // after the user answers.
                Acp.getInstance(activity).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .setDeniedMessage("你拒绝了我们的权限申请，真是不能愉快的玩耍了！")
                        .setDeniedCloseBtn("算了")
                        .setDeniedSettingBtn("去设置")
                        .setRationalMessage("把安装包存你手机啦! 赶快把读写存储权限给我!")
                        .setRationalBtn("好")
                        .build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        // Built the same way as the path checked when the prompt opened. The same
                        // string is handed to the service as downFinishedPath, so the install
                        // check and the download target agree.
                        String downFinishedPath = Environment.getExternalStorageDirectory().getPath() + "/GejiDownload" + "/apk/" + "鸽叽" + versionNum + ".apk";
                        MDebug.debug("downFinishedPath", downFinishedPath);
                        // A missing file short-circuits before the signature check. A file that
                        // exists but has another package name or different signatures also counts
                        // as no match.
                        boolean matchesInstalledApp = FileUtils.fileIsExists(downFinishedPath)
                                && matchesInstalledSignature(downFinishedPath);
                        if (!matchesInstalledApp) {
                            // Removes the file so the download starts from nothing. On a missing
                            // file, delete just returns false.
                            new File(downFinishedPath).delete();
                        }
                        if (matchesInstalledApp) {
                            Intent installAPKIntent = new Intent();
                            installAPKIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            installAPKIntent.setAction(Intent.ACTION_VIEW);
                            Uri data;
                            // 判断版本大于等于7.0
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                MDebug.debug("downFinishedPath", "android 6.0以上");
                                installAPKIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                installAPKIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致,参数3 共享的文件
                                data = FileProvider.getUriForFile(activity.getApplicationContext(), "com.zentetec.wharf.fileprovider", new File(downFinishedPath));
                            } else {
                                MDebug.debug("downFinishedPath", "android 6.0以下");
                                data = Uri.fromFile(new File(downFinishedPath));
                            }
                            // The APK MIME type routes the intent to the system package installer.
                            installAPKIntent.setDataAndType(data, "application/vnd.android.package-archive");
                            activity.startActivity(installAPKIntent);
                        } else {
                            // The service receives the source, destination path and display name
                            // under these extra keys; renaming a key here needs the same change
                            // where the extras are read.
                            Intent updateAppService = new Intent(activity, UpdateAppService.class);
                            updateAppService.putExtra("downloadPath", downPathStr);
                            updateAppService.putExtra("downFinishedPath", downFinishedPath);
                            updateAppService.putExtra("downFileName", "鸽叽");
                            activity.startService(updateAppService);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        MToast.makeLongText("获取SD卡权限被拒绝");
                    }
                });
                mPopupWindow.dismiss();
            }
        });

        ignoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserState.setIgnorestatus(true);
                mPopupWindow.dismiss();
            }
        });
        // Must come after the window is created and before showAtLocation, so the reflective flag
        // is set before the window appears.
        fitPopupWindowOverStatusBar(true);
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Returns true only when the archive parses, carries at least one signature, declares this
     * app's package name, and its signature array equals the installed app's element by element in
     * the same order. For example, an APK of another package fails the first check and returns
     * false. A NameNotFoundException also gives false.
     */
    private boolean matchesInstalledSignature(String apkPath) {
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !activity.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * On API 21 and up, sets PopupWindow's hidden mLayoutInScreen field by reflection so the popup
     * covers the whole screen. If the field is missing or inaccessible, only a stack trace is
     * printed. Calling this while mPopupWindow is null throws an uncaught NullPointerException.
     */
    public void fitPopupWindowOverStatusBar(boolean needFullScreen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Field mLayoutInScreen;
            try {
                mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(mPopupWindow, needFullScreen);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
