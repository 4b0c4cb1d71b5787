/*
 * Keeps a static handle to the running Application, set in onCreate, so getInstance returns null
 * until the system has created it. It also collects activities passed to addActivity so that
 * AppExit can finish them together.
 */
package com.zentetec.wharf.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口: 保存实例和打开过的 Activity
 */
public class AppContext extends Application {
    private static AppContext instance;
    private final List<Activity> activityList = new ArrayList<>();

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /** 退出: 关闭所有保存的 Activity */
    public void AppExit() {
        for (Activity activity : activityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing drops every reference once finish has been requested, so a later addActivity
        // starts a fresh list.
        activityList.clear();
    }
}
