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
import com.zentetec.wharf.utils.MDebug;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义列表适配器
 */
public class FindAmusementNewsSimpleAdapter extends BaseRecyclerAdapter<FindAmusementNewsSimpleAdapter.SimpleAdapterViewHolder> implements View.OnClickListener {


	public List<JSONObject> dataList;
	private Context mContext;
	/**
	 * Stays null until setOnItemClickListener is called; taps are ignored until then.
	 */
	private OnItemClickListener mOnItemClickListener = null;

	/**
	 * Receives the tapped row view and the position stored on it at its last bind.
	 */
	public interface OnItemClickListener {

		void onItemClick(View v, int pos);

	}

	@Override
	public void onClick(View v) {

		// The adapter is the click listener of every row, so the position comes from the row's
		// tag, not from the listener.
		if (mOnItemClickListener != null) {
			//注意这里使用getTag方法获取position
			mOnItemClickListener.onItemClick(v, (int) v.getTag());

		}

	}

	public FindAmusementNewsSimpleAdapter(Context context, List<JSONObject> dataList) {

		this.dataList = dataList;
		this.mContext = context;

	}

	public void setOnItemClickListener(OnItemClickListener Listener) {

		mOnItemClickListener = Listener;

	}

	@Override
	public void onBindViewHolder(SimpleAdapterViewHolder mViewHolder, final int position, boolean isItem) {  //position用来标记列表项

		// Only JSONException is caught. A missing key skips every later field, including
		// viewCount, which then stays cleared.
		mViewHolder.mNewTitleText.setText("");
		mViewHolder.newAuthorTxt.setText("");
		mViewHolder.newCommentNumText.setText("");
		mViewHolder.lookOverNumTxt.setText("");
		// Clearing cancels any load still running for the item this holder showed before, so a
		// late result cannot overwrite the placeholder set next.
		Glide.clear(mViewHolder.mNewImg);
		mViewHolder.mNewImg.setImageResource(R.mipmap.pic_zhanwei_faxianbagua);
		Glide.clear(mViewHolder.newsUserHeadImg);
		mViewHolder.newsUserHeadImg.setImageResource(R.mipmap.pic_moren_me);
		try {
			mViewHolder.mNewTitleText.setText(dataList.get(position).getString("title").toString());
			mViewHolder.newAuthorTxt.setText(dataList.get(position).getString("author").toString());
			mViewHolder.newCommentNumText.setText(dataList.get(position).getString("ticketCount").toString());
			String thumbUrl = dataList.get(position).getString("thumb");
			Glide.with(mContext).load(thumbUrl)
					.placeholder(R.mipmap.pic_zhanwei_faxianbagua).error(R.mipmap.pic_zhanwei_faxianbagua).centerCrop().dontAnimate().into(mViewHolder.mNewImg);

			String userHeadUrl = dataList.get(position).getString("author_img");
			// asBitmap makes the result a Bitmap, which the target below turns into a circular
			// drawable instead of showing it square.
			Glide.with(mContext).load(userHeadUrl)
					.asBitmap().centerCrop().dontAnimate().placeholder(R.mipmap.pic_moren_me).error(R.mipmap.pic_moren_me).into(new BitmapImageViewTarget(mViewHolder.newsUserHeadImg) {
				@Override
				protected void setResource(Bitmap resource) {

					RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
					circularBitmapDrawable.setCircular(true);
					mViewHolder.newsUserHeadImg.setImageDrawable(circularBitmapDrawable);

				}

			});

			mViewHolder.lookOverNumTxt.setText(dataList.get(position).getString("viewCount").toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The tag is set after the try block, so a row whose JSON is incomplete can still be
		// tapped.
		mViewHolder.itemView.setTag(position);

	}

	@Override
	public int getAdapterItemViewType(int position) {
		// Every row uses the same view type.
		return 0;
	}

	@Override
	public int getAdapterItemCount() {
		return dataList.size();
	}

	@Override
	public SimpleAdapterViewHolder getViewHolder(View view) {
		// Passing false skips the child view lookups, so a holder built here has all view fields
		// null.
		return new SimpleAdapterViewHolder(view, false);
	}

	/**
	 * Unlike setDatas, a null list is stored as is and makes the next getAdapterItemCount throw.
	 */
	public void setData(List<JSONObject> list){

		this.dataList = list;
		notifyDataSetChanged();

	}

	@Override
	public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {

		// Inflating with the parent but not attaching gives the root view the parent's layout
		// params; attaching is left to the RecyclerView.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_listview_item, parent, false);
		SimpleAdapterViewHolder holder = new SimpleAdapterViewHolder(view, true);
		// One shared listener serves all rows; onClick tells them apart by the tag set in
		// onBindViewHolder.
		view.setOnClickListener(this);
		return holder;

	}

	public void addNewData(List<JSONObject> datas) {

		if (datas != null) {
			// Prepends the batch in its own order, ahead of the rows already shown.
			dataList.addAll(0, datas);
			notifyDataSetChanged();
		}

	}

	public void addMoreData(List<JSONObject> datas) {

		// Unlike addNewData, an empty batch is also skipped, so no log line or refresh happens for
		// it.
		if (datas != null && datas.size() > 0) {
			dataList.addAll(dataList.size(), datas);
			MDebug.debug("搜索尾部添加数据: "+dataList);

			notifyDataSetChanged();
		}

	}

	public void setDatas(List<JSONObject> datas) {
		if (datas != null) {
			dataList = datas;
		} else {
			// A null argument empties the current list in place rather than replacing it.
			dataList.clear();
		}
		this.notifyDataSetChanged();
	}

	public void insert(JSONObject data, int position) {

		// Delegates to the base class helper with this adapter's own list.
		insert(dataList, data, position);

	}

	public void remove(int position) {

		remove(dataList, position);

	}

	public void clear() {

		clear(dataList);

	}

	public JSONObject getItem(int position) {

		// A position at or past the end gives null; a negative position still throws from get.
		if (position < dataList.size()) {
			return dataList.get(position);
		} else {
			return null;
		}

	}

	public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {

		public ImageView mNewImg; //新闻图片
		public TextView mNewTitleText, newCommentNumText,newAuthorTxt,lookOverNumTxt;
		private ImageView newsUserHeadImg;

		public SimpleAdapterViewHolder(View view, boolean isItem) {

			super(view);
			// Only holders made with isItem true look up their child views and get auto-sized.
			if (isItem) {
				mNewTitleText = (TextView) view.findViewById(R.id.newTitleText);
				newAuthorTxt = (TextView) view.findViewById(R.id.newAuthorTxt);
				lookOverNumTxt = (TextView) view.findViewById(R.id.lookOverNumTxt);
				newCommentNumText = (TextView) view.findViewById(R.id.newCommentNumText);
				mNewImg = (ImageView) view.findViewById(R.id.newImg);
				newsUserHeadImg = (ImageView) view.findViewById(R.id.newsUserHeadImg);
				AutoUtils.autoSize(view);

			}

		}

	}


}
