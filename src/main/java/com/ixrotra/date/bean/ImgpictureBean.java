package com.ixrotra.date.bean;

/**
 * One picture of a goods detail page. Width and height are floats so the scale in DetailAdapter
 * is not cut by integer division; 0 means the size is unknown.
 */
public class ImgpictureBean {
    private String filename;
    private float width;
    private float height;

    public String getFilename() {
        // Stays 0 when the reply has no width, since Gson leaves missing primitive fields at their
        // default.
        return filename;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
