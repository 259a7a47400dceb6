/*
 * Carries one page of a paged result of people. Three nested levels are used: the outer object
 * holds the paging counters and a list of PersonBean, and each PersonBean may hold a list of
 * PictureBean. Both nested classes are non-static inner classes, so a PersonBean needs an existing
 * WaterfallBean and a PictureBean needs an existing PersonBean. Apart from id fields, every value
 * is stored as a String or a list and passed through its getter and setter unchanged. Nothing
 * keeps the counters, the rows string and the list consistent with one another.
 */
package com.ixrotra.date.bean;

import java.util.ArrayList;

public class WaterfallBean {

    /**
     * These fields have no access modifier, so code in the same package can read and write them
     * without the setters. The int counters start at 0 until set.
     */
    int pageIndex;
    int pageSize;
    int total;
    /**
     * more is a Boolean wrapper and is null until setMore runs. Unboxing getMore() in a condition
     * such as if (page.getMore()) then throws NullPointerException, so test for null first.
     */
    Boolean more;
    /**
     * rows is a separate string and is not tied to list, total or pageSize; updating one leaves
     * the others as they were.
     */
    String rows;
    ArrayList<PersonBean> list;

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes this
     * bean's contents. It returns null if setList was never called.
     */
    public ArrayList<PersonBean> getList() {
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
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * through getList.
     */
    public void setList(ArrayList<PersonBean> list) {
        this.list = list;
    }

    public void setMore(Boolean more) {
        this.more = more;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Because PersonBean is a non-static inner class, it can only be created through an enclosing
     * instance, as in waterfall.new PersonBean(). Unlike UserBean, every field except id is a
     * String, including sex, vip, praise and isdelete.
     */
    public class PersonBean {

        private int id;
        private String name ;
        private String realname ;
        private String telephone;
        private String sex ;
        private String birthday ;
        private String height ;
        private String weight  ;
        private String marital ;
        private String manifesto ;
        private String identitynum ;
        private String headpath ;
        /**
         * charmval and luckval are strings here but doubles in UserBean. Moving a value across
         * needs Double.parseDouble, so "3.5" becomes 3.5, while an empty string or null throws.
         */
        private String charmval ;
        private String luckval  ;
        private String longitude ;
        private String latitude ;
        private String education ;
        private String income ;
        private String paypasswd;
        private String password ;
        private String qq ;
        private String weixin ;
        private String isdelete;
        private String nation  ;
        private String addr1;
        private String addr2 ;
        private String addr3 ;
        private String createtime ;
        private String spousemarital ;
        private String spouseincome ;
        private String spouseheight ;
        private String spouseation ;
        private String spouseage ;
        /**
         * age and birthday are independent fields; setting one does not update or derive the
         * other.
         */
        private String age  ;
        private String vip ;
        private String praise ;
        /**
         * luckyval is a separate field from luckval, with its own getter and setter; writing one
         * leaves the other unchanged.
         */
        private String luckyval;
        /**
         * memberFile, a single string, and memberFileList, a list of PictureBean, are stored
         * independently, and neither is derived from the other.
         */
        private String memberFile;
        private String spouseaddr;
        /**
         * memberFileList has no access modifier and is null until setMemberFileList or
         * same-package code assigns it.
         */
        ArrayList<PictureBean> memberFileList ;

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

        public String getIsdelete() {
            return isdelete;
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

        public String getLuckyval() {
            return luckyval;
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

        /**
         * Returns the live list held by this person, or null when none has been set.
         */
        public ArrayList<PictureBean> getMemberFileList() {
            return memberFileList;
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

        public String getPaypasswd() {
            return paypasswd;
        }

        public String getPraise() {
            return praise;
        }

        public String getQq() {
            return qq;
        }

        public String getRealname() {
            return realname;
        }

        public String getSex() {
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

        public String getVip() {
            return vip;
        }

        public String getWeight() {
            return weight;
        }

        public String getWeixin() {
            return weixin;
        }

        public void setAddr1(String addr1) {
            this.addr1 = addr1;
        }

        public void setAddr2(String addr2) {
            this.addr2 = addr2;
        }

        public void setAddr3(String addr3) {
            this.addr3 = addr3;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setCharmval(String charmval) {
            this.charmval = charmval;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public void setHeadpath(String headpath) {
            this.headpath = headpath;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIdentitynum(String identitynum) {
            this.identitynum = identitynum;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public void setIsdelete(String isdelete) {
            this.isdelete = isdelete;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setLuckval(String luckval) {
            this.luckval = luckval;
        }

        public void setLuckyval(String luckyval) {
            this.luckyval = luckyval;
        }

        public void setManifesto(String manifesto) {
            this.manifesto = manifesto;
        }

        public void setMarital(String marital) {
            this.marital = marital;
        }

        public void setMemberFile(String memberFile) {
            this.memberFile = memberFile;
        }

        /**
         * Stores the caller's list reference, so the caller and this bean share the same list.
         */
        public void setMemberFileList(ArrayList<PictureBean> memberFileList) {
            this.memberFileList = memberFileList;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPaypasswd(String paypasswd) {
            this.paypasswd = paypasswd;
        }

        public void setPraise(String praise) {
            this.praise = praise;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSpouseaddr(String spouseaddr) {
            this.spouseaddr = spouseaddr;
        }

        public void setSpouseage(String spouseage) {
            this.spouseage = spouseage;
        }

        public void setSpouseation(String spouseation) {
            this.spouseation = spouseation;
        }

        public void setSpouseheight(String spouseheight) {
            this.spouseheight = spouseheight;
        }

        public void setSpouseincome(String spouseincome) {
            this.spouseincome = spouseincome;
        }

        public void setSpousemarital(String spousemarital) {
            this.spousemarital = spousemarital;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }

        /**
         * PictureBean is non-static inside PersonBean, so building one needs the full chain: first
         * w.new PersonBean(), then p.new PictureBean().
         */
        public class PictureBean {

            /**
             * id is an int while memberid is a String. Matching a picture to a PersonBean id
             * therefore needs a conversion, for example comparing Integer.parseInt("42") with 42.
             */
            private int id;
            private String memberid;
            private String type;
            private String filename;
            private String file;
            private String videopicture;
            private String telephone ;
            private String realname ;
            private String identitynum ;
            private String charmval ;
            private String description ;
            /**
             * isverify is a plain string, so any yes/no test on it depends on what text the caller
             * stores.
             */
            private String isverify ;

            public String getCharmval() {
                return charmval;
            }

            public String getDescription() {
                return description;
            }

            public String getFile() {
                return file;
            }

            public String getFilename() {
                return filename;
            }

            public int getId() {
                return id;
            }

            public String getIdentitynum() {
                return identitynum;
            }

            public String getIsverify() {
                return isverify;
            }

            public String getMemberid() {
                return memberid;
            }

            public String getRealname() {
                return realname;
            }

            public String getTelephone() {
                return telephone;
            }

            public String getType() {
                return type;
            }

            public String getVideopicture() {
                return videopicture;
            }

            public void setCharmval(String charmval) {
                this.charmval = charmval;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setFile(String file) {
                this.file = file;
            }

            public void setFilename(String filename) {
                this.filename = filename;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIdentitynum(String identitynum) {
                this.identitynum = identitynum;
            }

            public void setIsverify(String isverify) {
                this.isverify = isverify;
            }

            public void setMemberid(String memberid) {
                this.memberid = memberid;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setVideopicture(String videopicture) {
                this.videopicture = videopicture;
            }
        }
    }
}
