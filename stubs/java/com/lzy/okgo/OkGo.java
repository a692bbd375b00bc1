// Replacement of OkGo 2.x (not served by any registry): only the members the app calls, handing
// on to okhttp3. One shared OkHttpClient, built lazily; callbacks are delivered on the main thread.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private Application context;
    private final List<Interceptor> interceptors = new ArrayList<>();
    private OkHttpClient client;
    private Handler delivery;

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /**
     * Called once from the Application's onCreate, before {@link #addInterceptor}. Stores the
     * context and starts from a fresh client without added interceptors, so an Application that
     * is created again in the same process (as under Robolectric) does not stack them up.
     */
    public static void init(Application app) {
        synchronized (INSTANCE) {
            INSTANCE.context = app;
            INSTANCE.interceptors.clear();
            INSTANCE.client = null;
        }
    }

    /** Adds an application interceptor to the shared client (rebuilt on the next request). */
    public static void addInterceptor(Interceptor interceptor) {
        synchronized (INSTANCE) {
            INSTANCE.interceptors.add(interceptor);
            INSTANCE.client = null;
        }
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    /** The context given to {@link #init}; throws as the library does when init was not called. */
    public Context getContext() {
        synchronized (this) {
            if (context == null) {
                throw new IllegalStateException("请先在全局Application中调用 OkGo.init() 初始化！");
            }
            return context;
        }
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS);
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            client = builder.build();
        }
        return client;
    }

    /** Handler on the main looper that every callback is posted to. */
    public synchronized Handler getDelivery() {
        if (delivery == null) {
            delivery = new Handler(Looper.getMainLooper());
        }
        return delivery;
    }
}
