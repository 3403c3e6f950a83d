/*
 * Shows almanac readings for one day and lets the user step to the day before or after. onCreate
 * reads three intent extras: the opened date as a year-month-day digit string, the same date as an
 * int array, and a prefetched HuangliBean. It then binds views, listeners and data in that order.
 * Each arrow takes the neighbouring date from the lunar label's tag, fetches that day over HTTP
 * and rebinds through initData. The current two-hour slot is highlighted only while the shown date
 * is the opened one.
 */
package com.sm.calendar.calendar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branolio.cn.citypicker.utils.ToastUtils;
import com.calendarnews.R;
import com.just.agentweb.LogUtils;
import com.sm.calendar.base.ui.activity.BaseActivity;
import com.sm.calendar.bean.calendar.HuangliBean;
import com.sm.calendar.bean.calendar.JsonGenericsSerializator;
import com.sm.calendar.utils.LunarUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class HuangliDetilsActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout back_img;
    private TextView nongli_text,
            gongli_text,
            yi_text,
            ji_text,
            godofWealth_text,
            taishen_text,
            xinxiu_text,
            pengzu_textline,
            pengzu_texttwo,
            chongsha_text,
            wuxing_text,
            t1_text,
            t2_text,
            t3_text,
            t4_text,
            t5_text,
            t6_text,
            t7_text,
            t8_text,
            t9_text,
            t10_text,
            t11_text,
            t12_text;
    private ImageView left_back, right_back;
    /**
     * Replaced in onCreate by the intent extra, which may be null; initData checks for that.
     */
    private HuangliBean hb = new HuangliBean();
    /**
     * Year, month and day of the shown date, in that order, as passed to LunarUtils.oneDay.
     */
    private int[] clickdata = new int[3];
    /**
     * The opened date; clearTextBackGroud compares later dates with it to decide whether to
     * highlight the current slot.
     */
    private String clickgonglidata;
    protected Handler mHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huanglidetils);
        // When the bean has a body, initData indexes clickdata and calls isEmpty on this string,
        // so both extras must be present.
        clickgonglidata = getIntent().getStringExtra("clickgonglidata");
        clickdata = getIntent().getIntArrayExtra("clickdata");
        hb = (HuangliBean) getIntent().getSerializableExtra("hb");
        // initView must run first, because the listener and data steps use the views it looks up.
        initView();
        initOnListener();
        initData();
    }

    /**
     * Every view the other methods touch is looked up here, so this must run before them.
     */
    public void initView() {
        back_img = findViewById(R.id.back_img);
        left_back = findViewById(R.id.left_back);
        right_back = findViewById(R.id.right_back);

        nongli_text = findViewById(R.id.nongli_text);
        gongli_text = findViewById(R.id.gongli_text);
        yi_text = findViewById(R.id.yi_text);
        ji_text = findViewById(R.id.ji_text);
        godofWealth_text = findViewById(R.id.godofWealth_text);
        taishen_text = findViewById(R.id.taishen_text);
        xinxiu_text = findViewById(R.id.xinxiu_text);
        pengzu_textline = findViewById(R.id.pengzu_textline);
        pengzu_texttwo = findViewById(R.id.pengzu_texttwo);
        chongsha_text = findViewById(R.id.chongsha_text);
        wuxing_text = findViewById(R.id.wuxing_text);
        t1_text = findViewById(R.id.t1_text);
        t2_text = findViewById(R.id.t2_text);
        t3_text = findViewById(R.id.t3_text);
        t4_text = findViewById(R.id.t4_text);
        t5_text = findViewById(R.id.t5_text);
        t6_text = findViewById(R.id.t6_text);
        t7_text = findViewById(R.id.t7_text);
        t8_text = findViewById(R.id.t8_text);
        t9_text = findViewById(R.id.t9_text);
        t10_text = findViewById(R.id.t10_text);
        t11_text = findViewById(R.id.t11_text);
        t12_text = findViewById(R.id.t12_text);
    }

    public void initOnListener() {
        back_img.setOnClickListener(this);
        left_back.setOnClickListener(this);
        right_back.setOnClickListener(this);
    }

    public void initData() {
        // With no bean or body, the layout stays as inflated; the tag still gets the opened date so
        // that the arrows can step from it.
        if (hb == null||hb.getShowapi_res_body()==null) {
            nongli_text.setTag(clickgonglidata);
            return;
        }
        String nongli = LunarUtils.oneDay(clickdata[0], clickdata[1], clickdata[2]);
        // The label and its tag change only if both the lunar text and the date string are
        // non-empty.
        if (!nongli.isEmpty() && !clickgonglidata.isEmpty()) {
            nongli_text.setText(nongli);
            nongli_text.setTag(clickgonglidata);
        }

        // Appends the last three characters of the Gregorian string to the ganzhi text. For
        // "abcdefg" that is "efg"; a string shorter than three characters makes substring throw.
        gongli_text.setText(hb.getShowapi_res_body().getGanzhi() + " " + hb.getShowapi_res_body().getGongli().substring(hb.getShowapi_res_body()
                .getGongli().length() - 3, hb.getShowapi_res_body().getGongli().length()));
        yi_text.setText(hb.getShowapi_res_body().getYi());
        ji_text.setText(hb.getShowapi_res_body().getJi());
        godofWealth_text.setText(hb.getShowapi_res_body().getJrhh());
        taishen_text.setText(hb.getShowapi_res_body().getTszf());
        xinxiu_text.setText(hb.getShowapi_res_body().getXingzuo());
        // Splits the pengzu text over two lines. The second part starts one past the middle, so
        // the character at index length/2 is dropped: for length 9, indices 0-3 go to the first
        // line, 4 is skipped and 5-8 go to the second.
        pengzu_textline.setText(hb.getShowapi_res_body().getPzbj().substring(0, hb.getShowapi_res_body()
                .getPzbj().length() / 2));
        pengzu_texttwo.setText(hb.getShowapi_res_body().getPzbj().substring(hb.getShowapi_res_body()
                .getPzbj().length() / 2 + 1, hb.getShowapi_res_body().getPzbj().length()));
        // Drops a bracketed middle part: "A[B]C" splits into "A" and "B]C", then "B]C" into "B"
        // and "C", and "A C" is shown. Text with no '[' is shown as is; text after the ']' is
        // required.
        String[] split = hb.getShowapi_res_body().getChongsha().split("\\[");
        if(split !=null&&split.length>1){
            String[] s1 = split[1].split("\\]");
            chongsha_text.setText(split[0]+" "+s1[1]);
        }else{
            chongsha_text.setText(hb.getShowapi_res_body().getChongsha());
        }
        wuxing_text.setText(hb.getShowapi_res_body().getSheng12());
        // Fills the views in the order t23, t1, t3 ... t21. This matches setTextBackGroud, where
        // t1_text covers hours 23 and 0 and each later view covers the next two hours.
        setTnText(hb.getShowapi_res_body().getT23(), t1_text);
        setTnText(hb.getShowapi_res_body().getT1(), t2_text);
        setTnText(hb.getShowapi_res_body().getT3(), t3_text);
        setTnText(hb.getShowapi_res_body().getT5(), t4_text);
        setTnText(hb.getShowapi_res_body().getT7(), t5_text);
        setTnText(hb.getShowapi_res_body().getT9(), t6_text);
        setTnText(hb.getShowapi_res_body().getT11(), t7_text);
        setTnText(hb.getShowapi_res_body().getT13(), t8_text);
        setTnText(hb.getShowapi_res_body().getT15(), t9_text);
        setTnText(hb.getShowapi_res_body().getT17(), t10_text);
        setTnText(hb.getShowapi_res_body().getT19(), t11_text);
        setTnText(hb.getShowapi_res_body().getT21(), t12_text);
        // Always highlights the current slot; for a date other than the opened one, the caller
        // clears it again afterwards.
        setTextBackGroud();
    }

    public void setTextBackGroud() {

        // Treats the value as an hour from 0 to 23. For 14 the 13-15 branch applies and t8_text is
        // coloured. Only one view is set here; none is reset.
        int dataTimeFormat = Integer.valueOf(LunarUtils.getDataTime());
        if (dataTimeFormat >= 1 && dataTimeFormat < 3) {
            t2_text.setBackgroundColor(getResources().getColor(R.color.shichen_background));
        } else if (dataTimeFormat >= 3 && dataTimeFormat < 5) {
            t3_text.setBackgroundColor(getResources().getColor(R.color.shichen_background));
        } else if (dataTimeFormat >= 5 && dataTimeFormat < 7) {
            t4_text.setBackgroundColor(getResources().getColor(R.color.shichen_background));
        } else if (dataTimeFormat >= 7 && dataTimeFormat < 9) {
            t5_text.setBackgroundColor(getResources().getColor(R.color.shichen_background));
        } else if (dataTimeFormat >= 9 && dataTimeFormat < 11) {
            t6_text.setBackgroundColor(getResources().getColor(R.color.shichen_background));
        } else if (dataTimeFormat >= 11 && dataTimeFormat < 13) {
            t7_text.setBackgroundColor(getResources().getColor(R.color.shichen_background));
        } else if (dataTimeFormat >= 13 && dataTimeFormat < 15) {
            t8_text.setBackgroundColor(getResources().getColor(R.color.shichen_background));
        } else if (dataTimeFormat >= 15 && dataTimeFormat < 17) {
            t9_text.setBackgroundColor(getResources().getColor(R.color.shichen_background));
        } else if (dataTimeFormat >= 17 && dataTimeFormat < 19) {
            t10_text.setBackgroundColor(getResources().getColor(R.color.shichen_background));
        } else if (dataTimeFormat >= 19 && dataTimeFormat < 21) {
            t11_text.setBackgroundColor(getResources().getColor(R.color.shichen_background));
        } else if (dataTimeFormat >= 21 && dataTimeFormat < 23) {
            t12_text.setBackgroundColor(getResources().getColor(R.color.shichen_background));
        } else if (dataTimeFormat >= 23 || dataTimeFormat < 1) {
            t1_text.setBackgroundColor(getResources().getColor(R.color.shichen_background));
        }

    }

    /**
     * For the opened date it re-highlights the current slot. For any other date it makes all
     * twelve slot views transparent.
     */
    public void clearTextBackGroud(String gongliData) {
        if(clickgonglidata.equals(gongliData)){
            setTextBackGroud();
        }else{
            t1_text.setBackgroundColor(getResources().getColor(R.color.transparent_background));
            t2_text.setBackgroundColor(getResources().getColor(R.color.transparent_background));
            t3_text.setBackgroundColor(getResources().getColor(R.color.transparent_background));
            t4_text.setBackgroundColor(getResources().getColor(R.color.transparent_background));
            t5_text.setBackgroundColor(getResources().getColor(R.color.transparent_background));
            t6_text.setBackgroundColor(getResources().getColor(R.color.transparent_background));
            t7_text.setBackgroundColor(getResources().getColor(R.color.transparent_background));
            t8_text.setBackgroundColor(getResources().getColor(R.color.transparent_background));
            t9_text.setBackgroundColor(getResources().getColor(R.color.transparent_background));
            t10_text.setBackgroundColor(getResources().getColor(R.color.transparent_background));
            t11_text.setBackgroundColor(getResources().getColor(R.color.transparent_background));
            t12_text.setBackgroundColor(getResources().getColor(R.color.transparent_background));
        }
    }
    String path = "/lucky";
    String method = "GET";
    String appcode = "YOUR_APPCODE";

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.left_back:
                //获取上一天
                String beforeData = LunarUtils.getSpecifiedDayBefore(nongli_text.getTag().toString());

                // The highlight changes before the request, so it matches the new date even if the
                // fetch fails.
                clearTextBackGroud(beforeData);
                getHuangliDetils(beforeData);
                break;
            case R.id.right_back:
                //获取下一天
                String afterData = LunarUtils.getSpecifiedDayAfter(nongli_text.getTag().toString());
                clearTextBackGroud(afterData);
                getHuangliDetils(afterData);
                break;

        }

    }

    public void getHuangliDetils(String gonlidata) {
        // The first four characters are the year, the next two the month and the rest the day.
        // Integer.valueOf accepts a leading zero, so "05" gives 5.
        String year = gonlidata.substring(0, 4);
        String month = gonlidata.substring(4, 6);
        String day = gonlidata.substring(6);
        String oneDay = LunarUtils.oneDay(Integer.valueOf(year), Integer.valueOf(month),
                Integer.valueOf(day));
        // Label and tag move to the new date before the response arrives, so repeated taps step on
        // from the most recently requested date.
        nongli_text.setText(oneDay);
        nongli_text.setTag(gonlidata);
        Map<String, String> headers = new HashMap<>();
        // The service expects the Authorization value as "APPCODE " followed by the appcode field.
        headers.put("Authorization", "APPCODE " + appcode);

        OkHttpUtils
                .get()
                .url("https://ali-lucky.showapi.com/lucky")
                .headers(headers)
                .addParams("date", gonlidata)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the label and tag already show the new date, while the
                        // readings below stay those of the previous day.
                        LogUtils.e("e.errorTips", e.getMessage());
                        ToastUtils.showToast(HuangliDetilsActivity.this, "获取黄历失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("mrs", "----------------------------respone==============" + response);
                        // The fetched day's readings replace the shown ones; label, tag and
                        // highlight stay those of that day.
                        hb = new JsonGenericsSerializator().transform(response, HuangliBean.class);
                        // Rebuilds the int date from the request's strings so that initData
                        // computes the lunar label for the fetched day.
                        clickdata = new int[]{Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day)};
                        initData();
                        nongli_text.setTag(gonlidata);
                        // Must follow initData, which always highlights the current slot, so that
                        // the highlight is removed again for any day but the opened one.
                        clearTextBackGroud(gonlidata);

                    }
                });

    }


    public void setTnText(String tntext, TextView tnview) {
        // Empty input leaves the view's current text.
        if (tntext.isEmpty()) {
            return;
        }
        // tntext must contain a full-width colon, or substring(-1) throws. luck is the character
        // right after the colon.
        String fromColon = tntext.substring(tntext.indexOf("："));
        // Applying the colon index again to fromColon means afterLuck starts at twice that index
        // in tntext. With the colon at index 2, afterLuck starts at tntext index 4, so the shown
        // text is tntext indices 7 and 8 followed by index 3.
        String afterLuck = fromColon.substring(tntext.indexOf("："));
        String luck = fromColon.substring(1, 2);
        // The result is the characters at offsets 3 and 4 of afterLuck, followed by luck.
        String text = afterLuck.substring(3, 5) + luck;
        tnview.setText(text);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler = null;
    }
}
