/*
 * Receives the member's qualification records from the server and fills the QualificationFragment
 * from them. Each record is added to fragment.lisBean and then dispatched by its type code to one
 * group of views: identity, marriage, education, driving licence, house, car, skill, vocation,
 * honor or star. For each record, the method loads the stored image, shows the description and
 * charm value, and reacts to the isverify field. A value of 0 reveals an overlay and disables the
 * row, while 1 stores the record id in a BaseApplication field. onAfter closes the fragment's
 * progress dialog after the request.
 */
package com.ixrotra.date.fragment;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.bean.QulificationBean;
import com.ixrotra.date.util.UniversalDisplayImageLoader;
import com.ixrotra.date.util.Urlclass;
import com.zhy.http.okhttp.callback.ResultCallback;

import org.json.JSONArray;
import org.json.JSONObject;

class MemberFileListCallback extends ResultCallback<String> {
    final QualificationFragment fragment;

    MemberFileListCallback(QualificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBefore(Request request) {

    }

    @Override
    public void onAfter() {
        fragment.progressDialog.dismiss();
    }

    @Override
    public void onError(Request request, Exception e) {
        // Errors are only logged; the fragment's views keep whatever they showed before.
        Log.i("wb", "user数据" + e.toString());

    }

    @Override
    public void onResponse(String response) {
        Log.i("wb", "资历认证返回的数据" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The response must be a JSON object whose "list" field holds an array; getString
            // returns its text, which is parsed again as a JSONArray.
            JSONArray jsonArray = new JSONArray(jsonObject.getString("list"));
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each array element becomes a QulificationBean through Gson and is appended to
                // fragment.lisBean. The list is not cleared here, so a repeated response adds to
                // earlier entries, and the loop below visits those again.
                QulificationBean qulificationBean = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), QulificationBean.class);
                fragment.lisBean.add(qulificationBean);
            }
            // Type codes 2 to 11 each pick one group of views; a bean with any other code changes
            // nothing.
            for (QulificationBean qulificationBean : fragment.lisBean) {
                //identity card
                if (qulificationBean.getType() == 2) {
                    // The image URL is Urlclass.PICURL, then the record's filename, then the
                    // suffix from Urlclass.getLASTURL().
                    UniversalDisplayImageLoader.getInstance(fragment.getActivity()).displayImage(Urlclass.PICURL + qulificationBean.getFilename() + Urlclass.getLASTURL(), fragment.iv_identity);
                    if (qulificationBean.getIsverify() == 0) {
                        fragment.relative_identity.setVisibility(View.VISIBLE);
                        fragment.rl_identity.setClickable(false);
                    }
                    // description holds "name,id number"
                    String[] descs = qulificationBean.getDescription().split(",");
                    // Masks the name to its first character plus "**", e.g. "XYZ" shows as "X**".
                    // This needs a comma-separated second part and a name longer than one
                    // character, otherwise the label is left as it was.
                    if (descs.length > 1 && descs[0].length() > 1) {
                        String name = descs[0].substring(0, 1);
                        fragment.tv_identity_name.setText(name + "**");
                    }

                    // Keeps the first ten characters of the id number and appends "****", e.g. an
                    // 18-character number shows 10 characters then four stars. A number of ten
                    // characters or fewer leaves the label unchanged.
                    if (descs.length > 1 && descs[1].length() > 10) {
                        String idcode = descs[1].substring(0, 10);
                        fragment.tv_identity_code.setText(idcode + "****");
                    }
                    fragment.tv_identity_charm.setText("+" + qulificationBean.getCharmval());
                    // For identity, an isverify of 1 also disables the row and sets
                    // fragment.idState to true, besides storing the record id.
                    if (qulificationBean.getIsverify() == 1) {
                        fragment.rl_identity.setClickable(false);
                        fragment.idState = true;
                        BaseApplication.idId = qulificationBean.getId();
                    }
                }
                //marriage
                if (qulificationBean.getType() == 3) {
                    UniversalDisplayImageLoader.getInstance(fragment.getActivity()).displayImage(Urlclass.PICURL + qulificationBean.getFilename() + Urlclass.getLASTURL(), fragment.iv_marriage);
                    if (qulificationBean.getIsverify() == 0) {
                        fragment.relative_marriage.setVisibility(View.VISIBLE);
                    }
                    fragment.tv_marriage_name.setText(qulificationBean.getDescription());
                    fragment.tv_marriage_charm.setText("+" + qulificationBean.getCharmval());
                    // Here only isverify 0 disables the row; a value of 1 only records the id in
                    // BaseApplication.marriageId.
                    if (qulificationBean.getIsverify() == 0) {
                        fragment.rl_marriage.setClickable(false);
                    }
                    if (qulificationBean.getIsverify() == 1) {
                        BaseApplication.marriageId = qulificationBean.getId();
                    }
                }
                //education
                if (qulificationBean.getType() == 4) {
                    UniversalDisplayImageLoader.getInstance(fragment.getActivity()).displayImage(Urlclass.PICURL + qulificationBean.getFilename() + Urlclass.getLASTURL(), fragment.iv_education);
                    if (qulificationBean.getIsverify() == 0) {
                        fragment.relative_education.setVisibility(View.VISIBLE);
                    }
                    // The education label shows the server's description text as-is, not the
                    // parsed picker entry.
                    fragment.tv_education_name.setText(qulificationBean.getDescription());
                    fragment.tv_education_charm.setText("+" + qulificationBean.getCharmval());
                    if (qulificationBean.getIsverify() == 0) {
                        fragment.rl_education.setClickable(false);
                    }
                    if (qulificationBean.getIsverify() == 1) {
                        BaseApplication.educationId = qulificationBean.getId();
                    }
                }
                //driving licence
                if (qulificationBean.getType() == 5) {
                    UniversalDisplayImageLoader.getInstance(fragment.getActivity()).displayImage(Urlclass.PICURL + qulificationBean.getFilename() + Urlclass.getLASTURL(), fragment.iv_driver);
                    if (qulificationBean.getIsverify() == 0) {
                        fragment.relative_driver.setVisibility(View.VISIBLE);
                    }
                    fragment.tv_driver_name.setText(qulificationBean.getDescription());
                    fragment.tv_driver_charm.setText("+" + qulificationBean.getCharmval());
                    // Unlike the other groups, the driving licence row is disabled for both
                    // isverify 0 and 1.
                    if (qulificationBean.getIsverify() == 0 || qulificationBean.getIsverify() == 1) {
                        fragment.rl_driver.setClickable(false);
                    }
                    if (qulificationBean.getIsverify() == 1) {
                        BaseApplication.driverId = qulificationBean.getId();
                    }
                }
                //house
                if (qulificationBean.getType() == 6) {
                    // House, car, skill, vocation, honor and star below follow the marriage
                    // pattern: overlay and disabled row on isverify 0, stored id on 1.
                    UniversalDisplayImageLoader.getInstance(fragment.getActivity()).displayImage(Urlclass.PICURL + qulificationBean.getFilename() + Urlclass.getLASTURL(), fragment.iv_house);
                    if (qulificationBean.getIsverify() == 0) {
                        fragment.relative_house.setVisibility(View.VISIBLE);
                    }
                    fragment.tv_house_name.setText(qulificationBean.getDescription());
                    fragment.tv_house_charm.setText("+" + qulificationBean.getCharmval());
                    if (qulificationBean.getIsverify() == 0) {
                        fragment.rl_house.setClickable(false);
                    }
                    if (qulificationBean.getIsverify() == 1) {
                        BaseApplication.houseId = qulificationBean.getId();
                    }
                }
                //car
                if (qulificationBean.getType() == 7) {
                    // Car records use code 7 and fill the iv_car and tv_car_ views.
                    UniversalDisplayImageLoader.getInstance(fragment.getActivity()).displayImage(Urlclass.PICURL + qulificationBean.getFilename() + Urlclass.getLASTURL(), fragment.iv_car);
                    if (qulificationBean.getIsverify() == 0) {
                        fragment.relative_car.setVisibility(View.VISIBLE);
                    }
                    fragment.tv_car_name.setText(qulificationBean.getDescription());
                    fragment.tv_car_charm.setText("+" + qulificationBean.getCharmval());
                    if (qulificationBean.getIsverify() == 0) {
                        fragment.rl_car.setClickable(false);
                    }
                    if (qulificationBean.getIsverify() == 1) {
                        BaseApplication.carId = qulificationBean.getId();
                    }
                }
                //skill
                if (qulificationBean.getType() == 8) {
                    // Skill records use code 8 and fill the iv_skill and tv_skill_ views.
                    UniversalDisplayImageLoader.getInstance(fragment.getActivity()).displayImage(Urlclass.PICURL + qulificationBean.getFilename() + Urlclass.getLASTURL(), fragment.iv_skill);
                    if (qulificationBean.getIsverify() == 0) {
                        fragment.relative_skill.setVisibility(View.VISIBLE);
                    }
                    fragment.tv_skill_name.setText(qulificationBean.getDescription());
                    fragment.tv_skill_charm.setText("+" + qulificationBean.getCharmval());
                    if (qulificationBean.getIsverify() == 0) {
                        fragment.rl_skill.setClickable(false);
                    }
                    if (qulificationBean.getIsverify() == 1) {
                        BaseApplication.skillId = qulificationBean.getId();
                    }
                }
                //vocation
                if (qulificationBean.getType() == 9) {
                    // Vocation records use code 9 and fill the iv_vocation and tv_vocation_ views.
                    UniversalDisplayImageLoader.getInstance(fragment.getActivity()).displayImage(Urlclass.PICURL + qulificationBean.getFilename() + Urlclass.getLASTURL(), fragment.iv_vocation);
                    if (qulificationBean.getIsverify() == 0) {
                        fragment.relative_vocation.setVisibility(View.VISIBLE);
                    }
                    fragment.tv_vocation_name.setText(qulificationBean.getDescription());
                    fragment.tv_vocation_charm.setText("+" + qulificationBean.getCharmval());
                    if (qulificationBean.getIsverify() == 0) {
                        fragment.rl_vocation.setClickable(false);
                    }
                    if (qulificationBean.getIsverify() == 1) {
                        BaseApplication.vocationId = qulificationBean.getId();
                    }
                }
                //honor
                if (qulificationBean.getType() == 10) {
                    // Honor records use code 10 and fill the iv_honor and tv_honor_ views.
                    UniversalDisplayImageLoader.getInstance(fragment.getActivity()).displayImage(Urlclass.PICURL + qulificationBean.getFilename() + Urlclass.getLASTURL(), fragment.iv_honor);
                    if (qulificationBean.getIsverify() == 0) {
                        fragment.relative_honor.setVisibility(View.VISIBLE);
                    }
                    fragment.tv_honor_name.setText(qulificationBean.getDescription());
                    fragment.tv_honor_charm.setText("+" + qulificationBean.getCharmval());
                    if (qulificationBean.getIsverify() == 0) {
                        fragment.rl_honor.setClickable(false);
                    }
                    if (qulificationBean.getIsverify() == 1) {
                        BaseApplication.honorId = qulificationBean.getId();
                    }
                }
                //star
                if (qulificationBean.getType() == 11) {
                    // Star records use code 11 and fill the iv_star and tv_star_ views.
                    UniversalDisplayImageLoader.getInstance(fragment.getActivity()).displayImage(Urlclass.PICURL + qulificationBean.getFilename() + Urlclass.getLASTURL(), fragment.iv_star);
                    if (qulificationBean.getIsverify() == 0) {
                        fragment.relative_star.setVisibility(View.VISIBLE);
                    }
                    fragment.tv_star_name.setText(qulificationBean.getDescription());
                    fragment.tv_star_charm.setText("+" + qulificationBean.getCharmval());
                    if (qulificationBean.getIsverify() == 0) {
                        fragment.rl_star.setClickable(false);
                    }
                    if (qulificationBean.getIsverify() == 1) {
                        BaseApplication.starId = qulificationBean.getId();
                    }
                }

            }

        } catch (Exception e) {
            // Any exception from parsing or from a view update is logged here, and the beans after
            // the failing one are not processed.
            Log.i("wb", e.toString());
        }
    }

}
