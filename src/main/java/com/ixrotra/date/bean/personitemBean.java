/*
 * Pairs an int image ID with a title string for one list item. The values come from either
 * constructor or from the setters, and toString reports them.
 */
package com.ixrotra.date.bean;

public class personitemBean {

    /**
     * icon的资源ID
     */
    private int ImageId;
    /**
     * item的文字
     */
    private String title;

    public personitemBean() {
        super();
    }

    public personitemBean(int imageId, String title) {
        super();
        ImageId = imageId;
        this.title = title;
    }

    public int getImageId() {
        return ImageId;
    }

    public String getTitle() {
        return title;
    }

    public void setImageId(int imageId) {
        ImageId = imageId;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    public String toString() {
        // For ImageId 3 and title "Home" this gives personitemBean{title='Home', ImageId=3}.
        return "personitemBean{" +
                "title='" + title + '\'' +
                ", ImageId=" + ImageId +
                '}';
    }
}
