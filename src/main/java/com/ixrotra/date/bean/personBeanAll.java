/*
 * Wraps a status flag and a list of media entries. Each entry is a personmfListbean holding a file
 * name, a description, a video picture, a verify value, a type and an owner number. The outer
 * class and the entries offer getters only, so in the shown code their fields are never assigned
 * and stay null or 0 unless something outside fills them. A further, private nested class carries
 * a full set of profile fields with plain getters and setters that do no checking.
 */
package com.ixrotra.date.bean;

import java.util.ArrayList;

public class personBeanAll {
    /**
     * Boxed, so it can be null; Boolean.TRUE.equals(status) avoids unboxing a null.
     */
    private Boolean status;
    /**
     * May be null as well as empty, and both cases need handling before iterating.
     */
    private ArrayList<personmfListbean> mfList;

    public ArrayList<personmfListbean> getMfList() {
        return mfList;
    }

    public Boolean getStatus() {
        return status;
    }

    /**
     * Inner and non-static, so each instance is tied to an outer personBeanAll and needs one to be
     * created.
     */
    public class personmfListbean{
        /**
         * Text, not a number, so comparing or summing values needs parsing first.
         */
        private String charmval;
        private String description;
        private String filename;
        private int id;
        /**
         * An int rather than a boolean, so values other than 0 and 1 can be stored; this class
         * does not say which value means verified.
         */
        private int isverify;
        /**
         * Nothing here checks this number against any member id.
         */
        private int memberid;
        /**
         * Its values are not defined in this class.
         */
        private int type;
        /**
         * Separate from filename; the two are read independently.
         */
        private String videopicture;

        public String getCharmval() {
            return charmval;
        }

        public String getDescription() {
            return description;
        }

        public String getFilename() {
            return filename;
        }

        public int getId() {
            return id;
        }

        public int getIsverify() {
            return isverify;
        }

        public int getMemberid() {
            return memberid;
        }

        public int getType() {
            return type;
        }

        public String getVideopicture() {
            return videopicture;
        }
    }

    /**
     * Inside this file, the simple name member means this private nested class, which shadows
     * com.ixrotra.date.bean.member. Code here that needs the top-level type must use its full name.
     * This class repeats the top-level member's field list but is a separate type. A field added
     * to one does not appear in the other, and no values are shared. Because it is private and
     * non-static, only code within personBeanAll can create it, and only through an enclosing
     * instance.
     */
    private class member{
        /**
         * Has no comment of its own, unlike addr2 and addr3; all three are independent strings.
         */
        private String addr1;
        private String addr2;    //    address	联系地址
        private String addr3;    //    address	联系地址
        /**
         * Not linked to age: changing birthday leaves age as it was, and changing age leaves
         * birthday as it was.
         */
        private String birthday;    //    	birthday	出生日期
        private String education;    //    	education	文化程度
        private String height;    //    	height	身高
        private String income;    //    	income	年收入
        /**
         * Primitive boolean, so it is false until setIsdelete is called and can never be null.
         */
        private boolean isdelete;   //    	isdelete	是删除
        /**
         * Coordinates kept as text; convert them before any calculation.
         */
        private String latitude;    //    	维度
        private String longitude;    //    	经度
        /**
         * Text with no enforced set of allowed values.
         */
        private String marital;    //    	marital	情况
        private String memberFile;    //    	memberFile	视频头像文件
        private String memberFileList;    //   	memberFileList	事业信息视频
        private String nation;    //   	nation	民族
        private String paypassword;    //   	paypassword	支付密码
        /**
         * An int starting at 0; the setter takes any value, including negatives.
         */
        private int praise;    //   	praise	赞赏值
        private String qq;    //   	qq	qq号码
        private String realname;    //   	realname	实名姓名
        /**
         * setSex stores any int, and no check limits it to the two listed values.
         */
        private int sex;    //   	sex	0代表将军 1代表美人
        private String spouseaddr;    //  	spouseaddr	配偶地址
        private String spouseage;    //   	spouseange	配偶年龄
        private String spouseation;    //   	spouseation	配偶民族
        private String spouseheight;    //    	spouseheight	配偶身高
        private String spouseincome;    //    	spouseincome	配偶年收入
        private String spousemarital;    //   	spousemaritalf	配偶婚姻情况
        private String telephone;    //   	telephone	手机号码
        /**
         * Defaults to false and is read through isVip.
         */
        private boolean vip;
        private String weight;    //   	weight	体重
        private String weixin;    //   	weixin	微信号码
        /**
         * An int, while birthday and spouseage are text, so comparisons across them need
         * conversion.
         */
        private int age;//    	int	age	当前用户年龄
        /**
         * 0 until set, which cannot be told apart from a real id of 0.
         */
        private int id;//    	int	id	当前用户编号
        private String createtime;//    	string	createtime	注册时间
        /**
         * Stored as given, with no format check.
         */
        private String identitynum;//    	string	identitynum	身份证号
        private String headpath;//    	string	logo路径
        /**
         * Separate from luckyval; setting either one leaves the other unchanged.
         */
        private String luckval;//   	luckval	幸运值
        private String luckyval;//   	luckyval	使用幸运值
        private String manifesto;//    	manifesto	宣言
        private String password;//    	password	密码
        /**
         * Held as text, so numeric comparison needs parsing.
         */
        private String charmval;//   	charmval	魅力值
        /**
         * Kept apart from realname, and each has its own getter and setter.
         */
        private String name;//    	name	手机号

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

        public String getMemberFileList() {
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

        public String getIdentitynum() {
            return identitynum;
        }

        public boolean isdelete() {
            return isdelete;
        }

        public boolean isVip() {
            return vip;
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

        public void setAge(int age) {
            this.age = age;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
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

        /**
         * Overwrites id with any int, zero included.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        /**
         * Writes isdelete, which is read back through isdelete().
         */
        public void setIsdelete(boolean isdelete) {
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

        public void setMemberFileList(String memberFileList) {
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

        public void setPaypassword(String paypassword) {
            this.paypassword = paypassword;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        /**
         * Accepts any int unchanged.
         */
        public void setSex(int sex) {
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

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }

        public void setVip(boolean vip) {
            this.vip = vip;
        }

        public void setIdentitynum(String identitynum) {
            this.identitynum = identitynum;
        }

        public String getCharmval() {
            return charmval;
        }

        /**
         * Stores the string as given, null included.
         */
        public void setCharmval(String charmval) {
            this.charmval = charmval;
        }
    }
}
