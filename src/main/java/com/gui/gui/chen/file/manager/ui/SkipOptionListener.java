/*
 * Keeps the merge, copy and skip paste options single-choice from the skip box: checking skip
 * clears merge and copy.
 */
package com.gui.gui.chen.file.manager.ui;

import android.widget.CompoundButton;

class SkipOptionListener implements CompoundButton.OnCheckedChangeListener {
	final MainActivity activity;

	SkipOptionListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) { //用 跳过 处理方法
			activity.pasteMergeCheckBox.setChecked(false);
			activity.pasteCopyCheckBox.setChecked(false);
		} else {
			// If skip is unchecked while neither merge nor copy is checked, it is checked again,
			// so the choice is not left empty.
			if ((!activity.pasteCopyCheckBox.isChecked())&&(!activity.pasteMergeCheckBox.isChecked())) {
				activity.pasteSkipCheckBox.setChecked(true);
			}
		}
	}
}
