/*
 * Turns a response string into an object of the requested class through one reused Gson instance.
 */
package com.sm.calendar.bean.calendar;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.IGenericsSerializator;

public class JsonGenericsSerializator implements IGenericsSerializator {
    Gson mGson = new Gson();

    @Override
    public <T> T transform(String response, Class<T> classOfT) {
        return mGson.fromJson(response, classOfT);
    }
}
