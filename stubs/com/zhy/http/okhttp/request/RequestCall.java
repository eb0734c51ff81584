// Stand-in for okhttputils (com.zhy:okhttputils), which no registry serves here:
// runs a built request asynchronously on one shared OkHttpClient and delivers the
// results on the main looper. If the system property "stubs.server" is set (e.g.
// http://127.0.0.1:8123), requests go to that origin, keeping path and query.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;
import com.zhy.http.okhttp.callback.Callback;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequestCall {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final RequestBody body; // null for GET

    public RequestCall(String url, RequestBody body) {
        this.url = url;
        this.body = body;
    }

    /**
     * Always passes 0 as the id and never calls the callback's onBefore or onAfter, unlike
     * okhttputils, which passes the request's id and calls both around the request.
     */
    public <T> void execute(final Callback<T> callback) {
        final Request request;
        try {
            HttpUrl target = url == null ? null : HttpUrl.parse(url);
            if (target == null) throw new IllegalArgumentException("bad url: " + url);
            Request.Builder b = new Request.Builder().url(redirect(target));
            request = (body == null ? b.get() : b.post(body)).build();
        } catch (Exception e) {
            fail(callback, null, e);
            return;
        }
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(callback, call, new IOException("request failed, response code is: " + response.code()));
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, 0);
                    post(new Runnable() {
                        @Override
                        public void run() { callback.onResponse(result, 0); }
                    });
                } catch (Exception e) {
                    fail(callback, call, e);
                } finally {
                    if (response.body() != null) response.body().close();
                }
            }
        });
    }

    private static HttpUrl redirect(HttpUrl url) {
        // Redirecting through the stubs.server property has no counterpart in okhttputils.
        String server = System.getProperty("stubs.server");
        if (server == null || server.isEmpty()) return url;
        HttpUrl origin = HttpUrl.get(server);
        return url.newBuilder().scheme(origin.scheme()).host(origin.host()).port(origin.port()).build();
    }

    private static void fail(final Callback<?> callback, final Call call, final Exception e) {
        post(new Runnable() {
            @Override
            public void run() { callback.onError(call, e, 0); }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
