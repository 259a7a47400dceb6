/*
 * Takes the carousel image response and feeds it into a CycleViewPagerCopy. onResponse reads the
 * string field list as a JSON array, maps each element to a LunboImg with Gson and appends it to
 * cycle.imgList. It calls initialize only after adding the last element, so an empty array never
 * starts the carousel. Any exception ends parsing silently, and items already appended stay in
 * imgList.
 */
package com.ixrotra.date.view;

import android.util.Log;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.ixrotra.date.bean.LunboImg;
import com.zhy.http.okhttp.callback.ResultCallback;

import org.json.JSONArray;
import org.json.JSONObject;

class ShopGoodsCallback extends ResultCallback<String> {
    final CycleViewPagerCopy cycle;

    ShopGoodsCallback(CycleViewPagerCopy cycleviewpagercopy) {
        super();
        cycle = cycleviewpagercopy;
    }

    @Override
    public void onAfter() {
    }

    @Override
    public void onBefore(Request request) {
    }

    @Override
    public void onError(Request request, Exception e) {
    }

    @Override
    public void onResponse(String s) {
        Log.i("wb", "资历认证" + s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONArray jsonArray = new JSONArray(jsonObject.getString("list"));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                LunboImg lunboImg = new Gson().fromJson(object.toString(), LunboImg.class);
                cycle.imgList.add(lunboImg);
                if (i == jsonArray.length() - 1)
                    cycle.initialize(cycle.imgList);
            }

        } catch (Exception e) {

        }
    }
}
