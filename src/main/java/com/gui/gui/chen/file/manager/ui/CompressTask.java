/*
 * Runs compression on the worker thread that the compress confirm button starts, appending ".zip"
 * to the trimmed name before calling compressFiles.
 */
package com.gui.gui.chen.file.manager.ui;

class CompressTask implements Runnable {
	final MainClickListener listener;

	private final String archiveName;

	CompressTask(final MainClickListener listener, final String archiveName) {
		this.listener = listener;
		this.archiveName = archiveName;
	}

	@Override
	public void run() {
		listener.activity.compressFiles(archiveName + ".zip");
	}
}
