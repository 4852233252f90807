/*
 * Moves the cut files into currentDir on a worker thread, copying each one and then deleting the
 * source. When the name is taken, it posts a message naming the item, sets sameNamePending and
 * polls it every 200 ms until the UI thread clears it, then acts on the merge, copy and skip
 * boxes. Clearing pasting stops the loop before the next item, and the final message carries arg1
 * = 1 if any copy threw.
 */
package com.gui.gui.chen.file.manager.ui;

import android.os.Message;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

class PasteTask implements Runnable {
	final MainActivity activity;

	PasteTask(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		boolean failed = false;
		// Items are independent: an error only sets failed, and the loop goes on.
		for (int i = 0, m = activity.cutFiles.size(); (i < m)&&(activity.pasting); i ++) {
			File file = activity.cutFiles.get(i);
			String name = file.getName();
			if (file.isDirectory()) {
				//粘贴的是文件夹
				if (!new File(activity.currentDir, name).exists()) {
					//不同名的文件夹，不涉及文件合并/跳过/重命名
					try {
						// The source is cleaned and deleted only after the copy returns, so an
						// IOException during the copy leaves it in place.
						FileUtils.copyDirectoryToDirectory(file, activity.currentDir);
						FileUtils.cleanDirectory(file);
						file.delete();
					} catch (IOException e) {
						e.printStackTrace();
						failed = true;
					}
				} else {
					Message message = activity.messageHandler.obtainMessage();
					//目标目录已有同名文件夹
					message.what = 1041;
					message.obj = name;
					activity.messageHandler.sendMessage(message);
					// The wait below ends only when a same-name button on the UI thread sets this
					// flag to false.
					activity.sameNamePending = true;
					//同名文件夹，有合并/跳过/重命名三个选项
					while (activity.sameNamePending) {
						try {
							//每隔0.2秒判断一次用户的选择
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					try {
						// If skip is chosen, neither branch runs, and the source folder stays
						// where it was.
						if (activity.pasteMergeCheckBox.isChecked()) {
							//合并
							FileUtils.copyDirectoryToDirectory(file, activity.currentDir);
							FileUtils.cleanDirectory(file);
							file.delete();
						} else if (activity.pasteCopyCheckBox.isChecked()) {
							//重命名
							String newName = name + activity.copySuffix;
							// The copy suffix is added again until the name is free: "pics" tries
							// pics plus the suffix, then pics plus the suffix twice, and so on.
							File newFolder = new File(activity.currentDir, newName);
							while (newFolder.exists()) {
								newName = newName + activity.copySuffix;
								newFolder = new File(activity.currentDir, newName);
							}
							newFolder.mkdir();
							FileUtils.copyDirectory(file, newFolder);
							FileUtils.cleanDirectory(file);
							file.delete();
						}
					} catch (IOException e) {
						e.printStackTrace();
						failed = true;
					}
				}
			} else {
				//粘贴的是文件
				String originalName;
				String originalSuffix;
				// The name is split at its last dot: "a.b.txt" gives base "a.b" and suffix ".txt",
				// and "README" gets an empty suffix.
				int suffixPos = name.lastIndexOf(".");
				if (suffixPos != -1) {
					originalName = name.substring(0, suffixPos);
					originalSuffix = name.substring(suffixPos);
				} else {
					originalName = name;
					originalSuffix = "";
				}
				if (!new File(activity.currentDir, originalName+originalSuffix).exists()) {
					//不同名的文件，不涉及文件合并/跳过/重命名
					try {
						FileUtils.copyFileToDirectory(file, activity.currentDir);
						file.delete();
					} catch (IOException e) {
						e.printStackTrace();
						failed = true;
					}
				} else {
					Message message = activity.messageHandler.obtainMessage();
					//目标目录已有同名文件
					message.what = 1042;
					message.obj = originalName + originalSuffix;
					activity.messageHandler.sendMessage(message);
					activity.sameNamePending = true;
					//同名文件，有合并/跳过/重命名三个选项
					while (activity.sameNamePending) {
						try {
							//每隔0.2秒判断一次用户的选择
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					try {
						if (activity.pasteMergeCheckBox.isChecked()) {
							//合并
							FileUtils.copyFileToDirectory(file, activity.currentDir);
							file.delete();
						} else if (activity.pasteCopyCheckBox.isChecked()) {
							//重命名
							String newFileBaseName = originalName + activity.copySuffix;
							// The copy suffix goes between the base and the extension, so the
							// extension stays last.
							File newFile = new File(activity.currentDir, newFileBaseName+originalSuffix);
							while (newFile.exists()) {
								newFileBaseName = newFileBaseName + activity.copySuffix;
								newFile = new File(activity.currentDir, newFileBaseName+originalSuffix);
							}
							FileUtils.copyFile(file, newFile);
							file.delete();
						}
					} catch (IOException e) {
						e.printStackTrace();
						failed = true;
					}
				}
			}
		}
		//粘贴完成, arg1 is 1 when a copy failed
		activity.messageHandler.obtainMessage(1072, failed ? 1 : 0, 0).sendToTarget();
	}
}
