package com.gui.gui.chen.file.manager.ui;

import android.view.View;

import com.gui.gui.chen.file.manager.util.FileScanner;

/**
 * 评价按钮监听器
 */
class BackupClickListener implements View.OnClickListener {
    final SettingActivity activity;

    BackupClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Despite the class name, this click only calls FileScanner.openInMarket and does not start a
        // backup.
        FileScanner.openInMarket(activity);
    }
}
