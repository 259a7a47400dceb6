/*
 * Holds one user record in memory: numeric scores, contact and profile strings, address parts,
 * location, account flags, the matching fields named spouse…, plus createtime and insertstr. An
 * instance is built only through the all-arguments constructor, since no no-argument constructor
 * exists. After that, each field can be read and replaced one at a time through a getter and
 * setter pair. toString renders every field in declaration order. No method checks, converts or
 * links one field to another.
 */
package com.ixrotra.date.bean;

public class UserBean {

    private int id;
    private String name;
    private String realname;
    /**
     * charmval and luckval are the only floating-point fields here; all other measurements, such
     * as height and weight, stay as raw strings.
     */
    private double charmval;
    private double luckval;
    private String telephone;
    /**
     * sex is a plain int with no range check, so any value passed to the constructor or setSex is
     * kept as is.
     */
    private int sex;
    private String birthday;
    /**
     * height and weight are strings, so comparing or sorting them numerically needs parsing first;
     * as strings, "170" sorts before "95".
     */
    private String height;
    private String weight;
    private String marital;
    private String nation;
    private String education;
    private String income;
    private String addr1;
    private String addr2;
    private String addr3;
    private String qq;
    private String weixin;
    /**
     * password and paypassword are kept exactly as the caller passes them, and toString writes
     * both values into its output unchanged.
     */
    private String password;
    private String manifesto;
    private String identitynum;
    private String headpath;
    /**
     * isdelete is a primitive boolean set by the constructor, so it is never null; it is read
     * through isdelete() and written through setIsdelete.
     */
    private boolean isdelete;
    private String paypassword;
    private int praise;
    private boolean vip;
    /**
     * longitude and latitude are strings, so any distance or range calculation must parse them
     * before doing arithmetic.
     */
    private String longitude;
    private String latitude;
    private String spousemarital;
    private String spouseincome;
    private String spouseation;
    private String spouseaddr;
    private String spouseheight;
    private String spouseage;
    /**
     * createtime and birthday are free-form strings; no date format is enforced, so callers must
     * agree on one.
     */
    private String createtime;
    private String insertstr;

    /**
     * Takes all 37 fields in the same order as the declarations above. Many neighbouring
     * parameters share the String type, so swapping two of them compiles silently; passing
     * telephone and birthday in each other's place stores the phone number as the birthday. Every
     * caller must supply all 37 values, because this is the only constructor.
     */
    public UserBean(int id, String name, String realname, double charmval, double luckval, String telephone, int sex, String birthday, String height, String weight, String marital, String nation, String education, String income, String addr1, String addr2, String addr3, String qq, String weixin, String password, String manifesto, String identitynum, String headpath, boolean isdelete, String paypassword, int praise, boolean vip, String longitude, String latitude, String spousemarital, String spouseincome, String spouseation, String spouseaddr, String spouseheight, String spouseage, String createtime, String insertstr) {
        this.id = id;
        this.name = name;
        this.realname = realname;
        this.charmval = charmval;
        this.luckval = luckval;
        this.telephone = telephone;
        this.sex = sex;
        this.birthday = birthday;
        this.height = height;
        this.weight = weight;
        this.marital = marital;
        this.nation = nation;
        this.education = education;
        this.income = income;
        this.addr1 = addr1;
        this.addr2 = addr2;
        this.addr3 = addr3;
        this.qq = qq;
        this.weixin = weixin;
        this.password = password;
        this.manifesto = manifesto;
        this.identitynum = identitynum;
        this.headpath = headpath;
        this.isdelete = isdelete;
        this.paypassword = paypassword;
        this.praise = praise;
        this.vip = vip;
        this.longitude = longitude;
        this.latitude = latitude;
        this.spousemarital = spousemarital;
        this.spouseincome = spouseincome;
        this.spouseation = spouseation;
        this.spouseaddr = spouseaddr;
        this.spouseheight = spouseheight;
        this.spouseage = spouseage;
        this.createtime = createtime;
        this.insertstr = insertstr;
    }

    public String getAddr1() {
        return addr1;
    }

    public String getAddr2() {
        return addr2;
    }

    public String getAddr3() {
        return addr3;
    }

    public String getBirthday() {
        return birthday;
    }

    public double getCharmval() {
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

    public String getInsertstr() {
        return insertstr;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public double getLuckval() {
        return luckval;
    }

    public String getManifesto() {
        return manifesto;
    }

    public String getMarital() {
        return marital;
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
     * The boolean getter is named isdelete() rather than following the is + capitalised field
     * pattern, but it still pairs with setIsdelete below.
     */
    public boolean isdelete() {
        return isdelete;
    }

    /**
     * Each setter replaces exactly one field with its argument, stores null when given null, and
     * touches no other field.
     */
    public void setAddr1(String addr1) {
        this.addr1 = addr1;
    }

    public void setAddr2(String addr2) {
        this.addr2 = addr2;
    }

    public void setAddr3(String addr3) {
        this.addr3 = addr3;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCharmval(double charmval) {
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

    public void setInsertstr(String insertstr) {
        this.insertstr = insertstr;
    }

    public void setIsdelete(boolean isdelete) {
        this.isdelete = isdelete;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLuckval(double luckval) {
        this.luckval = luckval;
    }

    public void setManifesto(String manifesto) {
        this.manifesto = manifesto;
    }

    public void setMarital(String marital) {
        this.marital = marital;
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

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    @Override
    public String toString() {
        // Joins all fields in declaration order and wraps string values in single quotes. A null
        // string appears as 'null' through Java string concatenation, so name=null prints as
        // name='null' and looks the same as the literal text "null". Doubles use Double.toString,
        // so a charmval of 5 prints as 5.0.
        return "UserBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", realname='" + realname + '\'' +
                ", charmval=" + charmval +
                ", luckval=" + luckval +
                ", telephone='" + telephone + '\'' +
                ", sex=" + sex +
                ", birthday='" + birthday + '\'' +
                ", height='" + height + '\'' +
                ", weight='" + weight + '\'' +
                ", marital='" + marital + '\'' +
                ", nation='" + nation + '\'' +
                ", education='" + education + '\'' +
                ", income='" + income + '\'' +
                ", addr1='" + addr1 + '\'' +
                ", addr2='" + addr2 + '\'' +
                ", addr3='" + addr3 + '\'' +
                ", qq='" + qq + '\'' +
                ", weixin='" + weixin + '\'' +
                ", password='" + password + '\'' +
                ", manifesto='" + manifesto + '\'' +
                ", identitynum='" + identitynum + '\'' +
                ", headpath='" + headpath + '\'' +
                ", isdelete=" + isdelete +
                ", paypassword='" + paypassword + '\'' +
                ", praise=" + praise +
                ", vip=" + vip +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", spousemarital='" + spousemarital + '\'' +
                ", spouseincome='" + spouseincome + '\'' +
                ", spouseation='" + spouseation + '\'' +
                ", spouseaddr='" + spouseaddr + '\'' +
                ", spouseheight='" + spouseheight + '\'' +
                ", spouseage='" + spouseage + '\'' +
                ", createtime='" + createtime + '\'' +
                ", insertstr='" + insertstr + '\'' +
                '}';
    }
}
