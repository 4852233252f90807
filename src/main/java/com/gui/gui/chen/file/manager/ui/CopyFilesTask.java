/*
 * Copies each file or folder in activity.copiedFiles into activity.currentDir with Commons IO
 * FileUtils. On a name clash it posts a message with the name to messageHandler, sets
 * sameNamePending and polls every 200 ms until something else clears it. It then reads the paste
 * checkboxes to merge, keep both or skip. The polling blocks, so this must not run on the thread
 * that handles messageHandler's messages. A final message 1073 reports in arg1 whether any copy
 * failed.
 */
package com.gui.gui.chen.file.manager.ui;

import android.os.Message;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * 复制文件任务, 使用Apache Commons IO的FileUtils
 */
class CopyFilesTask implements Runnable {
    final MainActivity activity;

    CopyFilesTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int count = activity.copiedFiles.size();
        boolean failed = false;
        // pasting is checked before each item, so clearing it stops after the current item.
        // Message 1073 is still sent.
        for (int i = 0; i < count && activity.pasting; i++) {
            File file = activity.copiedFiles.get(i);
            String fileName = file.getName();
            if (file.isDirectory()) { // 文件夹
                File f = new File(activity.currentDir, fileName);
                if (f.exists()) { // 有同名文件夹
                    // 显示对话框, 让用户处理同名
                    Message msg = activity.messageHandler.obtainMessage();
                    // Message 1041 carries a folder name that already exists in currentDir.
                    msg.what = 1041;
                    msg.obj = fileName;
                    activity.messageHandler.sendMessage(msg);
                    // 等待用户选择
                    activity.sameNamePending = true;
                    // Waits here until another thread sets sameNamePending back to false.
                    while (activity.sameNamePending) {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        // Merge copies the folder into currentDir over the existing one. If
                        // neither box is checked, this folder is skipped.
                        if (activity.pasteMergeCheckBox.isChecked()) { // 合并
                            FileUtils.copyDirectoryToDirectory(file, activity.currentDir);
                        } else if (activity.pasteCopyCheckBox.isChecked()) { // 保留两者
                            // Keep both appends copySuffix until the name is free. For a folder
                            // "Photos", "Photos" plus the suffix is tried first, then the suffix
                            // is appended again while that name exists.
                            String newName = fileName + activity.copySuffix;
                            f = new File(activity.currentDir, newName);
                            while (f.exists()) {
                                newName += activity.copySuffix;
                                f = new File(activity.currentDir, newName);
                            }
                            // The new folder is made first, and then the contents of the source
                            // are copied into it.
                            f.mkdir();
                            FileUtils.copyDirectory(file, f);
                        }
                    } catch (IOException e) {
                        // A copy failure is logged and reported at the end, and the loop moves on
                        // to the next item.
                        e.printStackTrace();
                        failed = true;
                    }
                } else { // 无同名文件夹
                    try {
                        FileUtils.copyDirectoryToDirectory(file, activity.currentDir);
                    } catch (IOException e) {
                        e.printStackTrace();
                        failed = true;
                    }
                }
            } else { // 文件
                // Splits at the last dot. "a.tar.gz" gives "a.tar" and ".gz". A name with no dot
                // keeps the whole name and an empty suffix.
                String fileNameWithoutSuffix = fileName;
                String suffix = "";
                int dotIndex = fileName.lastIndexOf(".");
                if (dotIndex != -1) {
                    fileNameWithoutSuffix = fileName.substring(0, dotIndex);
                    suffix = fileName.substring(dotIndex);
                }
                File f = new File(activity.currentDir, fileNameWithoutSuffix + suffix);
                if (f.exists()) { // 有同名文件
                    // 显示对话框, 让用户处理同名
                    Message msg = activity.messageHandler.obtainMessage();
                    // Message 1042 carries a file name that already exists in currentDir.
                    msg.what = 1042;
                    msg.obj = fileNameWithoutSuffix + suffix;
                    activity.messageHandler.sendMessage(msg);
                    // 等待用户选择
                    activity.sameNamePending = true;
                    while (activity.sameNamePending) {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        if (activity.pasteMergeCheckBox.isChecked()) {
                            // The file with the same name in currentDir is overwritten.
                            FileUtils.copyFileToDirectory(file, activity.currentDir);
                        } else if (activity.pasteCopyCheckBox.isChecked()) { // 保留两者
                            // The suffix goes before the extension. "notes.txt" becomes "notes"
                            // plus copySuffix plus ".txt".
                            String fileNameNew = fileNameWithoutSuffix + activity.copySuffix;
                            f = new File(activity.currentDir, fileNameNew + suffix);
                            while (f.exists()) { // 防止意外同名
                                fileNameNew += activity.copySuffix;
                                f = new File(activity.currentDir, fileNameNew + suffix);
                            }
                            FileUtils.copyFile(file, f);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        failed = true;
                    }
                } else {
                    try {
                        FileUtils.copyFileToDirectory(file, activity.currentDir);
                    } catch (IOException e) {
                        e.printStackTrace();
                        failed = true;
                    }
                }
            }
        }
        // Sent once the loop ends, whether it finished normally or was cancelled; arg1 is 1 when
        // a copy failed.
        activity.messageHandler.obtainMessage(1073, failed ? 1 : 0, 0).sendToTarget();
    }
}
