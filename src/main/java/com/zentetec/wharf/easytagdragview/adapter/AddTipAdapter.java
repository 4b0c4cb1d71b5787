/*
 * Adapter for a list of addable tags, showing each tip's name and logo image loaded with Glide.
 * setData keeps the caller's list as given, and refreshData tells the view to redraw after that
 * list changes.
 */
package com.zentetec.wharf.easytagdragview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zentetec.wharf.R;
import com.zentetec.wharf.activity.AppContext;
import com.zentetec.wharf.easytagdragview.bean.SimpleTitleTip;
import com.zentetec.wharf.easytagdragview.bean.Tip;

import java.util.List;

public class AddTipAdapter extends BaseAdapter {

    private List<Tip> tips;
    private ImageView logoImg;

    @Override
    public int getCount() {
        if (tips == null)
            return 0;
        return tips.size();
    }

    @Override
    public Object getItem(int position) {
        return tips.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new view is inflated on every call, and convertView is never reused.
        View view = View.inflate(parent.getContext(), R.layout.view_add_item, null);

        TextView textView = (TextView) view.findViewById(R.id.tagview_title);
        // Every element must be a SimpleTitleTip; any other Tip type throws ClassCastException
        // here.
        textView.setText(((SimpleTitleTip)tips.get(position)).getName());// todo 没判断类型

        logoImg = (ImageView) view.findViewById(R.id.logoImg);

        // Loads the logo through the application context, showing the default image while loading
        // and if the load fails. logoImg is overwritten on each call.
        Glide.with(AppContext.getInstance().getAppContext())
                .load(((SimpleTitleTip)tips.get(position)).getLogoPath())
                .crossFade()
                .fitCenter()
                .dontAnimate()
                .placeholder(R.mipmap.pic_moren_me)
                .error(R.mipmap.pic_moren_me)
                .into(logoImg);

        return view;
    }

    public List<Tip> getData() {
        return tips;
    }

    /**
     * Stores the reference only and does not notify the view; call refreshData afterwards.
     */
    public void setData(List<Tip> tips) {
        this.tips = tips;
    }

    public void refreshData(){
        notifyDataSetChanged();
    }
}
