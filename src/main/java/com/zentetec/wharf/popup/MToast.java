/*
 * Keeps one Toast in a static field and reuses it for every message, so each new text replaces the
 * current one on that same instance. The makeText overloads set the text and duration and return
 * the Toast for the caller to show. makeShortText and makeLongText create the Toast from
 * AppContext's application context if needed and show it right away. Every message is prefixed
 * with my.
 */
package com.zentetec.wharf.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.zentetec.wharf.activity.AppContext;

/**
 * 复用同一个Toast实例显示提示
 */
@SuppressLint("ShowToast")
public class MToast extends Toast {
    /**
     * Created on the first call of any method and never reset; each call overwrites its text and
     * duration.
     */
    private static Toast mToast;
    private static String my="";  //显示文本的前缀
    /**
     * Private and not called here; callers use the static methods instead.
     */
    private MToast(Context context) {
        super(context);
    }
    @SuppressLint("ShowToast")
    public static Toast makeText(Context context, CharSequence text, int duration) {
        // Only the first call's context creates the Toast, and it uses the application context, so
        // the static field does not hold the caller's context.
        if(mToast == null){
            if(context==null){
                mToast = Toast.makeText(context, "", duration);
            }else{
                mToast = Toast.makeText(context.getApplicationContext(), "", duration);
            }
        }
        mToast.setText(my+text);
        mToast.setDuration(duration);
        return mToast;
    }
    @SuppressLint("ShowToast")
    public static Toast makeText(Context context, int resId, int duration) {
        if(mToast == null){
            if(context==null){
                mToast = Toast.makeText(context, "", duration);
            }else{
                mToast = Toast.makeText(context.getApplicationContext(), "", duration);
            }
        }
        mToast.setText(my+context.getString(resId));
        mToast.setDuration(duration);
        return mToast;
    }

    /**
     * Uses AppContext's application context instead of one supplied by the caller, so it can be
     * called without a Context.
     */
    public static void makeShortText(CharSequence text){
        if(mToast==null){
            mToast = Toast.makeText(AppContext.getInstance().getAppContext(), "", Toast.LENGTH_SHORT);
        }
        mToast.setText(my + text);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.show();
    }
    public static void makeShortText(int resId){
        if(mToast==null){
            mToast = Toast.makeText(AppContext.getInstance().getAppContext(), "", Toast.LENGTH_SHORT);
        }
        mToast.setText(my + AppContext.getInstance().getAppContext().getString(resId));
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.show();
    }
    /**
     * The short and long helpers share one instance, so each call sets the duration again before
     * show.
     */
    public static void makeLongText(CharSequence text){
        if(mToast==null){
            mToast = Toast.makeText(AppContext.getInstance().getAppContext(), "", Toast.LENGTH_LONG);
        }
        mToast.setText(my + text);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.show();
    }
    public static void makeLongText(int resId){
        if(mToast==null){
            mToast = Toast.makeText(AppContext.getInstance().getAppContext(), "", Toast.LENGTH_LONG);
        }
        mToast.setText(my +  AppContext.getInstance().getAppContext().getString(resId));
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.show();
    }
}
