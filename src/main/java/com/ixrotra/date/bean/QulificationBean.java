package com.ixrotra.date.bean;

/**
 * One of my certificates (member file, type 2..11), as the list callback
 * (QualificationFragment$16) reads it.
 */
public class QulificationBean {
    private int id;
    private int type;
    private String filename;
    private String description;
    private int charmval;
    private int isverify;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getFilename() {
        return filename;
    }

    public String getDescription() {
        return description;
    }

    public int getCharmval() {
        return charmval;
    }

    public int getIsverify() {
        return isverify;
    }
}
