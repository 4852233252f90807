/*
 * Keeps at least one search target: when the folder box is unchecked while the file box is
 * unchecked too, the file box is checked again.
 */
package com.gui.gui.chen.file.manager.ui;

import android.widget.CompoundButton;

class SearchFolderCheckListener implements CompoundButton.OnCheckedChangeListener{
	final MainActivity activity;

	SearchFolderCheckListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(!(activity.searchFileCheckBox.isChecked()||isChecked)) {
			activity.searchFileCheckBox.setChecked(true);
		}
	}
}
