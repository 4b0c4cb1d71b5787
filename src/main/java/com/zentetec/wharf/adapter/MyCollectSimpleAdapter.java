/*
 * Binds a list of JSON records to rows of a refreshable RecyclerView. Each row's layout holds both
 * a news container and a video container, and the record's articleCategoryId decides which one is
 * shown. The caller supplies the list, which the adapter keeps by reference and later swaps,
 * prepends to or appends to through the data methods, each followed by a full
 * notifyDataSetChanged. onCreateViewHolder inflates the row, looks up its views and makes the
 * adapter the click handler. onBindViewHolder fills the visible container and stores the position
 * as the row's tag, which onClick reads back to report clicks to the registered listener.
 */
package com.zentetec.wharf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.zentetec.wharf.R;
import com.zentetec.wharf.utils.DateFormatterTool;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏列表
 */
public class MyCollectSimpleAdapter extends BaseRecyclerAdapter<MyCollectSimpleAdapter.SimpleAdapterViewHolder> implements View.OnClickListener {
    /**
     * Public and held by reference, not copied. setDatas with null clears this same list in place,
     * and addNewData and addMoreData add to it, so it must be a modifiable list.
     */
    public List<JSONObject> dataList;
    /**
     * Stays null until setOnItemClickListener is called; clicks are ignored until then.
     */
    private OnItemClickListener mOnItemClickListener = null;
    private Context mContext;

    public MyCollectSimpleAdapter(Context context, List<JSONObject> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final SimpleAdapterViewHolder viewHolder, final int i, boolean b) {


        // getString throws JSONException when articleCategoryId is absent. In that case this block
        // skips the visibility switch and only logs the stack trace.
        try {
            //文章类型：1 显示新闻布局，2、3 显示视频布局
            if (dataList.get(i).getString("articleCategoryId").toString().equals("1")) {
                viewHolder.videoRootRl.setVisibility(View.GONE);
                viewHolder.newsRootRl.setVisibility(View.VISIBLE);
            } else if (dataList.get(i).getString("articleCategoryId").toString().equals("2") || dataList.get(i).getString("articleCategoryId").toString().equals("3")) {
                viewHolder.videoRootRl.setVisibility(View.VISIBLE);
                viewHolder.newsRootRl.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // This block catches every exception. Missing text fields are shown empty, and an
        // unparsable videoPlayTime leaves the time text empty.
        try {
            // The category is read again here. A record with "2" or "3" gets the video container
            // with its title, author, view count, PlayTicketCount, image and play time, while "1"
            // fills the matching news views instead.
            if (dataList.get(i).getString("articleCategoryId").toString().equals("1")) {
                viewHolder.videoRootRl.setVisibility(View.GONE);
                viewHolder.newsRootRl.setVisibility(View.VISIBLE);
                viewHolder.mNewTitleText.setText(dataList.get(i).optString("title").toString());
                viewHolder.newAuthorTxt.setText(dataList.get(i).optString("author").toString());
                viewHolder.lookOverNumTxt.setText(dataList.get(i).optString("viewCount").toString());
                viewHolder.newCommentNumText.setText(dataList.get(i).optString("PlayTicketCount").toString());
                String img = dataList.get(i).optString("img");
                // Glide shows the same placeholder image while loading and when the load fails,
                // centre-cropped to fill the ImageView, with no transition animation.
                Glide.with(mContext).load(img)
                        .placeholder(R.mipmap.pic_zhanwei_faxianbagua)
                        .error(R.mipmap.pic_zhanwei_faxianbagua)
                        .centerCrop()
                        .dontAnimate()
                        .into(viewHolder.mNewImg);

            } else if (dataList.get(i).getString("articleCategoryId").toString().equals("2") || dataList.get(i).getString("articleCategoryId").toString().equals("3")) {
                viewHolder.videoRootRl.setVisibility(View.VISIBLE);
                viewHolder.newsRootRl.setVisibility(View.GONE);
                viewHolder.videoTitleText.setText(dataList.get(i).optString("title").toString());
                viewHolder.videoAuthorTxt.setText(dataList.get(i).optString("author").toString());
                viewHolder.videoLookOverNumTxt.setText(dataList.get(i).optString("viewCount").toString());
                viewHolder.videoCommentNumText.setText(dataList.get(i).optString("PlayTicketCount").toString());
                String img = dataList.get(i).optString("img");
                Glide.with(mContext).load(img)
                        .placeholder(R.mipmap.pic_zhanwei_faxianbagua)
                        .error(R.mipmap.pic_zhanwei_faxianbagua)
                        .centerCrop()
                        .dontAnimate()
                        .into(viewHolder.videoImg);

                viewHolder.videoTimeTxt.setText("");
                // Example: videoPlayTime "125.6" parses to 125.6, Math.round gives 126, and that
                // long is what formatDateTime receives. A non-numeric value throws
                // NumberFormatException before setText is reached.
                Double videoPlayTimeDouble = Double.parseDouble(dataList.get(i).optString("videoPlayTime").toString());
                Long videoPlayTime = Math.round(videoPlayTimeDouble);
                String addDate = DateFormatterTool.formatDateTime(videoPlayTime);
                viewHolder.videoTimeTxt.setText(addDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set on every bind after both blocks, so the tag holds the position from the last bind
        // even when parsing failed; onClick unboxes it as the clicked position.
        viewHolder.itemView.setTag(i);

    }

    @Override
    public int getAdapterItemViewType(int position) {
        // A single view type for every row: news and video rows share one layout and differ only
        // by which container is visible.
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        return dataList.size();
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // Passing false skips every findViewById, so all view fields of this holder stay null.
        return new SimpleAdapterViewHolder(view, false);
    }

    /**
     * Replaces the list reference as given, null included, and always refreshes, unlike setDatas,
     * which treats null as a request to clear.
     */
    public void setData(List<JSONObject> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.collect_listview_item, parent, false);
        SimpleAdapterViewHolder vh = new SimpleAdapterViewHolder(view, true);
        // One shared listener, the adapter itself, serves every row; which row was clicked comes
        // from the tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return vh;
    }

    /**
     * @Title: addNewData
     * @Description: 添加新加载的数据
     */
    public void addNewData(List<JSONObject> datas) {
        if (datas != null) {
            // Prepends at index 0, so the new records appear above the existing ones; an empty
            // list still triggers a refresh.
            dataList.addAll(0, datas);
            notifyDataSetChanged();
        }
    }

    /**
     * @Title: addMoreData
     * @Description: 添加更多加载的数据
     */
    public void addMoreData(List<JSONObject> datas) {
        // Appends after the current last item; null or empty input changes nothing and skips the
        // refresh.
        if (datas != null && datas.size() > 0) {
            dataList.addAll(dataList.size(), datas);
            notifyDataSetChanged();
        }
    }

    /**
     * @Title: setDatas
     * @Description: 设置新加载的数据
     */
    public void setDatas(List<JSONObject> datas) {
        if (datas != null) {
            this.dataList = datas;
        } else {
            // Null input empties the current list in place rather than replacing it. This also
            // empties any list the caller still holds from the constructor or setData.
            this.dataList.clear();
        }
        notifyDataSetChanged();
    }

    public void insert(JSONObject object, int position) {
        // Delegates to the base adapter's helper, passing this adapter's list and the target
        // position.
        insert(dataList, object, position);

    }

    public void remove(int position) {
        remove(dataList, position);
    }

    public void clear() {
        clear(dataList);
    }

    public JSONObject getItem(int position) {
        // Positions at or past the end return null; a negative position reaches List.get and
        // throws IndexOutOfBoundsException.
        if (position < dataList.size())
            return dataList.get(position);
        else
            return null;
    }

    @Override
    public void onClick(View v) {
        // The cast unboxes the Integer tag stored in onBindViewHolder into the position passed to
        // the listener.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {

        //新闻列表
        public TextView mNewTitleText;
        public TextView newAuthorTxt;
        public TextView lookOverNumTxt;
        public TextView newCommentNumText;
        public ImageView mNewImg;

        //视频列表
        public TextView videoTitleText;
        public TextView videoAuthorTxt;
        public TextView videoLookOverNumTxt;
        public TextView videoCommentNumText;
        public ImageView videoImg;
        public TextView videoTimeTxt;


        //根布局容器
        public RelativeLayout videoRootRl;

        public RelativeLayout newsRootRl;

        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);

            // Row holders look up both the news and the video views, since one inflated layout
            // contains both containers and binding toggles between them.
            if (isItem) {
                //新闻列表
                mNewTitleText = (TextView) itemView.findViewById(R.id.newTitleText);
                newAuthorTxt = (TextView) itemView.findViewById(R.id.newAuthorTxt);
                lookOverNumTxt = (TextView) itemView.findViewById(R.id.lookOverNumTxt);
                newCommentNumText = (TextView) itemView.findViewById(R.id.newCommentNumText);
                mNewImg = (ImageView) itemView.findViewById(R.id.newImg);

                //视频列表
                videoTitleText = (TextView) itemView.findViewById(R.id.videoTitleText);
                videoAuthorTxt = (TextView) itemView.findViewById(R.id.videoAuthorTxt);
                videoLookOverNumTxt = (TextView) itemView.findViewById(R.id.videoLookOverNumTxt);
                videoCommentNumText = (TextView) itemView.findViewById(R.id.videoCommentNumText);
                videoImg = (ImageView) itemView.findViewById(R.id.videoImg);
                videoTimeTxt = (TextView) itemView.findViewById(R.id.videoTimeTxt);

                //根布局容器
                videoRootRl = (RelativeLayout) itemView.findViewById(R.id.videoRootRl);
                newsRootRl = (RelativeLayout) itemView.findViewById(R.id.newsRootRl);
                // Applies the autolayout library's size scaling to the inflated row after its
                // views are looked up.
                AutoUtils.autoSize(itemView);
            }
        }
    }

}
