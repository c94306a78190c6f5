/*
 * Lazily builds one Retrofit ApiService that all callers share. An OkHttp interceptor stamps each
 * request with the device language and the stored login. Retrofit decodes answers as plain text or
 * Gson beans and delivers Call callbacks through the main looper. The first call to get fixes the
 * base URL and client for the life of the process.
 */
package com.elsaro.musicalmemory.data.newnet;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.util.SPUtil;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the one ApiService on the api_base_url setting. Each request carries the logged-in
 * user's id and token (LOGIN_USERID, LOGIN_TPID), which the per-user calls need; Call callbacks
 * run on the main thread.
 */
public class ApiClient {
    private static ApiService service;

    /**
     * synchronized so that two threads arriving first cannot each build a service.
     */
    public static synchronized ApiService get() {
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            Request.Builder request = chain.request().newBuilder();
                            // Locale.getDefault is read on each request, so a language change
                            // applies to the next call without rebuilding the client.
                            request.header("Accept-Language", Locale.getDefault().toLanguageTag());
                            // Both values are read from SPUtil on every request, not cached, so
                            // logging in or out takes effect at once. Each defaults to empty.
                            String userId = (String) SPUtil.getData(App.getInstance(), "LOGIN_USERID", "");
                            String tpid = (String) SPUtil.getData(App.getInstance(), "LOGIN_TPID", "");
                            // uid is sent only together with tpid. With an empty token neither
                            // header goes out, even when a user id is stored.
                            if (!TextUtils.isEmpty(tpid)) {
                                request.header("tpid", tpid);
                                if (!TextUtils.isEmpty(userId)) {
                                    request.header("uid", userId);
                                }
                            }
                            return chain.proceed(request.build());
                        }
                    })
                    .build();
            // Scalars is registered before Gson, so String results get the raw body and every
            // other type falls through to Gson.
            service = new Retrofit.Builder()
                    .baseUrl(App.getInstance().getString(R.string.api_base_url))
                    .client(client)
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Each Call callback is posted to the main looper, so onResponse and
                            // onFailure may touch views. Flowable calls from the RxJava2 adapter
                            // do not go through this executor.
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    })
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }
}
