/*
 * A Retrofit call in which code fills the path, so 101020100 asks for api/weather/city/101020100;
 * callers must execute or enqueue the returned Call.
 */
package com.sm.calendar.http;

import com.branolio.cm.smweather.bean.beanweatherone.WeatherOneBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The weather of a city code, against the builder's base URL http://t.weather.sojson.com/.
 */
public interface HttpService {
    @GET("api/weather/city/{code}")
    Call<WeatherOneBean> getWeather(@Path("code") String code);
}
