/*
 * Turns a click on the "more" menu list into changes of MainActivity state, reading and writing
 * the activity's fields directly. Positions 0 and 1 change the selection held by fileAdapter, and
 * positions 3 and 4 store the checked files and a paste mode for a later paste. Positions 2 and 5
 * to 8 only check the input, hide menuLayout and show the confirm or option layout for that
 * action. No file is changed here. A position outside 0 to 8 does nothing.
 */
package com.gui.gui.chen.file.manager.ui;

import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import com.gui.gui.chen.file.manager.adapter.FileListAdapter2;
import com.gui.gui.chen.file.manager.util.FileScanner;

import app.file.manager.res.R;

import java.io.File;
import java.util.ArrayList;

// 处理"更多"菜单项单击事件
class ActionItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Holds no state of its own; every value read or written belongs to this activity.
     */
    final MainActivity activity;

    ActionItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (position) {
            case 0: // 全选
                activity.fileAdapter.setAllChecked(true);
                // The adapter must be told its data changed, or the rows keep showing the old
                // check marks.
                activity.fileAdapter.notifyDataSetChanged();
                break;
            case 1: // 全不选
                activity.fileAdapter.clearChecked();
                activity.fileAdapter.notifyDataSetChanged();
                break;
            case 2: // 删除
                // Delete needs at least one item and only opens the confirm panel. With 3 items
                // checked, delete_confirm is formatted with 3.
                int deleteCount = activity.fileAdapter.getCheckedCount();
                if (deleteCount == 0) { // 一个也没有选中
                    activity.showToast(R.string.no_file_folder_selected);
                } else {
                    activity.menuLayout.setVisibility(View.GONE);
                    activity.deleteConfirmTextView.setText(activity.getString(R.string.delete_confirm, deleteCount));
                    activity.deleteConfirmLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 3: // 剪切
                // Cut stores its selection in cutFiles and sets mode 101, while copy uses
                // copiedFiles and mode 102; the paste step reads the list that matches the mode.
                activity.cutFiles = activity.fileAdapter.getCheckedFiles();
                // An empty selection still replaces cutFiles and resets pasteMode to 100. Case 5
                // treats 100 as "nothing to paste", so an earlier cut or copy is dropped.
                int cutCount = activity.cutFiles.size();
                if (cutCount != 0) {
                    activity.pasteMode = 101;
                    activity.showToast(activity.getString(R.string.select_count_toast, cutCount));
                } else {
                    activity.pasteMode = 100;
                    activity.showToast(R.string.no_file_folder_selected);
                }
                break;
            case 4: // 复制
                // Same as cut, but into copiedFiles and mode 102, so a copy overwrites a pending
                // cut and the reverse.
                activity.copiedFiles = activity.fileAdapter.getCheckedFiles();
                int copyCount = activity.copiedFiles.size();
                if (copyCount != 0) {
                    activity.pasteMode = 102;
                    activity.showToast(activity.getString(R.string.select_count_toast, copyCount));
                } else {
                    activity.pasteMode = 100;
                    activity.showToast(R.string.no_file_folder_selected);
                }
                break;
            case 5: // 粘贴
                // The count shown is the size of the list stored at cut or copy time, not the
                // current selection.
                if (activity.pasteMode != 100) { // 能 粘贴
                    activity.menuLayout.setVisibility(View.GONE);
                    // Any mode other than 100 and 101 goes to the copy branch.
                    if (activity.pasteMode == 101) {
                        // 剪切粘贴, 确定要剪切? (要移动选中的 个文件/文件夹到当前目录吗)
                        activity.pasteTitleTextView.setText(R.string.cut_paste);
                        activity.pasteConfirmTextView.setText(activity.getString(R.string.cut_paste_confirm,
                                activity.cutFiles.size()));
                    } else {
                        // 复制粘贴, 确定要复制? (要把选中的 个文件/文件夹复制到当前目录吗)
                        activity.pasteTitleTextView.setText(R.string.copy_paste);
                        activity.pasteConfirmTextView.setText(activity.getString(R.string.copy_paste_confirm,
                                activity.copiedFiles.size()));
                    }
                    activity.pasteConfirmLayout.setVisibility(View.VISIBLE);
                } else { // 还未选择复制或剪切
                    activity.showToast(R.string.no_file_to_paste);
                }
                break;
            case 6: // 解压
                int uncompressCount = activity.fileAdapter.getCheckedCount();
                if (uncompressCount == 0) { // 一个也没有选中
                    activity.showToast(R.string.no_file_folder_selected);
                } else {
                    // 选择要解压的文件, 判断是否都是ZIP或RAR格式
                    boolean allCanUncompress = true;
                    ArrayList<File> list = activity.fileAdapter.getCheckedFiles();
                    // Stops at the first item that fails. Each item must be a regular file with a
                    // dot and a zip or rar extension, in any case. "a.ZIP" passes. "a.tar.gz"
                    // fails on "gz". A folder or the bare name "zip" also fails.
                    for (int i = 0; i < uncompressCount; i++) {
                        File file = list.get(i);
                        if (!file.isFile()) {
                            allCanUncompress = false;
                            break;
                        }
                        String fileName = file.getName();
                        int dotIndex = fileName.lastIndexOf(".");
                        if (dotIndex == -1) {
                            allCanUncompress = false;
                            break;
                        }
                        String suffix = fileName.substring(dotIndex + 1);
                        if (!"zip".equalsIgnoreCase(suffix)
                                && !"rar".equalsIgnoreCase(suffix)) {
                            allCanUncompress = false;
                            break;
                        }
                    }
                    if (allCanUncompress) { // 都是zip或rar
                        // The menu is hidden only once every item has passed the check, so a
                        // rejected selection leaves it open.
                        activity.menuLayout.setVisibility(View.GONE);
                        // 列出外部存储目录下的内容
                        ArrayList<File> uncompressFolders = FileScanner.listFiles(Environment
                                        .getExternalStorageDirectory(), true, false,
                                true, false, true);
                        // A new adapter is built each time the panel opens, so the list reflects
                        // storage at that moment.
                        activity.uncompressFolderAdapter = new FileListAdapter2(activity, uncompressFolders);
                        activity.uncompressFolderListView
                                .setAdapter(activity.uncompressFolderAdapter);
                        // 默认勾上"解压后的文件夹与压缩文件在同一目录下"选项框
                        activity.uncompressToCurDirCheckBox.setChecked(true);
                        // 清空文本内容
                        activity.uncompressNameEditText.setText("");
                        // 设置默认解压目录
                        activity.uncompressTargetDir = Environment.getExternalStorageDirectory();
                        activity.uncompressLayout.setVisibility(View.VISIBLE);
                    } else { // 包含不是zip或rar格式
                        activity.showToast(R.string.only_support_zip_rar);
                    }
                }
                break;
            case 7: // 压缩
                int compressCount = activity.fileAdapter.getCheckedCount();
                if (compressCount == 0) { // 一个也没有选中
                    activity.showToast(R.string.no_file_folder_selected);
                } else { // 进入压缩界面
                    // Compress makes no type check, unlike uncompress; any non-empty selection
                    // opens the panel.
                    activity.menuLayout.setVisibility(View.GONE);
                    // 列出外部存储目录下的内容
                    ArrayList<File> compressFolders = FileScanner.listFiles(Environment
                                    .getExternalStorageDirectory(), true, false,
                            true, false, true);
                    // Like uncompress, it rebuilds the list from the storage root, and the root is
                    // the default compressTargetDir.
                    activity.compressFolderAdapter = new FileListAdapter2(activity, compressFolders);
                    activity.compressFolderListView.setAdapter(activity.compressFolderAdapter);
                    // 默认勾上"压缩到当前目录"选项框
                    activity.compressToCurDirCheckBox.setChecked(true);
                    // 清空文本内容
                    activity.compressNameEditText.setText("");
                    // 设置默认压缩目录
                    activity.compressTargetDir = Environment
                            .getExternalStorageDirectory();
                    activity.compressLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 8: // 重命名
                // Only needs one checked item; the new name is typed in the panel that opens.
                if (activity.fileAdapter.getCheckedCount() == 0) { // 一个也没有选中
                    activity.showToast(R.string.no_file_folder_selected);
                } else { // 重命名, 确定吗? (要重命名选中的 个文件/文件夹吗)
                    activity.menuLayout.setVisibility(View.GONE);
                    // 清空文本内容
                    activity.renameNewNameEditText.setText("");
                    activity.renameConfirmLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
