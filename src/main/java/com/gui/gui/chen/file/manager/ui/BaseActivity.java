/*
 * Base activity that shares one custom toast and a screen wake lock with its subclasses. onCreate
 * builds the toast once, and both showToast overloads only change its text and show it again. The
 * wake lock is created and acquired in onResume and released and dropped in onPause, so a new one
 * is made on each resume.
 */
package com.gui.gui.chen.file.manager.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.stats.agent.StatsAgent;

import app.file.manager.res.R;

/**
 * Activity基类, 用来处理一些公共操作, 如自定义Toast, 保持Activity为唤醒状态
 */
public class BaseActivity extends Activity {

    private TextView messageView;
    private Toast toast;
    private PowerManager.WakeLock wakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToast();
    }

    /**
     * The layout is inflated with no parent. The toast uses the application context, and its view
     * is kept, so later calls only swap the text of messageView.
     */
    private void initToast() {
        View toastLayout = LayoutInflater.from(this).inflate(R.layout.toast, null);
        messageView = (TextView) toastLayout.findViewById(R.id.message);
        toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastLayout);
        // Sits at the bottom center, 20 pixels above the edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 20);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatsAgent.onResume(this);
        // onPause sets the field back to null, so a fresh lock is made on each resume.
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "WAKE_LOCK_TAG");
        }
        if (wakeLock != null) {
            wakeLock.acquire();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatsAgent.onPause(this);
        if (wakeLock != null) {
            // Releases the lock acquired in onResume, so the screen may turn off once the activity
            // is paused.
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * @see #showToast(String)
     */
    public void showToast(int messageId) {
        // Calls before onCreate would hit a null messageView, because the toast is built there.
        messageView.setText(messageId);
        toast.show();
    }

    /**
     * 只需调用show()就可以显示或更新该Toast
     */
    public void showToast(String text) {
        messageView.setText(text);
        toast.show();
    }

}
