/*
 * Shows a city's weather. On creation it binds its views, reads the saved city, asks for location
 * and storage permissions, picks a day, dusk or night background from the clock, and requests the
 * weather through HttpService. When the response carries data, initDatas puts yesterday in front
 * of the forecast, scans every entry for the temperature extremes that size the horizontal
 * forecast chart, and fills the current-day text views. Tapping the location icon opens
 * CityPickerActivity, and a picked city is saved through SPUtil before a fresh request is sent.
 * The back key needs two presses within a second to finish the screen.
 */
package com.branolio.cm.smweather.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branolio.cm.smweather.R;
import com.branolio.cm.smweather.adapter.CompleteShowAdapter;
import com.branolio.cm.smweather.bean.beanweatherone.WeatherOneBean;
import com.branolio.cm.smweather.service.HttpService;
import com.branolio.cm.smweather.util.SPUtil;
import com.branolio.cm.smweather.util.TempratureUtil;
import com.branolio.cm.smweather.util.TimeUtil;
import com.branolio.cn.citypicker.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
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
 * Implements PermissionCallbacks so EasyPermissions can report the outcome of the request made in
 * initPermission back to this activity.
 */
public class MainActivity extends Activity implements EasyPermissions.PermissionCallbacks {
    private WeatherOneBean mWeatherBean;
    /**
     * Highest and lowest whole-degree temperatures across the displayed days; getDegressSize sets
     * them and initDatas hands them to the chart adapter.
     */
    private int mhighDegree;
    private int mlowDegree;
    ImageView mIvLocation;
    //当前城市
    private String mCity;
    private static final String TAG = "定位";
    //页面展示内容
    TextView mTvTempreture;
    TextView mTvCity;
    TextView mTvTianqi;
    TextView mTvShidu;
    TextView mTvShidusize;
    TextView mTvBodytem;
    TextView mTvBodytemsize;
    RecyclerView mWeatherRecylclerview;
    LinearLayout mLlMain;
    LinearLayout mLlMainBg;
    /**
     * Starts at 0, so the first back press is always far outside the one-second window and shows
     * the toast.
     */
    private long mExitTime;//退出时间
    /**
     * Holds the dialog of the latest request so that onDestroy can dismiss it.
     */
    private ProgressDialog mProgressDialog;
    //官方提示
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
    //pm之类的
    TextView mTvWinddirection;
    TextView mTvWindspeed;
    TextView mTvFeelsLike;
    TextView mTvPm25;
    TextView mTvHumidity;
    TextView mTvPm10;
    TextView mTvVisibility;
    TextView mTvSo2;
    TextView mTvPressure;
    TextView mTvNo2;


    /**
     * Asked for together in initPermission whenever the check finds any of them not granted.
     */
    String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initView must run first: it binds the views that initBg and the response callback touch,
        // and it loads mCity, which initHttp sends as the query.
        initView();
        initPermission();
        initBg();
        initHttp();

    }

    private View.OnClickListener locationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MainActivity.this, CityPickerActivity.class);
            // Request code 1 is the value onActivityResult checks before it reads the picked city.
            startActivityForResult(intent,1);
        }
    };
    private void initView() {
        mIvLocation = findViewById(R.id.iv_location);
        mTvTempreture = findViewById(R.id.tv_tempreture);
        mTvCity = findViewById(R.id.tv_city);
        mTvTianqi = findViewById(R.id.tv_tianqi);
        mTvShidu = findViewById(R.id.tv_shidu);
        mTvShidusize = findViewById(R.id.tv_shidusize);
        mTvBodytem = findViewById(R.id.tv_bodytem);
        mTvBodytemsize = findViewById(R.id.tv_bodytemsize);
        mWeatherRecylclerview = findViewById(R.id.weather_recylclerview);
        mLlMain = findViewById(R.id.ll_main);

        mTvDressing = findViewById(R.id.tv_dressing);
        mTvDressingText = findViewById(R.id.tv_dressing_text);
        mTvUv = findViewById(R.id.tv_uv);
        mTvUvText = findViewById(R.id.tv_uv_text);
        mTvCarWashing = findViewById(R.id.tv_car_washing);
        mTvCarWashingText = findViewById(R.id.tv_car_washing_text);
        mTvTravel = findViewById(R.id.tv_travel);
        mTvTravelText = findViewById(R.id.tv_travel_text);
        mTvFlu = findViewById(R.id.tv_flu);
        mTvFluText = findViewById(R.id.tv_flu_text);
        mTvSport = findViewById(R.id.tv_sport);
        mTvSportText = findViewById(R.id.tv_sport_text);

        mTvWinddirection = findViewById(R.id.tv_winddirection);
        mTvWindspeed = findViewById(R.id.tv_windspeed);
        mTvFeelsLike = findViewById(R.id.tv_feels_like);
        mTvPm25 = findViewById(R.id.tv_pm25);
        mTvHumidity = findViewById(R.id.tv_humidity);
        mTvPm10 = findViewById(R.id.tv_pm10);
        mTvVisibility = findViewById(R.id.tv_visibility);
        mTvSo2 = findViewById(R.id.tv_so2);
        mTvPressure = findViewById(R.id.tv_pressure);
        mTvNo2 = findViewById(R.id.tv_no2);


        mLlMainBg = findViewById(R.id.ll_main_bg);
        // Kept hidden until a response with data arrives, so the empty fields never show while
        // loading.
        mLlMain.setVisibility(View.INVISIBLE);
        mIvLocation.setOnClickListener(locationClickListener);
        //当前城市，得从缓存中拿
        mCity = (String) SPUtil.get(MainActivity.this,"city_name","上海");
    }

    /**
     * 申请定位权限和存储权限
     */


    private void initPermission() {
        //判断用户是否授权过
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // Requests every entry in perms with request code 0; the answer comes back through
            // onRequestPermissionsResult below.
            EasyPermissions.requestPermissions(this, "必要的权限", 0, perms);
        }
    }

    //这三个接口是EasyPermissions自带的接口，实现如下，不再过多解释这里用来判断是否授权成功的结果catch处理。
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.i(TAG, "获取失败的权限" + perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.i(TAG, "获取失败的权限" + perms);

    }

    private void initBg() {
        try {
            // Formatting the current time and parsing it back drops the date, leaving only the
            // time of day, so it can be compared with boundaries parsed from the same pattern.
            String nowTime = new SimpleDateFormat("HH:mm:ss").format(new Date());
            Date nowTimeDate = new SimpleDateFormat("HH:mm:ss").parse(nowTime);
            //第一种：判断时间段
            boolean flag = TimeUtil.isEffectiveDate(nowTimeDate, new SimpleDateFormat("HH:mm:ss").parse("00:00:01"), new SimpleDateFormat("HH:mm:ss").parse("16:00:00"));
            // The ranges are tried in order and the first match sets the background and returns;
            // if none matches, the layout keeps its own background.
            if (flag) {
                mLlMainBg.setBackgroundResource(R.mipmap.bg_day);
                return;
            }
            boolean flag2 = TimeUtil.isEffectiveDate(nowTimeDate, new SimpleDateFormat("HH:mm:ss").parse("16:00:01"), new SimpleDateFormat("HH:mm:ss").parse("19:00:00"));
            if (flag2) {
                mLlMainBg.setBackgroundResource(R.mipmap.bg_dusk);
                return;
            }
            boolean flag3 = TimeUtil.isEffectiveDate(nowTimeDate, new SimpleDateFormat("HH:mm:ss").parse("19:00:01"), new SimpleDateFormat("HH:mm:ss").parse("23:59:59"));
            if (flag3) {
                mLlMainBg.setBackgroundResource(R.mipmap.bg_night);
                return;
            }
        } catch (ParseException e) {
            // A parse failure leaves the background as it was.
            e.printStackTrace();
        }
    }

    /**
     * 发起网络请求
     */
    private void initHttp() {
        //开启Loading
        final ProgressDialog progressDialog = new ProgressDialog(this);
        // Each request creates a new dialog that replaces the stored one, while the callback
        // dismisses the instance it captured.
        mProgressDialog = progressDialog;
        progressDialog.setMessage("加载中...");
        progressDialog.show();
        //创建Http请求
        Retrofit retrofit = new Retrofit.Builder()
                //第一步
                .baseUrl("https://www.sojson.com/open/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                //创建该解析工厂主要为了数据能够用Gson类解析
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        //这一步是获取网络请求的对象
        Call<WeatherOneBean> weatherCall = retrofit.create(HttpService.class).getWeather(mCity);
        //添加第三步,发送数据请求
        weatherCall.enqueue(new Callback<WeatherOneBean>() {
            //第四步
            @Override
            public void onResponse(Call<WeatherOneBean> call, Response<WeatherOneBean> response) {
                //获取到了网络数据
                mWeatherBean = response.body();
                // Dismissed before any check, so the dialog closes on every outcome of the
                // response.
                progressDialog.dismiss();
                // Retrofit gives a null body for a non-2xx response, so such a response ends here
                // with a toast.
                if (mWeatherBean == null) {
                    ToastUtils.showToast(MainActivity.this,"数据没有了哦");
                    return;
                }
                //初始化数据
                if (mWeatherBean.getData() != null) {
                    mLlMain.setVisibility(View.VISIBLE);
                    initDatas();
                } else {
                    ToastUtils.showToast(MainActivity.this,"获取天气数据失败");
                }

            }

            //第五步
            @Override
            public void onFailure(Call<WeatherOneBean> call, Throwable t) {
                progressDialog.dismiss();
                // Network and conversion errors land here; the views keep whatever they showed
                // before.
                Log.e("获取天气失败", t.toString());
                ToastUtils.showToast(MainActivity.this,"获取天气数据失败");
            }
        });
    }

    private void initDatas() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mWeatherRecylclerview.setLayoutManager(layoutManager);
        // Screen width in pixels; a sixth of it goes to the adapter, e.g. 1080 px gives 180.
        int l =getResources().getDisplayMetrics().widthPixels;

        if (mWeatherBean.getData() == null) {
            mLlMain.setVisibility(View.INVISIBLE);
            return;
        }
        mLlMain.setVisibility(View.VISIBLE);
        WeatherOneBean.DataBean.ForecastBean yesterday = mWeatherBean.getData().getYesterday();
        List<WeatherOneBean.DataBean.ForecastBean> dataList = mWeatherBean.getData().getForecast();
        // Yesterday goes in at index 0, so the chart lists it first, ahead of the forecast days.
        dataList.add(0, yesterday);
        //设置最大值和最小值
        getDegressSize(dataList);

        //设置表格视图
        CompleteShowAdapter completeShowAdapter = new CompleteShowAdapter(this, dataList, mhighDegree, mlowDegree,l/6);
        mWeatherRecylclerview.setAdapter(completeShowAdapter);


        //有数据开始显示页面
        mTvCity.setText(mWeatherBean.getCity());//城市
        //实时温度, today stands at index 1, after yesterday
        WeatherOneBean.DataBean.ForecastBean forecastToday = mWeatherBean.getData().getForecast().get(1);
        String dataListToday = forecastToday.getHigh();         //高温 低温
        // Splits on 温 and keeps the piece after the first one, e.g. 高温 30℃ gives " 30℃". Text
        // without that character leaves one piece, and index 1 throws
        // ArrayIndexOutOfBoundsException.
        String[] splitHighToday = dataListToday.split("温");
        String todayData = splitHighToday[1];
        mTvTempreture.setText(todayData);
        //单独设置第一天的天气
        mTvTianqi.setText(forecastToday.getType());

        mTvWinddirection.setText(forecastToday.getFx());
        mTvWindspeed.setText(forecastToday.getFl());
        //设置湿度
        mTvShidusize.setText(mWeatherBean.getData().getShidu());
        //设置体感温度
        mTvBodytemsize.setText(mWeatherBean.getData().getWendu() + "℃");
    }

    /**
     * 设置最高气温，和最低气温，截取数字
     *
     * @param dataList
     */
    private void getDegressSize(List<WeatherOneBean.DataBean.ForecastBean> dataList) {
        // Each scan starts afresh, so the extremes are this forecast's own.
        mhighDegree = Integer.MIN_VALUE;
        mlowDegree = Integer.MAX_VALUE;
        // Starting from the int extremes means the first entry always replaces both values; an
        // empty list leaves MIN_VALUE and MAX_VALUE for the adapter.
        for (int i = 0; i < dataList.size(); i++) {
            String highDegree = dataList.get(i).getHigh();//高温 低温
            String lowDegree = dataList.get(i).getLow();
            //格式化截取温度函数
            double high = Double.parseDouble(TempratureUtil.getTemFormat(highDegree));
            // getTemFormat must return a plain number string, otherwise parseDouble throws
            // NumberFormatException out of initDatas.
            double low = Double.parseDouble(TempratureUtil.getTemFormat(lowDegree));
            //如果当前高度温大于已有的最高温，那么
            if (mhighDegree < high) {
                // The cast truncates toward zero, e.g. 30.7 becomes 30 and -2.5 becomes -2.
                mhighDegree = (int) high;
            }
            if (mlowDegree > low) {
                mlowDegree = (int) low;
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode 1 matches startActivityForResult in the location click listener. The picker
        // must finish with result code 10 (CityPickerActivity.RESULT_CITY_PICKED) and a non-null
        // Intent, or getStringExtra throws.
        if (requestCode == 1 && resultCode == CityPickerActivity.RESULT_CITY_PICKED) {
            mCity = data.getStringExtra("picked_city");
            // Stored under the same key that initView reads, so the next launch starts with this
            // city.
            SPUtil.put(MainActivity.this, "city_name", mCity);
            //发送网络请求
            initHttp();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //双击退出
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doubleClickQuit();
            // Returning true consumes the back key, so the default handling does not close the
            // screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 双击退出app
     */
    public void doubleClickQuit() {
        // For example, a first press at 5000 ms stores 5000. A press at 5600 gives 600, which is
        // under 1000, so the screen finishes. A press at 6200 gives 1200 instead, so the toast
        // shows again and the window restarts.
        if ((System.currentTimeMillis() - mExitTime) < 1000) {
            finish();
        } else {
            Toast.makeText(MainActivity.this, "再按一次退出应用",
                    Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A load still running when the screen goes takes its dialog off the window with it.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
