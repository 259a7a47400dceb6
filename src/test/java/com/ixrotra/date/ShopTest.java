package com.ixrotra.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixrotra.date.activity.MainActivity;
import com.ixrotra.date.activity.BaseApplication;
import com.ixrotra.date.activity.shop.ChangeAddAddress;
import com.ixrotra.date.activity.shop.ChangeManageAddress;
import com.ixrotra.date.bean.ShopProductItem;
import com.ixrotra.date.fragment.MainShopFragment;
import com.ixrotra.date.wxapi.WXPayEntryActivity;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dateserver.ShopApi;

public class ShopTest extends AppTest {
    static ListView list(View root, int id) {
        return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
    }

    static View row(ListView list, int goodsId) {
        ListAdapter a = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (((ShopProductItem.shopBean) a.getItem(i)).getId() == goodsId) {
                return a.getView(i, null, list);
            }
        }
        throw new AssertionError("no row " + goodsId);
    }

    static void pay(Activity from) {
        await(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        PaymentActivity p = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        shadowOf(from).receiveResult(intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        await(() -> true);
    }

    @Test
    public void exchange() {
        JsonObject m = member("13600000002", 1);
        server.store.credit(m, "luckval", 250, 3);
        MainActivity main = signIn("13600000002", 1);
        await(() -> BaseApplication.dengji.equals("Lv1"));
        MainShopFragment shop = (MainShopFragment) section(main, R.id.linear_sm_shop);
        ListView list = list(shop.getView(), R.id.lv_shop);
        await(() -> list.getAdapter().getCount() > 2);
        row(list, 1).findViewById(R.id.product_tv_change).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        ChangeAddAddress add = next(main, ChangeAddAddress.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("张三");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13600000002");
        ((EditText) add.findViewById(R.id.et_place)).setText("科技园1号");
        add.findViewById(R.id.tv_place).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_area_confirm).performClick();
        add.findViewById(R.id.address_confirm).performClick();
        await(() -> add.isFinishing());
        ChangeManageAddress manage = next(add, ChangeManageAddress.class);
        ListView addresses = (ListView) manage.findViewById(R.id.lv_address);
        await(() -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 1);
        manage.findViewById(R.id.address_confirm_address).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_confirm).performClick();
        pay(manage);
        System.out.println("TOAST1 " + ShadowToast.getTextOfLatestToast());
        PaymentActivity.answerNextWith("success");
        manage.findViewById(R.id.address_confirm_address).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        pay(manage);
        await(() -> ShopApi.orders.get(0).get("type").getAsInt() == 1);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " " + ShopApi.orders + " " + ShopApi.charges);
    }
}
