/*
 * Wraps a list of fateitemBean entries together with paging fields. The list is public and also
 * reachable through getList, which returns the same reference. fateitemBean is a non-static inner
 * class whose fields are only readable through getters, since this file defines no setters for it.
 */
package com.ixrotra.date.bean;

import java.util.ArrayList;

public class fateBean {

    /**
     * list is public, so any code can replace or modify it directly, and getList returns that same
     * object.
     */
    public ArrayList<fateitemBean> list;
    private int pageIndex;
    private int pageSize;
    private int total;
    private Boolean more;
    private String rows ;

    public ArrayList<fateitemBean> getList() {
        return list;
    }


    @Override
    public String toString() {
        // Prints only the list. fateitemBean does not override toString, so each element renders
        // with Object's default class-name-and-hash form. A null list prints as list=null.
        return "fateBean{" +
                "list=" + list +
                '}';
    }

    /**
     * Being non-static, fateitemBean instances belong to an enclosing fateBean. Here age, sex and
     * praise are ints and vip and isdelete are booleans, unlike WaterfallBean.PersonBean, where
     * these are all strings.
     */
    public class fateitemBean {

        private int id;
        private String name;
        private String realname;
        private String telephone;
        private int sex;
        private String birthday;
        private String height;
        private String weight;
        private String marital;
        private String manifesto;
        private String identitynum;
        private String headpath;
        private String charmval;
        private String luckval;
        private String longitude;
        private String latitude;
        private String education;
        private String income;
        private String paypassword;
        private String password;
        private String qq;
        private String weixin;
        private boolean isdelete;
        private String nation;
        private String addr1;
        private String addr2;
        private String addr3;
        private String createtime;
        private boolean vip;
        private String spousemarital;
        private String spouseincome;
        private String spouseheight;
        private String spouseation;
        private String spouseage;
        private String spouseaddr;
        /**
         * age is an int kept separately from birthday; neither is computed from the other here.
         */
        private int age;
        private String memberFile;
        private int praise;

        public String getAddr1() {
            return addr1;
        }

        public String getAddr2() {
            return addr2;
        }

        public String getAddr3() {
            return addr3;
        }

        public int getAge() {
            return age;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCharmval() {
            return charmval;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getEducation() {
            return education;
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

        public String getIdentitynum() {
            return identitynum;
        }

        public String getIncome() {
            return income;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLuckval() {
            return luckval;
        }

        public String getManifesto() {
            return manifesto;
        }

        public String getMarital() {
            return marital;
        }

        public String getMemberFile() {
            return memberFile;
        }

        public String getName() {
            return name;
        }

        public String getNation() {
            return nation;
        }

        public String getPassword() {
            return password;
        }

        public String getPaypassword() {
            return paypassword;
        }

        public int getPraise() {
            return praise;
        }

        public String getQq() {
            return qq;
        }

        public String getRealname() {
            return realname;
        }

        public int getSex() {
            return sex;
        }

        public String getSpouseaddr() {
            return spouseaddr;
        }

        public String getSpouseage() {
            return spouseage;
        }

        public String getSpouseation() {
            return spouseation;
        }

        public String getSpouseheight() {
            return spouseheight;
        }

        public String getSpouseincome() {
            return spouseincome;
        }

        public String getSpousemarital() {
            return spousemarital;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getWeight() {
            return weight;
        }

        public String getWeixin() {
            return weixin;
        }

        public boolean isVip() {
            return vip;
        }

        /**
         * Returns the primitive isdelete flag, which is false unless something assigns it.
         */
        public boolean isdelete() {
            return isdelete;
        }
    }
}
