// Stand-in for the Umeng share service (com.umeng.socialize): the image of a share.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    /**
     * Keeps nothing of the bitmap, unlike the library's image.
     */
    public UMImage(Context context, Bitmap bitmap) {
    }
}
