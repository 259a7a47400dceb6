package com.ixrotra.date.bean;

import java.util.ArrayList;

/**
 * The getMemberFile.do reply as QualificationFragment reads it: my certificates under "fileList".
 */
public class QualicationListBean {
    /**
     * Starts empty, so a reply lacking "fileList" still yields an empty list.
     */
    private ArrayList<QulificationBean> fileList = new ArrayList<QulificationBean>();

    public ArrayList<QulificationBean> getFileList() {
        return fileList;
    }
}
