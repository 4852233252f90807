/*
 * Keeps the two compress destination boxes opposite: any change on the watched box sets
 * compressToAssignDirCheckBox to the inverse state.
 */
package com.gui.gui.chen.file.manager.ui;

import android.widget.CompoundButton;

class CompressOptionToggleListener implements CompoundButton.OnCheckedChangeListener {
	final MainActivity activity;

	CompressOptionToggleListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.compressToAssignDirCheckBox.setChecked(!isChecked);
	}
}
