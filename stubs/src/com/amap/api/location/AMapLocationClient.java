package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AMap's location client (stubs/), which needs a device: startLocation reports on the
 * main looper a fix in the city that the system property stub.city names, or, with none set, an
 * error fix (code 12, no location permission or provider).
 */
public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    /**
     * Ignored, unlike AMap's client, which applies the mode, interval and other settings.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        final String city = System.getProperty("stub.city", "");
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Reports once only, whereas AMap repeats at the interval.
                listener.onLocationChanged(city.isEmpty() ? new AMapLocation(12, null) : new AMapLocation(0, city));
            }
        });
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
