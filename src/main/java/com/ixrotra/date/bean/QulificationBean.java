/*
 * Holds one certificate record as Gson fills it from either of two JSON shapes; each reader fills
 * only its own set of fields, and the fields the reply lacks keep Java defaults, 0 or null.
 */
package com.ixrotra.date.bean;

/**
 * One of my certificates (member file, type 2..11). QualificationFragment reads
 * featureType/featuresrc/description_/charm, its list callback (MemberFileListCallback)
 * id/type/filename/description/charmval/isverify.
 */
public class QulificationBean {
    /**
     * There are no setters, so every value comes from parsing and stays fixed afterwards.
     */
    private int id;
    private int type;
    private String filename;
    private String description;
    private int charmval;
    private int isverify;
    private int featureType;
    private String featuresrc;
    /**
     * description_, with its trailing underscore, is a separate JSON key from description; nothing
     * copies one into the other.
     */
    private String description_;
    private int charm;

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

    public int getFeatureType() {
        return featureType;
    }

    public String getFeaturesrc() {
        return featuresrc;
    }

    public String getDescription_() {
        return description_;
    }

    public int getCharm() {
        return charm;
    }
}
