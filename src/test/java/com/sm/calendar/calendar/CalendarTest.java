/*
 * Checks the calendar and detail screens against served answers keyed by date. Answers are written
 * under the showapi host with a yyyyMMdd key before the screen asks, and today and todayText fix
 * the date for the whole test, while the expected lunar texts come from LunarUtils. The detail
 * screen takes its day from the clickgonglidata extra and steps a day back or forward from it,
 * showing the new date at once and the answer once it arrives.
 */
package com.sm.calendar.calendar;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.CalendarView;

import com.branolio.cm.smweather.util.SPUtil;
import com.calendarnews.Api;
import com.calendarnews.R;
import com.google.gson.Gson;
import com.sm.calendar.Home.HomeActivity;
import com.sm.calendar.bean.calendar.HuangliBean;
import com.sm.calendar.calendar.activity.HuangliDetilsActivity;
import com.sm.calendar.utils.LunarUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    private final Calendar today = Calendar.getInstance();
    /**
     * The yyyyMMdd form serves both as the answer key and as the tag the detail screen keeps on
     * its lunar text.
     */
    private final String todayText = new SimpleDateFormat("yyyyMMdd").format(today.getTime());

    @Before
    public void setUp() throws Exception {
        Api.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Api.PERMISSIONS);
    }

    @After
    public void tearDown() throws Exception {
        Api.stop();
    }

    @Test
    public void pickedDayOpensItsAlmanac() throws Exception {
        Api.answer("ali-lucky.showapi.com", "20261216", Api.HUANGLI);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        CalendarView calendar = activity.findViewById(R.id.calendar_view);
        // CalendarView keeps its listener in a delegate, so both private fields are read by
        // reflection to call it directly instead of tapping a day cell.
        CalendarView.OnDateChangeListener listener = ReflectionHelpers.getField(
                ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener");
        // Month 11 is zero-based, so the extras below carry month 12.
        listener.onSelectedDayChange(calendar, 2026, 11, 16);
        Api.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(HuangliDetilsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("20261216", details.getStringExtra("clickgonglidata"));
        assertArrayEquals(new int[]{2026, 12, 16}, details.getIntArrayExtra("clickdata"));
        assertEquals("祭祀 祈福", ((HuangliBean) details.getSerializableExtra("hb")).getShowapi_res_body().getYi());
    }

    @Test
    public void detailsShowTheDayAndStepThroughDays() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuangliDetilsActivity.class)
                .putExtra("clickgonglidata", todayText)
                .putExtra("clickdata", new int[]{today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE)})
                .putExtra("hb", new Gson().fromJson(Api.HUANGLI, HuangliBean.class));
        HuangliDetilsActivity activity = Robolectric.buildActivity(HuangliDetilsActivity.class, intent).setup().get();
        assertEquals(LunarUtils.oneDay(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE)),
                Api.text(activity, R.id.nongli_text));
        // The weekday comes from the answer's gongli text after its space, not from today's date,
        // so it is the same whatever day the test runs.
        assertEquals("丙午年 庚子月 丁卯日 星期三", Api.text(activity, R.id.gongli_text));
        // The pengzu text splits at its space into two lines, and the [冲] marker in chongsha
        // becomes a space.
        assertEquals("丁不剃头头必生疮", Api.text(activity, R.id.pengzu_textline));
        assertEquals("卯不穿井水泉不香", Api.text(activity, R.id.pengzu_texttwo));
        assertEquals("冲鸡煞西 岁煞西", Api.text(activity, R.id.chongsha_text));
        // t1_text shows t23 and t2_text shows t1, each as the text after 时 followed by the
        // verdict: 庚子：吉 子时冲马 gives 冲马吉.
        assertEquals("冲马吉", Api.text(activity, R.id.t1_text));
        assertEquals("冲羊凶", Api.text(activity, R.id.t2_text));
        int hour = today.get(Calendar.HOUR_OF_DAY);
        // Slot 0 covers 23:00 to 00:59 and each later slot two hours, so hour 0 maps to 0, hours 1
        // and 2 to 1, and hour 22 to 11.
        int slot = hour >= 23 ? 0 : (hour + 1) / 2;
        int[] slots = {R.id.t1_text, R.id.t2_text, R.id.t3_text, R.id.t4_text, R.id.t5_text, R.id.t6_text,
                R.id.t7_text, R.id.t8_text, R.id.t9_text, R.id.t10_text, R.id.t11_text, R.id.t12_text};
        int highlight = activity.getResources().getColor(R.color.shichen_background);
        assertEquals(highlight, ((ColorDrawable) activity.findViewById(slots[slot]).getBackground()).getColor());

        String yesterday = LunarUtils.getSpecifiedDayBefore(todayText);
        // The earlier day's answer differs only in yi, so the wait below can tell when it has
        // arrived.
        Api.answer("ali-lucky.showapi.com", yesterday, Api.HUANGLI.replace("祭祀 祈福", "出行"));
        activity.findViewById(R.id.left_back).performClick();
        // The tag and lunar text change at once, before the answer arrives, and the highlight
        // clears since the day shown is not today.
        assertEquals(yesterday, activity.findViewById(R.id.nongli_text).getTag());
        assertEquals(LunarUtils.oneDay(Integer.parseInt(yesterday.substring(0, 4)), Integer.parseInt(yesterday.substring(4, 6)),
                Integer.parseInt(yesterday.substring(6))), Api.text(activity, R.id.nongli_text));
        assertEquals(0, ((ColorDrawable) activity.findViewById(slots[slot]).getBackground()).getColor());
        Api.waitFor(() -> Api.text(activity, R.id.yi_text).equals("出行"));
        assertEquals("出行", Api.text(activity, R.id.yi_text));
        // The arriving answer leaves the tag and the cleared highlight as they were.
        assertEquals(yesterday, activity.findViewById(R.id.nongli_text).getTag());
        assertEquals(0, ((ColorDrawable) activity.findViewById(slots[slot]).getBackground()).getColor());

        activity.findViewById(R.id.right_back).performClick();
        assertEquals(todayText, activity.findViewById(R.id.nongli_text).getTag());
        // Stepping forward returns to today, and only today's view highlights the current slot.
        assertEquals(highlight, ((ColorDrawable) activity.findViewById(slots[slot]).getBackground()).getColor());
        activity.findViewById(R.id.back_img).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void detailsWithoutAnAlmanacStepFromTheOpenedDay() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuangliDetilsActivity.class).putExtra("clickgonglidata", todayText);
        HuangliDetilsActivity activity = Robolectric.buildActivity(HuangliDetilsActivity.class, intent).setup().get();
        activity.findViewById(R.id.left_back).performClick();
        // Without the hb and clickdata extras the left step still counts from clickgonglidata.
        assertEquals(LunarUtils.getSpecifiedDayBefore(todayText), activity.findViewById(R.id.nongli_text).getTag());
    }

    @Test
    public void almanacTabShowsTodayAndOnlyLogsAFailure() throws Exception {
        HomeActivity failed = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // No answer is written for today here, so the request fails; the failure appears only in
        // the log and the yi text stays empty.
        Api.waitFor(() -> !ShadowLog.getLogsForTag("e.errorTips").isEmpty());
        assertFalse(ShadowLog.getLogsForTag("e.errorTips").isEmpty());
        assertEquals("", Api.text(failed, R.id.almanac_yi));

        Api.answer("ali-lucky.showapi.com", todayText, Api.HUANGLI);
        // A second activity, started after the answer exists, fetches again.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.findViewById(R.id.home_Hlcanlendar).performClick();
        Api.waitFor(() -> Api.text(activity, R.id.almanac_yi).length() > 0);
        assertEquals(LunarUtils.oneDay(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE)),
                Api.text(activity, R.id.almanac_nongli));
        assertEquals("宜：祭祀 祈福", Api.text(activity, R.id.almanac_yi));
        assertEquals("忌：嫁娶 安葬", Api.text(activity, R.id.almanac_ji));
    }

    @Test
    public void myTabShowsNameAndVersion() {
        // The my tab is shown only when the stored switch is true, as HomeActivityTest checks.
        SPUtil.put(RuntimeEnvironment.getApplication(), "is_open_ad", true);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.findViewById(R.id.home_my).performClick();
        assertEquals("万年历", Api.text(activity, R.id.my_app_name));
        assertEquals("版本 1.0", Api.text(activity, R.id.my_version));
    }
}
