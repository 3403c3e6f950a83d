/*
 * Drives HomeActivity through tab taps, the stored switch, its dialogs, permission handling, the
 * back key and a return from the background. Each test launches through launch, which grants the
 * permissions first, or launchAsked, which leaves them for the activity to request; both store the
 * controller that tearDown destroys. Settings written through SPUtil outlive a destroyed activity
 * within one test, so relaunch shows how a stored value changes the next start. Two tests sleep in
 * real time, one for over 27 seconds.
 */
package com.sm.calendar.Home;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.branolio.cm.smweather.util.SPUtil;
import com.calendarnews.Api;
import com.calendarnews.R;
import com.sm.calendar.base.ui.view.HorizontalViewPager;
import com.sm.calendar.start.activity.StartActivity;
import com.sm.calendar.utils.SharedPUtils;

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

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * The latest launched activity; relaunch and the switch test replace it after destroying the
     * old one, and tearDown assumes every test has launched.
     */
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() throws Exception {
        Api.start();
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        Api.stop();
        // System properties outlive Robolectric's reset between tests, so the values the
        // permissions test sets are cleared here.
        System.clearProperty("stub.city");
        System.clearProperty("stub.appSwitch");
    }

    private HomeActivity launch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Api.PERMISSIONS);
        return launchAsked();
    }

    private HomeActivity launchAsked() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        return controller.get();
    }

    private String tabColor(HomeActivity activity, int text) {
        // ARGB in hex, such as ffffeb45 for the selected tab and ff666666 for the others.
        return Integer.toHexString(((TextView) activity.findViewById(text)).getCurrentTextColor());
    }

    @Test
    public void tabTapShowsItsPageAndColoursIt() {
        HomeActivity activity = launch();
        HorizontalViewPager pager = activity.findViewById(R.id.home_content_viewpager);
        activity.findViewById(R.id.home_video).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("ffffeb45", tabColor(activity, R.id.home_video_text));
        assertEquals("ff666666", tabColor(activity, R.id.home_canlendar_text));
        activity.findViewById(R.id.home_canlendar).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("ffffeb45", tabColor(activity, R.id.home_canlendar_text));
        // Leaves page 0 without a tap, so the next tap must act even though the calendar tab is
        // already the selected one.
        pager.setCurrentItem(1);
        activity.findViewById(R.id.home_canlendar).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void myTabFollowsStoredSwitchAndAlmanacTabHidesOnceTapped() {
        HomeActivity activity = launch();
        // With no stored switch the my tab starts hidden and the other tab shown; after the tap
        // and a stored true, the next start reverses both.
        assertEquals(View.GONE, activity.findViewById(R.id.home_my).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_Hlcanlendar).getVisibility());
        activity.findViewById(R.id.home_Hlcanlendar).performClick();
        SPUtil.put(activity, "is_open_ad", true);
        controller.pause().stop().destroy();
        activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_my).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.home_Hlcanlendar).getVisibility());
    }

    private AlertDialog review() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Matches by title among all dialogs shown, so the privacy dialog is passed over; null
            // means no prompt.
            if (dialog.isShowing() && "给个好评吧".equals(shadowOf((AlertDialog) dialog).getTitle().toString())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private void relaunch() {
        controller.pause().stop().destroy();
        // Forgets dialogs from the destroyed activity so review sees only those of the new one.
        ShadowDialog.reset();
        launch();
    }

    @Test
    public void privacyDialogHasTwoButtons() {
        launch();
        // The privacy dialog is the last one shown when the launch ends.
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        assertEquals("不同意", privacy.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        assertEquals("同意", privacy.getButton(AlertDialog.BUTTON_POSITIVE).getText());
    }

    @Test
    public void reviewPromptOnTheFirstLaterDayOpensTheMarket() {
        launch();
        assertNull(review());
        relaunch();
        assertNull(review());
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // firstDay holds a yyyyMMdd number; setting it to yesterday's makes this start the first
        // on a later day, while the two starts before it on the same day showed no prompt.
        // Accepting then stores -1.
        SPUtil.put(controller.get(), "firstDay", Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(yesterday.getTime())));
        relaunch();
        review().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("market://details?id=com.calendarnews", market.getDataString());
        assertEquals(-1, (int) (Integer) SPUtil.get(controller.get(), "firstDay", 0));
    }

    @Test
    public void reviewPromptOnEveryThirdLaunchAtMostMonthly() {
        // A stored count of 3 makes the first start prompt; a count of 6 is the next multiple of
        // three but falls in the same month, so no prompt follows.
        SPUtil.put(RuntimeEnvironment.getApplication(), "times", 3);
        launch();
        assertNotNull(review());
        SPUtil.put(controller.get(), "times", 6);
        relaunch();
        assertNull(review());
    }

    @Test
    public void grantedPermissionsStoreTheSwitchAndLoadTheLocatedCity() throws Exception {
        // The located city and the switch value come from these properties; the answer for code
        // 101010100 is the Shanghai sample with the city name replaced.
        System.setProperty("stub.city", "北京市");
        System.setProperty("stub.appSwitch", "true");
        Api.answer("t.weather.sojson.com", "101010100", new String(Files.readAllBytes(
                Paths.get("stubs/sample/t.weather.sojson.com/101020100.json")), "UTF-8").replace("上海", "北京"));
        HomeActivity activity = launchAsked();
        // launchAsked granted nothing, so the activity requests all four permissions in Api's
        // order.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Api.PERMISSIONS), Arrays.asList(request.requestedPermissions));
        shadowOf(activity.getApplication()).grantPermissions(Api.PERMISSIONS);
        // Request code 1 with every result 0, which is PackageManager.PERMISSION_GRANTED, as if
        // the user accepted everything.
        activity.onRequestPermissionsResult(1, Api.PERMISSIONS, new int[]{0, 0, 0, 0});
        Api.waitFor(() -> Api.text(activity, R.id.tv_city).equals("北京市"));
        assertEquals("北京市", Api.text(activity, R.id.tv_city));
        assertEquals("101010100", SharedPUtils.getCityCode(activity));
        assertTrue((Boolean) SPUtil.get(activity, "is_open_ad", false));
        assertEquals(1, ShadowLog.getLogsForTag("onLocationChanged").size());
    }

    @Test
    public void locationErrorKeepsShanghai() throws Exception {
        HomeActivity activity = launch();
        Api.waitFor(() -> Api.text(activity, R.id.tv_city).length() > 0);
        // Without a stub.city property the city and its code stay at Shanghai's; reading the
        // switch with a default of true shows that false was stored.
        assertEquals("上海市", Api.text(activity, R.id.tv_city));
        assertEquals("101020100", SharedPUtils.getCityCode(activity));
        assertFalse((Boolean) SPUtil.get(activity, "is_open_ad", true));
    }

    @Test
    public void backToastsThenExitsWithinTwoSeconds() throws Exception {
        HomeActivity activity = launch();
        activity.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Sleeps past the two-second window, so the next back press counts as a first one and only
        // shows the toast again.
        Thread.sleep(2100);
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void returnAfterMoreThan25SecondsOpensTheSplash() throws Exception {
        HomeActivity activity = launch();
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo("com.calendarnews", 1, null);
        // Reports the app's process as cached for 26 s of real time, then as foreground; 1.5 s
        // later the activity must have started StartActivity.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(manager).setProcesses(Collections.singletonList(process));
        Thread.sleep(26000);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        Thread.sleep(1500);
        Api.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
