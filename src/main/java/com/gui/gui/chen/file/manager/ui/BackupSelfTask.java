/*
 * Copies the app's own APK under the app label plus ".apk" through FileScanner.copyApk. It stores
 * true under "backupSelf" only when the copy succeeds, so a failed attempt leaves that preference
 * as it was.
 */
package com.gui.gui.chen.file.manager.ui;

import com.gui.gui.chen.file.manager.util.FileScanner;
import com.gui.gui.chen.file.manager.util.PreferenceUtil;

import app.file.manager.res.R;

/**
 * 备份应用自身任务
 */
class BackupSelfTask implements Runnable {
    final MainActivity activity;

    BackupSelfTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The backup is named after the app label plus ".apk".
        String packageName = activity.getPackageName();
        String newName = activity.getString(R.string.app_name) + ".apk";
        boolean success = FileScanner.copyApk(packageName, newName, activity);
        if (success) { // 备份成功后记录下来
            PreferenceUtil.putBoolean(activity, "backupSelf", success);
        }
    }
}
