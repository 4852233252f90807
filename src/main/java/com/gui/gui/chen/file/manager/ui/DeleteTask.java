/*
 * Deletes the checked entries of fileAdapter on a worker thread, then posts a message to
 * messageHandler. Each pass re-reads activity.deleting, so clearing that flag stops the loop
 * before the next entry, and entries already removed stay removed.
 */
package com.gui.gui.chen.file.manager.ui;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

class DeleteTask implements Runnable {
	final MainActivity activity;

	DeleteTask(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		for (int i = 0, m = activity.fileAdapter.getCount(); (i < m)&&(activity.deleting); i ++) {
			if (activity.fileAdapter.isChecked(i)) {
				//删除文件/文件夹
				File f = (File)(activity.fileAdapter.getItem(i));
				// File.delete removes only empty folders, so the contents are cleared first; an
				// IOException is logged and the loop goes on to the next entry.
				if (f.isDirectory()) {
					try {
						FileUtils.cleanDirectory(f);
						f.delete();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					f.delete();
				}
			}
		}
		//删除完成
		activity.messageHandler.sendEmptyMessage(1063);
	}
}
