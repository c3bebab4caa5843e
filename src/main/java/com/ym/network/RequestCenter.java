/*
 * Creates the SDK's Retrofit services and the schedulers their requests run on.
 */
package com.ym.network;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RequestCenter {

    /**
     * One shared instance, built when the class loads; it keeps no state of its own.
     */
    private static final RequestCenter INSTANCE = new RequestCenter();

    public static RequestCenter getInstance() {
        return INSTANCE;
    }

    /**
     * Each call builds a new Retrofit, so nothing is shared between services made from different
     * base URLs. Gson turns the JSON bodies into beans, and the RxJava2 adapter lets the service
     * interface's methods return Observables.
     */
    public <T> T create(String baseUrl, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * This only moves subscription onto the io pool and adds no observeOn, so the subscriber's
     * callbacks also run on an io thread.
     */
    public <T> ObservableTransformer<T, T> applySchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io());
            }
        };
    }
}
