/*
 * Holds one page of letter records together with its paging values, each record being a letterBean
 * with sender, receiver and profile fields. Both classes offer only getters and no constructor
 * with arguments. In the shown code, therefore, every field keeps its default (null for objects, 0
 * for ints) unless something outside the class fills it, for instance by reflection. letterBean is
 * an inner, non-static class, so each of its instances belongs to an enclosing lettergetBean.
 */
package com.ixrotra.date.bean;

import java.util.ArrayList;

public class lettergetBean {
    /**
     * May be null when nothing has filled it, so callers should check it before iterating.
     */
    private ArrayList<lettergetBean.letterBean> list;
    /**
     * Boxed Boolean, so it can be null as well as true or false; unboxing a null into a boolean
     * throws NullPointerException.
     */
    private Boolean more;
    private int pageIndex;
    private int pageSize;
    /**
     * Stored as text, while pageSize and total are ints; nothing here converts between them.
     */
    private String rows;
    private int total;

    public ArrayList<lettergetBean.letterBean> getList() {
        return list;
    }
    public Boolean getMore() {
        return more;
    }
    public int getPageIndex() {
        return pageIndex;
    }
    public int getPageSize() {
        return pageSize;
    }
    public String getRows() {
        return rows;
    }
    public int getTotal() {
        return total;
    }



    /**
     * Being non-static, it can only be created through an outer instance, as in outer.new
     * letterBean().
     */
    public class letterBean{
        private String addr1;
        private String addr2;
        private String addr3;
        private String age;
        private String charmval;
        private String createtime;
        private String headpath;
        private String height;
        private int id;
        private String interval;
        /**
         * Boxed, so getIsread can return null; test for that before using it in a condition.
         */
        private Boolean isread;
        private String lcreatetime;
        private String manifesto;
        private String name;
        private int receiveid;
        private int sendid;
        private int sendrecid;

        public String getAddr1() {
            return addr1;
        }

        public String getAddr2() {
            return addr2;
        }

        public String getAddr3() {
            return addr3;
        }

        public String getAge() {
            return age;
        }

        public String getCharmval() {
            return charmval;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getHeadpath() {
            return headpath;
        }

        public String getHeight() {
            return height;
        }

        public int getId() {
            return id;
        }

        public String getInterval() {
            return interval;
        }

        public Boolean getIsread() {
            return isread;
        }

        public String getLcreatetime() {
            return lcreatetime;
        }

        public String getManifesto() {
            return manifesto;
        }

        public String getName() {
            return name;
        }

        public int getReceiveid() {
            return receiveid;
        }

        public int getSendid() {
            return sendid;
        }

        public int getSendrecid() {
            return sendrecid;
        }

    }
}
