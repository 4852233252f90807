package com.gui.gui.chen.file.manager.ui;

import android.widget.CompoundButton;

/**
 * Keeps the paste same-name choices exclusive: checking keep-both clears merge and skip, and
 * unchecking it while neither of those is checked checks it again, so one choice always stays
 * selected.
 */
class KeepBothOptionListener implements CompoundButton.OnCheckedChangeListener {
	final MainActivity activity;

	KeepBothOptionListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) { //用 重命名 处理方法
			activity.pasteMergeCheckBox.setChecked(false);
			activity.pasteSkipCheckBox.setChecked(false);
		} else {
			if ((!activity.pasteMergeCheckBox.isChecked())&&(!activity.pasteSkipCheckBox.isChecked())) {
				activity.pasteCopyCheckBox.setChecked(true);
			}
		}
	}
}
