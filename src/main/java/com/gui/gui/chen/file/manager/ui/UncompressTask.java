package com.gui.gui.chen.file.manager.ui;

/**
 * Runs uncompressAll on a worker thread.
 */
class UncompressTask implements Runnable {
	final MainClickListener activity;

	UncompressTask(final MainClickListener activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.activity.uncompressAll();
	}
}
