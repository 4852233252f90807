/*
 * Saves the settings text and then closes the screen with the same animation as the back key.
 */
package com.gui.gui.chen.file.manager.ui;

import android.view.View;

import app.file.manager.res.R;

/**
 * 设置返回按钮监听器
 */
class SettingBackListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingBackListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 保存设置内容
        activity.saveCopyText();
        activity.finish();
        activity.overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
    }
}
