/*
 * Extends the plain file-list adapter so each row also shows a check box, and keeps one checked
 * flag per list position in an array sized from the list when the adapter is built. getView lets
 * the parent fill the row, then shows the box, sets it from the stored flag and writes user clicks
 * back into that flag. Callers read the selection back through isChecked, getCheckedCount and
 * getCheckedFiles, all indexed by the same positions as the file list.
 */
package com.gui.gui.chen.file.manager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import app.file.manager.res.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 主列表适配器: each row also has a check box that sets the row's checked state.
 */
public class FileListAdapter extends FileListAdapter2 {
    /**
     * Its length is fixed from files.size() at construction, so positions match only the list
     * passed in; MainActivity builds a new adapter for each listing.
     */
    private final boolean[] checked;

    public FileListAdapter(Context context, ArrayList<File> files) {
        super(context, files);
        checked = new boolean[files.size()];
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        CheckBox checkBox = (CheckBox) row.findViewById(R.id.fileCheckBox);
        checkBox.setVisibility(View.VISIBLE);
        // ListView recycles rows, so a reused row still carries the previous row's box state until
        // it is set from the array here.
        checkBox.setChecked(checked[position]);
        // A click listener fires only on user taps, so the setChecked call above never writes back
        // into the array; the listener captures this row's position, and a rebind replaces it.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checked[position] = ((CheckBox) v).isChecked();
            }
        });
        return row;
    }

    public boolean isChecked(int position) {
        return checked[position];
    }

    public int getCheckedCount() {
        int count = 0;
        for (boolean c : checked) {
            if (c) {
                count++;
            }
        }
        return count;
    }

    public ArrayList<File> getCheckedFiles() {
        ArrayList<File> list = new ArrayList<File>();
        // Files come back in list order; for flags {false, true, true} the result holds files 1
        // and 2, and it is empty when nothing is checked.
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                list.add(files.get(i));
            }
        }
        return list;
    }

    public void setAllChecked(boolean value) {
        // Only the flags change; rows already on screen keep their box state until they are bound
        // again.
        Arrays.fill(checked, value);
    }

    public void clearChecked() {
        setAllChecked(false);
    }
}
