/*
 * Binds a mixed list of JSON records into one card layout that holds both a news card and a video
 * card, showing one and hiding the other according to the record's category_id. onCreateViewHolder
 * inflates the card and registers the adapter itself as its click listener. onBindViewHolder fills
 * the visible card and stores the row position as the item view's tag, which onClick later reads
 * to report the position to the registered OnItemClickListener. The list is held by reference:
 * setData and setDatas replace it, the add methods grow it in place, and each change ends in
 * notifyDataSetChanged, so the whole list rebinds.
 */
package com.zentetec.wharf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.zentetec.wharf.R;
import com.zentetec.wharf.utils.DateFormatterTool;
import com.zentetec.wharf.view.AutoCardView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 综合  RecyclerView 适配器
 */
public class SynthesizeSimpleAdapter extends BaseRecyclerAdapter<SynthesizeSimpleAdapter.SimpleAdapterViewHolder> implements View.OnClickListener {


    /**
     * Stays null until setOnItemClickListener is called; onClick checks for null, so clicks before
     * then do nothing.
     */
    private OnItemClickListener mOnItemClickListener = null;//点击接口引用
    /**
     * Held by reference, not copied: the constructor and setData store the caller's list, so
     * clear, setDatas(null) and the add methods change that same list object.
     */
    public List<JSONObject> dataList; //数据集合
    /**
     * Used for every Glide request and for the Resources that build the circular avatar drawables.
     */
    private Context mContext;
    //item 里面的所控制的的点击事件
    public interface OnItemClickListener {
        /**
         * postion is the position that was stored as the clicked item view's tag during its last
         * bind.
         */
        void onItemClick(View view, int postion);
    }

    //item 点击
    @Override
    public void onClick(View v) {
            // The tag is the Integer boxed from position in onBindViewHolder, and the cast unboxes
            // it; this listener is attached only to item views created in onCreateViewHolder,
            // which every bind tags.
            if(mOnItemClickListener != null){
            // 注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
             }
    }



    /**
     * Both arguments are stored as given; dataList must not be null, because getAdapterItemCount
     * calls size on it.
     */
    public SynthesizeSimpleAdapter(Context mContext,List<JSONObject> dataList) {
        this.dataList = dataList;
        this.mContext = mContext;
    }
    /**
     * Replaces any earlier listener; passing null turns item clicks back into no-ops.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder viewHolder, int position, boolean isItem) {
        //区分 是新闻还是视频
        try {
            // This first pass only sets visibility: "1" shows the news card, and "2" or "3" show
            // the video card. getString throws JSONException when the key is missing, which is
            // caught below. Any other value matches neither branch, so both cards keep the
            // visibility the recycled holder had before.
            if (dataList.get(position).getString("category_id").toString().equals("1")){
                viewHolder.videoRootAutoCardView.setVisibility(View.GONE);
                viewHolder.newsRootAutoCardView.setVisibility(View.VISIBLE);
            }else if (dataList.get(position).getString("category_id").toString().equals("2")||
                    dataList.get(position).getString("category_id").toString().equals("3")){
                viewHolder.videoRootAutoCardView.setVisibility(View.VISIBLE);
                viewHolder.newsRootAutoCardView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {

            // A missing category_id is only logged, and binding continues with the second try
            // block.
            e.printStackTrace();
        }

        // A missing field binds as empty text or the error image, and an unparsable duration
        // leaves the time text empty.
        try {
            if (dataList.get(position).getString("category_id").toString().equals("1")){
                viewHolder.videoRootAutoCardView.setVisibility(View.GONE);
                viewHolder.newsRootAutoCardView.setVisibility(View.VISIBLE);

                viewHolder.mNewTitleText.setText(dataList.get(position).optString("title").toString());
                viewHolder.newAuthorTxt.setText(dataList.get(position).optString("author").toString());
                viewHolder.newCommentNumText.setText(dataList.get(position).optString("ticketCount").toString());
                String thumbStr = dataList.get(position).optString("thumb");
                // Placeholder and error share one image, so a loading thumbnail and a failed one
                // look alike; dontAnimate makes a recycled card show its new picture without a
                // transition.
                Glide.with(mContext)
                        .load(thumbStr)
                        .placeholder(R.mipmap.pic_zhanwei_faxianbagua)
                        .error(R.mipmap.pic_zhanwei_faxianbagua)
                        .centerCrop()            //　参数是将原图某一条边缩放到和与其比例一致的imageView

                        .dontAnimate()
                        .into(viewHolder.mNewImg);

                viewHolder.lookOverNumTxt.setText(dataList.get(position).optString("viewCount").toString());
                String authorImgStr = dataList.get(position).optString("author_img");
                // asBitmap makes Glide decode to a Bitmap, so the BitmapImageViewTarget below
                // receives one in setResource.
                Glide.with(mContext)
                        .load(authorImgStr)
                        .asBitmap()
                        .centerCrop()
                        .dontAnimate()
                        .placeholder(R.mipmap.pic_moren_me)
                        .error(R.mipmap.pic_moren_me)
                        .into(new BitmapImageViewTarget(viewHolder.newsUserHeadImg) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // Wraps the decoded bitmap in a drawable clipped to a circle, so
                                // the author avatar shows round rather than as the square
                                // centerCrop result.
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                viewHolder.newsUserHeadImg.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }else if (dataList.get(position).getString("category_id").toString().equals("2")||
                    dataList.get(position).getString("category_id").toString().equals("3")){
                // Categories "2" and "3" share the video card and bind the same fields.
                viewHolder.videoRootAutoCardView.setVisibility(View.VISIBLE);
                viewHolder.newsRootAutoCardView.setVisibility(View.GONE);

                viewHolder.videoTitleText.setText(dataList.get(position).optString("title").toString());
                viewHolder.videoAuthorTxt.setText(dataList.get(position).optString("author").toString());
                viewHolder.videoCommentNumText.setText(dataList.get(position).optString("ticketCount").toString());
                String thumbStr = dataList.get(position).optString("thumb");
                Glide.with(mContext)
                        .load(thumbStr)
                        .placeholder(R.mipmap.pic_zhanwei_faxianbagua)
                        .error(R.mipmap.pic_zhanwei_faxianbagua)
                        .centerCrop()           //　参数是将原图某一条边缩放到和与其比例一致的imageView
                        .dontAnimate()
                        .into(viewHolder.videoImg);

                viewHolder.videoLookOverNumTxt.setText(dataList.get(position).optString("viewCount").toString());
                // duration arrives as a decimal string and is rounded to the nearest whole value,
                // e.g. "95.5" → 96 and "95.4" → 95. A missing or non-numeric value leaves the
                // time text empty.
                Double doubleTime = dataList.get(position).optDouble("duration");
                // Math.round runs before the NaN check; for NaN it yields 0, which then goes
                // unused because the text is cleared instead.
                Long longTime = Math.round(doubleTime);
                if (doubleTime.isNaN()) {
                    viewHolder.videoTimeTxt.setText("");
                } else {
                    viewHolder.videoTimeTxt.setText(DateFormatterTool.formatDateTime(longTime));
                }

                String authorImgStr = dataList.get(position).optString("author_img");
                Glide.with(mContext)
                        .load(authorImgStr)
                        .asBitmap()
                        .centerCrop()
                        .dontAnimate()
                        .placeholder(R.mipmap.pic_moren_me)
                        .error(R.mipmap.pic_moren_me)
                        .into(new BitmapImageViewTarget(viewHolder.videoUserHeadImg) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                viewHolder.videoUserHeadImg.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }
        } catch (Exception e) {
            // Any exception, such as a missing category_id from getString, stops this row's
            // binding part-way. Fields set before that point keep their new values, and the rest
            // keep what the recycled holder showed before. The position tag is set after this
            // block, so onClick still gets it.
            e.printStackTrace();
        }
        // 把position值保存在itemView中
        viewHolder.itemView.setTag(position);
    }

    @Override
    public int getAdapterItemCount() {
        // Counts data rows only; setData can store null here, whereas setDatas clears the list
        // instead of assigning null.
        return dataList.size();
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // isItem false skips every findViewById, so all view fields of the returned holder stay
        // null.
        return new SimpleAdapterViewHolder(view,false);
    }

    //刷新数据
    public void setData(List<JSONObject> result) {
        // Stores the given list itself, including null, and rebinds every row; unlike setDatas, it
        // does no null check.
        dataList = result;
        notifyDataSetChanged();
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Passing parent with attachToRoot false gives the card the parent's layout params without
        // adding it to the parent; RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout. recommend_listview_item_cardview, parent, false);
        // isItem true makes the holder look up all its view fields and apply AutoUtils sizing.
        SimpleAdapterViewHolder viewHolder = new SimpleAdapterViewHolder(itemView,true);
        // One listener, the adapter, serves every item view; onClick tells rows apart by the tag
        // set during binding.
        itemView.setOnClickListener(this);

        return viewHolder;
    }


    @Override
    public int getAdapterItemViewType(int position) {
        // Every row has the same view type, so every holder inflates the same dual-card layout,
        // and news and video rows differ only in which card is visible.
        return 0;
    }

    /**
     * Keeps references to the views of both the news card and the video card, since every row's
     * layout contains both.
     */
    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {


        //视频  UI
        public TextView videoTitleText;
        public TextView videoAuthorTxt;
        public TextView videoLookOverNumTxt;
        public TextView videoCommentNumText;
        public TextView videoTimeTxt;
        public ImageView videoImg;
        public ImageView videoUserHeadImg;

        //新闻  UI
        public TextView mNewTitleText;
        public TextView newAuthorTxt;
        public TextView lookOverNumTxt;
        public TextView newCommentNumText;
        public ImageView mNewImg;
        public ImageView newsUserHeadImg;

        //item 卡片根布局
        public AutoCardView videoRootAutoCardView;
        public AutoCardView newsRootAutoCardView;

        public SimpleAdapterViewHolder(View view,boolean isItem) {
            super(view);

            // Only holders built by onCreateViewHolder look up their views; holders from
            // getViewHolder keep every field null.
            if (isItem){
                //新闻
                mNewTitleText = (TextView) view.findViewById(R.id.newTitleText);
                newAuthorTxt = (TextView) view.findViewById(R.id.newAuthorTxt);
                lookOverNumTxt = (TextView) view.findViewById(R.id.lookOverNumTxt);
                newCommentNumText = (TextView) view.findViewById(R.id.newCommentNumText);
                mNewImg = (ImageView) view.findViewById(R.id.newImg);
                newsUserHeadImg = (ImageView) view.findViewById(R.id.newsUserHeadImg);
                //视频
                videoTitleText = (TextView) view.findViewById(R.id.videoTitleText);
                videoAuthorTxt = (TextView) view.findViewById(R.id.videoAuthorTxt);
                videoLookOverNumTxt = (TextView) view.findViewById(R.id.videoLookOverNumTxt);
                videoCommentNumText = (TextView) view.findViewById(R.id.videoCommentNumText);
                videoImg = (ImageView) view.findViewById(R.id.videoImg);
                videoUserHeadImg = (ImageView) view.findViewById(R.id.videoUserHeadImg);
                videoTimeTxt = (TextView) view.findViewById(R.id.videoTimeTxt);

                //  item根布局
                videoRootAutoCardView = (AutoCardView) view.findViewById(R.id.videoRootAutoCardView);
                newsRootAutoCardView = (AutoCardView) view.findViewById(R.id.newsRootAutoCardView);
                // Sizing runs once per inflated view here, not on every bind.
                AutoUtils.autoSize(view);
            }


        }

    }
    // 增加数据
    public void addNewData(List<JSONObject> list) {
        // Prepends the new items. For example, 3 new items before 10 old ones give 13 items, with
        // the old first item now at index 3. A null list is ignored, while an empty one still
        // triggers a full rebind.
        if (list != null){
            dataList.addAll(0, list);
            notifyDataSetChanged();
        }

    }
    public void addMoreData(List<JSONObject> list) {
        // Appends at the end; for example, 5 items added after 10 land at indexes 10 to 14. Null
        // and empty lists are skipped without a refresh.
        if (list != null && list.size()>0){
            dataList.addAll(dataList.size(), list);
            notifyDataSetChanged();
        }
    }
    // 设置数据
    public void setDatas(List<JSONObject> list) {
        // A non-null list replaces the reference. Null instead empties the current list in place,
        // which also empties the list object the caller passed in earlier.
        if (list != null){
            dataList = list;
        }else{
            dataList.clear();
        }
        notifyDataSetChanged();
    }
    // 插入
    public void insert(JSONObject item, int position) {
        // Delegates to the base class overload that takes a list, passing the current dataList
        // reference; the same holds for remove and clear below.
        insert(dataList, item, position);
    }
    // 删除
    public void remove(int position) {
        remove(dataList, position);
    }
    //清空
    public void clear() {
        clear(dataList);
    }
    //获取dataList 数据
    public JSONObject getItem(int position){
        // Returns null instead of throwing for a position at or beyond the end of the list.
        JSONObject object = null;
        if (position < dataList.size()){
            object = dataList.get(position);
        }
        return object;
    }

}
