/*
 * Keeps the merge, copy and skip paste options single-choice from the merge box: checking merge
 * clears the other two.
 */
package com.gui.gui.chen.file.manager.ui;

import android.widget.CompoundButton;

class MergeOptionListener implements CompoundButton.OnCheckedChangeListener {
	final MainActivity activity;

	MergeOptionListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) { //用 合并 处理方法
			activity.pasteCopyCheckBox.setChecked(false);
			activity.pasteSkipCheckBox.setChecked(false);
		} else {
			// If merge is unchecked while neither of the other two is checked, it is checked
			// again, so the choice never ends up empty here.
			if ((!activity.pasteCopyCheckBox.isChecked())&&(!activity.pasteSkipCheckBox.isChecked())) {
				activity.pasteMergeCheckBox.setChecked(true);
			}
		}
	}
}
