package com.pelvania.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: registers each screen with ActivityManager and tells whether the app
 * was still in front when the screen last stopped.
 */
public class BaseActivity extends AppCompatActivity {
    private static int startedCount;
    /**
     * False before the first stop, and after a stop that left no screen of the app started.
     */
    protected boolean isCurrentRunningForeground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        startedCount++;
    }

    @Override
    protected void onStop() {
        super.onStop();
        startedCount--;
        isCurrentRunningForeground = startedCount > 0;
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
