/*
 * Keeps the search match boxes opposite: any change on the watched box sets searchExactCheckBox to
 * the inverse, so one mode stays active.
 */
package com.gui.gui.chen.file.manager.ui;

import android.widget.CompoundButton;

class ContainsMatchToggleListener implements CompoundButton.OnCheckedChangeListener {
	final MainActivity activity;

	ContainsMatchToggleListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.searchExactCheckBox.setChecked(!isChecked);
	}
}
