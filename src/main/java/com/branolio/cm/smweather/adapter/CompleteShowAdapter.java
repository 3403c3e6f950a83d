/*
 * Builds one fixed-width RecyclerView column per forecast day and places each day's high and low
 * texts vertically. The overall high and low passed to the constructor form one shared scale, so
 * every column measures against the same range. Each temperature string is reduced by
 * TempratureUtil.getTemFormat, and place turns the number into a top margin.
 */
package com.branolio.cm.smweather.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.branolio.cm.smweather.R;
import com.branolio.cm.smweather.bean.beanweatherone.WeatherOneBean;
import com.branolio.cm.smweather.util.TempratureUtil;

import java.util.List;

/**
 * The forecast chart: one column of the given width per day, with its date, type, high and low, the
 * temperatures placed between the overall high (top) and low (bottom).
 */
public class CompleteShowAdapter extends RecyclerView.Adapter<CompleteShowAdapter.ViewHolder> {
    private Context mContext;
    private List<WeatherOneBean.DataBean.ForecastBean> mDataList;
    /**
     * The ends of the shared scale, in whole degrees; every bound column uses this same pair.
     */
    private int mHighDegree;
    private int mLowDegree;
    private int mWidth;

    public CompleteShowAdapter(Context context, List<WeatherOneBean.DataBean.ForecastBean> dataList, int highDegree, int lowDegree, int width) {
        mContext = context;
        mDataList = dataList;
        mHighDegree = highDegree;
        mLowDegree = lowDegree;
        mWidth = width;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_complete_show, parent, false);
        // Inflating with the parent, without attaching, gives the view layout params from that
        // parent, so they can be widened here to the column width in pixels.
        view.getLayoutParams().width = mWidth;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WeatherOneBean.DataBean.ForecastBean bean = mDataList.get(position);
        holder.mTvDate.setText(bean.getDate());
        holder.mTvType.setText(bean.getType());
        place(holder.mTvHigh, TempratureUtil.getTemFormat(bean.getHigh()));
        place(holder.mTvLow, TempratureUtil.getTemFormat(bean.getLow()));
    }

    /**
     * Sets the temperature and its distance from the top: 0 at the overall high, the full span of
     * the column's 140dp less a line at the overall low.
     */
    private void place(TextView textView, String degree) {
        textView.setText(degree + "℃");
        // The vertical travel is 120 dp in pixels: the overall high gets margin 0 and the overall
        // low gets the full travel. Example: overall 11 and 3, degree "7", density 2 gives (11 -
        // 7) * 240 / 8 = 120 px.
        float span = 120 * mContext.getResources().getDisplayMetrics().density;
        // A spread of zero or less becomes 1, so equal bounds never divide by zero. The cast below
        // requires the text's parent in item_complete_show to be a FrameLayout.
        int range = Math.max(1, mHighDegree - mLowDegree);
        ((FrameLayout.LayoutParams) textView.getLayoutParams()).topMargin =
                (int) ((mHighDegree - Double.parseDouble(degree)) * span / range);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvDate;
        TextView mTvType;
        TextView mTvHigh;
        TextView mTvLow;

        ViewHolder(View itemView) {
            super(itemView);
            mTvDate = itemView.findViewById(R.id.item_date);
            mTvType = itemView.findViewById(R.id.item_type);
            mTvHigh = itemView.findViewById(R.id.item_high);
            mTvLow = itemView.findViewById(R.id.item_low);
        }
    }
}
