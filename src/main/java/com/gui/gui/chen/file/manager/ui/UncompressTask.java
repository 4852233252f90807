/*
 * Calls uncompressAll on the worker thread that the unzip confirm button starts, which keeps it
 * off the UI thread.
 */
package com.gui.gui.chen.file.manager.ui;

class UncompressTask implements Runnable {
	final MainClickListener listener;

	UncompressTask(final MainClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.uncompressAll();
	}
}
