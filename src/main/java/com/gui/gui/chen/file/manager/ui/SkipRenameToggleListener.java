package com.gui.gui.chen.file.manager.ui;

import android.widget.CompoundButton;

class SkipRenameToggleListener implements CompoundButton.OnCheckedChangeListener {
	final MainActivity activity;

	SkipRenameToggleListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
		// Keeps renameCopyCheckBox opposite to the box this listener watches.
		activity.renameCopyCheckBox.setChecked(!paramBoolean);
	}
}
