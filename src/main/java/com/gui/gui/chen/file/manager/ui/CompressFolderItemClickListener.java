/*
 * Handles a tap in the compress destination picker: the tapped folder becomes compressTargetDir
 * and the picker reloads with that folder's listing from FileScanner.listFiles in a new
 * FileListAdapter2, so each tap goes one level down.
 */
package com.gui.gui.chen.file.manager.ui;

import android.view.View;
import android.widget.AdapterView;

import com.gui.gui.chen.file.manager.adapter.FileListAdapter2;
import com.gui.gui.chen.file.manager.util.FileScanner;

import java.io.File;
import java.util.ArrayList;

class CompressFolderItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	CompressFolderItemClickListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read from the current adapter, before the adapter is replaced below.
		activity.compressTargetDir = (File)activity.compressFolderAdapter.getItem(position);
		ArrayList<File> files = FileScanner.listFiles(activity.compressTargetDir, true, false, true, false, true);
		activity.compressFolderAdapter = new FileListAdapter2(activity, files);
		activity.compressFolderListView.setAdapter(activity.compressFolderAdapter);
	}
}
