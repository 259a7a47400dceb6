/*
 * One page of a paged list reply: more says whether another page can be asked for, and list holds
 * that page's rows, read through the nested shopBean type whose fields cover both goods and
 * orders.
 */
package com.ixrotra.date.bean;

import java.util.ArrayList;

/**
 * A page of goods (shop, favourites) or of exchange orders.
 */
public class ShopProductItem {
    private boolean more;
    /**
     * Starts as an empty list, so a reply without a list key still gives an empty page rather than
     * null; an explicit null in the JSON would replace it.
     */
    private ArrayList<shopBean> list = new ArrayList<shopBean>();

    public boolean getMore() {
        return more;
    }

    public ArrayList<shopBean> getList() {
        return list;
    }

    /**
     * id is the goods id in the shop and favourite lists and the order id in the exchange list,
     * where itemid is the goods id. type is the order state: 0 未成功, 1 未发货, 2 已发货, 3 已收货.
     */
    public static class shopBean {
        /**
         * Whether id or itemid names the goods depends on the list the row came from; treating id
         * as a goods id in the exchange list would address an order instead.
         */
        private int id;
        private int itemid;
        private String name;
        private String brand;
        private String standard;
        private String filename;
        private int price;
        private int seckill;
        private int level;
        private int usenum;
        private int sumnum;
        private int isFocus;
        private int type;
        private int merchantid;
        private String orderno;
        private String courier;
        private String couriernumber;

        public int getId() {
            return id;
        }

        public int getItemid() {
            return itemid;
        }

        public String getName() {
            return name;
        }

        public String getBrand() {
            return brand;
        }

        public String getStandard() {
            return standard;
        }

        public String getFilename() {
            return filename;
        }

        public int getPrice() {
            return price;
        }

        public int getSeckill() {
            return seckill;
        }

        public int getLevel() {
            return level;
        }

        public int getUsenum() {
            return usenum;
        }

        public int getSumnum() {
            return sumnum;
        }

        public int getIsFocus() {
            return isFocus;
        }

        /**
         * setIsFocus and setType are the only setters, so a row's favourite flag and order state
         * can change in place without reloading the page.
         */
        public void setIsFocus(int isFocus) {
            this.isFocus = isFocus;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getMerchantid() {
            return merchantid;
        }

        public String getOrderno() {
            return orderno;
        }

        public String getCourier() {
            return courier;
        }

        public String getCouriernumber() {
            return couriernumber;
        }
    }
}
