/*
 * Bundles the parameters of a filtered, paged lookup: an id, lower and upper bounds for age and
 * height, three address selectors, a page index and a page size. Callers either fill it field by
 * field through the no-argument constructor and setters, or pass everything at once to the
 * ten-argument constructor. Values are stored exactly as given.
 */
package com.ixrotra.date.bean;

public class fatarequestbean {

    private int id;
    private int startAge;
    private int endAge;
    private int startHeight;
    private int endHeight;
    private String selAdd1;
    private String selAdd2;
    private String selAdd3;
    private int sex;
    private int pageIndex;
    private int pageSize;

    /**
     * Leaves every int at 0 and every String at null, so unset bounds read as 0 and unset
     * selectors read as null.
     */
    public fatarequestbean() {
    }

    /**
     * Assigns the ten arguments in the order given, without checking them. Inverted bounds such as
     * startAge 30 with endAge 20 are kept as is, and so are zero or negative page values.
     */
    public fatarequestbean(int id, int startAge, int endAge, int startHeight, int endHeight, String selAdd1, String selAdd2, String selAdd3, int pageIndex, int pageSize) {
        this.id = id;
        this.startAge = startAge;
        this.endAge = endAge;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        this.selAdd1 = selAdd1;
        this.selAdd2 = selAdd2;
        this.selAdd3 = selAdd3;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public int getEndAge() {
        return endAge;
    }

    public int getEndHeight() {
        return endHeight;
    }

    public int getId() {
        return id;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getSelAdd1() {
        return selAdd1;
    }

    public String getSelAdd2() {
        return selAdd2;
    }

    public String getSelAdd3() {
        return selAdd3;
    }

    public int getStartAge() {
        return startAge;
    }

    public int getStartHeight() {
        return startHeight;
    }

    public void setEndAge(int endAge) {
        this.endAge = endAge;
    }

    public void setEndHeight(int endHeight) {
        this.endHeight = endHeight;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSelAdd1(String selAdd1) {
        this.selAdd1 = selAdd1;
    }

    public void setSelAdd2(String selAdd2) {
        this.selAdd2 = selAdd2;
    }

    public void setSelAdd3(String selAdd3) {
        this.selAdd3 = selAdd3;
    }

    public void setStartAge(int startAge) {
        this.startAge = startAge;
    }

    public void setStartHeight(int startHeight) {
        this.startHeight = startHeight;
    }

    @Override
    public String toString() {
        // Renders id, the two ranges, the quoted address selectors and the paging values; a null
        // selector appears as 'null'.
        return "fatarequestbean{" +
                "id=" + id +
                ", startAge=" + startAge +
                ", endAge=" + endAge +
                ", startHeight=" + startHeight +
                ", endHeight=" + endHeight +
                ", selAdd1='" + selAdd1 + '\'' +
                ", selAdd2='" + selAdd2 + '\'' +
                ", selAdd3='" + selAdd3 + '\'' +
                ", pageIndex=" + pageIndex +
                ", pageSize=" + pageSize +
                '}';
    }
}
