/*
 * Shows the replies under one comment in a RecyclerView, with each row held as a JSONObject, and
 * lets a logged-in user like, unlike or reply to a row. Click handlers attached in
 * onBindViewHolder call praiseComment, deletePraiseComment or replyComments. These build
 * DES-encrypted POST parameters and pass them to getData, which adds shared query parameters and
 * headers and starts the request with this adapter as RequestListener. onComplete forwards each
 * result to mHandler by request code. The handler then updates the row's likeCount and isLike in
 * place, or broadcasts a refresh after a reply. The fields newId, pid and userId must be set
 * through setDatas before rows bind or requests run.
 */
package com.zentetec.wharf.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.example.mylogger.MLogger;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseRequestResponse;
import com.zentetec.wharf.activity.LoginActivity;
import com.zentetec.wharf.activity.OtherUserCenterActivity;
import com.zentetec.wharf.bean.LoginInfoBean;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.https.BaseAsyncRunner;
import com.zentetec.wharf.listener.RequestListener;
import com.zentetec.wharf.popup.CommentFun;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.DateFormatterTool;
import com.zentetec.wharf.utils.FileUtils;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.MDebug;
import com.zentetec.wharf.utils.NetworkUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentDetailSimpleAdapter extends BaseRecyclerAdapter<CommentDetailSimpleAdapter.SimpleAdapterViewHolder> implements View.OnClickListener, RequestListener{
	private LoginInfoBean person;
	private OnItemClickListener mOnItemClickListener = null;
	/**
	 * Rows to display. setDatas replaces this reference, while addNewData and addMoreData modify
	 * the list in place, so the caller's list changes too.
	 */
	public List<JSONObject> dataList;
	private SubclassCommentAdapter subclassCommentAdapter;
	private Activity mContext;
    /**
     * The holder that was bound last. The like result handler sets its icon, and
     * notifyDataSetChanged then rebinds every row from dataList.
     */
    private SimpleAdapterViewHolder simpleAdapterViewHolder;
	/**
	 * newId is sent as objectId in every request and pid is sent with replies. userId is compared
	 * with each row's beUid to choose the name label.
	 */
	private String newId,pid,userId;
	private ArrayList<JSONObject> subclassArrayList = new ArrayList<JSONObject>();
	/**
	 * Row index of the latest like or unlike click. The result arrives later through mHandler,
	 * which reads this value at that point, so a second click before the first result changes
	 * which row is updated.
	 */
	private  int mPosition;
	public CommentDetailSimpleAdapter(Activity mContext,List<JSONObject> dataList) {
		this.dataList=dataList;
		this.mContext=mContext;
		String  userInfo = UserState.getUserInfo();
		person = new Gson().fromJson(userInfo, LoginInfoBean.class);
	}

	@Override
	public void onClick(View view) {
		if (mOnItemClickListener != null) {
			mOnItemClickListener.onItemClick(view, (int) view.getTag());
		}
	}
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}

	@Override
	public void onBindViewHolder(final SimpleAdapterViewHolder holder, final int position, boolean isItem) {
        simpleAdapterViewHolder=holder;
		try {
        	//发布时间:
        	holder.userDuildTimeTxt.setText(DateFormatterTool.friendlyTimeFormat(Long.parseLong(dataList.get(position).getString("createTime").toString())));
        	MDebug.debug(mContext,"时间----"+Long.parseLong(dataList.get(position).getString("createTime").toString()));
			//发布人名称
			String userName=dataList.get(position).getString("userName").toString();
			String userImg=dataList.get(position).getString("userImg");
			//加载圆形图像
			Glide.with(mContext).load(userImg).asBitmap()
					.centerCrop().dontAnimate()
					.placeholder(R.mipmap.pic_moren_me).error(R.mipmap.pic_moren_me).into(new BitmapImageViewTarget(holder.userHeadCommentImg) {
				@Override
				protected void setResource(Bitmap resource) {
					RoundedBitmapDrawable circularBitmapDrawable =
							RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
					circularBitmapDrawable.setCircular(true);
					holder.userHeadCommentImg.setImageDrawable(circularBitmapDrawable);
				}
			});
			// Needs userId from setDatas. When beUid differs from userId, the label reads for
			// example "A 回复 B". Otherwise only the poster's name is shown.
			if (!userId.equals(dataList.get(position).getString("beUid").toString())){
				holder.userCommentNameTxt.setText(userName+" 回复 "+dataList.get(position).getString("beUserName").toString());
			}else {
				holder.userCommentNameTxt.setText(userName);
			}
			//点赞数
			holder.likeNumTxt.setText(dataList.get(position).getString("likeCount").toString());
			//评论内容
			holder.contentTxt.setText(dataList.get(position).getString("content").toString());
			// Only the string "1" shows the selected like icon. Any other value shows the plain
			// icon.
			if (dataList.get(position).getString("isLike").toString().equals("1")) {
				holder.likeImg.setImageResource(R.mipmap.icon_zan_sel);
			}else {
				holder.likeImg.setImageResource(R.mipmap.icon_zan);
			}

		}catch (Exception e1){
			e1.printStackTrace();
		}
		//点赞
		holder.likeRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (UserState.getLoginStatus()) {
					try {
						// "0" sends a like and any other value sends an unlike. Both pass the
						// row's id as the comment id.
						if (dataList.get(position).getString("isLike").toString().equals("0")){
							praiseComment(dataList.get(position).getString("id").toString());
							// Set after the request starts. The request is asynchronous, so the
							// value is in place before the handler reads it.
							mPosition=position;
						}else {
							deletePraiseComment(dataList.get(position).getString("id").toString());
							mPosition=position;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					// Users who are not logged in are sent to the login screen instead of getting
					// the action.
					mContext.startActivity(new Intent(mContext, LoginActivity.class));
				}
			}
		});
		//举报
		holder.reportRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (UserState.getLoginStatus()) {
					try {
						new Gson();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					mContext.startActivity(new Intent(mContext, LoginActivity.class));
				}
			}
		});
		//头像点击
		holder.userHeadCommentImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                try {
					Intent intent = new Intent(mContext, OtherUserCenterActivity.class);
					// The row's userId goes to the other user's page under the extra key "ID".
					intent.putExtra("ID", dataList.get(position).get("userId").toString());
					mContext.startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		//评论--内容
		holder.contentRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (UserState.getLoginStatus()) {
					try {
						// Opens comment input prefixed with "@" and the row author's name. The
						// callback receives the typed text.
						CommentFun.inputComment("@" + dataList.get(position).getString("userName").toString(), mContext, holder.contentTxt, v, new CommentFun.InputCommentListener() {
							@Override
							public void onCommitComment(String content) {
								try {
									// The row's id goes as beId and the adapter's pid field as
									// pid.
									replyComments(content,dataList.get(position).getString("id").toString(),pid);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					mContext.startActivity(new Intent(mContext, LoginActivity.class));
				}
			}
		});

		// Lets onClick report the position to mOnItemClickListener.
		holder.itemView.setTag(position);
	}
	// 回复评论
	private void replyComments(String beCommentContent,String beId,String pid) {
		if (NetworkUtil.isNetwork(mContext)) {
			LoadingDialog.showLoading(mContext);
			RequestParams params = new RequestParams();
			params.addBodyParameter("objectId", DES.DesEncrypt(newId));
			params.addBodyParameter("objectType", DES.DesEncrypt(1 + ""));
			params.addBodyParameter("beCommentContent", DES.DesEncrypt(beCommentContent));
			params.addBodyParameter("beId", DES.DesEncrypt(beId));
			params.addBodyParameter("pid", DES.DesEncrypt(pid));
			getData(mContext, 1004, "http://api.service.example//Comment/replyComments", params, HttpRequest.HttpMethod.POST);
		} else {
			MToast.makeShortText(R.string.network_anomaly);
		}
	}
	//点赞
	private void praiseComment(String pid) {
		if (NetworkUtil.isNetwork(mContext)) {
			LoadingDialog.showLoading(mContext);
			RequestParams params = new RequestParams();
			MDebug.debug(mContext,"评论评论列表--评论id-----"+pid);
			MDebug.debug(mContext,"评论评论列表--资讯id---"+newId);
			params.addBodyParameter("pid", DES.DesEncrypt(pid));//评论ID
			params.addBodyParameter("objectId", DES.DesEncrypt(newId));//资讯ID
            params.addBodyParameter("objectType", DES.DesEncrypt(1+""));
			params.addBodyParameter("type", DES.DesEncrypt(0+""));//点赞类型，0.点赞、1.取消点赞
			getData(mContext, 1000, "http://api.service.example//Comment/praiseComment", params, HttpRequest.HttpMethod.POST);
		} else {
			MToast.makeShortText(R.string.network_anomaly);
		}
	}
	//取消点赞
	private void deletePraiseComment(String pid) {
		if (NetworkUtil.isNetwork(mContext)) {
			LoadingDialog.showLoading(mContext);
			RequestParams params = new RequestParams();
			params.addBodyParameter("pid", DES.DesEncrypt(pid));//评论ID
			params.addBodyParameter("objectId", DES.DesEncrypt(newId));//资讯ID
			params.addBodyParameter("objectType", DES.DesEncrypt(1+""));
			params.addBodyParameter("likeType", DES.DesEncrypt(1+""));
			params.addBodyParameter("type", DES.DesEncrypt(1+""));//点赞类型，0.点赞、1.取消点赞
			getData(mContext, 1001, "http://api.service.example//Comment/praiseComment", params, HttpRequest.HttpMethod.POST);
		} else {
			MToast.makeShortText(R.string.network_anomaly);
		}
	}

	@Override
	public int getAdapterItemCount() {
		return dataList.size();
	}

	@Override
	public SimpleAdapterViewHolder getViewHolder(View view) {
		return new SimpleAdapterViewHolder(view, false);
	}

    /**
     * Replaces the rows but leaves newId, pid and userId unchanged.
     */
    public void setData(List<JSONObject> datas) {
        this.dataList=datas;
        notifyDataSetChanged();
    }

	@Override
	public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
		// The item layout is inflated per row, and the adapter becomes the click listener of the
		// row root.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_detail_listview_item, parent, false);
		SimpleAdapterViewHolder tviewHolder = new SimpleAdapterViewHolder(view, true);
		view.setOnClickListener(this);
		return tviewHolder;
	}

    /**
     * Prepends rows, so [c, d] plus [a, b] gives [a, b, c, d]. newId is updated even when datas is
     * null.
     */
    public void addNewData(List<JSONObject> datas,String newId) {
		this.newId=newId;
        if (datas != null) {
			dataList.addAll(0, datas);
            notifyDataSetChanged();
        }
    }
    /**
     * Appends rows at the end, so [a, b] plus [c] gives [a, b, c].
     */
    public void addMoreData(List<JSONObject> datas,String newId) {
		this.newId=newId;
        if (datas != null) {
			dataList.addAll(dataList.size(), datas);
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the ids used by binding and requests. A null list clears the current rows instead of
     * replacing them.
     */
    public void setDatas(List<JSONObject> datas, String newId,String pid,String userId ) {
		this.newId=newId;
        this.pid=pid;
        this.userId=userId;
        if (datas != null) {
        	dataList = datas;
        } else {
        	this.dataList.clear();
        }
        notifyDataSetChanged();
    }

	/**
	 * Delegates to the base adapter helper with dataList.
	 */
	public void insert(JSONObject datas, int position) {
		insert(dataList, datas, position);
	}

	public void remove(int position) {
		remove(dataList, position);
	}

	public void clear() {
		clear(dataList);
	}

	/**
	 * Returns null for an index at or past the end. A negative index is passed to get and throws.
	 */
	public JSONObject getItem(int position) {
		if (position < dataList.size())
			return dataList.get(position);
		else
			return null;
	}

	@Override
	public int getAdapterItemViewType(int position) {
		// Every row uses the same view type.
		return 0;
	}

	public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
		TextView likeNumTxt,userCommentNameTxt,userDuildTimeTxt,contentTxt;
		ImageView userHeadCommentImg,likeImg;
		RelativeLayout likeRl,reportRL,contentRL;

		public SimpleAdapterViewHolder(View view, boolean isItem) {
			super(view);
			// Holders built through getViewHolder pass false here, so their view fields stay null.
			if (isItem) {
				this.userDuildTimeTxt = (TextView) view.findViewById(R.id.userDuildTimeTxt); // 时间
				this.userCommentNameTxt = (TextView) view.findViewById(R.id.userCommentNameTxt); // 姓名
				this.likeNumTxt = (TextView) view.findViewById(R.id.likeNumTxt); // like num
				this.contentTxt = (TextView) view.findViewById(R.id.contentTxt); //  内容
				this.userHeadCommentImg = (ImageView) view.findViewById(R.id.userHeadCommentImg); //  头像
				this.likeRl = (RelativeLayout) view.findViewById(R.id.likeRl); //  点赞
				this.likeImg = (ImageView) view.findViewById(R.id.likeImg); //  点赞
				this.reportRL = (RelativeLayout) view.findViewById(R.id.reportRL); //  举报
				this.contentRL = (RelativeLayout) view.findViewById(R.id.contentRL); //评论--内容
				// Scales the row's views with AutoUtils.
				AutoUtils.autoSize(view);
			}
		}
	}

	/**
	 * Created during construction, so it handles messages on the Looper of the thread that built
	 * the adapter.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			String json = bundle.getString("json");
			switch (msg.what) {
				//回复
				case 1004:
					LoadingDialog.closeLoading();
					MDebug.debug(mContext,"回复别人--"+json);
					MLogger.v("--" + json);
					int status = JsonUtils.getStatus(json);
					if (status ==1) {
						MToast.makeLongText("回复成功");
						Intent intent = new Intent("packageName.commentdetail_refresh_datas_action");
						intent.putExtra("action", "packageName.commentdetail_refresh_datas_action");
						mContext.sendBroadcast(intent);
					} else {
						MToast.makeLongText(JsonUtils.getError(json));
					}
					break;
				//评论评论点赞-列表
				case 1000:
					LoadingDialog.closeLoading();
					MDebug.debug(mContext,"评论点赞--"+json);
					MLogger.v("--" + json);
					int status2 = JsonUtils.getStatus(json);
					if (status2 ==1) {
						try {
							// A successful like turns likeCount "5" into "6" and sets isLike to
							// "1", so the next click on this row sends an unlike.
							int praiseCount=Integer.parseInt(dataList.get(mPosition).getString("likeCount").toString());
							dataList.get(mPosition).put("likeCount",praiseCount+1+"");
							dataList.get(mPosition).put("isLike","1");
							simpleAdapterViewHolder.likeImg.setImageResource(R.mipmap.icon_zan_sel);
							notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						MToast.makeLongText(JsonUtils.getError(json));
					}
					break;
				case 1001:
					LoadingDialog.closeLoading();
					MDebug.debug(mContext,"取消评论点赞--"+json);
					MLogger.v("--" + json);
					int status3 = JsonUtils.getStatus(json);
					if (status3 ==1) {
						try {
							int praiseCount=Integer.parseInt(dataList.get(mPosition).getString("likeCount").toString());
							// A successful unlike turns likeCount "5" into "4" and sets isLike
							// back to "0".
							dataList.get(mPosition).put("likeCount",praiseCount-1+"");
							dataList.get(mPosition).put("isLike","0");
                            simpleAdapterViewHolder.likeImg.setImageResource(R.mipmap.icon_zan);
							notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						MToast.makeLongText(JsonUtils.getError(json));
					}
					break;

			}
		}
	};
	//-------网络-------//
	@Override
	public void onComplete(int what, String json) {
		// Request callbacks are moved onto mHandler's thread, with the response under the "json"
		// key and the request code as what.
		Message msg = mHandler.obtainMessage();
		msg.what = what;
		Bundle bundle = new Bundle();
		bundle.putString("json", json);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}

	@Override
	public void onException(String e) {
		// Posts the error text under code 10000. The switch in mHandler has no branch for that
		// code.
		Message msg = mHandler.obtainMessage();
		msg.what = 10000;
		Bundle bundle = new Bundle();
		bundle.putString("json", e);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}


	/**
	 * Adds encrypted query parameters t (current time), aid "0" and ver (app version name), plus
	 * the shared headers. It then starts the request with this adapter receiving the result.
	 */
	public void getData(Context context,int what, String url, RequestParams params, HttpRequest.HttpMethod httpMethod) {
		params.addQueryStringParameter("t", DES.DesEncrypt(DateFormatterTool.getTime()));
		params.addQueryStringParameter("aid", DES.DesEncrypt("0"));
		params.addQueryStringParameter("ver", DES.DesEncrypt(FileUtils.getVersionName(context)));
		BaseRequestResponse.addHeaders(context, params);
		BaseAsyncRunner.request(what, url, params, httpMethod, this);
	}

}
