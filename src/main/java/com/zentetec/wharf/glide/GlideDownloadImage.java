/*
 * Downloads one image into Glide's cache without showing it and, once the file is ready, sets the
 * UserState download flag to true. downloadImage hands the URL to Glide with a
 * DownloadImageTarget, whose other callbacks only write debug logs.
 */
package com.zentetec.wharf.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.utils.MDebug;

import java.io.File;

/**
 * Glide下载开屏广告
 */
public class GlideDownloadImage {

    /**
     * 下载图片
     */
    public static void downloadImage(Context context, String url){
        // downloadOnly fetches the image into Glide's disk cache and hands the resulting file to
        // the target instead of decoding it for a view.
        Glide.with(context).load(url).downloadOnly(new DownloadImageTarget());
    }

    /**
     * 广告图片下载监听
     */
    public static class DownloadImageTarget implements Target<File> {

        private static final String TAG = "DownloadImageTarget";
        @Override
        public void onStart() {
            MDebug.debug("WelcomeActivity", "onStart");
        }

        @Override
        public void onStop() {
            MDebug.debug("WelcomeActivity", "onStop");
        }

        @Override
        public void onDestroy() {
            MDebug.debug("WelcomeActivity", "onDestroy");
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            MDebug.debug("WelcomeActivity", "onLoadStarted");
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            MDebug.debug("WelcomeActivity", "onLoadFailed");
        }

        @Override
        public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
            // Only this callback changes state; a failed load is just logged, so the flag keeps
            // whatever value it had.
            MDebug.debug("WelcomeActivity", "开屏广告下载完成: " + resource.getPath());
            //下载完成，改变标志位
            UserState.setisDownloadADDatas(true);
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            MDebug.debug("WelcomeActivity", "onLoadCleared");
        }

        @Override
        public void getSize(SizeReadyCallback cb) {
            // Reports SIZE_ORIGINAL for both sides at once, so Glide can start straight away and
            // keeps the image at its original size.
            cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        }

        @Override
        public void setRequest(Request request) {
            // The request is only logged, not kept, and getRequest below returns null.
            MDebug.debug("WelcomeActivity", "setRequest");
        }

        @Override
        public Request getRequest() {
            MDebug.debug("WelcomeActivity", "getRequest");
            return null;
        }
    }
}
