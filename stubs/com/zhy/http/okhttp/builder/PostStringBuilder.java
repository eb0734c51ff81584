// Stand-in for okhttputils (com.zhy:okhttputils), which no registry serves here:
// POST builder whose body is a string (application/json; charset=utf-8).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private String content = "";

    public PostStringBuilder content(String content) {
        this.content = content == null ? "" : content;
        return this;
    }

    @Override
    public RequestCall build() {
        return new RequestCall(url, RequestBody.create(JSON, content));
    }
}
