/*
 * A PopupWindow subclass that shows share targets over a blurred snapshot of the host Activity and
 * animates its items in and out. It hands the chosen target to OnekeyShare using fields from the
 * constructor's JSON object. Callers must call init() before showMoreWindow(): init measures the
 * status bar and screen and sizes the window, and showMoreWindow uses statusBarHeight as its y
 * offset. closeAnimation reverses the entry stagger and dismisses the window, and destroy() drops
 * the cached bitmaps so the next blur() rebuilds them. Delayed animation steps run through
 * mHandler on the thread that created the popup.
 */
package com.zentetec.wharf.popup;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zentetec.wharf.R;
import com.zentetec.wharf.utils.FastBlur;
import com.zentetec.wharf.utils.KickBackAnimator;
import com.zentetec.wharf.utils.MDebug;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SharePop extends PopupWindow implements View.OnClickListener {

    /**
     * Top of the Activity's visible display frame, set in init(); it stays 0 if init() was never
     * called.
     */
    private int statusBarHeight;
    private Activity mContext;
    /**
     * The decor view's drawing cache captured in blur(). overlay is the 1/8-scale blurred copy
     * that later blur() calls reuse until destroy() clears it.
     */
    private Bitmap mBitmap = null;
    private Bitmap overlay = null;
    /**
     * Bound to the Looper of the thread that constructs the popup, so the delayed animation
     * runnables run on that thread; construct it on the UI thread.
     */
    private Handler mHandler = new Handler();
    private RelativeLayout layout;
    private ImageView close;
    private TextView weChatMomentsTxt;
    private TextView weChatTxt;
    private TextView QQTxt;
    private TextView QzoneTxt;
    private TextView microblogTxt;
    private TextView informTxt;
    /**
     * Display size in pixels, read in init() and used as the window's width and height.
     */
    private int mWidth;
    private int mHeight;
    //分享数据源
    private JSONObject mJSONObject = null;
    private static final String TAG = "SharePop";

    /**
     * Stores only the Activity and the share data; no views are built until showMoreWindow.
     */
    public SharePop(Activity context, JSONObject jsonObject) {
        mContext = context;
        mJSONObject = jsonObject;
    }


    /**
     * 弹出中央窗口
     */
    public void showMoreWindow(View parent, int height) {

        // A new content view is inflated on every call and replaces layout, so the animation
        // methods and the close paths in onClick act on the latest one.
        layout = (RelativeLayout) LayoutInflater.from(mContext).inflate(
                R.layout.share_pop, null);
        setContentView(layout);

        close = (ImageView) layout
                .findViewById(R.id.center_music_window_close);

        weChatMomentsTxt = (TextView)layout.findViewById(R.id.weChatMomentsTxt);
        weChatTxt = (TextView)layout.findViewById(R.id.weChatTxt);
        QQTxt = (TextView)layout.findViewById(R.id.QQTxt);
        QzoneTxt = (TextView)layout.findViewById(R.id.QzoneTxt);
        microblogTxt = (TextView)layout.findViewById(R.id.microblogTxt);
        informTxt = (TextView)layout.findViewById(R.id.informTxt);

        // showAnimation below also sets this as listener on each direct child other than close, so
        // every click ends up in onClick either way.
        weChatMomentsTxt.setOnClickListener(this);
        weChatTxt.setOnClickListener(this);
        QQTxt.setOnClickListener(this);
        QzoneTxt.setOnClickListener(this);
        microblogTxt.setOnClickListener(this);
        informTxt.setOnClickListener(this);
        close.setOnClickListener(this);

        // Runs before the window is shown: children are hidden now and revealed later by delayed
        // runnables, the first one at 0 ms.
        showAnimation(layout);
        // blur() snapshots the Activity before the popup covers it; while overlay stays cached,
        // later calls reuse that first snapshot.
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), blur()));
        setOutsideTouchable(true);
        setFocusable(true);
        // With BOTTOM gravity, the y value statusBarHeight is measured upward from the bottom
        // edge.
        showAtLocation(parent, Gravity.BOTTOM, 0, statusBarHeight);
    }

    /**
     *  初始化相关数据
     */
    public void init() {

        // 获取状态栏高度
        Rect frame = new Rect();
        mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // frame.top is taken as the status bar height.
        statusBarHeight = frame.top;

        // 获取屏幕的高度和宽度
        DisplayMetrics metrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        mWidth = metrics.widthPixels;
        mHeight = metrics.heightPixels;

        // The window is sized to the full display metrics rather than to MATCH_PARENT.
        this.setWidth(mWidth);
        this.setHeight(mHeight);
    }

    /**
     * 获取模糊背景
     */
    private Bitmap blur() {
        // Returns the cached blur when one exists, so the background shows the screen as it was at
        // the first call until destroy() clears overlay.
        if (null != overlay) {
            return overlay;
        }
        long start = System.currentTimeMillis();
        View view = mContext.getWindow().getDecorView();
        // The drawing cache is enabled on the decor view only until it is drawn below, and
        // mBitmap is that cache. destroy() only drops the reference.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        mBitmap = view.getDrawingCache();
        // Both dimensions are divided by 8 and truncated; for example, a 1080x1920 snapshot gives
        // a 135x240 overlay.
        int width = (int) (mBitmap.getWidth() / 8f);
        int height = (int) (mBitmap.getHeight() / 8f);
        overlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // Scaling the canvas by 1/8 lets the full-size bitmap be drawn at 0,0 into the small
        // overlay; FILTER_BITMAP_FLAG smooths the downscale.
        canvas.scale(1 / 8f, 1 / 8f);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(mBitmap, 0, 0, paint);
        view.setDrawingCacheEnabled(false);
        // Blurs the small copy with radius 3; the BitmapDrawable background later stretches it
        // back to the window size.
        overlay = FastBlur.doBlur(overlay, (int) 3, true);
        long end = System.currentTimeMillis();
        Log.i("SharePop", "blur time is:" + (end - start));
        return overlay;
    }

    /**
     * 弹出动画
     *
     * @param from 起始点 Y = ?;
     * @param to   结束点
     */
    @SuppressWarnings("unused")
    private Animation showAnimation1(View view, int from, int to) {
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
                from, to);
        translateAnimation.setDuration(300);

        TranslateAnimation translateAnimation1 = new TranslateAnimation(0, 0,
                -10, 2);
        translateAnimation1.setDuration(100);
        translateAnimation1.setStartOffset(250);
        animationSet.addAnimation(translateAnimation1);
        animationSet.addAnimation(translateAnimation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
            }
        });
        return animationSet;
    }

    /**
     * 弹出动画
     *
     * @param parent 弹出的父容器
     */
    private void showAnimation(ViewGroup parent) {
        // 遍历控件设置动画
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            // 设置点击事件
            if (child.getId() != R.id.center_music_window_close) {
                // Every direct child except close gets this listener and starts invisible. The
                // delay grows by 50 ms per index, and the skipped close child still counts, so
                // index 3 appears at 150 ms.
                child.setOnClickListener(this);
                child.setVisibility(View.INVISIBLE);

                final int time = i * 50;
                // 延时
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        child.setVisibility(View.VISIBLE);

                        // Each child slides from 600 px below its resting place to 0 over 300 ms,
                        // with KickBackAnimator set as the evaluator.
                        ValueAnimator animator = ObjectAnimator.ofFloat(child, "translationY", 600f, 0f);
                        animator.setDuration(300);
                        KickBackAnimator kickBackAnimator = new KickBackAnimator();
                        kickBackAnimator.setDuration(150);
                        animator.setEvaluator(kickBackAnimator);
                        animator.start();
                    }
                }, time);
            }
        }
    }

    /**
     * 关闭动画
     *
     * @param parent 弹出的父容器
     */
    private void closeAnimation(ViewGroup parent) {
        // 遍历控件设置动画
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            // 设置点击事件
            if (child.getId() != R.id.center_music_window_close) {
                child.setOnClickListener(this);

                // The delays run in reverse, 30 ms per step. With 5 children, index 4 starts at 0
                // ms and index 0 at 120 ms, which reverses the entry order.
                int time = (parent.getChildCount() - i - 1) * 30;

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        child.setVisibility(View.VISIBLE);
                        // Slides from rest to 600 px down over 200 ms; setting VISIBLE first
                        // ensures that children still hidden take part in the exit.
                        ValueAnimator animator = ObjectAnimator.ofFloat(child, "translationY", 0f, 600f);
                        animator.setDuration(200);
                        KickBackAnimator kickBackAnimator = new KickBackAnimator();
                        kickBackAnimator.setDuration(100);
                        animator.setEvaluator(kickBackAnimator);
                        animator.start();

                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // Each child's end calls destroy() and dismiss(). The first to
                                // finish, normally the one started at 0 ms, dismisses the window;
                                // later calls reach a window that is already dismissed.
                                child.setVisibility(View.INVISIBLE);
                                destroy();
                                dismiss();
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                    }
                }, time);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Every share row calls showShare with the name from ShareSDK's platform registry. The
        // window stays open until a share completes successfully.
        switch (v.getId()) {

            case R.id.weChatMomentsTxt:
                //微信朋友圈
                showShare(ShareSDK.getPlatform(WechatMoments.NAME).getName());
                break;
            case R.id.weChatTxt:
                //微信
                showShare(ShareSDK.getPlatform(Wechat.NAME).getName());
                break;
            case R.id.QQTxt:
                //QQ好友
                showShare(ShareSDK.getPlatform(QQ.NAME).getName());
                break;
            case R.id.QzoneTxt:
                //QQ空间
                showShare(ShareSDK.getPlatform(QZone.NAME).getName());
                break;
            case R.id.microblogTxt:
                //微博
                showShare(ShareSDK.getPlatform(SinaWeibo.NAME).getName());
                break;
            // Report only shows a toast and then closes; nothing is sent anywhere.
            case R.id.informTxt:
                //举报
                MToast.makeShortText("已举报");
                // The isShowing guard keeps a tap from starting the close animation on a window
                // that is already dismissed.
                if(SharePop.this.isShowing()) {
                    closeAnimation(layout);
                }
                break;
            case R.id.center_music_window_close:
                //关闭
                if(SharePop.this.isShowing()) {
                    closeAnimation(layout);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 分享
     */
    private void showShare(String platformName) {
        //分享标题
        String title = null;
        //分享链接
        String titleUrl = null;
        //分享图片URl
        String thumb = null;
        //从json获取 数据
        try {
            // Fields are read in order, and the first JSONException skips the rest. If "shareUrl"
            // is missing, titleUrl and thumb both stay null while title is kept, and the share
            // still goes ahead with those nulls.
            title = mJSONObject.getString("title").toString();
            titleUrl = mJSONObject.getString("shareUrl").toString();
            thumb = mJSONObject.getString("thumb").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MDebug.debug(TAG, "分享标题: " + title + "  分享链接: " + titleUrl + "  分享图片URl: " + thumb);
        // title feeds the title, text and comment; titleUrl feeds the title link, site URL and
        // url. One JSON link therefore serves every target.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，印象笔记、邮箱、信息、微信、人人网、QQ和QQ空间使用，否则可以不提供
        oks.setTitle(title);
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用，否则可以不提供
        oks.setTitleUrl(titleUrl);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(title);
        oks.setImageUrl(thumb);
        // appName是分享内容来源，仅在新浪微博和QQ空间中使用
        oks.setSite(mContext.getString(R.string.app_name));
        // siteUrl是分享内容的网络链接，仅在新浪微博、人人网和QQ空间使用，否则可以不提供
        oks.setSiteUrl(titleUrl);
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(titleUrl);
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用，否则可以不提供
        oks.setComment(title);

        // 将快捷分享的操作结果将通过OneKeyShareCallback回调
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //这个回调表示分享成功
                Log.i("OnekeyShare", "分享成功");
                //向活动发送广播分享成功
                Intent intent = new Intent("packageName.callback_share_count_action");
                // Success sends the share-count broadcast with no extras, then closes the popup if
                // it is still showing. Errors and cancels only log and leave the popup open for
                // another try.
                mContext.sendBroadcast(intent);

                if(SharePop.this.isShowing()) {
                    closeAnimation(layout);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                //当失败的时候回调此方法
                Log.i("OnekeyShare", "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                // 当取消的时候回调此方法
                Log.i("OnekeyShare", "分享取消");
            }
        });

        // 指定分享平台
        if(null != platformName) {
            // A null name leaves the platform unset, so this call does not pick a single target.
            oks.setPlatform(platformName);
        }
        // 显示分享菜单
        oks.show(mContext);

    }

    /**
     * Drops both bitmap references and requests a garbage collection after each one. Clearing
     * overlay makes the next blur() take a fresh snapshot. closeAnimation calls this once per
     * finished child.
     */
    public void destroy() {

        if(overlay != null) {
            overlay = null;
            System.gc();
        }
        if(mBitmap != null) {
            mBitmap = null;
            System.gc();
        }
    }
}
