/*
 * ListView adapter for channel rows built from JSON objects. Each row shows a "name" and a
 * "logoPath" image. The "isChecked" flag picks the text color and shows the logo in full color or
 * in gray. Views are reused with the view-holder pattern: the holder is stored in the row's tag.
 * setDatas replaces the whole list, and the add methods change it in place.
 */
package com.zentetec.wharf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zentetec.wharf.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 频道  的ListView的适配器
 */

public class ChannelAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * This field holds only the holder for the current getView call and is overwritten on each
     * call.
     */
    private ViewHolder mViewHolder = null;
    private List<JSONObject> dataList;
    private Context mContext = null;

    public List<JSONObject> getDataList() {
        return dataList;
    }

    public ChannelAdapter(Context context, List<JSONObject> list) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        dataList = list;
    }

    /**
     * New items are put in front. A null list is ignored, and an empty one still triggers a
     * refresh.
     */
    public void addNewData(List<JSONObject> list) {
        if (list != null) {
            dataList.addAll(0, list);
            notifyDataSetChanged();
        }
    }

    /**
     * New items go at the end. A null list is ignored.
     */
    public void addMoreData(List<JSONObject> list) {
        if (list != null) {
            dataList.addAll(dataList.size(), list);
            notifyDataSetChanged();
        }
    }

    /**
     * The old list is cleared before being replaced, so the caller's previous list ends up empty.
     * If the same list is passed back in, it is kept as it is.
     */
    public void setDatas(List<JSONObject> list) {
        if (list != null) {
            if (dataList != list) dataList.clear();
            dataList = list;
        } else {
            dataList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // When the list is empty, no view is returned.
        if (getCount() == 0) return null;

        if (convertView == null) {
            // With no parent given to inflate, the layout parameters on the XML root are not
            // applied.
            convertView = inflater.inflate(
                    R.layout.channel_horizontal_listview_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.crownImg = (ImageView) convertView.findViewById(R.id.crownImg);
            mViewHolder.columnImg = (ImageView) convertView.findViewById(R.id.columnImg);
            mViewHolder.columnNameTxt = (TextView) convertView.findViewById(R.id.columnNameTxt);
            convertView.setTag(mViewHolder);
            // Scaling runs only when the view is first inflated, so a recycled view is not scaled
            // a second time.
            AutoUtils.autoSize(convertView);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        try {
            // getBoolean throws if "isChecked" is missing or not a boolean. The catch then skips
            // the rest of this block, name included, so a recycled row keeps the content of the
            // row it last showed.
            if (dataList.get(position).getBoolean("isChecked")) {
                mViewHolder.crownImg.setVisibility(View.GONE);
                mViewHolder.columnNameTxt.setTextColor(R.color.main_color);
                mViewHolder.columnNameTxt.setTextColor(mContext.getResources().getColor(
                        R.color.main_color));
                // Each setTextColor call overwrites the one before it, so the parsed #FF5356 is
                // the color that remains.
                mViewHolder.columnNameTxt.setTextColor(Color
                        .parseColor("#FF5356"));
                String logoPath = dataList.get(position).getString("logoPath");
                Glide.with(mContext).load(logoPath).placeholder(R.mipmap.pic_moren_me).error(R.mipmap.pic_moren_me).centerCrop().dontAnimate().into(mViewHolder.columnImg);
                // The filter must be cleared here because a recycled view may still carry the gray
                // filter set for an unchecked row.
                mViewHolder.columnImg.clearColorFilter();
            } else {
                mViewHolder.crownImg.setVisibility(View.GONE);

                mViewHolder.columnNameTxt.setTextColor(R.color.textColorHint);
                mViewHolder.columnNameTxt.setTextColor(mContext.getResources().getColor(
                        R.color.textColorHint));
                // As in the checked branch, this last call decides the color, so #999999 is what
                // shows.
                mViewHolder.columnNameTxt.setTextColor(Color
                        .parseColor("#999999"));
                String logoPath = dataList.get(position).getString("logoPath");
                Glide.with(mContext).load(logoPath).placeholder(R.mipmap.pic_moren_me).error(R.mipmap.pic_moren_me).centerCrop().dontAnimate().into(mViewHolder.columnImg);
                // 创建一个颜色矩阵实例
                ColorMatrix colorMatrix = new ColorMatrix();

                colorMatrix.setSaturation(0); // 设置饱和度为0，即灰度显示
                // 设置颜色过滤器
                ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(
                        colorMatrix);
                // The gray filter stays on this ImageView across recycling until a checked row
                // clears it.
                mViewHolder.columnImg.setColorFilter(colorMatrixColorFilter);

            }

            // getString throws if "name" is missing, and the catch then leaves the previous text
            // in place.
            mViewHolder.columnNameTxt.setText(dataList.get(position).getString("name").toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView columnNameTxt;
        private ImageView crownImg, columnImg;
    }

}
