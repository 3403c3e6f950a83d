/*
 * Drives MainActivity under Robolectric against the Api helper, which is started before and
 * stopped after each test. launch grants both permissions, builds the activity through resume and
 * waits until the loading ProgressDialog closes, so each test begins after a finished first load.
 * City changes follow the app's own path: a click on iv_location, then a picker result with code
 * 10 and picked_city.
 */
package com.branolio.cm.smweather.ui;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.branolio.cm.smweather.R;
import com.calendarnews.Api;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Granted in launch. asksForMissingPermissionsAndHandsOnTheAnswer leaves them ungranted and
     * expects a request for both, in this order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Before
    public void setUp() throws Exception {
        Api.start();
    }

    @After
    public void tearDown() throws Exception {
        Api.stop();
    }

    private MainActivity launch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        Api.waitFor(() -> !loading.isShowing());
        assertFalse(loading.isShowing());
        return activity;
    }

    @Test
    public void showsTheSavedCitysWeatherWithYesterdayInTheChart() throws Exception {
        MainActivity activity = launch();
        assertEquals("上海", Api.text(activity, R.id.tv_city));
        assertEquals(" 11.0℃", Api.text(activity, R.id.tv_tempreture));
        assertEquals("多云", Api.text(activity, R.id.tv_tianqi));
        assertEquals("北风", Api.text(activity, R.id.tv_winddirection));
        assertEquals("3-4级", Api.text(activity, R.id.tv_windspeed));
        assertEquals("62%", Api.text(activity, R.id.tv_shidusize));
        assertEquals("9℃", Api.text(activity, R.id.tv_bodytemsize));
        // Six columns are expected in the weather chart's adapter.
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.weather_recylclerview)).getAdapter().getItemCount());
    }

    @Test
    public void emptyBodyMissingDataAndFailureToast() throws Exception {
        // 空 gets a JSON object holding only city, and 坏 gets a non-JSON body; 无 gets no answer
        // registered here.
        Api.answer("www.sojson.com", "空", "{\"city\":\"空\"}");
        Api.answer("www.sojson.com", "坏", "<html>");
        String[][] cases = {{"无", "数据没有了哦"}, {"空", "获取天气数据失败"}, {"坏", "获取天气数据失败"}};
        MainActivity activity = launch();
        for (String[] city : cases) {
            // Reset so that the wait below sees only this round's toast.
            ShadowToast.reset();
            activity.findViewById(R.id.iv_location).performClick();
            // Feeds the picker's intent back as if it had returned code 10 with this city name.
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 10, new Intent().putExtra("picked_city", city[0]));
            Api.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // The city serves as the failure message, so a failing round names its case.
            assertEquals(city[0], city[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void pickedCityReloadsWithItsOwnScale() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.iv_location).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The real CityPickerActivity is built from the intent that MainActivity started.
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, pick).setup().get();
        // setContentView put the ListView straight under android.R.id.content, so it is the first
        // child.
        ListView cities = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // Position 4 in city.json's list is expected to be 哈尔滨.
        cities.performItemClick(null, 4, 0);
        assertEquals(10, shadowOf(picker).getResultCode());
        assertEquals("哈尔滨", shadowOf(picker).getResultIntent().getStringExtra("picked_city"));

        Api.answer("www.sojson.com", "哈尔滨", Api.weather("\"city\":\"哈尔滨\"", -11, -10, -14));
        // Delivers the picker's own result to MainActivity after the answer for 哈尔滨 has been
        // registered.
        shadowOf(activity).receiveResult(pick, 10, shadowOf(picker).getResultIntent());
        Api.waitFor(() -> Api.text(activity, R.id.tv_city).equals("哈尔滨"));
        assertEquals(" -10℃", Api.text(activity, R.id.tv_tempreture));
        // The chart bounds are read from private fields and are expected to follow the new city's
        // answer.
        assertEquals(-10, (int) ReflectionHelpers.getField(activity, "mhighDegree"));
        assertEquals(-24, (int) ReflectionHelpers.getField(activity, "mlowDegree"));
        // A fresh launch must show the picked city again, so the choice has to outlive the
        // activity.
        assertEquals("哈尔滨", Api.text(launch(), R.id.tv_city));
    }

    @Test
    public void leavingWhileLoadingTakesTheDialogAlong() throws Exception {
        // Port 0 lets the system pick a free port; try-with-resources closes the socket after the
        // test.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("https.proxyPort", String.valueOf(silent.getLocalPort()));
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            Dialog loading = ShadowDialog.getLatestDialog();
            // Leaving while the load may still be pending must close the loading dialog.
            controller.pause().stop().destroy();
            assertFalse(loading.isShowing());
        }
    }

    @Test
    public void asksForMissingPermissionsAndHandsOnTheAnswer() {
        // No permissions are granted, so setup is expected to request both.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(request.requestedPermissions));
        // Grant codes 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED, one per permission.
        activity.onRequestPermissionsResult(request.requestCode, PERMISSIONS, new int[]{0, -1});
        assertEquals(2, ShadowLog.getLogsForTag("定位").size());
        // Two logs under the tag 定位 are expected, the second ending with the denied permission in
        // brackets.
        assertTrue(ShadowLog.getLogsForTag("定位").get(1).msg.endsWith("[" + PERMISSIONS[1] + "]"));
    }

    @Test
    public void backTwiceWithinASecondExits() throws Exception {
        MainActivity activity = launch();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        // Waiting past one second makes the next press count as a first press again, so the
        // activity stays open; the third press comes at once and finishes it.
        Thread.sleep(1100);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(activity.isFinishing());
    }
}
