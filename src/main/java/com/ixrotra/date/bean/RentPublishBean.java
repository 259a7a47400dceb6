/*
 * Record of a rent offer the signed-in member published, parsed from the server reply; status and
 * isread are the only fields with setters, so a list entry can be updated in place, for example
 * after taking the offer down or viewing its rentals.
 */
package com.ixrotra.date.bean;

/**
 * A rent offer I published: status 1 listed, 2 taken down; isread 1 while someone's rental is
 * unseen; filename is the voice intro.
 */
public class RentPublishBean {
    private int id;
    private int status;
    /**
     * Since isread is 1 while a rental is unseen, setting another value after display clears the
     * unseen mark locally without a new request.
     */
    private int isread;
    private String endtime;
    private String addr2;
    private String addr3;
    private int rentmoney;
    private String name;
    private String skills;
    private int count;
    private String filename;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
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

    public String getName() {
        return name;
    }

    public String getSkills() {
        return skills;
    }

    public int getCount() {
        return count;
    }

    public String getFilename() {
        return filename;
    }
}
