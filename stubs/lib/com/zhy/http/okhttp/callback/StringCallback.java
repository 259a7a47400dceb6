// Stand-in for okhttputils 2.x's StringCallback as QualificationFragment hands it to the early
// Builder.post: the raw body, and an error side that takes an okhttp3 Call. The request went out
// through okhttp 2, so there is no okhttp3 Call: null is passed.
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;

import okhttp3.Call;

public abstract class StringCallback extends ResultCallback<String> {
    public abstract void onError(Call call, Exception e);

    @Override
    public void onError(Request request, Exception e) {
        onError((Call) null, e);
    }
}
