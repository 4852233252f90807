package com.gui.gui.chen.file.manager.ui;

import android.widget.CompoundButton;

/**
 * 两个选框动态互斥
 */
class PriorFileToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivity activity;

    PriorFileToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The other listener answers by setting this box to the state it already has. An unchanged
     * setChecked fires no listener, so the echo stops.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Mirror of PriorFolderToggleListener: this box's state always sets priorFolderCheckBox to the
        // opposite value.
        activity.priorFolderCheckBox.setChecked(!isChecked);
    }
}
