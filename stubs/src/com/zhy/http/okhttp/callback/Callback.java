package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Replacement for the OkHttpUtils library (stubs/): turns the answer into T off the main thread;
 * onError and onResponse run on the main looper.
 */
public abstract class Callback<T> {
    /**
     * Lacks the library's onBefore, onAfter and inProgress hooks.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
