package com.gui.gui.chen.file.manager.ui;

import android.view.View;
import android.widget.AdapterView;

import com.gui.gui.chen.file.manager.adapter.FileListAdapter2;
import com.gui.gui.chen.file.manager.util.FileScanner;

import java.io.File;
import java.util.ArrayList;

class UncompressFolderItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	UncompressFolderItemClickListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Tapping a folder makes it the unzip target and opens it in the picker; a new adapter
		// replaces the old one, so arg2 must be read before the swap.
		activity.uncompressTargetDir = (File)activity.uncompressFolderAdapter.getItem(arg2);
		ArrayList<File> files = FileScanner.listFiles(activity.uncompressTargetDir, true, false, true, false, true);
		activity.uncompressFolderAdapter = new FileListAdapter2(activity, files);
		activity.uncompressFolderListView.setAdapter(activity.uncompressFolderAdapter);
	}
}
