/*
 * On a click, passes the settings activity to FileScanner.openInMarket and does nothing else.
 */
package com.gui.gui.chen.file.manager.ui;

import android.view.View;

import com.gui.gui.chen.file.manager.util.FileScanner;

/**
 * 评价按钮监听器
 */
class EvaluateClickListener implements View.OnClickListener {
    final SettingActivity activity;

    EvaluateClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FileScanner.openInMarket(activity);
    }
}
