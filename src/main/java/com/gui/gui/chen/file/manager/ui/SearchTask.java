/*
 * Filters activity.fileItems by name on a worker thread, replaces that list with the matches, and
 * then posts a message to messageHandler. Folders are scanned first and files second, so matching
 * folders come before matching files.
 */
package com.gui.gui.chen.file.manager.ui;

import java.io.File;
import java.util.ArrayList;

class SearchTask implements Runnable {
	final MainActivity activity;

	private final String keyword;

	SearchTask(final MainActivity activity, final String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public void run() {
		ArrayList<File> searchedFiles = new ArrayList<File>();
		// Each item is tested once and added at most once, even when both match modes are checked.
		if ((activity.searchFolderCheckBox.isChecked()) && (activity.fileItems != null)) {
			for (int i = 0, m = activity.fileItems.size(); i < m; i ++) {
				File file = activity.fileItems.get(i);
				if(file.isDirectory()) {
					String name = file.getName();
					// The exact match ignores case. The fuzzy match needs the keyword already in
					// lower case, as the search button supplies it; "Doc" in "MyDocs" matches only
					// as "doc".
					if ((activity.searchExactCheckBox.isChecked()) && (name.equalsIgnoreCase(keyword))) {
						searchedFiles.add(file);
					} else if ((activity.searchFuzzyCheckBox.isChecked()) && (name.toLowerCase().contains(keyword))) {
						searchedFiles.add(file);
					}
				}
			}
		}
		if ((activity.searchFileCheckBox.isChecked())&&(activity.fileItems != null)) {
			for (int i = 0, m = activity.fileItems.size(); i < m; i ++) {
				File file = activity.fileItems.get(i);
				if(file.isFile()) {
					String name = file.getName();
					if ((activity.searchExactCheckBox.isChecked()) && (name.equalsIgnoreCase(keyword))) {
						searchedFiles.add(file);
					} else if ((activity.searchFuzzyCheckBox.isChecked()) && (name.toLowerCase().contains(keyword))) {
						searchedFiles.add(file);
					}
				}
			}
		}
		// The results replace fileItems, so a later search filters this narrowed list.
		activity.fileItems = searchedFiles;
		//搜索完成
		activity.messageHandler.sendEmptyMessage(1052);
	}
}
