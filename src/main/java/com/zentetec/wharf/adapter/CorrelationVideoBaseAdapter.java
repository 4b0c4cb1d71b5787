/*
 * Shows a list of videos in a ListView, one row per JSON object, filling title, author, view
 * count, ticket count, a formatted duration and a thumbnail. Each row view is inflated once, its
 * child views are found once and kept in a ViewHolder stored as the view's tag, and recycled views
 * reuse that holder. The adapter keeps the caller's list reference, so addNewData and addMoreData
 * change that same list, while setDatas swaps it out. Every change ends with notifyDataSetChanged
 * so the ListView rebinds its visible rows.
 */
package com.zentetec.wharf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zentetec.wharf.R;
import com.zentetec.wharf.utils.DateFormatterTool;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 自定义listview适配器，相关视频列表
 */
public class CorrelationVideoBaseAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Holds the caller's list itself, not a copy; a null list makes getCount throw on the first
	 * layout.
	 */
	public List<JSONObject> dataList;

	public List<JSONObject> getDataList() {
		return dataList;
	}

	public CorrelationVideoBaseAdapter(Context mContext,
									   List<JSONObject> dataList) {

		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		this.dataList = dataList;
	}


	public void addNewData(List<JSONObject> datas) {
		if (datas != null) {
			// Prepends the batch in its own order: with [C, D] held and [A, B] given, the list
			// becomes [A, B, C, D].
			dataList.addAll(0, datas);
			notifyDataSetChanged();
		}

	}

	public void addMoreData(List<JSONObject> datas) {
		if (datas != null) {
			// Inserting at size() appends, so [A, B] plus [C] gives [A, B, C].
			dataList.addAll(dataList.size(), datas);
			notifyDataSetChanged();
		}
	}

	public void setDatas(List<JSONObject> datas) {
		if (datas != null) {
			// A non-null list replaces the reference without copying, so later adds change the
			// caller's new list.
			dataList = datas;
		} else {
			// A null argument empties the current list in place, which also empties the caller's
			// list if it is shared.
			dataList.clear();
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return this.dataList.size();

	}

	@Override
	public Object getItem(int position) {

		return dataList.get(position);

	}

	@Override
	public long getItemId(int position) {

		// The id is only the position, so after a prepend the same item reports a different id.
		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (getCount() == 0) {

			return null;

		} else if (convertView == null) {
			// Inflating happens only for a fresh view; recycled views skip this and the autoSize
			// call, so scaling is applied once per row view.
			convertView = inflater.inflate(R.layout.correlation_video_listview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.newTitleText = (TextView) convertView.findViewById(R.id.newTitleText);
			viewHolder.newAuthorTxt = (TextView) convertView.findViewById(R.id.newAuthorTxt);
			viewHolder.lookOverNumTxt = (TextView) convertView.findViewById(R.id.lookOverNumTxt);
			viewHolder.newCommentNumText = (TextView) convertView.findViewById(R.id.newCommentNumText);
			viewHolder.videoImg = (ImageView) convertView.findViewById(R.id.videoImg);
			viewHolder.videoTimeTxt = (TextView) convertView.findViewById(R.id.videoTimeTxt);
			convertView.setTag(viewHolder);
			AutoUtils.autoSize(convertView);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A missing key or an unparsable duration throws and is caught here. The row is then
		// cleared so it does not show what the recycled view last showed.
		try {
			viewHolder.newTitleText.setText(dataList.get(position).getString("title").toString());
			viewHolder.newAuthorTxt.setText(dataList.get(position).getString("author").toString());

			viewHolder.lookOverNumTxt.setText(dataList.get(position).getString("viewCount").toString());

			viewHolder.newCommentNumText.setText(dataList.get(position).getString("ticketCount").toString());

			// The duration string is parsed as a double and then truncated toward zero, so "12.9"
			// becomes 12 before formatting.
			Double videoDuration = Double.parseDouble(dataList.get(position).getString("duration").toString());//视频的时长 ，在时间格式化的时候要用到
			Long longTimeLong = new Double(videoDuration).longValue();
			viewHolder.videoTimeTxt.setText(DateFormatterTool.formatDateTime(longTimeLong));

			String thumbUrl = dataList.get(position).getString("thumb");
			// Glide shows the placeholder while loading and on failure; loading into the recycled
			// ImageView replaces that view's earlier request.
			Glide.with(mContext).load(thumbUrl)
					.placeholder(R.mipmap.pic_zhanwei_faxianbagua).error(R.mipmap.pic_zhanwei_faxianbagua).centerCrop().dontAnimate().into(viewHolder.videoImg);

		} catch (Exception e) {
			e.printStackTrace();
			viewHolder.newTitleText.setText("");
			viewHolder.newAuthorTxt.setText("");
			viewHolder.lookOverNumTxt.setText("");
			viewHolder.newCommentNumText.setText("");
			viewHolder.videoTimeTxt.setText("");
			viewHolder.videoImg.setImageResource(R.mipmap.pic_zhanwei_faxianbagua);
		}

		return convertView;
	}

	/**
	 * Caches the row's child views so getView does not search the layout on every bind.
	 */
	public class ViewHolder {
		public ImageView videoImg; //视频缩略图
		public TextView lookOverNumTxt, newAuthorTxt, newTitleText, newCommentNumText, videoTimeTxt;//浏览人数，作者名，标题，投票数，时长
	}

}
