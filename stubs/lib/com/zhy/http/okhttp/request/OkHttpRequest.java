// Stand-in for okhttputils' request builder (com.zhy.http.okhttp, early API): builds an okhttp 2
// request, runs it on okhttp's threads and reports to the ResultCallback on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.ResultCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class OkHttpRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static class Builder {
        private String url;
        private String content;
        private final Map<String, String> params = new LinkedHashMap<String, String>();

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        /** POSTs the content as text/plain;charset=utf-8, or else the params as a form. */
        public void post(ResultCallback callback) {
            RequestBody body;
            if (content != null) {
                body = RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), content);
            } else {
                FormEncodingBuilder form = new FormEncodingBuilder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    form.add(param.getKey(), param.getValue());
                }
                body = form.build();
            }
            run(new Request.Builder().url(url).post(body).build(), callback);
        }

        /** GETs the url with the params as its query string. */
        public void get(ResultCallback callback) {
            HttpUrl.Builder query = HttpUrl.parse(url).newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                query.addQueryParameter(param.getKey(), param.getValue());
            }
            run(new Request.Builder().url(query.build()).build(), callback);
        }
    }

    private static void run(final Request request, final ResultCallback callback) {
        callback.onBefore(request);
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                fail(e);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    final String body = response.body().string();
                    if (!response.isSuccessful()) {
                        fail(new IOException("HTTP " + response.code() + ": " + body));
                        return;
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The body is always handed over as a String, whatever the callback's
                            // T. A callback typed otherwise fails with a ClassCastException, where
                            // okhttputils parses the body into T.
                            callback.onResponse(body);
                            callback.onAfter();
                        }
                    });
                } catch (IOException e) {
                    fail(e);
                }
            }

            private void fail(final Exception e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(request, e);
                        callback.onAfter();
                    }
                });
            }
        });
    }
}
