/*
 * Backs a list of shop products in one of three modes picked by the flag string: "shop" (exchange
 * and follow buttons), "focus" (exchange and unfollow buttons) and "change" (exchange orders with
 * status, logistics, merchant and confirm-receipt actions). getView binds each row from the shared
 * lis list. It wires click listeners that either start another activity or post a JSON body to an
 * endpoint built from Urlclass. Several listeners change the row's bean first and then call
 * notifyDataSetChanged, so the list redraws from the updated data. An exchange runs
 * confirmExchangeGoods, then getDatas fetches the address list, then parseData opens one of the
 * address screens.
 */
package com.ixrotra.date.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.ixrotra.date.R;
import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.activity.shop.ChachelogActivity;
import com.ixrotra.date.activity.shop.ChangeAddAddress;
import com.ixrotra.date.activity.shop.ChangeFail;
import com.ixrotra.date.activity.shop.ChangeManageAddress;
import com.ixrotra.date.activity.shop.ImgActivity;
import com.ixrotra.date.activity.shop.MerchantInterac;
import com.ixrotra.date.bean.AddressBean;
import com.ixrotra.date.bean.ShopProductItem;
import com.ixrotra.date.util.SPUtil;
import com.ixrotra.date.util.UiUtils;
import com.ixrotra.date.util.UniversalDisplayImageLoader;
import com.ixrotra.date.util.Urlclass;
import com.ixrotra.date.util.UserManager;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商城中商品的适配  包括focus和change以及交互界面的处理
 */

public class MainShopProductAdapter extends BaseAdapter {
    /**
     * Reassigned on every getView call to the holder of the row being bound.
     */
    ViewHolder holder;
    /**
     * Last "succeed" value parsed by any network callback in this adapter; every request writes
     * it, and only the exchange callbacks and confirmReceiving read it right after setting it.
     */
    Boolean is;//反馈信息获取
    /**
     * Filled by parseData from the address list reply; only its hasAddr value is used, to pick the
     * next screen.
     */
    private AddressBean addressBean;//地址bean记录
    /**
     * Views of the confirm-receipt dialog, reassigned each time a dialog is inflated.
     */
    TextView tv_cancel, tv_confirm, tv_title;//确认收货对话框
    /**
     * Rows shown by the adapter; the constructor replaces this with the caller's list, so removals
     * made here by the unfollow handler also change the caller's list.
     */
    ArrayList<ShopProductItem.shopBean> lis = new ArrayList<>();
    private ArrayList<AddressBean.addrBean> listbean = new ArrayList<>();
    Context context;
    /**
     * Display mode, compared with equals in getView, so it must not be null; a value other than
     * "shop", "focus" or "change" binds only the parts shared by all modes.
     */
    String flag;
    private LayoutInflater inflater;

    /**
     * Keeps the caller's list and context; getView later casts the context to Activity to measure
     * the window, so an Activity must be passed.
     */
    public MainShopProductAdapter(Context context, ArrayList<ShopProductItem.shopBean> lis, String flag) {
        this.lis = lis;
        this.context = context;
        this.flag = flag;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 网络更改交易记录
     *
     * @param id     订单id
     * @param action 订单状态
     */
    final void confirmReceiving(final int id, int action) {
        // Body sent as JSON, e.g. {"id":42,"type":3} when confirming receipt of order 42.
        HashMap<String, Integer> map = new HashMap<>();
        map.put("id", id);
        map.put("type", action);
        new OkHttpRequest.Builder()
                .url(Urlclass.getURL() + "orderController/confirmReceiving.do" + Urlclass.getLASTURL())
                .content(new Gson().toJson(map))
                .post(new ResultCallback<String>() {
                    @Override
                    public void onBefore(Request request) {
                    }

                    @Override
                    public void onAfter() {
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // On a transport failure the row's "received" state, already shown by the
                        // click handler, is rolled back through receivingFailed.
                        e.printStackTrace();
                        receivingFailed(id);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // getBoolean throws JSONException when "succeed" is missing; that path
                            // only prints the trace and leaves the row shown as received.
                            JSONObject object = new JSONObject(response);
                            is = object.getBoolean("succeed");
                            // A reply with succeed false reverts the row the same way as a network
                            // error.
                            if (!is) {
                                receivingFailed(id);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 确认收货未成功：订单退回已发货，并提示用户
     *
     * @param id 订单id
     */
    final void receivingFailed(int id) {
        // Every bean with this id goes back to type 2 (shipped), so duplicate rows for one order
        // are all reverted; if none matches, only the toast appears, telling the user to retry
        // later.
        for (ShopProductItem.shopBean bean : lis) {
            if (bean.getId() == id) {
                bean.setType(2);
            }
        }
        notifyDataSetChanged();
        Toast.makeText(context, "确认收货失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    //网络取消关注商品
    final void removeAttention(int itemid, int memberid) {
        // Unfollow request; the click handler has already removed the row from lis, and neither
        // the reply nor an error puts it back.
        HashMap<String, Object> map = new HashMap<>();
        map.put("itemid", itemid);
        map.put("memberid", memberid);
        new OkHttpRequest.Builder()
                .url(Urlclass.getURL() + "itemController/removeAttentionGoods.do" + Urlclass.getLASTURL())
                .content(new Gson().toJson(map))
                .post(new ResultCallback<String>() {
                    @Override
                    public void onBefore(Request request) {
                    }

                    @Override
                    public void onAfter() {
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply only updates is; nothing in this method reads it.
                            JSONObject object = new JSONObject(response);
                            is = object.getBoolean("succeed");
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                });

    }

    /**
     * 网络关注商品
     *
     * @param itemid   商品id
     * @param memberid 个人id
     */
    private void addAttention(int itemid, int memberid) {
        // The click handler has already set isFocus to 1 and hidden the follow icon; a failed
        // request only prints the trace, so the local state stays followed.
        HashMap<String, Object> map = new HashMap<>();
        map.put("itemid", itemid);
        map.put("memberid", memberid);
        new OkHttpRequest.Builder()
                .url(Urlclass.getURL() + "itemController/addAttentionGoods.do" + Urlclass.getLASTURL())
                .content(new Gson().toJson(map))
                .post(new ResultCallback<String>() {
                    @Override
                    public void onBefore(Request request) {
                    }

                    @Override
                    public void onAfter() {
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            is = object.getBoolean("succeed");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * 获取用户的收货地址信息
     *
     * @param memberid 用户id
     * @param money    花费积分
     */
    private void getDatas(int memberid, final String money) {
        // Only the member id is sent; money is carried through unchanged to parseData and from
        // there to the next screen as the "money" extra.
        HashMap<String, Object> map = new HashMap<>();
        map.put("memberid", memberid);
        new OkHttpRequest.Builder()
                .url(Urlclass.getURL() + "itemController/getMyDeliveryAddressList.do" + Urlclass.getLASTURL())
                .content(new Gson().toJson(map))
                .post(new ResultCallback<String>() {
                    @Override
                    public void onBefore(Request request) {
                    }

                    @Override
                    public void onAfter() {
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // On error no address screen opens, so the exchange flow ends here.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        parseData(response, money);
                    }
                });
    }

    /***
     * 解析json与跳转到管理收货地址界面
     *
     * @param response 用户收货地址信息
     * @param money    花费积分
     */
    final void parseData(String response, String money) {
        // Gson maps the whole reply onto AddressBean; hasAddr 0 opens the screen for entering a
        // new address, 1 opens address management, and any other value opens nothing.
        addressBean = new Gson().fromJson(response, AddressBean.class);
        if (addressBean.getHasAddr() == 0) {
            Intent intent = new Intent(context, ChangeAddAddress.class);
            intent.putExtra("money", money);//直接跳转到填写详细的信息界面
            context.startActivity(intent);
        } else if (addressBean.getHasAddr() == 1) {
            Intent intent = new Intent(context, ChangeManageAddress.class);
            intent.putExtra("money", money);//跳转到管理收货地址界面
            context.startActivity(intent);
        }
    }

    @Override
    public int getCount() {
        // Counts lis directly, so a row removed by the unfollow handler disappears on the
        // following redraw.
        return lis.size();
    }

    @Override
    public Object getItem(int i) {
        return lis.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the position, not the product id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A null convertView means a fresh row: inflate it and cache its views in a ViewHolder
        // stored as the view's tag; a recycled row reuses that tag.
        holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_shop_item, parent, false);
            holder = new ViewHolder();
            holder.product_name = (TextView) view.findViewById(R.id.product_name);
            holder.product_luck = (TextView) view.findViewById(R.id.product_luck);
            holder.product_change_number = (TextView) view.findViewById(R.id.product_change_number);
            holder.product_all_number = (TextView) view.findViewById(R.id.product_all_number);
            holder.iv_focus = (ImageView) view.findViewById(R.id.iv_focus);
            holder.product_tv_change = (ImageView) view.findViewById(R.id.product_tv_change);
            holder.product_tv_change2 = (ImageView) view.findViewById(R.id.product_tv_change2);
            holder.iv_focus_quxiao = (ImageView) view.findViewById(R.id.iv_focus_quxiao);
            holder.product_miaosha_money = (TextView) view.findViewById(R.id.product_miaosha_money);
            holder.product_require_dj = (TextView) view.findViewById(R.id.product_require_dj);

            // Status, logistics, interaction and receipt views are looked up in every mode except
            // "shop"; in "shop" mode these holder fields stay null, and only the "change" branch
            // below reads them.
            if (!flag.equals("shop")) {
                holder.tv_status = (TextView) view.findViewById(R.id.tv_status);
                holder.rl_wuliu2 = (RelativeLayout) view.findViewById(R.id.rl_wuliu2);
                holder.rl_hudong2 = (RelativeLayout) view.findViewById(R.id.rl_hudong2);
                holder.tv_merchant_react = (TextView) view.findViewById(R.id.tv_merchant_react);
                holder.linear_change = (LinearLayout) view.findViewById(R.id.linear_change);
                holder.product_tv_shohuo = (TextView) view.findViewById(R.id.product_tv_shohuo);
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // setFlags replaces the paint's whole flag set with only strike-through, so the price in
        // product_luck is drawn crossed out.
        holder.product_luck.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Concatenating with an empty string turns the seckill value into text; the same value is
        // what the exchange flow passes on as money.
        holder.product_miaosha_money.setText("" + lis.get(position).getSeckill());
        holder.product_require_dj.setText("Lv" + lis.get(position).getLevel());
        if (flag.equals("shop")) {
            // The user's level string loses its first two characters before parsing: a value such
            // as "Lv5" gives "5" and so 5. It needs at least two characters followed by an
            // integer, or subSequence or parseInt throws.
            StringBuilder buff = new StringBuilder(BaseApplication.dengji);
            String dengji = buff.subSequence(2, BaseApplication.dengji.length()).toString();
            Log.i("wb", "登记" + lis.get(position).getLevel());
            // A user level at or above the item's required level shows the active exchange button,
            // otherwise the inactive one shows and only toasts. Both visibilities are set each
            // time because a recycled row may carry either state.
            if (Integer.parseInt(dengji) >= lis.get(position).getLevel()) {
                holder.product_tv_change.setVisibility(View.VISIBLE);
                holder.product_tv_change2.setVisibility(View.GONE);
                holder.product_tv_change.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Exchange request with the current user's id and this row's product id.
                        HashMap<String, Integer> map = new HashMap<String, Integer>();
                        map.put("memberid", UserManager.getUser().getId());
                        map.put("itemid", lis.get(position).getId());
                        new OkHttpRequest.Builder()
                                .url(Urlclass.URL + "orderController/confirmExchangeGoods.do" + Urlclass.getLASTURL())
                                .content(new Gson().toJson(map))
                                .post(new ResultCallback<String>() {
                                    @Override
                                    public void onBefore(Request request) {
                                    }

                                    @Override
                                    public void onAfter() {
                                    }

                                    @Override
                                    public void onError(Request request, Exception e) {
                                        e.printStackTrace();
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            JSONObject object = new JSONObject(response);
                                            is = object.getBoolean("succeed");
                                            // On success the address flow starts with this row's
                                            // seckill value as money and the item id is saved in
                                            // SPUtil under "itemid"; a false reply opens the
                                            // ChangeFail screen.
                                            if (is == true) {
                                                getDatas(UserManager.user.getId(), "" + lis.get(position).getSeckill());
                                                SPUtil.getInstance(context).put("itemid", lis.get(position).getId());
                                            } else {
                                                context.startActivity(new Intent(context, ChangeFail.class));
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();

                                        }
                                    }
                                });

                    }
                });

            } else {
                // The inactive button's toast says the points are not enough.
                holder.product_tv_change2.setVisibility(View.VISIBLE);
                holder.product_tv_change.setVisibility(View.GONE);
                holder.product_tv_change2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Toast.makeText(context, "积分不够", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // In "shop" mode the follow icon hides once the item is followed (isFocus 1) and shows
            // for any other value.
            if (lis.get(position).getIsFocus() == 1) {
                holder.iv_focus.setVisibility(View.GONE);
            } else {
                holder.iv_focus.setVisibility(View.VISIBLE);
            }
        }

        if (flag.equals("focus")) {
            // Focus mode hides the follow icon and shows the unfollow icon on every row; the level
            // check and exchange request below repeat the "shop" branch.
            holder.product_tv_change.setVisibility(View.VISIBLE);
            holder.iv_focus.setVisibility(View.GONE);
            holder.iv_focus_quxiao.setVisibility(View.VISIBLE);
            StringBuilder buff = new StringBuilder(BaseApplication.dengji);
            String dengji = buff.subSequence(2, BaseApplication.dengji.length()).toString();
            if (Integer.parseInt(dengji) >= lis.get(position).getLevel()) {
                holder.product_tv_change.setVisibility(View.VISIBLE);
                holder.product_tv_change2.setVisibility(View.GONE);
                holder.product_tv_change.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        HashMap<String, Integer> map = new HashMap<String, Integer>();
                        map.put("memberid", UserManager.getUser().getId());
                        map.put("itemid", lis.get(position).getId());
                        new OkHttpRequest.Builder()
                                .url(Urlclass.URL + "orderController/confirmExchangeGoods.do" + Urlclass.getLASTURL())
                                .content(new Gson().toJson(map))
                                .post(new ResultCallback<String>() {
                                    @Override
                                    public void onBefore(Request request) {
                                    }

                                    @Override
                                    public void onAfter() {
                                    }

                                    @Override
                                    public void onError(Request request, Exception e) {
                                        e.printStackTrace();
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            JSONObject object = new JSONObject(response);
                                            is = object.getBoolean("succeed");
                                            if (is == true) {
                                                getDatas(UserManager.user.getId(), "" + lis.get(position).getSeckill());
                                                SPUtil.getInstance(context).put("itemid", lis.get(position).getId());
                                            } else {
                                                context.startActivity(new Intent(context, ChangeFail.class));
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();

                                        }
                                    }
                                });

                    }
                });

            } else {
                holder.product_tv_change2.setVisibility(View.VISIBLE);
                holder.product_tv_change.setVisibility(View.GONE);
                holder.product_tv_change2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Unlike the "shop" branch, this toast says the level is not enough.
                        Toast.makeText(context, "等级不够", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
        if (flag.equals("change")) {
            // All four order views are made visible first so a recycled row starts from the full
            // state; each status below only hides what does not apply.
            holder.linear_change.setVisibility(View.VISIBLE);
            holder.product_tv_shohuo.setVisibility(View.VISIBLE);
            holder.rl_wuliu2.setVisibility(View.VISIBLE);
            holder.rl_hudong2.setVisibility(View.VISIBLE);
            final ShopProductItem.shopBean bean = lis.get(position);
            // Type 0 (not successful) hides logistics, interaction and receipt; 1 (not shipped)
            // hides logistics and receipt; 2 (shipped) keeps all four; 3 (received) hides only the
            // receipt button.
            if (bean.getType() == 0) {
                holder.tv_status.setText("未成功");
                holder.rl_wuliu2.setVisibility(View.GONE);
                holder.rl_hudong2.setVisibility(View.GONE);
                holder.product_tv_shohuo.setVisibility(View.GONE);
            }
            if (bean.getType() == 1) {
                holder.tv_status.setText("未发货");
                holder.rl_wuliu2.setVisibility(View.GONE);
                holder.product_tv_shohuo.setVisibility(View.GONE);
            }
            if (bean.getType() == 2) {
                holder.tv_status.setText("已发货");
            }
            if (bean.getType() == 3) {
                holder.tv_status.setText("已收货");
                holder.product_tv_shohuo.setVisibility(View.GONE);
            }
            if (flag.equals("change")) {
                holder.tv_merchant_react.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(context, MerchantInterac.class);
                        // The interaction screen receives the row's merchant id under
                        // "merchantid".
                        intent.putExtra("merchantid", lis.get(position).getMerchantid());
                        context.startActivity(intent);
                    }
                });
                holder.rl_wuliu2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(context, ChachelogActivity.class);
                        // Positional list handed to the logistics screen as "chachelist": name,
                        // picture file, order number, courier and courier number, in that order.
                        ArrayList<String> list = new ArrayList<>();
                        ShopProductItem.shopBean bean = lis.get(position);
                        list.add(bean.getName());
                        list.add(bean.getFilename());
                        list.add(bean.getOrderno());
                        list.add(bean.getCourier());
                        list.add(bean.getCouriernumber());
                        intent.putStringArrayListExtra("chachelist", list);
                        context.startActivity(intent);
                    }
                });

                holder.product_tv_shohuo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        //利用dialog弹窗方式
                        final AlertDialog dialog = new AlertDialog.Builder(context).create();
                        View view = View.inflate(context, R.layout.dialog_exit, null);
                        tv_title = (TextView) view.findViewById(R.id.tv_title);
                        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
                        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
                        tv_title.setText("您确定已经收到了商品，不然财物两空！");
                        // Zero spacing on all sides lets the custom view fill the dialog.
                        dialog.setView(view, 0, 0, 0, 0);
                        dialog.show();
                        tv_confirm.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                // The bean becomes type 3 and the list redraws before the server
                                // answers; confirmReceiving sets it back to 2 if the request fails
                                // or returns succeed false.
                                ShopProductItem.shopBean bean = lis.get(position);
                                bean.setType(3);
                                notifyDataSetChanged();
                                Log.i("li", "li:" + bean.getId());
                                holder.product_tv_shohuo.setVisibility(View.GONE);
                                holder.tv_status.setText("已收货");
                                confirmReceiving(bean.getId(), 3);
                                dialog.dismiss();

                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
                // Order rows never show the exchange button.
                holder.product_tv_change.setVisibility(View.GONE);
            }
        }
        // These four views are looked up on every bind rather than being cached in the holder when
        // the row is inflated.
        holder.linear_icon = (RelativeLayout) view.findViewById(R.id.linear_icon);
        holder.linear1 = (RelativeLayout) view.findViewById(R.id.linear1);
        holder.linear2 = (RelativeLayout) view.findViewById(R.id.linear2);
        holder.imageView = (ImageView) view.findViewById(R.id.imageView);

        //商品图片的点击 跳转到详细的商城中的商品界面
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ShopProductItem.shopBean bean = lis.get(position);
                //跳转界面
                Intent intent = new Intent(context, ImgActivity.class);
                String pic = bean.getFilename();
                // In "change" mode a row's id is what confirmReceiving sends as the order id, so
                // the product screen gets getItemid; other modes pass getId.
                if (flag.equals("change")) {
                    intent.putExtra("id", bean.getItemid());
                } else {
                    intent.putExtra("id", bean.getId());
                }
                intent.putExtra("pic", pic);
                context.startActivity(intent);
            }
        });


        // Sizes follow the window width, which needs the context to be an Activity; linear1 spans
        // the full width and the parent's height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UiUtils.getWindowWidth((Activity) context), LinearLayout.LayoutParams.MATCH_PARENT);
        holder.linear1.setLayoutParams(params);
        // With a 1080 px window, linear2 is a 1080*24/100 = 259 px square, and linear_icon and
        // imageView below are 1080*18/100 = 194 px squares; multiplying before dividing keeps
        // integer precision.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(UiUtils.getWindowWidth((Activity) context) * 24 / 100, UiUtils.getWindowWidth((Activity) context) * 24 / 100);
        params1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        holder.linear2.setLayoutParams(params1);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(UiUtils.getWindowWidth((Activity) context) * 18 / 100, UiUtils.getWindowWidth((Activity) context) * 18 / 100);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        holder.linear_icon.setLayoutParams(params2);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(UiUtils.getWindowWidth((Activity) context) * 18 / 100, UiUtils.getWindowWidth((Activity) context) * 18 / 100);
        params3.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        holder.imageView.setLayoutParams(params3);

        ShopProductItem.shopBean bean = lis.get(position);
        // The image URL is PICURL, then the bean's file name, then the shared suffix from
        // getLASTURL.
        UniversalDisplayImageLoader.getInstance(context).displayImage(Urlclass.PICURL + bean.getFilename() + Urlclass.getLASTURL(), holder.imageView);
        // The name line joins brand, name and standard with single spaces.
        holder.product_name.setText(bean.getBrand() + " " + bean.getName() + " " + bean.getStandard());
        holder.product_luck.setText(String.valueOf(bean.getPrice()));
        holder.product_change_number.setText(String.valueOf(bean.getUsenum()));
        holder.product_all_number.setText(String.valueOf(bean.getSumnum()));

        //关注按钮的点击
        holder.iv_focus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The bean is marked followed and the icon hidden before the request is sent, so
                // the redraw shows the followed state at once.
                lis.get(position).setIsFocus(1);
                holder.iv_focus.setVisibility(View.GONE);
                notifyDataSetChanged();
                addAttention(lis.get(position).getId(), UserManager.user.getId());
                Log.i("id", "" + lis.get(position).getId());
            }
        });
        holder.iv_focus_quxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ShopProductItem.shopBean bean = lis.get(position);
                // The bean is read before removal so its id is still available for the unfollow
                // request; the removal also changes the caller's list.
                lis.remove(position);
                notifyDataSetChanged();

                removeAttention(bean.getId(), UserManager.user.getId());
            }
        });
        return view;
    }

    /**
     * Cached row views; the status, logistics, interaction and receipt fields are filled only
     * outside "shop" mode.
     */
    public class ViewHolder {
        public TextView product_name, product_luck, product_change_number, product_all_number,
                product_miaosha_money;
        TextView tv_status, product_tv_shohuo;
        public ImageView iv_focus, product_tv_change;
        ImageView imageView, iv_focus_quxiao, product_tv_change2;
        RelativeLayout linear_icon, linear1, linear2, rl_wuliu2, rl_hudong2;
        public TextView product_require_dj;
        TextView tv_merchant_react;

        public LinearLayout linear_change;

    }
}
