/*
 * Declares the Retrofit endpoint that fetches one city's weather, with the city sent as a query
 * parameter.
 */
package com.branolio.cm.smweather.service;

import com.branolio.cm.smweather.bean.beanweatherone.WeatherOneBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HttpService {
    @GET("api/weather/json.shtml")
    Call<WeatherOneBean> getWeather(@Query("city") String city);
}
