/*
 * Shows activity_start and finishes itself 2000 ms later through a Handler posted in onCreate.
 */
package com.sm.calendar.start.activity;

import android.os.Bundle;
import android.os.Handler;

import com.calendarnews.R;
import com.sm.calendar.base.ui.activity.BaseActivity;

/**
 * The splash shown on return from the background; it closes back to home after two seconds.
 */
public class StartActivity extends BaseActivity {
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending finish when the activity is destroyed earlier, so the Runnable neither
        // runs after that point nor keeps the activity referenced.
        mHandler.removeCallbacksAndMessages(null);
    }
}
