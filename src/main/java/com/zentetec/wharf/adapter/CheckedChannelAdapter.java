/*
 * Fills a draggable list of ColumnBean rows, each with a name, a logo from Glide and a subtract
 * button. The button is hidden while the static EditColumnActivity.isLastTheOne flag is true. The
 * flag is read only when a row is bound, so rows already on screen change only after they are
 * rebound. Taps on the subtract button are reported to the adapter's child-click listener.
 */
package com.zentetec.wharf.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zentetec.wharf.R;
import com.zentetec.wharf.activity.EditColumnActivity;
import com.zentetec.wharf.bean.ColumnBean;
import com.zentetec.wharf.utils.MDebug;

import java.util.List;

public class CheckedChannelAdapter extends BaseItemDraggableAdapter<ColumnBean, BaseViewHolder> {
    private static final String TAG = "编辑栏目";

    public CheckedChannelAdapter(int layoutResId, List data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ColumnBean item) {
        helper.setText(R.id.columnNameTxt, item.getName());
        Glide.with(mContext).load(item.getLogoPath()).crossFade().centerCrop().dontAnimate().placeholder(R.mipmap.pic_zhanwei_faxianbagua).error(R.mipmap.pic_zhanwei_faxianbagua).into((ImageView) helper.getView(R.id.columnImg));
        // This hides the remove button on every bound row, not just one of them.
        if (EditColumnActivity.isLastTheOne) {
            helper.getView(R.id.subtractImg).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.subtractImg).setVisibility(View.VISIBLE);
        }
        helper.addOnClickListener(R.id.subtractImg);
        MDebug.debug(TAG, "个数:convert");
    }
}
