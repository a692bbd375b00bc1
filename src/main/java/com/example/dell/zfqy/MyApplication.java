/*
 * Initialises OkGo once per process and adds an interceptor that can redirect every request to
 * another server.
 */
package com.example.dell.zfqy;

import android.app.Application;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        OkGo.init(this);
        //系统属性zfqy.server(如http://127.0.0.1:8731)设置时, 所有请求发往该服务器, 路径和参数不变
        OkGo.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // The property is read on each request, so a change takes effect from the next
                // call.
                String server = System.getProperty("zfqy.server");
                if (TextUtils.isEmpty(server)) {
                    return chain.proceed(request);
                }
                // The value must be a full URL with a scheme, because HttpUrl.parse returns null
                // for anything else; any path in it is ignored.
                HttpUrl target = HttpUrl.parse(server);
                // Only the scheme, host and port change. A request for /api/list?page=2 keeps that
                // path and query, and a value without a port gets the scheme's default.
                HttpUrl url = request.url().newBuilder()
                        .scheme(target.scheme()).host(target.host()).port(target.port()).build();
                return chain.proceed(request.newBuilder().url(url).build());
            }
        });
    }
}
