/*
 * Returns true for every touch event it gets, so the view it is set on consumes all touches.
 */
package com.gui.gui.chen.file.manager.ui;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {
	final MainActivity activity;

	NoOpTouchListener(final MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
