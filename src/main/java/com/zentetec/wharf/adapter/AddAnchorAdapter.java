/*
 * Feeds a grid of JSONObject entries, each showing a name, a circular logo and a check mark driven
 * by the entry's "Selected" flag. getView builds each cell in code the first time a convert view
 * is created, giving the white boxes a random alignment and margins. Recycled cells keep that
 * placement whatever item they show later. Tapping a cell flips the item's "Selected" value in its
 * JSONObject and calls setDatas with the same list, which triggers a redraw that shows or hides
 * the check mark.
 */
package com.zentetec.wharf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.zentetec.wharf.R;
import com.zentetec.wharf.utils.MDebug;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAnchorAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext;
	private List<JSONObject> dataList;
	/**
	 * Shared by every getView call and pointed at the current row's holder each time. The
	 * layout-param fields below are likewise replaced whenever a new cell is built.
	 */
	private ViewHolder mViewHolder = null;
	private RelativeLayout.LayoutParams mImgRootLp;
	private RelativeLayout.LayoutParams mImgLp;
	private RelativeLayout.LayoutParams mTxtLp;
	private RelativeLayout.LayoutParams msuperLp;

	public List<JSONObject> getDataList() {
		return dataList;
	}

	public AddAnchorAdapter(Context context, List<JSONObject> dataList) {
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
		this.dataList = dataList;
	}

	/**
	 * Prepends the new items at index 0. A null list is ignored.
	 */
	public void addNewData(List<JSONObject> newDatas) {
		if (newDatas != null) {
			this.dataList.addAll(0, newDatas);
			notifyDataSetChanged();
		}
	}

	public void addMoreData(List<JSONObject> moreDatas) {
		if (moreDatas != null) {
			this.dataList.addAll(this.dataList.size(), moreDatas);
			notifyDataSetChanged();
		}
	}

	/**
	 * A non-null list replaces the adapter's list reference. Null instead empties the current list
	 * in place; both paths then redraw.
	 */
	public void setDatas(List<JSONObject> datas) {
		if (datas != null) {
			dataList = datas;
		} else
			dataList.clear();
		notifyDataSetChanged();
	}

	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int i) {
		return dataList.get(i);
	}

	public long getItemId(int i) {
		return (long) i;
	}

	@SuppressLint("ResourceType")
	public View getView(final int position, View convertView, ViewGroup parent) {
		// With no data, no view is returned.
		if (getCount() == 0) {
			return null;
		}
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.add_anchor_gridview_item,
					null);
			mViewHolder = new ViewHolder();
			mViewHolder.rootRL = (RelativeLayout) convertView
					.findViewById(R.id.rootRL);
			Random mRandom = new Random();
			// nextInt(75) yields 0..74, and taking that modulo 76 leaves it unchanged. For
			// example, 74 stays 74, so every margin falls in 0..74. Only right and bottom are
			// applied below.
			int left = mRandom.nextInt(75) % (75 - 0 + 1) + 0;
			int top = mRandom.nextInt(75) % (75 - 0 + 1) + 0;
			int right = mRandom.nextInt(75) % (75 - 0 + 1) + 0;
			int bottom = mRandom.nextInt(75) % (75 - 0 + 1) + 0;
			MDebug.debug("随机数--left:" + left + "-top:" + top + "-right:"
					+ right + "-bottom:" + bottom);
			// A 350x350 white box inside the inflated root. Its pixel sizes are scaled later by
			// AutoUtils.autoSize.
			msuperLp = new RelativeLayout.LayoutParams(350, 350);
			mViewHolder.superRL = new RelativeLayout(mContext);
			mViewHolder.superRL.setBackgroundColor(mContext.getResources()
					.getColor(R.color.white));
			mViewHolder.rootRL.addView(mViewHolder.superRL, msuperLp);

			mImgRootLp = new RelativeLayout.LayoutParams(200, 200);
			Random mRandom2 = new Random();
			// nextInt(8) yields 0..7. The value 4 matches no case, so no rule is added and the
			// inner box keeps RelativeLayout's default top-left position.
			int i = mRandom2.nextInt(8) % (8 - 0 + 1) + 0;
			MDebug.debug("随机数--i---"+i);
			switch (i) {
			case 0:
				mImgRootLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				break;
			case 1:
				mImgRootLp.addRule(RelativeLayout.CENTER_VERTICAL);
				break;
			case 2:
				mImgRootLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				break;
			case 3:
				mImgRootLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				break;
			case 5:
				mImgRootLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				break;
			case 6:
				mImgRootLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				break;
			case 7:
				mImgRootLp.addRule(RelativeLayout.CENTER_IN_PARENT);
				break;
			case 8:
				mImgRootLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				break;
			}
			mViewHolder.imgRootRL = new RelativeLayout(mContext);
			// These margins keep the inner box away from the outer box's right and bottom edges by
			// the random amounts.
			mImgRootLp.setMargins(0, 0, right, bottom);
			mViewHolder.imgRootRL.setClickable(true);
			mViewHolder.imgRootRL.setBackgroundColor(mContext.getResources()
					.getColor(R.color.white));
			mViewHolder.superRL.addView(mViewHolder.imgRootRL, mImgRootLp);

			mImgLp = new RelativeLayout.LayoutParams(130, 130);
			mImgLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			mImgLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			mViewHolder.headImg = new ImageView(mContext);
			// Id 1000 is what the name text's BELOW rule refers to. The check mark reuses mImgLp
			// so it sits exactly over the logo.
			mViewHolder.headImg.setId(1000);
			mViewHolder.imgRootRL
					.addView(mViewHolder.headImg, mImgLp);

			mViewHolder.SelectedImg = new ImageView(mContext);
			mViewHolder.SelectedImg.setId(1001);
			mViewHolder.SelectedImg
					.setImageResource(R.mipmap.icon_xuanzhong);
			mViewHolder.SelectedImg.setVisibility(View.GONE);
			mViewHolder.imgRootRL.addView(mViewHolder.SelectedImg,
					mImgLp);

			mTxtLp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			mTxtLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			mTxtLp.addRule(RelativeLayout.BELOW, 1000);
			mViewHolder.mTextView = new TextView(mContext);
			mViewHolder.mTextView.setBackgroundColor(mContext.getResources()
					.getColor(R.color.white));
			mViewHolder.mTextView.setTextColor(mContext.getResources()
					.getColor(R.color.black));
			mViewHolder.mTextView.setMaxLines(1);
			mViewHolder.mTextView.setEllipsize(TextUtils.TruncateAt.END);
			mViewHolder.mTextView.setSingleLine(true);
			mViewHolder.mTextView.setTextSize(14);
			mViewHolder.mTextView.setId(1001);
			mViewHolder.mTextView
					.setVisibility(View.VISIBLE);
			mViewHolder.imgRootRL.addView(mViewHolder.mTextView,
					mTxtLp);

			// The holder rides on the view so a recycled cell skips all of this construction.
			// autoSize rescales the view's sizes to the screen.
			convertView.setTag(mViewHolder);
			AutoUtils.autoSize(convertView);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		try {
			// Set again on every bind so the listener captures the position currently shown in
			// this recycled cell.
			mViewHolder.imgRootRL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						// getBoolean throws JSONException when "Selected" is missing or not a
						// boolean. The exception is only printed, and nothing toggles.
						if (!dataList.get(position).getBoolean("Selected")) {
							dataList.get(position).put("Selected", true);
							setDatas(dataList);
						} else {
							dataList.get(position).put("Selected", false);
							setDatas(dataList);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			// If this or a later lookup throws, the outer catch skips the rest of the binding. The
			// cell then keeps whatever it showed before.
			if (dataList.get(position).getBoolean("Selected")) {
				mViewHolder.SelectedImg.setVisibility(View.VISIBLE);
			} else {
				mViewHolder.SelectedImg.setVisibility(View.GONE);
			}

			mViewHolder.mTextView.setText(dataList.get(position).getString("name").toString());
			String logoPath = dataList.get(position).getString("logoPath");

			// The logo is loaded as a center-cropped bitmap with the default picture as
			// placeholder and error image. setResource wraps the bitmap in a circular drawable
			// before it is shown.
			Glide.with(mContext)
					.load(logoPath)
					.asBitmap()
					.centerCrop()
					.dontAnimate()
					.placeholder(R.mipmap.pic_moren_me)
					.error(R.mipmap.pic_moren_me)
					.into(new BitmapImageViewTarget(
							mViewHolder.headImg) {
						@Override
						protected void setResource(Bitmap resource) {
							RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory
									.create(mContext.getResources(),
											resource);
							circularBitmapDrawable.setCircular(true);
							view.setImageDrawable(circularBitmapDrawable);
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * References to the views built in code, so recycled cells can be rebound without searching
	 * for them again.
	 */
	public class ViewHolder {
		private RelativeLayout rootRL;
		private ImageView headImg, SelectedImg;
		private TextView mTextView;
		private RelativeLayout imgRootRL, superRL;
	}
}
