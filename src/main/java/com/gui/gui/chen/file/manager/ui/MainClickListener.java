/*
 * Dispatches every button of the main screen's panels by view id. Cancel buttons only hide their
 * panel. Confirm buttons check the input and, on bad input, show a toast and leave the panel open;
 * otherwise they hide it and start the work through activity methods or new worker threads. The
 * same-name buttons clear the pending flags that a waiting background task polls (PasteTask polls
 * sameNamePending), which is how the UI thread releases it.
 */
package com.gui.gui.chen.file.manager.ui;

import android.view.View;

import app.file.manager.res.R;

import java.io.File;
import java.util.ArrayList;

class MainClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainClickListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.menuMore:
				if (activity.menuMoreLayout.getVisibility() == View.VISIBLE) {
					activity.menuMoreLayout.setVisibility(View.GONE);
				} else {
					activity.menuMoreLayout.setVisibility(View.VISIBLE);
				}
				break;

			case R.id.delCancel:
				activity.deleteConfirmLayout.setVisibility(View.GONE);
				break;

			case R.id.delSure:
				// Deleting needs at least one checked item; with none, the confirm panel stays
				// open.
				if (activity.fileAdapter.getCheckedCount() > 0) {
					activity.deleteConfirmLayout.setVisibility(View.GONE);
					activity.startDelete();
				} else {
					activity.showToast(R.string.no_file_folder_selected);
				}
				break;

			case R.id.pasteCancel:
				activity.pasteConfirmLayout.setVisibility(View.GONE);
				break;

			case R.id.pasteSure:
				//101 为剪切粘贴模式
				if (activity.pasteMode == 101) {
					// Cut mode refuses a paste into the folder the first cut item came from;
					// only that item's parent is compared, case-insensitively.
					if(activity.cutFiles.get(0).getParentFile().getAbsolutePath().equalsIgnoreCase(activity.currentDir.getAbsolutePath())) {
						activity.showToast(R.string.source_target_dir_same);
						return;
					}
				}
				// Cut mode moves cutFiles and any other mode copies copiedFiles; in both, when
				// containsCurrentDir returns true the paste is refused and the panel stays open.
				if (activity.pasteMode == 101) {
					if (!activity.containsCurrentDir(activity.cutFiles)) {
						activity.pasteConfirmLayout.setVisibility(View.GONE);
						activity.startMove();
					} else {
						activity.showToast(R.string.target_dir_contains_source_dir);
					}
				} else {
					if (!activity.containsCurrentDir(activity.copiedFiles)) {
						activity.pasteConfirmLayout.setVisibility(View.GONE);
						activity.startCopy();
					} else {
						activity.showToast(R.string.target_dir_contains_source_dir);
					}
				}

				break;

			case R.id.renameCancel:
				activity.renameConfirmLayout.setVisibility(View.GONE);
				break;

			case R.id.renameSure:
				String newName = activity.renameNewNameEditText.getText().toString().trim();
				if (newName.length() > 0) {
					ArrayList<File> selectedFiles = activity.fileAdapter.getCheckedFiles();
					// A single selection is renamed here on the UI thread; any other count goes to
					// startRename with the same name.
					if (selectedFiles.size() == 1) {
						File selectedFile = selectedFiles.get(0);
						String selectedFileName = selectedFile.getName();
						// The comparison ignores case and uses the full old name with its suffix,
						// so renaming "Notes" to "notes" is refused.
						if (!selectedFileName.equalsIgnoreCase(newName)) {
							if (selectedFile.isDirectory()) {
								// The target is resolved in currentDir, not in the selected file's
								// parent folder.
								if (!new File(activity.currentDir, newName).exists()) {
									selectedFile.renameTo(new File(activity.currentDir, newName));
									activity.renameConfirmLayout.setVisibility(View.GONE);
									activity.refreshFileList();
								} else {
									activity.showToast(R.string.file_folder_name_exist);
								}
							} else {
								String originalSuffix;
								// With the box checked, the old suffix from the last dot is kept:
								// "a.tar.gz" renamed to "b" becomes "b.gz". With no dot, or with
								// the box unchecked, the name is used as typed.
								if (activity.retainSuffixCheckBox.isChecked()) {
									int suffixPos = selectedFileName.lastIndexOf(".");
									if (suffixPos != -1) {
										originalSuffix = selectedFileName.substring(suffixPos);
									} else {
										originalSuffix = "";
									}
								} else {
									originalSuffix = "";
								}
								// Example: "a.txt" renamed to "a" with the suffix kept passes the
								// same-name check, but the target "a.txt" exists, so the
								// name-exists toast shows.
								if (!new File(activity.currentDir, newName+originalSuffix).exists()) {
									selectedFile.renameTo(new File(activity.currentDir, newName+originalSuffix));
									activity.renameConfirmLayout.setVisibility(View.GONE);
									activity.refreshFileList();
								} else {
									activity.showToast(R.string.file_folder_name_exist);
								}
							}
						} else {
							activity.showToast(R.string.rename_same_name);
						}
					} else {
						activity.renameConfirmLayout.setVisibility(View.GONE);
						activity.startRename(newName);
					}
				} else {
					activity.showToast(R.string.new_name_empty);
				}

				break;

			case R.id.showSetCancel:
				activity.showMenuItemLayout.setVisibility(View.GONE);
				break;

			case R.id.showSetSure:
				activity.showMenuItemLayout.setVisibility(View.GONE);
				// The flags are copied only on confirm, so cancelling leaves the current listing
				// as it was.
				activity.showFolder = activity.showFolderCheckBox.isChecked();
				activity.showFile = activity.showFileCheckBox.isChecked();
				activity.showDotFolder = activity.showDotFolderCheckBox.isChecked();
				activity.showDotFile = activity.showDotFileCheckBox.isChecked();
				activity.priorityFolder = activity.priorFolderCheckBox.isChecked();
				//重新显示列表
				activity.refreshFileList();
				break;

			case R.id.newCancel:
				activity.newMenuItemLayout.setVisibility(View.GONE);
				break;

			case R.id.newCreate:
				String itemName = activity.newFileFolderNameEditText.getText().toString().trim();
				if (itemName.length() == 0) {
					activity.showToast(R.string.file_folder_name_empty);
				} else {
					// The listeners keep the folder and file boxes opposite, so normally one
					// branch runs; a break leaves the switch with the panel still open.
					if (activity.newFolderCheckBox.isChecked()) {
						//新建文件夹
						try {
							File newFile = new File(activity.currentDir, itemName);
							if (newFile.exists() && newFile.isDirectory()) {
								activity.showToast(R.string.folder_existed);
								break;
							}
							// If a file named "notes" already exists, both checks pass for a
							// folder named "notes", and the panel closes as if the folder had been
							// made.
							if (!newFile.mkdir() && !newFile.exists()) {
								activity.showToast(R.string.create_failed);
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (activity.newFileCheckBox.isChecked()) {
						//新建文件
						try {
							File newFile = new File(activity.currentDir, itemName);
							if (newFile.exists() && newFile.isFile()) {
								activity.showToast(R.string.file_existed);
								break;
							}
							// createNewFile returns false when the path is taken, for example by a
							// folder; that result is not checked, and the panel closes.
							newFile.createNewFile();
						} catch (Exception e) {
							e.printStackTrace();
							// The panel stays open, as for a name that exists.
							activity.showToast(R.string.create_failed);
							break;
						}
					}
					//重新显示列表
					activity.refreshFileList();
					activity.newMenuItemLayout.setVisibility(View.GONE);
				}
				break;

			case R.id.searchCancel:
				activity.searchMenuItemLayout.setVisibility(View.GONE);
				break;

			case R.id.searchStart:
				String searchKeyword = activity.searchFileFolderNameEditText.getText().toString().trim();
				if (searchKeyword.length() == 0) {
					activity.showToast(R.string.search_name_empty);
				} else if (activity.fileItems.size() == 0) {
					activity.showToast(R.string.file_list_empty);
				} else {
					activity.searchMenuItemLayout.setVisibility(View.GONE);
					activity.progressLayout.setVisibility(View.VISIBLE);
					// The keyword is lowercased here because SearchTask's fuzzy match looks for it
					// inside lowercased names.
					activity.startSearch(searchKeyword.toLowerCase());
				}
				break;

			case R.id.compressCancel:
				activity.compressLayout.setVisibility(View.GONE);
				break;

			case R.id.compressSure:
				String archiveName = activity.compressNameEditText.getText().toString().trim();
				if (archiveName.length() == 0) {
					activity.showToast(R.string.input_compressed_filename);
				} else {
					// Only the destination whose box is checked is tested for an existing archive,
					// with ".zip" added just as CompressTask adds it.
					if ((activity.compressToCurDirCheckBox.isChecked()) && (new File(activity.currentDir, archiveName+".zip").exists())) {
						activity.showToast(R.string.file_existed);
					} else if ((activity.compressToAssignDirCheckBox.isChecked()) && (new File(activity.compressTargetDir, archiveName+".zip").exists())) {
						activity.showToast(R.string.file_existed);
					} else {
						activity.compressLayout.setVisibility(View.GONE);
						activity.progressLayout.setVisibility(View.VISIBLE);
						new Thread(new CompressTask(this, archiveName)).start();
					}
				}
				break;

			case R.id.uncompressCancel:
				activity.uncompressLayout.setVisibility(View.GONE);
				break;

			case R.id.uncompressSure:
				// There is no input to check, so unzipping starts at once on a worker thread.
				activity.uncompressLayout.setVisibility(View.GONE);
				activity.progressLayout.setVisibility(View.VISIBLE);
				new Thread(new UncompressTask(this)).start();
				break;

			case R.id.sameNameCancel:
				// Clearing pasting stops PasteTask after the current item, clearing
				// sameNamePending ends its wait, and the option is reset to skip for the next
				// conflict.
				activity.pasting = false;
				activity.sameNameLayout.setVisibility(View.GONE);
				activity.pasteSkipCheckBox.setChecked(true); //默认用跳过处理方法
				activity.sameNamePending = false;
				break;

			case R.id.sameNameSure:
				// This releases the waiting PasteTask, which then acts on the merge, copy and skip
				// boxes as the user left them.
				activity.sameNameLayout.setVisibility(View.GONE);
				activity.sameNamePending = false;
				break;

			case R.id.renameSameNameCancel:
				// Same as sameNameCancel, but for renaming: the renaming flag and its pending flag
				// are cleared.
				activity.renaming = false;
				activity.renameSameNameLayout.setVisibility(View.GONE);
				activity.renameSameNamePending = false;
				break;

			case R.id.renameSameNameSure:
				activity.renameSameNameLayout.setVisibility(View.GONE);
				activity.renameSameNamePending = false;
				break;
		}
	}
}
