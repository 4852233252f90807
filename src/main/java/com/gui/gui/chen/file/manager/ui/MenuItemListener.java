/*
 * Handles the main menu: each entry hides menuMoreLayout first and then opens its own panel with
 * fresh defaults. Positions outside 0 to 4 do nothing.
 */
package com.gui.gui.chen.file.manager.ui;

import android.view.View;
import android.widget.AdapterView;

// 处理大菜单项单击事件
class MenuItemListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    MenuItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (position) {
            case 0: // 更多
                // Opens the secondary menu, which is handled by ActionItemClickListener.
                activity.menuMoreLayout.setVisibility(View.GONE);
                activity.menuLayout.setVisibility(View.VISIBLE);
                break;
            case 1: // 新建
                activity.menuMoreLayout.setVisibility(View.GONE);
                // New starts with an empty name and folder checked, file unchecked.
                activity.newFileFolderNameEditText.setText("");
                activity.newFolderCheckBox.setChecked(true);
                activity.newFileCheckBox.setChecked(false);
                activity.newMenuItemLayout.setVisibility(View.VISIBLE);
                break;
            case 2: // 搜索
                activity.menuMoreLayout.setVisibility(View.GONE);
                // Search starts with an empty name, both folders and files checked, and fuzzy
                // matching instead of exact.
                activity.searchFileFolderNameEditText.setText("");
                activity.searchFolderCheckBox.setChecked(true);
                activity.searchFileCheckBox.setChecked(true);
                activity.searchExactCheckBox.setChecked(false);
                activity.searchFuzzyCheckBox.setChecked(true);
                activity.searchMenuItemLayout.setVisibility(View.VISIBLE);
                break;
            case 3: // 显示
                activity.menuMoreLayout.setVisibility(View.GONE);
                // updateShowSettings runs before the panel becomes visible.
                activity.updateShowSettings();
                activity.showMenuItemLayout.setVisibility(View.VISIBLE);
                break;
            case 4: // 设置
                activity.menuMoreLayout.setVisibility(View.GONE);
                // Only hides the menu here; openSettings does the rest.
                activity.openSettings();
                break;
        }
    }
}
