/*
 * Shows a CalendarView; when a day is picked, it fetches that day's almanac and opens
 * HuangliDetilsActivity with it. AlmanacFragment also calls the static getHuangli, so both screens
 * share one request path: an authorized GET with the day as yyyyMMdd, parsed into a HuangliBean
 * and handed to a HuangliCallback.
 */
package com.sm.calendar.calendar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;

import com.calendarnews.R;
import com.just.agentweb.LogUtils;
import com.sm.calendar.base.ui.view.BaseFragment;
import com.sm.calendar.bean.calendar.HuangliBean;
import com.sm.calendar.bean.calendar.JsonGenericsSerializator;
import com.sm.calendar.calendar.activity.HuangliDetilsActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.GenericsCallback;

import java.util.Locale;

import okhttp3.Call;

/**
 * The month calendar; a picked day's almanac opens in HuangliDetilsActivity.
 */
public class CalendarFragment extends BaseFragment {
    /**
     * Sent in the Authorization header as "APPCODE " followed by this value on every almanac
     * request.
     */
    private static final String APPCODE = "YOUR_APPCODE";

    public static CalendarFragment newInstance() {
        return new CalendarFragment();
    }

    /**
     * Fetches the almanac of a yyyyMMdd day from showapi; a failure is only logged.
     */
    public static void getHuangli(String gongliData, final HuangliCallback callback) {
        OkHttpUtils
                .get()
                .url("https://ali-lucky.showapi.com/lucky")
                .addHeader("Authorization", "APPCODE " + APPCODE)
                .addParams("date", gongliData)
                .build()
                .execute(new GenericsCallback<HuangliBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The callback is not called on failure, so a caller waiting for an answer
                        // gets none.
                        LogUtils.e("e.errorTips", e.getMessage());
                    }

                    @Override
                    public void onResponse(HuangliBean response, int id) {
                        // A parsed answer is passed on as it is; its body may still be null.
                        callback.onHuangli(response);
                    }
                });
    }

    public interface HuangliCallback {
        void onHuangli(HuangliBean hb);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires fragment_calendar's root to be a CalendarView, which is also the
        // fragment's whole view.
        CalendarView calendarView = (CalendarView) inflater.inflate(R.layout.fragment_calendar, container, false);
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                // The view reports a zero-based month, so 1 is added both here and in the yyyyMMdd
                // text.
                final int[] clickdata = {year, month + 1, dayOfMonth};
                // Locale.US keeps the digits ASCII; month index 0 and day 7 become 01 and 07 after
                // the four-digit year.
                final String gongliData = String.format(Locale.US, "%04d%02d%02d", year, month + 1, dayOfMonth);
                getHuangli(gongliData, new HuangliCallback() {
                    @Override
                    public void onHuangli(HuangliBean hb) {
                        // The answer can arrive after the fragment is detached; without an
                        // activity there is no context for the Intent, so the pick is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), HuangliDetilsActivity.class);
                        intent.putExtra("clickgonglidata", gongliData);
                        intent.putExtra("clickdata", clickdata);
                        intent.putExtra("hb", hb);
                        startActivity(intent);
                    }
                });
            }
        });
        isPrepared = true;
        return calendarView;
    }

    @Override
    protected void lazyLoad() {
    }
}
