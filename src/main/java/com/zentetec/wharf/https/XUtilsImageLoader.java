/*
 * Loads network images into ImageViews through one shared xUtils BitmapUtils, optionally blurring
 * them. getInstance creates the single loader on first use, configuring a shared loading and
 * failure image and RGB_565 bitmaps; display then attaches a CustomBitmapLoadCallBack whose blur
 * flag decides how the finished bitmap is shown.
 */
package com.zentetec.wharf.https;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.zentetec.wharf.R;
import com.zentetec.wharf.utils.FastBlurUtil;

/**
 * XUtils加载显示网络图片
 */
public class XUtilsImageLoader {

    /**
     * 透明图片
     */
    private static final ColorDrawable TRANSPARENT_DRAWABLE = new ColorDrawable(R.color.transparent);
    private BitmapUtils bitmapUtils;
    private static XUtilsImageLoader instance;
    private Context mContext;

    /**
     * 保持单例.
     */
    public static XUtilsImageLoader getInstance(Context context) {
        // The context of the first call is the one kept; later calls get the same instance
        // whatever context they pass.
        if (instance == null) {
            instance = new XUtilsImageLoader(context);
        }
        return instance;
    }

    private XUtilsImageLoader(Context context) {
        this.mContext = context;
        bitmapUtils = new BitmapUtils(mContext);
        bitmapUtils.configDefaultLoadingImage(R.mipmap.pic_moren_me);
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.pic_moren_me);
        // RGB_565 stores two bytes per pixel with no alpha channel, half the memory of ARGB_8888.
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    public class CustomBitmapLoadCallBack extends DefaultBitmapLoadCallBack<ImageView> {
        /**
         * False by default; only the three-argument display sets it, and onLoadCompleted reads it.
         */
        boolean blur = false;

        @Override
        public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
            fadeInDisplay(container, bitmap, blur);
        }

        @Override
        public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
        }

        @Override
        public void onLoading(ImageView container, String url, BitmapDisplayConfig config, long total, long current) {
        }
    }

    /**
     * 显示图片，需要时做毛玻璃化
     */
    private void fadeInDisplay(ImageView imageView, Bitmap bitmap, boolean blur) {
        // No animation is run here: the bitmap, or its FastBlurUtil.toBlur result with the
        // argument 5, is set directly.
        if (blur) {
            imageView.setImageBitmap(FastBlurUtil.toBlur(bitmap, 5));
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    public void display(ImageView imageView, String uri) {
        // Uses a callback with blur left false, so the image is shown as loaded.
        bitmapUtils.display(imageView, uri, new CustomBitmapLoadCallBack());
    }

    public void display(ImageView imageView, String uri, boolean isGroundGaLass) {
        CustomBitmapLoadCallBack callBack = new CustomBitmapLoadCallBack();
        callBack.blur = isGroundGaLass;
        bitmapUtils.display(imageView, uri, callBack);
    }
}
