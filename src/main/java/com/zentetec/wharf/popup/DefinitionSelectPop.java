/*
 * Shows a centred, focusable popup that lists SwitchVideoModel entries one per row and passes the
 * tapped row index back through OnListItemClickListener. initPoputWindow builds the window,
 * registers MReceiver for the configuration-change broadcast and then shows the window. The
 * window's dismiss listener unregisters that same receiver, so the registration lasts as long as
 * the window is open. A portrait value in that broadcast dismisses the window, which in turn
 * unregisters the receiver. fitPopupWindowOverStatusBar writes into mPopupWindow, so it has to run
 * after the window is created.
 */
package com.zentetec.wharf.popup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zentetec.wharf.R;
import com.zentetec.wharf.bean.SwitchVideoModel;
import com.zentetec.wharf.utils.MDebug;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Popup listing definition choices. It reports the tapped row index to the caller and closes
 * itself when the configuration-change broadcast says portrait.
 */
public class DefinitionSelectPop {

    private Context mContext;
    private Intent intent;
    //清晰度列表
    private ListView listView = null;
    //适配器
    private ArrayAdapter<SwitchVideoModel> adapter = null;
    private List<SwitchVideoModel> data;
    /**
     * Public, and assigned only in initPoputWindow, so it is null until that method runs; the
     * receiver and the row click handler both dereference it.
     */
    public PopupWindow mPopupWindow;
    private RelativeLayout manRl,womanRl;
    /**
     * Only stores the context; nothing is inflated or registered until initPoputWindow runs.
     */
    public DefinitionSelectPop(Context context){
        this.mContext=context;

    }
    /**
     * Replaced on every initPoputWindow call; the dismiss listener keeps its own copy, so each
     * window unregisters the receiver it registered.
     */
    private MReceiver mReceiver;
    /**
     * Acts only on the configuration-change action, and reads the orientation from the "action"
     * string extra rather than from the intent action. Portrait closes the window if it is
     * showing; landscape only logs.
     */
    public class MReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            String action = arg1.getStringExtra("action");
            String receiverAction = arg1.getAction();
            if (receiverAction.equals("packageName.videocompletepop_onconfigurationchanged_action")) {
                if(action.equals("packageName.videocompletepop_orientation_portrait_action")){
                    // The isShowing check skips dismissing a window that is already closed;
                    // dismiss runs the OnDismissListener, which unregisters this receiver.
                    if(mPopupWindow.isShowing()){
                        mPopupWindow.dismiss();
                    }
                    MDebug.debug("VideoCompletePop", "竖屏");
                }
                if(action.equals("packageName.videocompletepop_orientation_landscape_action")){
                    MDebug.debug("VideoCompletePop", "横屏");
                }

            }
        }
    }

    /**
     * Registers on mContext, so the dismiss listener must later unregister from the same context.
     */
    private void registerMReceiver() {
        mReceiver = new MReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("packageName.videocompletepop_onconfigurationchanged_action");
        mContext.registerReceiver(mReceiver, intentFilter);
    }
    /**
     * The steps run in a set order: the listener and data are stored first, the receiver is
     * registered before the dismiss listener that unregisters it is attached, and the status-bar
     * flag is set on the new window before showAtLocation. A second call creates a new window and
     * receiver and leaves the earlier ones as they were.
     */
    public void initPoputWindow (View v, List<SwitchVideoModel> data, OnListItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
        this.data = data;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.switch_video_definition_pop, null,false);
        mPopupWindow = new PopupWindow(convertView,WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT,true);
        // Together with setOutsideTouchable(true), a non-null background lets a tap outside the
        // window close it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//背景透明
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        registerMReceiver();
        // Copied into a final local so this window's dismiss listener unregisters this call's
        // receiver, even if mReceiver is replaced later.
        final MReceiver receiver = mReceiver;
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mContext.unregisterReceiver(receiver);
            }
        });
        listView = (ListView) convertView.findViewById(R.id.switch_definition_list);
        // simple_list_item_1 shows each item's toString() as the row text, and the given list is
        // the adapter's backing list.
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, data);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new OnItemClickListener());
        fitPopupWindowOverStatusBar(true);
        mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }
    /**
     * Set on each initPoputWindow call; the inner click listener reads it when a row is tapped.
     */
    private OnListItemClickListener onItemClickListener;

    /**
     * Receives the zero-based adapter position; in a three-item list, tapping the second row
     * passes 1.
     */
    public interface OnListItemClickListener {
        void onItemClick(int position);
    }
    private class OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Dismissing first also unregisters the receiver before the caller reacts to the
            // choice.
            mPopupWindow.dismiss();
            onItemClickListener.onItemClick(position);
        }
    }
    /**
     * 让弹窗悬浮在状态栏之上
     * Ensure that PopupWindow is not blocked by the status bar
     */
    public void fitPopupWindowOverStatusBar(boolean over) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        try {
            Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
            mLayoutInScreen.setAccessible(true);
            mLayoutInScreen.set(mPopupWindow, over);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
