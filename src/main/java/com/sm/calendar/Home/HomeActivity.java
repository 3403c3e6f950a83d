/*
 * Runs the app's main screen: a four-page pager (calendar, almanac, video, my) switched by a
 * bottom tab bar, plus the start-up work around it. onCreate reads stored flags, runs the
 * rate-prompt counters, builds the fragments and views and selects tab 0. It then obtains runtime
 * permissions before starting a continuous AMap location client, whose first successful city fix
 * is handed once to the video fragment. A background thread checks every second whether the app's
 * process is in the foreground, and after a background spell longer than 25 seconds the
 * main-thread handler opens StartActivity. The flags stop and isStartSplash are shared between
 * that thread and the UI thread, which is why they are volatile.
 */
package com.sm.calendar.Home;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.mobads.AdView;
import com.calendarnews.R;
import com.eric.commonlibrary.utils.ApiUtils;
import com.eric.commonlibrary.utils.CommonUtils;
import com.github.ikidou.fragmentBackHandler.BackHandlerHelper;
import com.branolio.cm.smweather.util.SPUtil;
import com.branolio.cn.citypicker.utils.ToastUtils;
import com.sm.calendar.almanac.AlmanacFragment;
import com.sm.calendar.base.ui.activity.BaseActivity;
import com.sm.calendar.base.ui.view.HorizontalViewPager;
import com.sm.calendar.bean.calendar.AppInfoBean;
import com.sm.calendar.calendar.fragment.CalendarFragment;
import com.sm.calendar.constant.ADConstant;
import com.sm.calendar.my.fragment.MyFragment;
import com.sm.calendar.start.activity.StartActivity;
import com.sm.calendar.utils.AppMarketUtil;
import com.sm.calendar.utils.DateUtil;
import com.sm.calendar.utils.DisplayUtil;
import com.sm.calendar.utils.SharedPUtils;
import com.sm.calendar.video.fragment.VideoFragment;
import com.snmi.sdk.Ad;
import com.snmi.sdk_3.Hs;
import com.snmi.sdk_3.HsCallback;
import com.tencent.bugly.Bugly;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.zhy.m.permission.MPermissions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeActivity extends BaseActivity implements View.OnClickListener {


    /**
     * 首页
     */
    private HorizontalViewPager pager;
    /**
     * Tab index i ties together fragments.get(i), bottomBtns[i], bottomImgs[i] and bottomTexts[i],
     * so the four must stay in the same order.
     */
    private View[] bottomBtns = new View[4];
    private ImageView[] bottomImgs = new ImageView[4];
    private TextView[] bottomTexts = new TextView[4];

    private LinearLayout home_bottom;
    private RelativeLayout home_activity_layout;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private MyFragment mMyFragment;
    private AlmanacFragment almanacFragment;
    private VideoFragment mVideoFragment;
    /**
     * Read in onCreate from "is_open_ad", which initHttp writes only later, after permissions are
     * settled, so a fetched switch value changes the My tab's visibility from the next launch on.
     */
    private boolean isopen;
    /**
     * When this reads true, initViews hides the almanac tab; onClick calls setCiclkalmanac(true)
     * on an almanac tap.
     */
    private boolean isShowAlmanac;

    /**
     * -1 means no tab has been selected yet; setTabSel skips recolouring while it is -1, so the
     * first call only moves the pager and keeps the icons and colours from the layout.
     */
    private int lastIndex = -1;
    private String packageName;
    private ActivityManager activityManager;
    private AMapLocationClient mLocationClient;
    private String mCtiy;
    private HomeFragmenPagerAdapter pagerAdapter;
    private AppInfoBean.DataBean mDataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Bugly.setAppChannel(this, AnalyticsConfig.getChannel(this));
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // Must be read before initViews, which uses it to show or hide the My tab.
        isopen = (boolean) SPUtil.get(this, "is_open_ad", false);
        gothirdApp();
        isShowAlmanac = SharedPUtils.getisCiclkAlmanac(this);
        initFragment();
        initViews();
        // Has to follow initViews because setTabSel uses the pager and the bottom arrays.
        setTabSel(0);
        // From API 23, location waits for runtime permissions; below that they are granted at
        // install, so location starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        } else {
            initGaoDeLocation();
        }
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        packageName = getPackageName();
        // The polling thread keeps looping until onDestroy sets stop.
        Thread thread = new Thread(new AppStatus());
        thread.start();
        CommonUtils.startPrivacyDialog(this, new CommonUtils.OnClick() {
            @Override
            public void onLeftClick() {

            }
            @Override
            public void onRight() {

            }
        });
    }

    /**
     * The "times" counter starts at 1 and grows by one on each call; only on multiples of three is
     * the month check made. Example: a stored 3 gives 3 % 3 == 0, so DateUtil.isOnOneMonth decides
     * the prompt, and 4 is stored.
     */
    private void initTime() {
        int times = (int) SPUtil.get(this, "times", 1);
        if (times % 3 == 0) {
            if (DateUtil.isOnOneMonth(this)) {
                //显示评论提示框
                AppMarketUtil.goThirdApp(this);
            }
        }
        Log.e("times", "进来" + times);
        SPUtil.put(this, "times", times + 1);
    }

    /**
     * "firstDay" holds a yyyyMMdd integer, so plain integer comparison follows date order; 0 means
     * not yet recorded and -1 means the one-off prompt has been shown.
     */
    private void gothirdApp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        if ((int) SPUtil.get(this, "firstDay", 0) == 0) {
            SPUtil.put(this, "firstDay", Integer.parseInt(sdf.format(new Date(System.currentTimeMillis()))));
        }
        int thisData = Integer.parseInt(sdf.format(new Date(System.currentTimeMillis())));
        Log.i("AppMarketUtil", ((int) SPUtil.get(this, "firstDay", 0)) + "    " + thisData);
        // On the first launch on a later day than the recorded one, the prompt is shown once and
        // -1 is stored so this branch never fires again; that launch skips the counter. Same-day
        // launches, and every launch after -1, go to initTime.
        if (((int) SPUtil.get(this, "firstDay", 0)) != -1 && thisData > ((int) SPUtil.get(this, "firstDay", 0))) {
            AppMarketUtil.goThirdApp(this);
            SPUtil.put(this, "firstDay", -1);
        } else {
            initTime();
        }
    }

    /**
     * Fetches the "news" switch for the push message channel; success stores the server's flag and
     * any failure stores false, so a network error hides the My tab from the next launch.
     */
    private void initHttp() {
        PushAgent mPushAgent = PushAgent.getInstance(this);
        String messageChannel = mPushAgent.getMessageChannel();
        ApiUtils.getAppSwitchConfig(this, messageChannel, "news", new ApiUtils.OnApiResult() {
            @Override
            public void onResponse(boolean isOpen) {
                SPUtil.put(HomeActivity.this, "is_open_ad", isOpen);
            }

            @Override
            public void onFailure(String error) {
                SPUtil.put(HomeActivity.this, "is_open_ad", false);
            }
        });
    }


    /**
     * 高德位置注册
     */
    private void initGaoDeLocation() {
        initHttp();
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationOption(getDefaultOption());
        mLocationClient.setLocationListener(AmaplocListener);
        mLocationClient.startLocation();
    }

    private AMapLocationListener AmaplocListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A fix with a non-zero error code keeps "上海" as the city but does not call
            // getCityCode, so the video fragment receives a code only after a successful fix.
            if (location != null) {
                if (location.getErrorCode() == 0) {
                    String city = location.getCity();
                    Log.e("onLocationChanged", "city: " + city + "district: " + location.getDistrict());
                    mCtiy = city;
                    if (!isInitHttp) {
                        try {
                            // Strips "市" from the city name, e.g. "上海市" becomes "上海". A null city
                            // or any exception from getCityCode is caught with isInitHttp still
                            // false, so the next fix, two seconds later, tries again.
                            mVideoFragment.getCityCode(mCtiy.replace("市", ""));
                            isInitHttp = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    mCtiy = "上海";

                }
            }
        }
    };
    private boolean isInitHttp;


    /**
     * High-accuracy mode, network before GPS, a 30-second request timeout, a fix every 2 seconds
     * with address data so getCity is filled, and continuous updates until stopLocation or
     * onDestroy.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //设置定位模式为高精度
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //关闭gps优先
        mOption.setGpsFirst(false);
        //设置网络请求超时时间为30秒
        mOption.setHttpTimeOut(30000);
        //设置定位间隔为两秒
        mOption.setInterval(2000);
        //返回逆地理地址信息
        mOption.setNeedAddress(true);
        //持续定位
        mOption.setOnceLocation(false);
        return mOption;
    }

    /**
     * Insertion order fixes the page indices 0 to 3 that onClick passes to setTabSel.
     */
    private void initFragment() {
        mMyFragment = MyFragment.newInstance();
        // 日历,黄历,视频,我的
        almanacFragment = AlmanacFragment.newInstance();
        mVideoFragment = VideoFragment.newInstance();
        fragments.add(CalendarFragment.newInstance());
        fragments.add(almanacFragment);
        fragments.add(mVideoFragment);
        fragments.add(mMyFragment);

    }

    /**
     * 初始化组件
     */
    private void initViews() {
        pager = findViewById(R.id.home_content_viewpager);
        home_bottom = findViewById(R.id.home_bottom);
        bottomBtns[0] = findViewById(R.id.home_canlendar);
        bottomBtns[1] = findViewById(R.id.home_Hlcanlendar);
        bottomBtns[2] = findViewById(R.id.home_video);
        bottomBtns[3] = findViewById(R.id.home_my);
        Log.d("mrs", "================isopen============" + isopen);
        Log.d("mrs", "================isShowAlmanac============" + isShowAlmanac);
        if (isopen) {
            bottomBtns[3].setVisibility(View.VISIBLE);
        } else {
            bottomBtns[3].setVisibility(View.GONE);
        }

        if (isShowAlmanac) {
            bottomBtns[1].setVisibility(View.GONE);
        } else {
            bottomBtns[1].setVisibility(View.VISIBLE);
        }
        bottomBtns[0].setOnClickListener(this);
        bottomBtns[1].setOnClickListener(this);
        bottomBtns[2].setOnClickListener(this);
        bottomBtns[3].setOnClickListener(this);


        bottomImgs[0] = findViewById(R.id.home_canlendar_img);
        bottomImgs[1] = findViewById(R.id.home_Hlcanlendar_img);
        bottomImgs[2] = findViewById(R.id.home_video_img);
        bottomImgs[3] = findViewById(R.id.home_my_img);

        bottomTexts[0] = findViewById(R.id.home_canlendar_text);
        bottomTexts[1] = findViewById(R.id.home_Hlcanlendar_text);
        bottomTexts[2] = findViewById(R.id.home_video_text);
        bottomTexts[3] = findViewById(R.id.home_my_text);

        pager.setScanScroll(true);
        // With four pages, a limit of 4 keeps every page alive while another is shown, so
        // switching tabs does not rebuild fragment views.
        pager.setOffscreenPageLimit(4);
        pagerAdapter = new HomeFragmenPagerAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);

        home_activity_layout = findViewById(R.id.home_activity_layout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pager.getLayoutParams();
        // Reserves 50 dp under the pager, converted to pixels for the screen density.
        params.setMargins(0, 0, 0, DisplayUtil.dip2px(this, 50));
        pager.setLayoutParams(params);

    }

    /**
     * 设置底部按钮颜色
     *
     * @param index
     */
    public void setTabSel(int index) {

        // A repeat tap on the tab of the page shown does nothing. After a swipe the pager's page
        // differs from lastIndex, so a tap on the last selected tab still moves the pager back.
        if (lastIndex == index && pager.getCurrentItem() == index)
            return;

        // Resets all four icons to their normal drawables and colours every label, then swaps in
        // the pressed icon for the chosen tab. Example: index 2 gives label 2 color_ffeb45, the
        // rest gray_66, and icon 2 live_click.
        if (lastIndex >= 0) {
            bottomImgs[0].setImageDrawable(getResources().getDrawable(R.drawable.like_normal));
            bottomImgs[1].setImageDrawable(getResources().getDrawable(R.drawable.home_hlcanlendar_img));
            bottomImgs[2].setImageDrawable(getResources().getDrawable(R.drawable.live_normal));
            bottomImgs[3].setImageDrawable(getResources().getDrawable(R.drawable.my_normal));
            for (int i = 0; i < 4; i++) {
                if (i == index) {
                    bottomTexts[i].setTextColor(getResources().getColor(R.color.color_ffeb45));
                } else {
                    bottomTexts[i].setTextColor(getResources().getColor(R.color.gray_66));
                }
            }
            if (index == 0) {
                bottomImgs[0].setImageDrawable(getResources().getDrawable(R.drawable.like_click));
            } else if (index == 1) {
                bottomImgs[1].setImageDrawable(getResources().getDrawable(R.drawable.home_hlcanlendarcilck_img));
            } else if (index == 2) {
                bottomImgs[2].setImageDrawable(getResources().getDrawable(R.drawable.live_click));

            } else if (index == 3) {
                bottomImgs[3].setImageDrawable(getResources().getDrawable(R.drawable.my_click));

            }

        }
        // false makes the pager jump straight to the page with no scroll animation.
        pager.setCurrentItem(index, false);
        lastIndex = index;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_canlendar:
                setTabSel(0);
                break;


            case R.id.home_Hlcanlendar:
                // Persisted so that on later launches initViews hides this tab.
                SharedPUtils.setCiclkalmanac(this, true);
                MobclickAgent.onEvent(this, "ClickAlmanac");
                setTabSel(1);
                break;

            case R.id.home_video:
                if (mLocationClient != null) {
                    // Ends the continuous two-second location updates once the video tab is
                    // opened.
                    mLocationClient.stopLocation();
                }
                setTabSel(2);
                break;
            case R.id.home_my:
                setTabSel(3);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so the analytics library can time each visible session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    public static final int REQUEST_CODES = 1000;

    public static final int REQUEST_CODE_SDCARD_WRITE = 1000;


    /**
     * Android6.0 申请权限
     */
    private void initPermission() {

        // Asks for five permissions under REQUEST_CODES (1000); onRequestPermissionsResult acts
        // only on code 1.
        MPermissions.requestPermissions(this, REQUEST_CODES, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        );
    }

    /**
     * Checks four permissions; READ_EXTERNAL_STORAGE is not among them. If any is missing, all
     * missing ones are requested under code 1 and the ad preparation and location start wait for
     * the result; otherwise they run now.
     */
    private void requestPermissions() {
        // 1.先查看权限是否申请过
        List<String> requestPermissions = new ArrayList<String>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }


        if (!requestPermissions.isEmpty()) {
            // 如果有请求没有同意的权限
            ActivityCompat.requestPermissions(
                    this, requestPermissions.toArray(new String[requestPermissions.size()]), 1);
        } else {    // 权限都申请过了
            Ad.prepareSplashAd(this, ADConstant.APPID, ADConstant.START_SCREEN);
            Hs.config(this, ADConstant.SCREEN_LOCK, ADConstant.SCREEN_LOCK);
            initGaoDeLocation();
        }
    }

    @Override    // 回调接口
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Setup starts as soon as any single requested permission was granted. Example: location
        // denied but phone state granted still starts location; if all are denied, neither
        // location nor the ad-switch request runs.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        //申请权限失败
                    } else {
                        Ad.prepareSplashAd(this, ADConstant.APPID, ADConstant.START_SCREEN);
                        Hs.config(this, ADConstant.SCREEN_LOCK, ADConstant.SCREEN_LOCK);
                        initGaoDeLocation();
                        // One granted permission is enough; setup runs once, not once per grant.
                        break;
                    }
                }
            }
        }
    }

    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        // Fragments get the back press first through BackHandlerHelper; only an unhandled press
        // reaches the exit logic.
        if (!BackHandlerHelper.handleBackPress(this)) {
            // Two presses within 2000 ms exit. Example: a press at t stores t; a second press at
            // t+1500 exits, while one at t+2500 shows the toast again and restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showToast(this, "再按一次退出");
                exitTime = System.currentTimeMillis();
            } else {
                // An exception from Hs.prepare is caught so that the exit still happens.
                try {
                    Hs.prepare(this, ADConstant.APPID, ADConstant.DEEPLINK, new HsCallback() {
                        @Override
                        public void adSuccess() {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the AppStatus loop, which checks stop after each one-second sleep.
        stop = true;
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        if (mStartSMSDKHandler != null) {
            mStartSMSDKHandler.removeCallbacksAndMessages(null);
        }
        Hs.clear(this);
    }

    private Handler mStartSMSDKHandler = new Handler();
    private volatile boolean stop = false;


    public void showSplashAD() {
        if (!isStartSplash) {
            return;
        }
        isStartSplash = false;
        Log.e("showSplash", "切换到后台超过25秒");
        // currentTimes is the last tick the app was seen in the foreground. Example: last
        // foreground tick at T, first foreground tick at T+30 s, 30000 > 25000, so message 2 is
        // posted to the main thread. Returning at T+10 s posts nothing, and since the flag is
        // already cleared that background spell cannot trigger it later.
        if (System.currentTimeMillis() - currentTimes > 25 * 1000) {
            handler.sendEmptyMessageDelayed(2, 10);
        }
    }

    /**
     * Runs off the UI thread once a second; activity work it triggers goes through handler so that
     * startActivity runs on the main thread.
     */
    private class AppStatus implements Runnable {
        @Override
        public void run() {
            stop = false;
            do {
                try {
                    boolean isForeground = appOnForeground();
                    if (isForeground) {//前台
                        Log.e("mrs", "-----------------前台--------------");
                        // Clearing the persisted flag lets showSnMiSDK post again on the next
                        // background spell.
                        SharedPUtils.setShowSMSDK(HomeActivity.this, false);
                        if (isStartSplash) {
                            showSplashAD();
                        }
                        // Updated only after showSplashAD, so the gap it measures still covers the
                        // whole background spell; updating it first would make the gap about one
                        // second.
                        currentTimes = System.currentTimeMillis();
                    } else {//后台
                        Log.e("mrs", "-----------------后台--------------");
                        // Marks that a background spell happened, which the next foreground tick
                        // checks.
                        isStartSplash = true;
                        showSnMiSDK();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    TimeUnit.SECONDS.sleep(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (!stop);// 循环
        }
    }

    /**
     * Starts at construction, so the first gap is measured from when the activity was created.
     */
    private long currentTimes = System.currentTimeMillis();

    private boolean appOnForeground() {
        // A null process list counts as background, which sets isStartSplash.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo info : appProcesses) {
            // Foreground means a process named like this package with IMPORTANCE_FOREGROUND; a
            // process with only a visible or service importance counts as background.
            if (info.processName.equals(packageName) && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;

    }

    /**
     * Written by the polling thread and by the handler on the main thread, hence volatile.
     */
    volatile boolean isStartSplash;

    public void showSnMiSDK() {
        try {
            // The persisted flag makes this post once per background spell; later background ticks
            // return here until a foreground tick clears it.
            if (SharedPUtils.getShowSMSDK(this)) {
                return;
            }
            handler.sendEmptyMessageDelayed(1, 50);
            SharedPUtils.setShowSMSDK(this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AdView adView;
    private AdView mAdView;

    /**
     * Created while the activity is built on the main thread, so its messages are handled there:
     * what 1 comes from showSnMiSDK, what 2 from showSplashAD.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    synchronized (this) {
                        isStartSplash = false;
                        Log.e("mrs", "==========showSplash===========");
                        Intent intent = new Intent(HomeActivity.this, StartActivity.class);
                        startActivity(intent);
                    }
                    break;
            }
        }
    };

    public class HomeFragmenPagerAdapter extends FragmentPagerAdapter {

        /**
         * The constructor used by initViews replaces this with the activity's own list object, so
         * both refer to the same fragments.
         */
        private List<Fragment> fragments = new ArrayList<Fragment>();

        public HomeFragmenPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public HomeFragmenPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built instances, so a position must lie within 0 to 3.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Left empty so pages are never removed by the adapter and every fragment stays attached
         * for the activity's lifetime.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

    }


}
