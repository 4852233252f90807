/*
 * Keeps the search match boxes opposite: any change on the watched box sets searchFuzzyCheckBox to
 * the inverse, so one mode stays active.
 */
package com.gui.gui.chen.file.manager.ui;

import android.widget.CompoundButton;

class ExactMatchToggleListener implements CompoundButton.OnCheckedChangeListener {
	final MainActivity activity;

	ExactMatchToggleListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.searchFuzzyCheckBox.setChecked(!isChecked);
	}
}
