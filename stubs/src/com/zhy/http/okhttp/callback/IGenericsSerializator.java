package com.zhy.http.okhttp.callback;

/**
 * Replacement for the OkHttpUtils library (stubs/): turns an answer's text into an object.
 */
public interface IGenericsSerializator {
    <T> T transform(String response, Class<T> classOfT);
}
