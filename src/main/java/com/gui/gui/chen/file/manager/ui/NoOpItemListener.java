/*
 * Click listener that ignores every click; it keeps the activity reference but never uses it.
 */
package com.gui.gui.chen.file.manager.ui;

import android.view.View;
import android.widget.AdapterView;

class NoOpItemListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    NoOpItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 不做操作
    }
}
