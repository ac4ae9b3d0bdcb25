package com.syretix.mgsuapp.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syretix.mgsuapp.R;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the university's API. The base URL is the api_base_url setting.
 */
public class ApiClient {

    /**
     * Callbacks run on the main thread, where the screens update their views.
     */
    private static final Executor mainThread = new Executor() {
        Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            handler.post(runnable);
        }
    };

    public static <S> S createService(Class<S> serviceClass, Context context) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread)
                .build();
        return retrofit.create(serviceClass);
    }
}
