/*
 * Sets up Bugly crash reporting for the app. init builds a CrashReport.UserStrategy from the
 * application context and starts CrashReport. It allows uploads from the main process only, by
 * comparing the process name read from /proc with the package name. It then sets a user scene tag
 * through resetBuglySceneTag. isChangeSceneTag reports whether the current tag differs from all
 * three tags this class sets.
 */
package com.taltevo.android.manager;

import android.content.Context;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.preferences.LocalPreferences;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class CrashMonitorManager {

    private static final String TAG = "CrashMonitorManager";

    /**
     * These are the three scene tag ids that resetBuglySceneTag sets and isChangeSceneTag
     * recognises.
     */
    private static final int BUGLY_USER_SCENE_TAG_RELEASE = 71751;
    private static final int BUGLY_USER_SCENE_TAG_BETA = 71753;
    private static final int BUGLY_USER_SCENE_TAG_DEBUG = 71752;
    public static void init(Context context) {
        if(context!=null) {
            // Everything below uses the application context rather than the context passed in.
            context = context.getApplicationContext();
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);

            String appId = context.getString(R.string.bugly_appid);
            String packageName = context.getPackageName();
            String processName = getProcessName(android.os.Process.myPid());
            // Uploads are allowed when the process name equals the package name or could not be
            // read. A secondary process named like 'package:remote' gets false.
            strategy.setUploadProcess(processName == null || processName.equals(packageName));

            strategy.setAppVersion("5.6.0");      //App的版本
            strategy.setAppPackageName("com.taltevo.android.tuspark.xiangshan");  //App的包名
            // The report delay is given in milliseconds, so 3000 means 3 seconds.
            strategy.setAppReportDelay(3000);                          //改为3秒

            // The third argument is the debug flag; the two literals differ, so it is false.
            CrashReport.initCrashReport(context, appId, "debug".equalsIgnoreCase("release"), strategy);

            // The scene tag is set only after initCrashReport has run.
            resetBuglySceneTag(context);

            if(!"release".equalsIgnoreCase("release")) {
                if("beta".equalsIgnoreCase("release")){
                    if(!LocalPreferences.getBoolean(context, "developer_options_bugly", true)) {
                        closeBugly();
                    }

                } else {
                    if(!LocalPreferences.getBoolean(context, "developer_options_bugly", false)) {
                        closeBugly();
                    }

                }
            }
        }
    }

    public static void closeBugly(){
        CrashReport.closeBugly();
    }

    public static void setUserSceneTag(Context context, int buglySceneTag){
        CrashReport.setUserSceneTag(context.getApplicationContext(), buglySceneTag);
    }

    public static void resetBuglySceneTag(Context context){
        if("release".equalsIgnoreCase("release")){
            setUserSceneTag(context.getApplicationContext(), BUGLY_USER_SCENE_TAG_RELEASE);
        } else if("beta".equalsIgnoreCase("release")) {
            setUserSceneTag(context.getApplicationContext(), BUGLY_USER_SCENE_TAG_BETA);
        } else {
            setUserSceneTag(context.getApplicationContext(), BUGLY_USER_SCENE_TAG_DEBUG);
        }
    }

    /**
     * Returns true only when the current tag id matches none of the three constants.
     */
    public static boolean isChangeSceneTag(Context context){
        int id = CrashReport.getUserSceneTagId(context.getApplicationContext());
        if(id == BUGLY_USER_SCENE_TAG_RELEASE
                || id == BUGLY_USER_SCENE_TAG_BETA
                || id == BUGLY_USER_SCENE_TAG_DEBUG){
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reads the process name from /proc/<pid>/cmdline and returns null if reading fails. trim also
     * strips the trailing NUL separators of cmdline, because it removes every character up to
     * U+0020.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // Runs on both the success and the failure path, so the reader is closed either way.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

}
