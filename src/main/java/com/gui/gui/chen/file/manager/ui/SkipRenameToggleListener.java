/*
 * Keeps the rename conflict boxes opposite: any change on the watched box sets renameCopyCheckBox
 * to the inverse, so one choice stays active.
 */
package com.gui.gui.chen.file.manager.ui;

import android.widget.CompoundButton;

class SkipRenameToggleListener implements CompoundButton.OnCheckedChangeListener {
	final MainActivity activity;

	SkipRenameToggleListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.renameCopyCheckBox.setChecked(!isChecked);
	}
}
