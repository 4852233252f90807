/*
 * Settings screen for the text stored under "_Copy". It loads the text through PreferenceUtil with
 * the _copy string resource as the default. Both the back key and the back button call
 * saveCopyText, then finish with a slide animation.
 */
package com.gui.gui.chen.file.manager.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import com.gui.gui.chen.file.manager.util.PreferenceUtil;

import app.file.manager.res.R;

/**
 * 设置Activity
 */
public class SettingActivity extends BaseActivity {

    private ImageView backButton;
    private EditText copyEditText;
    private ImageView evaluateButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        initViews();
        bindListeners();
        loadCopyText();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        copyEditText = (EditText) findViewById(R.id._copyET);
        evaluateButton = (ImageView) findViewById(R.id.evaluate);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new SettingBackListener(this));
        evaluateButton.setOnClickListener(new EvaluateClickListener(this));
    }

    private void loadCopyText() {
        // If nothing is stored yet, the field shows the default string resource.
        String copy = PreferenceUtil.getString(this, "_Copy", getString(R.string._copy));
        copyEditText.setText(copy);
    }

    @Override
    public void onBackPressed() {
        // 保存设置内容
        saveCopyText();
        finish();
        overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
    }

    /**
     * The text is trimmed, and an empty result is not written, so clearing the field keeps the
     * earlier value. commit writes synchronously before the activity finishes.
     */
    final void saveCopyText() {
        SharedPreferences sp = getSharedPreferences(
                "365FileManager", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String copy = copyEditText.getText().toString().trim();
        if (copy.length() > 0) {
            editor.putString("_Copy", copy);
        }
        editor.commit();
    }

}
