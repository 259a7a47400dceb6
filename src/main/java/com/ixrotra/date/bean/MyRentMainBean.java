package com.ixrotra.date.bean;

/**
 * One offer in the list of all rent offers; filename is the publisher's photo.
 */
public class MyRentMainBean {
    private int id;
    private int memberid;
    private String filename;
    /**
     * rentmoney and count are ints; Gson rejects a fractional JSON number for them instead of
     * rounding it.
     */
    private int rentmoney;
    private int count;

    public int getId() {
        return id;
    }

    public int getMemberid() {
        return memberid;
    }

    public String getFilename() {
        return filename;
    }

    public int getRentmoney() {
        return rentmoney;
    }

    public int getCount() {
        return count;
    }
}
