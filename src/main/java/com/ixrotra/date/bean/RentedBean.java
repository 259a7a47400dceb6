package com.ixrotra.date.bean;

import java.util.ArrayList;

/**
 * A member who rented one of my offers; id is that member's id, photo and age are on the first
 * entry of memberFileList.
 */
public class RentedBean {
    private int id;
    /**
     * height is a String, taken as sent; nothing here parses it as a number.
     */
    private String height;
    private String addr1;
    private String addr2;
    /**
     * Photo and age come from the first entry; this list is null when the key is missing.
     */
    private ArrayList<MemberFile> memberFileList;

    public int getId() {
        return id;
    }

    public String getHeight() {
        return height;
    }

    public String getAddr1() {
        return addr1;
    }

    public String getAddr2() {
        return addr2;
    }

    public ArrayList<MemberFile> getMemberFileList() {
        return memberFileList;
    }

    public static class MemberFile {
        private String filename;
        private int age;

        public String getFilename() {
            return filename;
        }

        public int getAge() {
            return age;
        }
    }
}
