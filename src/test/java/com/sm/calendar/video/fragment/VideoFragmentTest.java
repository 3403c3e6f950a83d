/*
 * Checks the weather shown after the video tab is opened, for a saved city code, for bad answers
 * and after a city is picked. launch saves the code before HomeActivity starts, so the first
 * weather request uses it, and then taps the tab. Answers come from the sample folder or from
 * Api.answer, keyed by the city code.
 */
package com.sm.calendar.video.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.calendarnews.Api;
import com.calendarnews.R;
import com.sm.calendar.Home.HomeActivity;
import com.sm.calendar.utils.SharedPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    @Before
    public void setUp() throws Exception {
        Api.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Api.PERMISSIONS);
    }

    @After
    public void tearDown() throws Exception {
        Api.stop();
    }

    private HomeActivity launch(String cityCode) {
        SharedPUtils.setCityCode(RuntimeEnvironment.getApplication(), cityCode);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.findViewById(R.id.home_video).performClick();
        return activity;
    }

    @Test
    public void showsTheSavedCodesWeather() throws Exception {
        HomeActivity activity = launch("101020100");
        Api.waitFor(() -> Api.text(activity, R.id.tv_city).length() > 0);
        assertEquals("上海市", Api.text(activity, R.id.tv_city));
        assertEquals(" 11℃", Api.text(activity, R.id.tv_tempreture));
        assertEquals("多云", Api.text(activity, R.id.tv_tianqi));
        assertEquals("北风", Api.text(activity, R.id.tv_winddirection));
        assertEquals("3级", Api.text(activity, R.id.tv_windspeed));
        assertEquals("62%", Api.text(activity, R.id.tv_shidusize));
        assertEquals("9℃", Api.text(activity, R.id.tv_bodytemsize));
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.weather_recylclerview)).getAdapter().getItemCount());
    }

    @Test
    public void emptyBodyAndMissingDataToastAndFailureIsLogged() throws Exception {
        // One body lacks the data member and one is not JSON; 101999999 has no file at all.
        Api.answer("t.weather.sojson.com", "101000000", "{\"cityInfo\":{\"city\":\"空\"}}");
        Api.answer("t.weather.sojson.com", "101000001", "<html>");
        String[][] cases = {{"101999999", "数据没有了哦"}, {"101000000", "获取天气数据失败"}};
        for (String[] code : cases) {
            ShadowToast.reset();
            launch(code[0]);
            Api.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // The code is the assert message, so a failure names the case.
            assertEquals(code[0], code[1], ShadowToast.getTextOfLatestToast());
        }
        // For the non-JSON answer the test waits for a log line under that tag instead of a toast.
        launch("101000001");
        Api.waitFor(() -> !ShadowLog.getLogsForTag("获取天气失败").isEmpty());
        assertFalse(ShadowLog.getLogsForTag("获取天气失败").isEmpty());
    }

    @Test
    public void pickedCitysCodeIsSavedAndItsWeatherShown() throws Exception {
        HomeActivity activity = launch("101020100");
        Api.waitFor(() -> Api.text(activity, R.id.tv_city).length() > 0);
        activity.findViewById(R.id.iv_location).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.branolio.cm.smweather.ui.CityPickerActivity", pick.getComponent().getClassName());

        Api.answer("t.weather.sojson.com", "101050101", Api.weather("\"cityInfo\":{\"city\":\"哈尔滨市\"}", -11, -10, -14));
        // Request code 10 with the picked name; the code 101050101 saved for it must match the
        // answer file written above.
        shadowOf(activity).receiveResult(pick, 10, new Intent().putExtra("picked_city", "哈尔滨"));
        Api.waitFor(() -> Api.text(activity, R.id.tv_city).equals("哈尔滨市"));
        // The shown value matches the first forecast high, -10, rather than wendu, -12.
        assertEquals(" -10℃", Api.text(activity, R.id.tv_tempreture));
        assertEquals("101050101", SharedPUtils.getCityCode(activity));
        VideoFragment fragment = (VideoFragment) activity.getSupportFragmentManager().getFragments().get(2);
        // The first weather day is yesterday and is left out: the highest forecast high is
        // max(-10, -14) = -10 and the lowest low min(-20, -24) = -24, not -21.
        assertEquals(-10, (int) ReflectionHelpers.getField(fragment, "mhighDegree"));
        assertEquals(-24, (int) ReflectionHelpers.getField(fragment, "mlowDegree"));
    }
}
