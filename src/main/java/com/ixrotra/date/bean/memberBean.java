/*
 * Describes one published listing with these values: the poster's number, the required sex, three
 * address parts, start and end dates, rent, requirements, an attached file name, a status, an
 * applicant count and a publish date. The class has an empty constructor and a fifteen-argument
 * constructor that fills every field, plus a getter and setter for each field. None of these
 * validate or convert values. Dates are kept as text, and money and counts as ints.
 */
package com.ixrotra.date.bean;

public class memberBean {
    private String addr1;	//省市地址,-分割
    private String addr2;	//省市地址,-分割
    private String addr3;	//省市地址,-分割
    /**
     * Changes only through setCount or the full constructor; nothing here increments it.
     */
    private int count;	//申请人数
    private String endtime;	//结束日期
    private String filename;	//文件名称
    private int id;	//唯一标识
    private int memberid;	//发布人编号
    /**
     * Any int is accepted; nothing limits the value to the two listed.
     */
    private int membersex;	//要求发布人性别，0男，1女
    private String name;	//接私名称
    private String publishtime;	//发布日期
    /**
     * Whole units in an int, so fractional amounts cannot be stored.
     */
    private int rentmoney;	//租金
    private String skills;	//理表要求
    private String starttime;	//开始发布日期
    /**
     * Its values are not defined in this class; any int is stored.
     */
    private int status;	//状态

    /**
     * Leaves strings null and ints 0, so each field must be set before it is used.
     */
    public memberBean(){}

    /**
     * The parameter order differs from the field order above: id, memberid, membersex, name, the
     * three addresses, starttime, endtime, rentmoney, skills, filename, status, count,
     * publishtime. Several neighbouring arguments share a type, so swapping status and count, for
     * example, still compiles and puts each value in the wrong field.
     */
    public memberBean(int id, int memberid, int membersex, String name, String addr1, String addr2, String addr3, String starttime, String endtime, int rentmoney, String skills, String filename, int status, int count, String publishtime) {
        this.id = id;
        this.memberid = memberid;
        this.membersex = membersex;
        this.name = name;
        this.addr1 = addr1;
        this.addr2 = addr2;
        this.addr3 = addr3;
        this.starttime = starttime;
        this.endtime = endtime;
        this.rentmoney = rentmoney;
        this.skills = skills;
        this.filename = filename;
        this.status = status;
        this.count = count;
        this.publishtime = publishtime;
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

    public int getCount() {
        return count;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getFilename() {
        return filename;
    }

    public int getId() {
        return id;
    }

    public int getMemberid() {
        return memberid;
    }

    public int getMembersex() {
        return membersex;
    }

    public String getName() {
        return name;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public int getRentmoney() {
        return rentmoney;
    }

    public String getSkills() {
        return skills;
    }

    public String getStarttime() {
        return starttime;
    }

    public int getStatus() {
        return status;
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

    public void setCount(int count) {
        this.count = count;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMemberid(int memberid) {
        this.memberid = memberid;
    }

    public void setMembersex(int membersex) {
        this.membersex = membersex;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public void setRentmoney(int rentmoney) {
        this.rentmoney = rentmoney;
    }

    public void setSkills(String skills) {
        this.skills = skills;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
