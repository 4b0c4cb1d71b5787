/*
 * Shows a list dialog of SwitchVideoModel entries sized to 80% of the screen width and reports the
 * tapped position to a caller-supplied listener. Call initList before show(), because it sets the
 * content view and the listener.
 */
package com.zentetec.wharf.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zentetec.wharf.R;
import com.zentetec.wharf.bean.SwitchVideoModel;

import java.util.List;

public class SwitchVideoTypeDialog extends Dialog {
    private Context mContext;
    private ListView listView = null;
    private ArrayAdapter<SwitchVideoModel> adapter = null;
    private OnListItemClickListener onItemClickListener;
    private List<SwitchVideoModel> data;

    public SwitchVideoTypeDialog(Context context) {
        super(context, R.style.dialog_style);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each row shows the model's toString() through simple_list_item_1; the listener must not be
     * null, because a tap calls it directly.
     */
    public void initList(List<SwitchVideoModel> data, OnListItemClickListener listener) {
        onItemClickListener = listener;
        this.data = data;
        View view = LayoutInflater.from(mContext).inflate(R.layout.switch_video_dialog, null);
        listView = (ListView) view.findViewById(R.id.switch_dialog_list);
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener());
        /**
         * 宽度占屏幕的80%
         */
        setContentView(view);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // On a 1080-pixel-wide screen the dialog width becomes 864 pixels; the fraction is cut off
        // toward zero by the int cast.
        params.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialogWindow.setAttributes(params);
    }

    private class OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The dialog closes before the callback runs, so the callback can open another dialog
            // without this one still showing.
            SwitchVideoTypeDialog.this.dismiss();
            onItemClickListener.onItemClick(position);
        }
    }

    /**
     * @describe 自定义Item点击接口
     */
    public interface OnListItemClickListener {

        public void onItemClick(int position);
    }
}
