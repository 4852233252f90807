/*
 * Renames each item checked in fileAdapter to newName plus its 1-based position, placing it in
 * activity.currentDir. On a name clash it posts 1091 for a folder or 1092 for a file, then polls
 * renameSameNamePending every 200 ms until something else clears it. It then keeps both under a
 * suffixed name or leaves the item as it is. renaming is checked before each item, and message
 * 1093 is sent when the loop ends.
 */
package com.gui.gui.chen.file.manager.ui;

import android.os.Message;

import java.io.File;
import java.util.ArrayList;

/**
 * 重命名文件(夹的名字)任务
 */
class RenameFilesTask implements Runnable {
    final MainActivity activity;
    private final String newName;

    RenameFilesTask(MainActivity activity, String newName) {
        this.activity = activity;
        this.newName = newName;
    }

    @Override
    public void run() {
        // The selection is read once at the start, so later changes to checks do not affect this
        // run.
        ArrayList<File> list = activity.fileAdapter.getCheckedFiles();
        int count = list.size();
        for (int i = 0; i < count && activity.renaming; i++) {
            File file = list.get(i);
            String fileName = file.getName();
            if (file.isDirectory()) { // 文件夹
                // With newName "trip", the first item in the list becomes "trip1" and the third
                // becomes "trip3".
                String fileNameNew = newName + (i + 1);
                File f = new File(activity.currentDir, fileNameNew);
                if (f.exists()) { // 有同名文件
                    // 显示对话框, 让用户处理同名
                    Message msg = activity.messageHandler.obtainMessage();
                    msg.what = 1091;
                    msg.obj = fileNameNew;
                    activity.messageHandler.sendMessage(msg);
                    // 等待用户选择
                    activity.renameSameNamePending = true;
                    while (activity.renameSameNamePending) {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // renaming is read again after the wait, so clearing it during the prompt
                    // skips this item. If keep both is not checked, the folder keeps its old name.
                    if (activity.renameCopyCheckBox.isChecked() && activity.renaming) { // 保留两者
                        String fileNameNewDiff = fileNameNew + activity.copySuffix;
                        f = new File(activity.currentDir, fileNameNewDiff);
                        while (f.exists()) { // 防止意外同名
                            fileNameNewDiff += activity.copySuffix;
                            f = new File(activity.currentDir, fileNameNewDiff);
                        }
                        file.renameTo(f);
                    }
                } else { // 没有同名文件
                    file.renameTo(new File(activity.currentDir, fileNameNew));
                }
            } else { // 文件
                String suffix = "";
                String fileNameNew;
                // Example with newName "photo.jpg". For "a.png" with retain checked the result is
                // "photo.jpg1.png", and unchecked it is "photo1.jpg". For "a" with no dot, the
                // results are "photo.jpg1" and "photo1.jpg". A newName without a dot, with retain
                // unchecked, drops the old extension.
                int dotIndex = fileName.lastIndexOf(".");
                if (dotIndex != -1) { // 原文件名有后缀
                    if (activity.retainSuffixCheckBox.isChecked()) {
                        fileNameNew = newName +(i + 1);
                        suffix = fileName.substring(dotIndex);
                    } else {
                        int dotIndex2 = newName.lastIndexOf(".");
                        if (dotIndex2 != -1) { // 新的文件名有后缀
                            fileNameNew = newName.substring(0, dotIndex2) + (i + 1);
                            suffix = newName.substring(dotIndex2);
                        } else {
                            fileNameNew = newName +(i + 1);
                        }
                    }
                } else { // 原文件名无后缀
                    if (activity.retainSuffixCheckBox.isChecked()) { // 保留后缀
                        fileNameNew = newName +(i + 1);
                    } else {
                        int dotIndex2 = newName.lastIndexOf(".");
                        if (dotIndex2 != -1) { // 新的文件名有后缀
                            fileNameNew = newName.substring(0, dotIndex2) + (i + 1);
                            suffix = newName.substring(dotIndex2);
                        } else {
                            fileNameNew = newName +(i + 1);
                        }
                    }
                }
                File f = new File(activity.currentDir, fileNameNew + suffix);
                if (f.exists()) { // 有同名文件
                    // 显示对话框, 让用户处理同名
                    Message msg = activity.messageHandler.obtainMessage();
                    msg.what = 1092;
                    msg.obj = fileNameNew + suffix;
                    activity.messageHandler.sendMessage(msg);
                    // 等待用户选择
                    activity.renameSameNamePending = true;
                    while (activity.renameSameNamePending) {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Keep both inserts copySuffix before the suffix and appends it again while
                    // the name exists. If that box is unchecked, the file keeps its name.
                    if (activity.renameCopyCheckBox.isChecked() && activity.renaming) { // 保留两者
                        String fileNameNewDiff = fileNameNew + activity.copySuffix;
                        f = new File(activity.currentDir, fileNameNewDiff + suffix);
                        while (f.exists()) { // 防止意外同名
                            fileNameNewDiff += activity.copySuffix;
                            f = new File(activity.currentDir, fileNameNewDiff + suffix);
                        }
                        file.renameTo(f);
                    }
                } else { // 没有同名文件
                    file.renameTo(new File(activity.currentDir, fileNameNew + suffix));
                }
            }
        }
        // Sent even when the loop stopped early because renaming was cleared.
        activity.messageHandler.sendEmptyMessage(1093);
    }
}
