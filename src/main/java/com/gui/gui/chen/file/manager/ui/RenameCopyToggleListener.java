/*
 * Keeps the rename conflict boxes opposite: any change on the watched box sets skipRenameCheckBox
 * to the inverse, so one choice stays active.
 */
package com.gui.gui.chen.file.manager.ui;

import android.widget.CompoundButton;

class RenameCopyToggleListener implements CompoundButton.OnCheckedChangeListener {
	final MainActivity activity;

	RenameCopyToggleListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.skipRenameCheckBox.setChecked(!isChecked);
	}
}
