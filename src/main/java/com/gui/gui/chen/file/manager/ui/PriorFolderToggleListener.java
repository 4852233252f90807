/*
 * Sets priorFileCheckBox to the opposite of this box. PriorFileToggleListener does the reverse, so
 * the two boxes stay opposite, and the chain stops because setChecked to an unchanged value fires
 * no listener.
 */
package com.gui.gui.chen.file.manager.ui;

import android.widget.CompoundButton;

/**
 * 两个选框动态互斥
 */
class PriorFolderToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivity activity;

    PriorFolderToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.priorFileCheckBox.setChecked(!isChecked);
    }
}
