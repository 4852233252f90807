package com.gui.gui.chen.file.manager.ui;

/**
 * Runs compressFiles on a worker thread, adding ".zip" to the name.
 */
class CompressTask implements Runnable {
	final MainClickListener activity;

	private final String archiveName;

	CompressTask(final MainClickListener activity, final String archiveName) {
		this.activity = activity;
		this.archiveName = archiveName;
	}

	@Override
	public void run() {
		activity.activity.compressFiles(archiveName + ".zip");
	}
}
