/*
 * Read-only record of a rent offer the signed-in member has taken, parsed from the server reply;
 * only getters exist, so every value comes from the JSON.
 */
package com.ixrotra.date.bean;

import java.util.ArrayList;

/**
 * A rent offer I have taken; filename is the voice intro, the publisher's photo is the first
 * entry of memberFileList.
 */
public class RentBean {
    private int id;
    private int memberid;
    private int membersex;
    private String name;
    private String skills;
    /**
     * endtime stays the raw string from the server; nothing here parses it as a date.
     */
    private String endtime;
    private String addr2;
    private String addr3;
    private int rentmoney;
    private String filename;
    /**
     * Has no initializer, so a reply without this key leaves it null; check it before taking the
     * first entry for the photo.
     */
    private ArrayList<PersonDateBean> memberFileList;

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

    public String getSkills() {
        return skills;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getAddr2() {
        return addr2;
    }

    public String getAddr3() {
        return addr3;
    }

    public int getRentmoney() {
        return rentmoney;
    }

    public String getFilename() {
        return filename;
    }

    public ArrayList<PersonDateBean> getMemberFileList() {
        return memberFileList;
    }
}
