/*
 * Keeps at least one search target: when the file box is unchecked while the folder box is
 * unchecked too, the folder box is checked again.
 */
package com.gui.gui.chen.file.manager.ui;

import android.widget.CompoundButton;

class SearchFileCheckListener implements CompoundButton.OnCheckedChangeListener {
	final MainActivity activity;

	SearchFileCheckListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(!(activity.searchFolderCheckBox.isChecked()||isChecked)) {
			activity.searchFolderCheckBox.setChecked(true);
		}
	}
}
