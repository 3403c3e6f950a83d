/*
 * Shows a weather panel for one city, with a background chosen from the clock time and data loaded
 * over HTTP. On view creation the fragment binds its views and reads the last saved city code from
 * shared preferences. It sets the background, then asks Retrofit for that city's weather. A reply
 * that carries data fills a horizontal forecast list and today's fields. Tapping the location icon
 * opens a city picker. The picked name is matched against the bundled city.json asset to find a
 * code, which is saved and used for a new request. mCityCode and mWeatherBean carry state between
 * these steps.
 */
package com.sm.calendar.video.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calendarnews.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.branolio.cm.smweather.adapter.CompleteShowAdapter;
import com.branolio.cm.smweather.bean.beanweatherone.WeatherOneBean;
import com.branolio.cm.smweather.util.TempratureUtil;
import com.branolio.cm.smweather.util.TimeUtil;
import com.branolio.cm.smweather.ui.CityPickerActivity;
import com.branolio.cn.citypicker.utils.ToastUtils;
import com.sm.calendar.base.ui.view.BaseFragment;
import com.sm.calendar.bean.calendar.CityBean;
import com.sm.calendar.http.HttpService;
import com.sm.calendar.utils.SharedPUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements the EasyPermissions callbacks, and both of them only write a log line.
 */
public class VideoFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Log tag, used only by the two permission callbacks.
     */
    private final static String TAG = "定位";

    /**
     * Set in initView, and every use goes through get(), which returns null once the activity has
     * been collected.
     */
    private WeakReference<FragmentActivity> activity;
    private String mCity;//城市名称
    /**
     * Read from preferences in initView and replaced when a picked city name matches a city.json
     * entry. If nothing matches, it keeps its earlier value and that code is requested again.
     */
    private String mCityCode;//城市code
    private WeatherOneBean mWeatherBean;//获取当前城市天气数据
    RecyclerView mWeatherRecylclerview;
    /**
     * Forecast-wide extremes in whole degrees, recomputed by getDegressSize before each adapter is
     * built and passed to it.
     */
    private int mhighDegree;
    private int mlowDegree;

    /**
     * Replaced wholesale by each parse of city.json.
     */
    private List<CityBean> mCityBeanList = new ArrayList<>();

    ImageView mIvLocation;
    TextView mTvTempreture;
    TextView mTvCity;
    TextView mTvTianqi;
    TextView mTvShidu;
    TextView mTvShidusize;
    TextView mTvBodytem;
    TextView mTvBodytemsize;
    TextView mTvWindspeed;
    TextView mTvWinddirection;
    TextView mTvDressing;
    TextView mTvDressingText;
    TextView mTvUv;
    TextView mTvUvText;
    TextView mTvCarWashing;
    TextView mTvCarWashingText;
    TextView mTvTravel;
    TextView mTvTravelText;
    TextView mTvFlu;
    TextView mTvFluText;
    TextView mTvSport;
    TextView mTvSportText;
    TextView mTvFeelsLike;
    TextView mTvPm25;
    TextView mTvHumidity;
    TextView mTvPm10;
    TextView mTvVisibility;
    TextView mTvSo2;
    TextView mTvPressure;
    TextView mTvNo2;
    LinearLayout mLlMain;
    LinearLayout mLlMainBg;

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static VideoFragment newInstance() {
        Bundle args = new Bundle();

        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot lets the container supply only layout params, leaving
        // attachment to the fragment manager.
        return inflater.inflate(R.layout.activity_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView must run first: initData needs mLlMainBg, and the request below needs
        // mCityCode, which initView reads from preferences.
        initView(view);
        initPermission();
        //根据当前时间设置背景
        initData();
        // Sets the flag inherited from BaseFragment. This class's lazyLoad does nothing, so
        // weather loading depends only on the initHttp call that follows.
        isPrepared = true;
        lazyLoad();
        //加载天气数据
        initHttp(mCityCode);
    }

    private void initView(View view) {

        activity = new WeakReference<FragmentActivity>(getActivity());

        mIvLocation = view.findViewById(R.id.iv_location);
        mTvTempreture = view.findViewById(R.id.tv_tempreture);
        mTvCity = view.findViewById(R.id.tv_city);
        mTvTianqi = view.findViewById(R.id.tv_tianqi);
        mTvShidu = view.findViewById(R.id.tv_shidu);
        mTvShidusize = view.findViewById(R.id.tv_shidusize);
        mTvBodytem = view.findViewById(R.id.tv_bodytem);
        mTvBodytemsize = view.findViewById(R.id.tv_bodytemsize);
        mWeatherRecylclerview = view.findViewById(R.id.weather_recylclerview);
        mLlMain = view.findViewById(R.id.ll_main);
        mTvDressing = view.findViewById(R.id.tv_dressing);
        mTvDressingText = view.findViewById(R.id.tv_dressing_text);
        mTvUv = view.findViewById(R.id.tv_uv);
        mTvUvText = view.findViewById(R.id.tv_uv_text);
        mTvCarWashing = view.findViewById(R.id.tv_car_washing);
        mTvCarWashingText = view.findViewById(R.id.tv_car_washing_text);
        mTvTravel = view.findViewById(R.id.tv_travel);
        mTvTravelText = view.findViewById(R.id.tv_travel_text);
        mTvFlu = view.findViewById(R.id.tv_flu);
        mTvFluText = view.findViewById(R.id.tv_flu_text);
        mTvSport = view.findViewById(R.id.tv_sport);
        mTvSportText = view.findViewById(R.id.tv_sport_text);
        mTvWinddirection = view.findViewById(R.id.tv_winddirection);
        mTvWindspeed = view.findViewById(R.id.tv_windspeed);
        mTvFeelsLike = view.findViewById(R.id.tv_feels_like);
        mTvPm25 = view.findViewById(R.id.tv_pm25);
        mTvHumidity = view.findViewById(R.id.tv_humidity);
        mTvPm10 = view.findViewById(R.id.tv_pm10);
        mTvVisibility = view.findViewById(R.id.tv_visibility);
        mTvSo2 = view.findViewById(R.id.tv_so2);
        mTvPressure = view.findViewById(R.id.tv_pressure);
        mTvNo2 = view.findViewById(R.id.tv_no2);
        mLlMainBg = view.findViewById(R.id.ll_main_bg);

        // The content stays hidden until a response with data arrives, so an empty layout is never
        // shown.
        mLlMain.setVisibility(View.INVISIBLE);
        mIvLocation.setOnClickListener(locationClickListener);
        // The stored code is passed unchecked to the first request.
        mCityCode = SharedPUtils.getCityCode(activity.get());
    }

    private View.OnClickListener locationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity.get(), CityPickerActivity.class);
            // Request code 1 is what onActivityResult checks; the picker's result code must equal
            // CityPickerActivity.RESULT_CITY_PICKED (10).
            startActivityForResult(intent, 1);
        }
    };

    /**
     * Reads all of city.json, parses it into CityBean objects, and scans them in order for an
     * exact name match. The first match sets and saves mCityCode, and then a request is made. Any
     * exception is logged and no request is made, for example a missing asset, malformed JSON, a
     * null activity, or a null cityName failing at equals.
     */
    public void getCityCode(String cityName) {
        //城市Code
        try (InputStream in = activity.get().getAssets().open("city.json")) {
            InputStreamReader inputStreamReader = new InputStreamReader(in, "utf-8");
            BufferedReader bufReader = new BufferedReader(inputStreamReader);
            String line = "";
            StringBuffer builder = new StringBuffer("");
            // readLine strips line endings, so a newline is added back after each line before the
            // text goes to Gson.
            while ((line = bufReader.readLine()) != null) {
                builder.append(line);
                builder.append("\n");
            }
            mCityBeanList = new Gson().fromJson(builder.toString(), new TypeToken<List<CityBean>>() {
            }.getType());
            if (mCityBeanList != null && mCityBeanList.size() > 0) {
                for (int i = 0; i < mCityBeanList.size(); i++) {
                    // The match is exact and case-sensitive. The break keeps the first entry that
                    // matches, even if a later entry has the same name.
                    if (cityName.equals(mCityBeanList.get(i).getCity_name())) {
                        mCityCode = mCityBeanList.get(i).getCity_code();
                        //保存最新的搜索城市code
                        SharedPUtils.setCityCode(activity.get(), mCityCode);
                        break;
                    }
                }
            }
            initHttp(mCityCode);

        } catch (Exception e) {
            Log.d("readFromAssets", e.toString());
        }
    }

    /**
     * Builds a fresh Retrofit instance on every call and queues the request asynchronously. On
     * Android, Retrofit delivers the callbacks on the main thread, so they can touch views
     * directly.
     */
    public void initHttp(String code) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://t.weather.sojson.com/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        HttpService request = retrofit.create(HttpService.class);
        final Call<WeatherOneBean> weatherCall = request.getWeather(code);
        weatherCall.enqueue(new Callback<WeatherOneBean>() {
            @Override
            public void onResponse(Call<WeatherOneBean> call, Response<WeatherOneBean> response) {
                if (response != null) {
                    // 获取当前的天气数据
                    mWeatherBean = response.body();
                    // Retrofit gives a null body for non-2xx statuses, so an HTTP error shows this
                    // toast and leaves the panel as it was.
                    if (mWeatherBean == null) {
                        ToastUtils.showToast(activity.get(), "数据没有了哦");
                        return;
                    }
                    // Only a body with a data section reveals the panel and binds it. A body
                    // without one shows a failure toast instead.
                    if (mWeatherBean.getData() != null) {
                        mLlMain.setVisibility(View.VISIBLE);
                        //获取到天气数据则绑定各项数据
                        initDatas();
                    } else {
                        ToastUtils.showToast(activity.get(), "获取天气数据失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<WeatherOneBean> call, Throwable t) {
                // On network failure the error is logged and shown; the panel keeps whatever it
                // showed before.
                Log.e("获取天气失败", t.toString());
                ToastUtils.showToast(activity.get(), "获取天气数据失败");
            }
        });
    }

    /**
     * Picks the background from the current time of day. The time is formatted as HH:mm:ss and
     * parsed back, so it has the same base date as the fixed boundaries parsed with the same
     * format, and only the clock time is compared. For example, at 17:30:00 the first window
     * (00:00:01–16:00:00) fails and the second (16:00:01–19:00:00) matches, so the dusk image is
     * set. If no window matches, the background keeps its layout default.
     */
    private void initData() {
        String patternC = "HH:mm:ss";
        SimpleDateFormat sdfC = new SimpleDateFormat(patternC);
        String nowCoreTimeStr = sdfC.format(new Date());
        try {
            Date currDate = sdfC.parse(nowCoreTimeStr);
            // 00:00:01开始
            String beginDate = "00:00:01";
            Date beginDateD = sdfC.parse(beginDate);
            // 到下午16:00
            String endDate = "16:00:00";
            Date endDateD = sdfC.parse(endDate);
            // Each matching window returns at once, so later windows are checked only when earlier
            // ones fail.
            if (TimeUtil.isEffectiveDate(currDate, beginDateD, endDateD)) {
                mLlMainBg.setBackgroundResource(R.mipmap.bg_day);
                return;
            }
            // 下午16:00开始
            String twoBeginDate = "16:00:01";
            Date twoBeginDateD = sdfC.parse(twoBeginDate);
            // 到下午19:00
            String twoEndDate = "19:00:00";
            Date twoEndDateD = sdfC.parse(twoEndDate);
            if (TimeUtil.isEffectiveDate(currDate, twoBeginDateD, twoEndDateD)) {
                mLlMainBg.setBackgroundResource(R.mipmap.bg_dusk);
                return;
            }
            // 晚上19:00开始
            String threeBeginDate = "19:00:01";
            Date threeBeginDateD = sdfC.parse(threeBeginDate);
            // 到晚上23:59
            String threeEndDate = "23:59:59";
            Date threeEndDateD = sdfC.parse(threeEndDate);

            if (TimeUtil.isEffectiveDate(currDate, threeBeginDateD, threeEndDateD)) {
                mLlMainBg.setBackgroundResource(R.mipmap.bg_night);
                return;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the response in mWeatherBean to the views. The forecast goes to a horizontal
     * RecyclerView adapter, and today's fields come from the first forecast entry and the data
     * section.
     */
    private void initDatas() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity.get());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mWeatherRecylclerview.setLayoutManager(layoutManager);


        DisplayMetrics dm = new DisplayMetrics();
        // If the activity is gone, the metrics stay at their defaults of zero, so width is 0.
        FragmentActivity current = activity.get();
        if (current != null) {
            current.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        int width = dm.widthPixels;

        // This check repeats the caller's test, so initDatas can hide the panel by itself if data
        // is absent.
        if (mWeatherBean.getData() == null) {
            mLlMain.setVisibility(View.INVISIBLE);
            return;
        }

        mLlMain.setVisibility(View.VISIBLE);

        List<WeatherOneBean.DataBean.ForecastBean> forecast = mWeatherBean.getData().getForecast();
        // Must run before the adapter is built, so the extremes passed to it belong to this
        // forecast. The last argument is a sixth of the screen width; a 1080-pixel screen gives
        // 180.
        getDegressSize(forecast);
        mWeatherRecylclerview.setAdapter(new CompleteShowAdapter(activity.get(), forecast, mhighDegree, mlowDegree, width / 6));
        mTvCity.setText(mWeatherBean.getCity());
        // Entry 0 is treated as today, so this step needs a non-empty forecast.
        WeatherOneBean.DataBean.ForecastBean todayBean = mWeatherBean.getData().getForecast().get(0);
        String highTem = todayBean.getHigh();
        // 当天最高温
        String[] split = highTem.split("温");
        mTvTempreture.setText(split[1]);
        // 当天天气
        mTvTianqi.setText(todayBean.getType());
        // 当天风向
        mTvWinddirection.setText(todayBean.getFx());
        // 当天风力
        mTvWindspeed.setText(todayBean.getFl());
        // 当天湿度
        mTvShidusize.setText(mWeatherBean.getData().getShidu());
        // 当前温度
        mTvBodytemsize.setText(mWeatherBean.getData().getWendu() + "℃");
    }


    // 获取预报中的最高温和最低温
    private void getDegressSize(List<WeatherOneBean.DataBean.ForecastBean> forecast) {
        // Each scan starts afresh, so the extremes are this forecast's own.
        mhighDegree = Integer.MIN_VALUE;
        mlowDegree = Integer.MAX_VALUE;
        // With an empty forecast the loop never runs, and the extremes stay at Integer.MIN_VALUE
        // and Integer.MAX_VALUE.
        for (int i = 0; i < forecast.size(); i++) {
            String highTem = forecast.get(i).getHigh();
            String lowTem = forecast.get(i).getLow();
            // getTemFormat extracts the numeric part of each string. A result that is not a number
            // makes parseDouble throw NumberFormatException, which nothing here catches.
            double highD = Double.parseDouble(TempratureUtil.getTemFormat(highTem));
            double lowD = Double.parseDouble(TempratureUtil.getTemFormat(lowTem));
            if (mhighDegree < highD) {
                // Comparisons use the double values, and only the stored value is cast. The cast
                // truncates toward zero, so 12.7 becomes 12 and -3.5 becomes -3.
                mhighDegree = (int) highD;
            }
            if (mlowDegree > lowD) {
                mlowDegree = (int) lowD;
            }
        }
    }

    /**
     * Empty, so the lazy-load hook from BaseFragment does nothing in this fragment.
     */
    @Override
    public void lazyLoad() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 1 with the picker's result code. It then reads the picked_city
        // extra from data.
        if (requestCode == 1 && resultCode == CityPickerActivity.RESULT_CITY_PICKED) {
            mCity = data.getStringExtra("picked_city");
            //城市Code
            try (InputStream in = activity.get().getAssets().open("city.json")) {
                InputStreamReader inputStreamReader = new InputStreamReader(in, "utf-8");
                BufferedReader bufReader = new BufferedReader(inputStreamReader);
                String line = "";
                StringBuffer builder = new StringBuffer("");
                while ((line = bufReader.readLine()) != null) {
                    builder.append(line);
                    builder.append("\n");
                }
                mCityBeanList = new Gson().fromJson(builder.toString(), new TypeToken<List<CityBean>>() {
                }.getType());
                if (mCityBeanList != null && mCityBeanList.size() > 0) {
                    for (int i = 0; i < mCityBeanList.size(); i++) {
                        // A null picked name throws here. The exception is caught and logged, and
                        // mCityCode is left unchanged.
                        if (mCity.equals(mCityBeanList.get(i).getCity_name())) {
                            mCityCode = mCityBeanList.get(i).getCity_code();
                            //保存最新的搜索城市code
                            SharedPUtils.setCityCode(activity.get(), mCityCode);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // Unlike getCityCode, execution continues past a failure here to the request
                // below, which then uses the previous mCityCode.
                Log.d("readFromAssets", e.toString());
            }
            // 根据Code获取天气实况
            initHttp(mCityCode);
        }
    }

    /**
     * Granted and denied permissions are handled the same way: each logs the permission list under
     * the same message.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.i(TAG, "获取失败的权限" + perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.i(TAG, "获取失败的权限" + perms);
    }

    private void initPermission() {
    }

}
