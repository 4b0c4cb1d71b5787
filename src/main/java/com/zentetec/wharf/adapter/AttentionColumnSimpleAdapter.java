/*
 * Supplies RecyclerView rows for a list of followed columns stored as JSONObjects, showing each
 * one's "name", "des" and a circular logo. The adapter itself is the click listener of every row
 * view it creates. onClick reads the row's position from the view tag that onBindViewHolder stores
 * and passes it to the registered OnItemClickListener.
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
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 我的关注 -》栏目
 *
 */
public class AttentionColumnSimpleAdapter extends BaseRecyclerAdapter<AttentionColumnSimpleAdapter.SimpleAdapterViewHolder>
		implements View.OnClickListener {

	private Context mContext;
	/**
	 * Public and replaced wholesale by setData and setDatas, so outside code may hold the same
	 * list.
	 */
	public List<JSONObject> dataList;

	private OnItemClickListener mOnItemClickListener = null;

	public static interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (mOnItemClickListener != null) {
			// The tag is the Integer position written in onBindViewHolder, so a view must be bound
			// before it is clicked.
			mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
		}
	}

	public AttentionColumnSimpleAdapter(Context ctx, List<JSONObject> dataList) {
		this.dataList = dataList;
		mContext = ctx;
	}

	@Override
	public SimpleAdapterViewHolder getViewHolder(View view) {
		// With isItem false, the holder looks up no child views and its fields stay null.
		return new SimpleAdapterViewHolder(view, false);
	}

	@Override
	public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.attention_column_listview_item, parent,
				false);
		SimpleAdapterViewHolder vh = new SimpleAdapterViewHolder(view, true);
		// The same adapter instance listens on every row.
		view.setOnClickListener(this);
		return vh;
	}

	@Override
	public void onBindViewHolder(final SimpleAdapterViewHolder holder, int position, boolean isItem) {
		try {
			// A missing "name", "des" or "logoPath" makes getString throw. The catch prints the
			// error and leaves the rest of the row unbound.
			holder.authorUserNameTxt.setText(dataList.get(position).getString("name").toString());
			holder.authorUserDescribeTxt.setText(dataList.get(position).getString("des").toString());
			String logoPath = dataList.get(position).getString("logoPath");
			Glide.with(mContext)
					.load(logoPath)
					.asBitmap()
					.centerCrop()
					.dontAnimate()
					.placeholder(R.mipmap.pic_moren_me)
					.error(R.mipmap.pic_moren_me)
					.into(new BitmapImageViewTarget(
							holder.authorUserHeadImg) {
						@Override
						protected void setResource(Bitmap resource) {
							RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory
									.create(mContext.getResources(),
											resource);
							circularBitmapDrawable.setCircular(true);
							holder.authorUserHeadImg
									.setImageDrawable(circularBitmapDrawable);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after the try block, so the click position is refreshed even when binding failed.
		holder.itemView.setTag(position);

	}

	@Override
	public int getAdapterItemViewType(int position) {
		// Every row uses the same single view type.
		return 0;
	}

	@Override
	public int getAdapterItemCount() {
		return dataList.size();
	}

	public void setData(List<JSONObject> data) {
		this.dataList = data;
		notifyDataSetChanged();
	}

	/**
	 * 添加数据
	 */
	public void addNewData(List<JSONObject> dataList) {
		if (dataList != null) {
			this.dataList.addAll(0, dataList);
			notifyDataSetChanged();
		}
	}

	public void addMoreData(List<JSONObject> dataList) {
		// Unlike addNewData, this also ignores an empty list, so no redraw happens for it.
		if (dataList != null && dataList.size() > 0) {
			this.dataList.addAll(this.dataList.size(), dataList);
			notifyDataSetChanged();
		}
	}

	public void setDatas(List<JSONObject> datas) {
		// Null empties the current list in place rather than replacing it. Any other list becomes
		// the adapter's list.
		if (datas != null) {
			dataList = datas;
		} else
			dataList.clear();
		notifyDataSetChanged();
	}

	public void insert(JSONObject item, int position) {
		// insert, remove and clear all hand this adapter's list to the base-class overloads.
		insert(dataList, item, position);
	}

	public void remove(int position) {
		remove(dataList, position);
	}

	public void clear() {
		clear(dataList);
	}

	public JSONObject getItem(int position) {
		// A position at or past the end returns null instead of throwing.
		if (position < dataList.size())
			return dataList.get(position);
		else
			return null;
	}

	public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
		public TextView authorUserNameTxt;// 作者名
		public TextView authorUserDescribeTxt;// 作者签名
		public ImageView authorUserHeadImg;

		public SimpleAdapterViewHolder(View view, boolean isItem) {
			super(view);
			// Only real item views, created by onCreateViewHolder, have their child views looked
			// up and sized.
			if (isItem) {
				authorUserNameTxt = (TextView) view.findViewById(R.id.authorUserNameTxt);
				authorUserDescribeTxt = (TextView) view.findViewById(R.id.authorUserDescribeTxt);
				authorUserHeadImg = (ImageView) view.findViewById(R.id.authorUserHeadImg);
				AutoUtils.autoSize(view);
			}
		}
	}

}
