/*
 * Passes false for reuse, so FastBlur always works on an ARGB_8888 copy.
 */
package com.zentetec.wharf.utils;

import android.graphics.Bitmap;

public class FastBlurUtil {

    /** 返回模糊后的新图, 原图不变 */
    public static Bitmap toBlur(Bitmap originBitmap, int radius) {
        return FastBlur.doBlur(originBitmap, radius, false);
    }
}
