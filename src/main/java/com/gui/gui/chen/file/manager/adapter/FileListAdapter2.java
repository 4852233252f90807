/*
 * Backs a ListView with a list of files, one row each, using the row's position as its item id.
 * getView inflates file_item only when no recycled row is given, then writes the file's name and
 * picks its icon. A file ending in .apk gets the icon FileScanner.loadApkIcon reads from it, and
 * every other item, or an APK whose icon can't be read, gets the folder or file drawable.
 * MainActivity uses it plainly for its destination-folder pickers, and FileListAdapter adds row
 * check boxes on top of it.
 */
package com.gui.gui.chen.file.manager.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gui.gui.chen.file.manager.util.FileScanner;

import app.file.manager.res.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 文件列表适配器: one row a file, with its icon and name.
 */
public class FileListAdapter2 extends BaseAdapter {
    /**
     * Package-private so the check-box subclass can read the context and the list.
     */
    final Context context;
    /**
     * The caller's list is held by reference, not copied, and getView and the subclass's
     * getCheckedFiles index it by position.
     */
    final ArrayList<File> files;

    public FileListAdapter2(Context context, ArrayList<File> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they don't stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The parent is passed only for layout parameters; attachToRoot is false because the
            // ListView adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.file_item, parent, false);
        }
        File file = files.get(position);
        ((TextView) convertView.findViewById(R.id.fileName)).setText(file.getName());
        ImageView iconView = (ImageView) convertView.findViewById(R.id.fileIcon);
        // An APK shows its own icon where it can be read
        Drawable apkIcon = null;
        // The suffix test ignores case, so "app.APK" also matches, and isFile keeps a folder named
        // like "x.apk" on the folder icon.
        if (file.isFile() && file.getName().toLowerCase().endsWith(".apk")) {
            apkIcon = FileScanner.loadApkIcon(context, file.getAbsolutePath());
        }
        // A null result, as for an APK whose icon can't be read, falls back to the generic icons
        // below.
        if (apkIcon != null) {
            iconView.setImageDrawable(apkIcon);
        } else {
            // Each branch sets the image, so a recycled row never keeps an earlier row's APK icon.
            iconView.setImageResource(file.isDirectory() ? R.drawable.folder : R.drawable.file);
        }
        return convertView;
    }
}
