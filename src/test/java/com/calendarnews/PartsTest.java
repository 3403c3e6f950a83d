/*
 * Unit checks of single app parts under Robolectric: a loading dialog, the pager classes, JSON
 * parsing, and the temperature, time, lunar, date and settings helpers. The helpers pager and
 * swipe attach a three-page pager to a live activity and drag it one page to the left. Settings
 * start empty in every test, which the once-a-month check depends on.
 */
package com.calendarnews;

import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.branolio.cm.smweather.util.SPUtil;
import com.branolio.cm.smweather.util.TempratureUtil;
import com.branolio.cm.smweather.util.TimeUtil;
import com.sm.calendar.base.ui.adapter.ContentPagerAdapter;
import com.sm.calendar.base.ui.view.HorizontalViewPager;
import com.sm.calendar.base.ui.view.ProgressCustomDialog;
import com.sm.calendar.bean.calendar.HuangliBean;
import com.sm.calendar.bean.calendar.JsonGenericsSerializator;
import com.sm.calendar.start.activity.StartActivity;
import com.sm.calendar.utils.DateUtil;
import com.sm.calendar.utils.LunarUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    /**
     * Making the pager the content of a started activity attaches and measures it; idle runs the
     * pending layout, and the same pager returns so callers can cast it back.
     */
    private static ViewPager pager(ViewPager pager) {
        ArrayList<View> views = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            views.add(new TextView(pager.getContext()));
        }
        pager.setAdapter(new ContentPagerAdapter(views));
        Robolectric.buildActivity(StartActivity.class).setup().get().setContentView(pager);
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    private static void swipe(ViewPager pager) {
        long time = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 300, 100, 0));
        // Moves from x 250 to 0 in 50 px steps, each 50 ms after the last, so the drag ends at x 0
        // after 300 ms; a leftward drag of that size asks for the next page.
        for (int x = 250; x >= 0; x -= 50) {
            pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 300 - x, MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_UP, 0, 100, 0));
    }

    @Test
    public void loadingDialogIsCentredAndAnimatesOnFocus() {
        ProgressCustomDialog dialog = ProgressCustomDialog.createDialog(Robolectric.buildActivity(StartActivity.class).setup().get());
        assertSame(dialog, dialog.setTitile("加载中"));
        assertEquals(Gravity.CENTER, dialog.getWindow().getAttributes().gravity);
        dialog.show();
        // The animation starts only once the dialog window gains focus, so it is checked before
        // and after the focus call.
        AnimationDrawable animation = (AnimationDrawable) dialog.findViewById(R.id.loadingImageView).getBackground();
        assertFalse(animation.isRunning());
        dialog.onWindowFocusChanged(true);
        assertTrue(animation.isRunning());
    }

    @Test
    public void contentPagerAdapterPagesItsViews() {
        ViewPager pager = pager(new ViewPager(RuntimeEnvironment.getApplication()));
        ContentPagerAdapter adapter = (ContentPagerAdapter) pager.getAdapter();
        assertEquals(3, adapter.getCount());
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        // Page 0 is removed: ViewPager keeps one page on each side of the current one, so only
        // pages 1 and 2 stay attached.
        assertEquals(2, pager.getChildCount());
    }

    @Test
    public void horizontalViewPagerSwipesOnlyWhenScrollIsOn() {
        HorizontalViewPager pager = (HorizontalViewPager) pager(new HorizontalViewPager(RuntimeEnvironment.getApplication()));
        // Scrolling is locked when the flag is true: the swipe stays on page 0, and with false the
        // same swipe reaches page 1.
        pager.setScanScroll(true);
        swipe(pager);
        assertEquals(0, pager.getCurrentItem());
        pager.setScanScroll(false);
        swipe(pager);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void jsonBecomesTheBean() {
        HuangliBean bean = new JsonGenericsSerializator().transform(Api.HUANGLI, HuangliBean.class);
        assertEquals("祭祀 祈福", bean.getShowapi_res_body().getYi());
        assertEquals("庚子：吉 子时冲马", bean.getShowapi_res_body().getT23());
    }

    @Test
    public void temperatureAndTimeRules() throws Exception {
        // The prefix and ℃ are dropped, while the decimal point and the minus sign are kept.
        assertEquals("25.0", TempratureUtil.getTemFormat("高温 25.0℃"));
        assertEquals("-3", TempratureUtil.getTemFormat("低温 -3℃"));
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        // Both bounds count as inside: the first case equals the end and the second equals the
        // start, while one second past the end is outside.
        assertTrue(TimeUtil.isEffectiveDate(format.parse("16:00:00"), format.parse("00:00:01"), format.parse("16:00:00")));
        assertTrue(TimeUtil.isEffectiveDate(format.parse("16:00:01"), format.parse("16:00:01"), format.parse("19:00:00")));
        assertFalse(TimeUtil.isEffectiveDate(format.parse("19:00:01"), format.parse("16:00:01"), format.parse("19:00:00")));
    }

    @Test
    public void lunarDatesAndDaySteps() {
        // Covers a lunar new year, a leap month and the last day of a lunar year, then single-day
        // steps across a year end and onto a leap day.
        assertEquals("农历正月初一", LunarUtils.oneDay(2024, 2, 10));
        assertEquals("农历闰二月初十", LunarUtils.oneDay(2023, 3, 31));
        assertEquals("农历腊月三十", LunarUtils.oneDay(2024, 2, 9));
        assertEquals("20251231", LunarUtils.getSpecifiedDayBefore("20260101"));
        assertEquals("20240229", LunarUtils.getSpecifiedDayAfter("20240228"));
        assertEquals(2, LunarUtils.getDataTime().length());
    }

    @Test
    public void reviewAtMostOnceAMonthAndTypedSettings() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // With no stored time the first call is true and the next, at once, is false; storing a
        // time 32 days back makes it true again.
        assertTrue(DateUtil.isOnOneMonth(context));
        assertFalse(DateUtil.isOnOneMonth(context));
        // 32L keeps the product long: 32 days are 2,764,800,000 ms, past the int maximum.
        SPUtil.put(context, "oneMonthTime", System.currentTimeMillis() - 32L * 24 * 3600 * 1000);
        assertTrue(DateUtil.isOnOneMonth(context));
        // A missing key returns the given default, null included.
        assertNull(SPUtil.get(context, "city_name", null));
        assertEquals("上海", SPUtil.get(context, "city_name", "上海"));
    }
}
