package com.gui.gui.chen.file.manager.ui;

import android.view.View;
import android.widget.AdapterView;

import com.gui.gui.chen.file.manager.adapter.FileListAdapter2;
import com.gui.gui.chen.file.manager.util.FileScanner;

import java.io.File;
import java.util.ArrayList;

/**
 * Folder picker of the uncompress panel. Each tap goes one level deeper, with the same listing
 * rules as the compress picker.
 */
class UncompressFolderItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	UncompressFolderItemClickListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping a folder makes it the unzip target and opens it in the picker; a new adapter
		// replaces the old one, so position must be read before the swap.
		activity.uncompressTargetDir = (File)activity.uncompressFolderAdapter.getItem(position);
		// Folders only, dot folders included, folders first.
		ArrayList<File> files = FileScanner.listFiles(activity.uncompressTargetDir, true, false, true, false, true);
		// A fresh adapter each tap, so the next position indexes this folder's children.
		activity.uncompressFolderAdapter = new FileListAdapter2(activity, files);
		activity.uncompressFolderListView.setAdapter(activity.uncompressFolderAdapter);
	}
}
