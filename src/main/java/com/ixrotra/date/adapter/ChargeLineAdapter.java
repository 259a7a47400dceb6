/*
 * Shows a ledger of balance changes, one row per ChargeLineBean. getView maps each numeric
 * descript code to a fixed label and icon, splits createtime into date and time columns, and
 * formats luckval to two decimals. Rows are recycled through a tagged ViewHolder.
 */
package com.ixrotra.date.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrotra.date.R;
import com.ixrotra.date.bean.ChargeLineBean;
import com.ixrotra.date.util.UserManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ChargeLineAdapter extends BaseAdapter {
    private ArrayList<ChargeLineBean> lis;
    private Context context;
    private LayoutInflater inflater;
    private DecimalFormat fm;

    public ChargeLineAdapter(Context context, ArrayList<ChargeLineBean> lis) {
        super();
        this.lis = lis;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // A single formatter is shared by every row and always gives two decimals, such as 5
        // giving "5.00" and 3.456 giving "3.46".
        fm = new DecimalFormat("0.00");
    }

    @Override
    public int getCount() {
        // A null list throws here, unlike ChachelogAdapter, so callers must pass a list.
        return lis.size();
    }

    @Override
    public Object getItem(int position) {
        return lis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int postion, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.activity_charge_line_item, viewGroup, false);
            holder = new ViewHolder();
            holder.iv_charge = (ImageView) view.findViewById(R.id.iv_charge);// 图片
            holder.tv_source = (TextView) view.findViewById(R.id.tv_source);// 来源
            holder.tv_time1 = (TextView) view.findViewById(R.id.tv_time1);// 时间
            holder.tv_time2 = (TextView) view.findViewById(R.id.tv_time2);// 时间
            holder.tv_number = (TextView) view.findViewById(R.id.tv_number);// 数量
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ChargeLineBean bean = lis.get(postion);
        // The checks are independent ifs, so at most one matches. Codes with no branch, such as 14
        // or 15, set neither the label nor the icon, and a recycled row keeps what it showed
        // before.
        if (bean.getDescript() == 1) {
            holder.tv_source.setText("注册赠送");
            holder.iv_charge.setImageResource(R.mipmap.song);
        }
        if (bean.getDescript() == 2) {
            holder.tv_source.setText("分享赠送");
            holder.iv_charge.setImageResource(R.mipmap.song);
        }
        if (bean.getDescript() == 3) {
            holder.tv_source.setText("平台赠送");
            holder.iv_charge.setImageResource(R.mipmap.song);
        }
        if (bean.getDescript() == 4) {
            holder.tv_source.setText("平台奖励");
            holder.iv_charge.setImageResource(R.mipmap.jiang);
        }
        if (bean.getDescript() == 5) {
            holder.tv_source.setText("回信返点");
            holder.iv_charge.setImageResource(R.mipmap.fan);
        }
        if (bean.getDescript() == 6) {
            holder.tv_source.setText("约会返点");
            holder.iv_charge.setImageResource(R.mipmap.fan);
        }
        if (bean.getDescript() == 7) {
            // Both branches set the same label, so code 7 looks the same whatever the user's sex
            // value is.
            if (UserManager.getUser().getSex() == 0) {
                holder.tv_source.setText("退礼金");
            }else {
                holder.tv_source.setText("退礼金");
            }
            holder.iv_charge.setImageResource(R.mipmap.tui);
        }
        if (bean.getDescript() == 8) {
            holder.tv_source.setText("评价奖励");
            holder.iv_charge.setImageResource(R.mipmap.jiang);
        }
        if (bean.getDescript() == 9) {
            holder.tv_source.setText("充值");
            holder.iv_charge.setImageResource(R.mipmap.chong);
        }
        if (bean.getDescript() == 10) {
            holder.tv_source.setText("写信");
            holder.iv_charge.setImageResource(R.mipmap.zhi);
        }
        if (bean.getDescript() == 11) {
            holder.tv_source.setText("发布约会");
            holder.iv_charge.setImageResource(R.mipmap.zhi);
        }
        if (bean.getDescript() == 12) {
            holder.tv_source.setText("预约约会");
            holder.iv_charge.setImageResource(R.mipmap.zhi);
        }
        if (bean.getDescript() == 13) {
            holder.tv_source.setText("兑换");
            holder.iv_charge.setImageResource(R.mipmap.zhi);
        }
        if (bean.getDescript() == 16) {
            holder.tv_source.setText("租赁时间");
            holder.iv_charge.setImageResource(R.mipmap.zhi);
        }
        if (bean.getDescript() == 17) {
            holder.tv_source.setText("时间出租");
            holder.iv_charge.setImageResource(R.mipmap.fan);
        }
        // The time is expected as "date time", for example "2016-11-05 14:24:54", which gives
        // "2016-11-05" and "14:24:54". A non-null value with no space gives a one-element array,
        // and reading split[1] throws.
        String time = bean.getCreatetime();
        if (time != null) {
            String[] split = time.split(" ");
            holder.tv_time1.setText(split[0]);
            holder.tv_time2.setText(split[1]);
        } else {
            holder.tv_time1.setText("");
            holder.tv_time2.setText("");
        }
        // Double.valueOf fails on a null or non-numeric luckval, so the value must always be
        // present.
        holder.tv_number.setText(fm.format(Double.valueOf(bean.getLuckval())));//精确到小数点后两位
        return view;
    }

    static class ViewHolder {
        TextView tv_source;// 来源
        TextView tv_time1;// 时间
        TextView tv_time2;// 时间
        TextView tv_number;// 数量
        ImageView iv_charge;
    }

}
