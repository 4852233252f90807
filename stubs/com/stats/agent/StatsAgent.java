package com.stats.agent;

import android.content.Context;

/**
 * Stand-in for an outside analytics service, which is not rebuilt here: it keeps the calls that
 * BaseActivity makes and sends nothing anywhere.
 */
public class StatsAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
