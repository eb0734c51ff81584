/*
 * Builds one shared Retrofit client for the weather.com.cn base URL and hands out a single RXApi
 * proxy from it. The private constructor runs once, when the nested holder is first loaded by
 * getInstance. It wires an OkHttp client carrying NetInterceptor into Retrofit, with RxJava call
 * adapting and Gson conversion. createClient then lazily creates and caches the proxy.
 */
package norrirel.com.lingke.utils;

import norrirel.com.lingke.widget.RXApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求的RXJava 类
 */


public class RXClientGenerator {
    /**
     * Static, yet assigned only in the constructor; createClient is an instance method, so it is
     * set before any use.
     */
    private static Retrofit retrofit;

    private static volatile RXApi rxApi;

    private String getBaseUrl() {
        String baseUrl = "http://www.weather.com.cn/";
        return baseUrl;
    }

    private RXClientGenerator() {

        OkHttpClient client = new OkHttpClient
                .Builder()
                .addInterceptor(new NetInterceptor())
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
    }

    /**
     * The JVM initializes INSTANCE on the first getInstance call, and only once.
     */
    private static class Helper{
        static final  RXClientGenerator INSTANCE = new RXClientGenerator();
    }
    public static RXClientGenerator getInstance(){
        return Helper.INSTANCE;
    }

    /**
     * Synchronized so concurrent first callers cannot each see null and create separate proxies.
     */
    public synchronized RXApi createClient() {
        if (rxApi == null) {
            rxApi = retrofit.create(RXApi.class);
        }
        return rxApi ;
    }

}
