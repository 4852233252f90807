package com.gui.gui.chen.file.manager.ui;

import android.widget.CompoundButton;

class ExactMatchToggleListener implements CompoundButton.OnCheckedChangeListener {
	final MainActivity activity;

	ExactMatchToggleListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
		// Exact and fuzzy matching are mutually exclusive: checking this one clears fuzzy.
		activity.searchFuzzyCheckBox.setChecked(!paramBoolean);
	}
}
