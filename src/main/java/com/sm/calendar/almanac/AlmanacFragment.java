/*
 * Shows today's lunar date from LunarUtils at once, then fills 宜 and 忌 when
 * CalendarFragment.getHuangli answers for today. onCreateView finds the three text views before it
 * calls lazyLoad itself, and lazyLoad depends on that order.
 */
package com.sm.calendar.almanac;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calendarnews.R;
import com.sm.calendar.base.ui.view.BaseFragment;
import com.sm.calendar.bean.calendar.HuangliBean;
import com.sm.calendar.calendar.fragment.CalendarFragment;
import com.sm.calendar.utils.LunarUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Today's lunar date and today's 宜 and 忌.
 */
public class AlmanacFragment extends BaseFragment {
    private TextView mTvNongli;
    private TextView mTvYi;
    private TextView mTvJi;

    public static AlmanacFragment newInstance() {
        return new AlmanacFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_almanac, container, false);
        mTvNongli = view.findViewById(R.id.almanac_nongli);
        mTvYi = view.findViewById(R.id.almanac_yi);
        mTvJi = view.findViewById(R.id.almanac_ji);
        isPrepared = true;
        lazyLoad();
        return view;
    }

    @Override
    protected void lazyLoad() {
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is zero-based, while oneDay wants 1 to 12, hence the + 1.
        mTvNongli.setText(LunarUtils.oneDay(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)));
        // The day is sent as yyyyMMdd, formatted in the default locale.
        CalendarFragment.getHuangli(new SimpleDateFormat("yyyyMMdd").format(today.getTime()), new CalendarFragment.HuangliCallback() {
            @Override
            public void onHuangli(HuangliBean hb) {
                // Only a non-null answer that has a body changes the texts. On a network error
                // getHuangli never calls back, so both texts keep their layout values.
                if (hb != null && hb.getShowapi_res_body() != null) {
                    mTvYi.setText("宜：" + hb.getShowapi_res_body().getYi());
                    mTvJi.setText("忌：" + hb.getShowapi_res_body().getJi());
                }
            }
        });
    }
}
