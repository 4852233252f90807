/*
 * Keeps the new-item type boxes opposite: any change on the watched box sets newFolderCheckBox to
 * the inverse, so one type is chosen.
 */
package com.gui.gui.chen.file.manager.ui;

import android.widget.CompoundButton;

class NewFileCheckListener implements CompoundButton.OnCheckedChangeListener {
	final MainActivity activity;

	NewFileCheckListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.newFolderCheckBox.setChecked(!isChecked);
	}

}
