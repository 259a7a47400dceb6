/*
 * A mutable profile record for one member in which every field has a plain getter and setter, with
 * no checks, conversion or cross-field logic, so each value stays exactly as it was last set. Most
 * values, including height, weight, income and the spouse preferences, are stored as text. age,
 * id, praise and sex are ints, and isdelete and vip are booleans. A new instance starts with null
 * strings, zero ints and false booleans until its setters are called.
 */
package com.ixrotra.date.bean;

public class member {

    /**
     * Unlike addr2 and addr3, this has no comment; the three are separate fields, and no rule ties
     * them together.
     */
    private String addr1;
    private String addr2;    //    address	联系地址
    private String addr3;    //    address	联系地址
    /**
     * Independent of age: setting one never updates the other, so callers must keep the two
     * consistent themselves.
     */
    private String birthday;    //    	birthday	出生日期
    private String education;    //    	education	文化程度
    /**
     * Text, so whatever format the caller passes, with or without a unit, is kept unchanged; parse
     * it before comparing.
     */
    private String height;    //    	height	身高
    private String income;    //    	income	年收入
    /**
     * Primitive, so it defaults to false and can never be null, unlike the Boolean fields in the
     * other beans.
     */
    private boolean isdelete;   //    	isdelete	是否是收藏  true收藏,false否
    /**
     * Coordinates kept as text; parse them into numbers before computing any distance.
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
     * An int that starts at 0; setPraise accepts negative values as well.
     */
    private int praise;    //   	praise	赞赏值
    private String qq;    //   	qq	qq号码
    private String realname;    //   	realname	实名姓名
    /**
     * setSex does not limit the value to 0 or 1; any int is stored.
     */
    private int sex;    //   	sex	0代表将军 1代表美人
    private String spouseaddr;    //  	spouseaddr	配偶地址
    /**
     * Text, while the member's own age is an int, so comparing the two needs a conversion first.
     */
    private String spouseage;    //   	spouseange	配偶年龄
    private String spouseation;    //   	spouseation	配偶民族
    private String spouseheight;    //    	spouseheight	配偶身高
    private String spouseincome;    //    	spouseincome	配偶年收入
    private String spousemarital;    //   	spousemaritalf	配偶婚姻情况
    private String telephone;    //   	telephone	手机号码
    /**
     * Defaults to false and is read through isVip rather than a get method.
     */
    private boolean vip;
    private String weight;    //   	weight	体重
    private String weixin;    //   	weixin	微信号码
    /**
     * Starts at 0, so an age that was never set cannot be told apart from a real 0.
     */
    private int age;//    	int	age	当前用户年龄
    /**
     * 0 until set, so a fresh instance looks the same as one whose id really is 0.
     */
    private int id;//    	int	id	当前用户编号
    private String createtime;//    	string	createtime	注册时间
    /**
     * Stored as given, with no format or length check.
     */
    private String identitynum;//    	string	identitynum	身份证号
    private String headpath;//    	string	logo路径
    /**
     * luckval and luckyval are two separate fields, each with its own getter and setter; writing
     * one leaves the other as it was.
     */
    private String luckval;
    private String luckyval;
    private String manifesto;//    	manifesto	宣言
    private String password;//    	password	密码
    /**
     * Text rather than a number, so any arithmetic on it needs parsing first.
     */
    private String charmval;//   	charmval	魅力值
    /**
     * Separate from realname; the two are set and read independently.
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

    public void setId(int id) {
        this.id = id;
    }

    public void setIncome(String income) {
        this.income = income;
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
     * Stores the int unchanged, whatever its value.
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
     * Accepts any string, null included, with no numeric check.
     */
    public void setCharmval(String charmval) {
        this.charmval = charmval;
    }
}
