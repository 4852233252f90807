package com.gui.gui.chen.file.manager.ui;

import android.widget.CompoundButton;

/**
 * Keeps the two compress-destination boxes opposite: checking the pick-a-folder box unchecks the
 * current-folder box, and unchecking it checks that box again.
 */
class CompressToAssignDirToggleListener implements CompoundButton.OnCheckedChangeListener {
	final MainActivity activity;

	CompressToAssignDirToggleListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.compressToCurDirCheckBox.setChecked(!isChecked);
	}
}
