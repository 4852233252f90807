/*
 * Keeps the two unzip destination boxes opposite: any change on the watched box sets
 * uncompressToCurDirCheckBox to the inverse, so one destination stays selected.
 */
package com.gui.gui.chen.file.manager.ui;

import android.widget.CompoundButton;

class UncompressToAssignDirToggleListener implements CompoundButton.OnCheckedChangeListener {
	final MainActivity activity;

	UncompressToAssignDirToggleListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.uncompressToCurDirCheckBox.setChecked(!isChecked);
	}
}
