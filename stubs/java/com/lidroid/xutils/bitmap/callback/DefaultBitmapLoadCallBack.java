// Stand-in for xUtils 2.x DefaultBitmapLoadCallBack: shows the loaded bitmap, or the failed image, in an ImageView.
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public class DefaultBitmapLoadCallBack<T extends View> {
    public void onLoading(T container, String uri, BitmapDisplayConfig config, long total, long current) {
    }

    public void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        // Other views stay unchanged in this stub; xUtils sets the bitmap as the view's
        // background.
        if (container instanceof ImageView) ((ImageView) container).setImageBitmap(bitmap);
    }

    public void onLoadFailed(T container, String uri, Drawable drawable) {
        if (container instanceof ImageView) ((ImageView) container).setImageDrawable(drawable);
    }
}
