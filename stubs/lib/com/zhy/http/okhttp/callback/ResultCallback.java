// Stand-in for okhttputils' ResultCallback (com.zhy.http.okhttp, early API). Every caller asks for
// String, which is the raw response body. onBefore runs on the calling thread; onResponse or
// onError, then onAfter, run on the main thread.
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;

public abstract class ResultCallback<T> {
    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response);
}
