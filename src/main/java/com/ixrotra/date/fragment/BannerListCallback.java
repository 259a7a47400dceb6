/*
 * Handles the HTTP reply for the banner list. It parses a JSON body whose "list" field holds an
 * array and turns each element into a LunboImg with Gson. Each image is appended to the fragment's
 * imgList, and after the last element the whole list goes to the fragment's initialize. The
 * fragment's progress dialog is dismissed in onAfter.
 */
package com.ixrotra.date.fragment;

import android.util.Log;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.ixrotra.date.bean.LunboImg;
import com.zhy.http.okhttp.callback.ResultCallback;

import org.json.JSONArray;
import org.json.JSONObject;

class BannerListCallback
  extends ResultCallback<String>
{
  final QualificationFragment fragment;
  
  BannerListCallback(QualificationFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onAfter()
  {
    this.fragment.progressDialog.dismiss();
  }
  
  public void onBefore(Request request) {}
  
  public void onError(Request request, Exception e) {}
  
  public void onResponse(String response)
  {
    Log.i("wb", "资历认证" + response);
    // Any parse failure ends the loop early: images already added stay in imgList, but initialize
    // is not called.
    try
    {
      JSONObject object = new JSONObject(response);
      JSONArray array = new JSONArray(object.getString("list"));
      int i = 0;
      while (i < array.length())
      {
        LunboImg img = new Gson().fromJson(array.getJSONObject(i).toString(), LunboImg.class);
        this.fragment.imgList.add(img);
        // initialize runs once, after the final element; e.g. with 3 elements, images are added at
        // i=0 and 1, then at i=2 the last is added and initialize runs. An empty array never calls
        // it.
        if (i == array.length() - 1) {
          this.fragment.initialize(this.fragment.imgList);
        }
        i += 1;
      }
    }
    catch (Exception e) {}
  }
}
