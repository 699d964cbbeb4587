/*
 * Keeps the running application object in a static field so static helpers can get a Context, and
 * records activities in a list that skips duplicates.
 */
package com.valmedex.shanghai;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口: 保存全局 Context 供静态工具类使用, 并记录打开的界面
 */
public class MyApplication extends Application {
    private static MyApplication sInstance;
    private List<Activity> mActivityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext returns null until this assignment runs.
        sInstance = this;
    }

    public static Context getContext() {
        return sInstance;
    }

    public void addActivity(Activity activity) {
        if (!mActivityList.contains(activity)) {
            mActivityList.add(activity);
        }
    }
}
