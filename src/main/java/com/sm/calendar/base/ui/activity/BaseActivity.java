package com.sm.calendar.base.ui.activity;

import android.support.v4.app.FragmentActivity;

/**
 * The calendar app's activities are support FragmentActivities.
 */
public class BaseActivity extends FragmentActivity {
}
