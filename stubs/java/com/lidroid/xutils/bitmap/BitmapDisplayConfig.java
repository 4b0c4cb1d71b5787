// Stand-in for xUtils 2.x BitmapDisplayConfig: loading/failed images and bitmap config of a BitmapUtils.display call.
package com.lidroid.xutils.bitmap;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class BitmapDisplayConfig {
    public Drawable loadingDrawable;
    public Drawable loadFailedDrawable;
    public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
}
