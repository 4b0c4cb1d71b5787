/*
 * Binds a list of comment JSON objects to ListView rows and lets a logged-in user like or unlike a
 * comment from its row. getView fills each row from string fields of the comment (createTime,
 * likeCount, content, userName, userImg, isLike) and attaches click handlers. A like click stores
 * the row index in mPosition and posts a request through getData under a request code. handleMsg
 * receives the reply under that code and, on status 1, rewrites likeCount and isLike of the row at
 * mPosition, then refreshes the list. Every request sends newId, which only setDatas assigns, so
 * setDatas must run before any like click.
 */
package com.zentetec.wharf.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.example.mylogger.MLogger;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.activity.LoginActivity;
import com.zentetec.wharf.activity.OtherUserCenterActivity;
import com.zentetec.wharf.base.MBaseAdapter;
import com.zentetec.wharf.bean.LoginInfoBean;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.DateFormatterTool;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.MDebug;
import com.zentetec.wharf.utils.NetworkUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热门资讯评论适配器
 *
 */
public class HotNewCommentBaseAdapter extends MBaseAdapter {


    /**
     * Public and returned as-is by getDataList, so callers and this adapter share one list object;
     * outside changes show after the next notifyDataSetChanged.
     */
    public List<JSONObject> dataList;
    /**
     * Filled once in the constructor by parsing UserState.getUserInfo() as JSON into
     * LoginInfoBean.
     */
    private LoginInfoBean person;
    private LayoutInflater inflater;
    /**
     * Holder of the row most recently bound by getView; handleMsg also sets the like icon through
     * it.
     */
    private ViewHolder mViewHolder = null;
    /**
     * Index of the row whose like area was clicked last; handleMsg reads it when the reply
     * arrives, so a second click before the reply replaces the target row.
     */
    private int mPosition;
    private Activity mContext;
    private ListView mListView;
    /**
     * Sent as objectId in every request; assigned only in setDatas.
     */
    private String newId;

    public List<JSONObject> getDataList() {
        return dataList;
    }

    public HotNewCommentBaseAdapter(Activity mContext, List<JSONObject> mDatas, ListView listView) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(this.mContext);
        this.dataList = mDatas;
        this.mListView = listView;
        person = new Gson().fromJson(UserState.getUserInfo(), LoginInfoBean.class);

    }

    /**
     * 去看看适配器下拉刷新数据
     *
     * @param newDatas 返回的集合数据
     */
    public void addNewData(List<JSONObject> newDatas) {
        if (newDatas != null) {
            // Inserts at the front, so old rows shift down: 3 new items on 10 old give 13 rows and
            // old row 0 becomes row 3.
            dataList.addAll(0, newDatas);
            notifyDataSetChanged();
        }
    }

    /**
     * 去看看适配器上拉加载数据
     *
     * @param newDatas 返回的集合数据
     */
    public void addMoreData(List<JSONObject> newDatas) {
        if (newDatas != null) {
            dataList.addAll(dataList.size(), newDatas);
            notifyDataSetChanged();
        }
    }

    /**
     * 设置数据到适配器
     *
     * @param datas 返回的集合数据
     */
    public void setDatas(List<JSONObject> datas, String id) {
        // newId is taken even when datas is null.
        newId = id;
        if (datas != null) {
            // Keeps the caller's list object itself; on null the else branch empties whatever list
            // is held now, which may be a list a caller passed in earlier.
            dataList = datas;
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
        // With an empty list no row view is built.
        if (getCount() == 0) {
            return null;
        }

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.new_hot_comment_listview_item, null);

            mViewHolder = new ViewHolder();
            mViewHolder.userDuildTimeTxt = (TextView) convertView.findViewById(R.id.userDuildTimeTxt);
            mViewHolder.userCommentNameTxt = (TextView) convertView.findViewById(R.id.userCommentNameTxt);
            mViewHolder.reportRL = (RelativeLayout) convertView.findViewById(R.id.reportRL);
            mViewHolder.likeNumTxt = (TextView) convertView.findViewById(R.id.likeNumTxt);
            mViewHolder.contentTxt = (TextView) convertView.findViewById(R.id.contentTxt);
            mViewHolder.userHeadCommentImg = (ImageView) convertView.findViewById(R.id.userHeadCommentImg);
            mViewHolder.likeRl = (RelativeLayout) convertView.findViewById(R.id.likeRl);
            mViewHolder.likeImg = (ImageView) convertView.findViewById(R.id.likeImg);

            // The tag carries the holder so a recycled convertView skips the findViewById lookups
            // in the else branch.
            convertView.setTag(mViewHolder);
            AutoUtils.autoSize(convertView);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        try {

            // createTime is read as a string and parsed to long before friendlyTimeFormat; a
            // non-numeric value throws, the catch below skips the remaining fields, and a recycled
            // row keeps its previous texts.
            mViewHolder.userDuildTimeTxt.setText(DateFormatterTool.friendlyTimeFormat(Long.parseLong(dataList.get(position).getString("createTime").toString())));
            MDebug.debug(mContext, "时间----" + Long.parseLong(dataList.get(position).getString("createTime").toString()));
            mViewHolder.likeNumTxt.setText(dataList.get(position).getString("likeCount").toString());
            mViewHolder.contentTxt.setText(dataList.get(position).getString("content").toString());

            mViewHolder.userCommentNameTxt.setText(dataList.get(position).getString("userName").toString());
            // 用适配器把数据填充到Convertview上
            String pictUrl = dataList.get(position).getString("userImg");
            // The avatar loads as a centre-cropped bitmap without animation; the same default
            // image shows while loading and on error.
            Glide.with(mContext).load(pictUrl)
                    .asBitmap()
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.mipmap.pic_moren_me)
                    .error(R.mipmap.pic_moren_me)//错误显示图片
                    .into(new BitmapImageViewTarget(mViewHolder.userHeadCommentImg) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // The target's setResource wraps the bitmap in a circular drawable
                            // instead of setting it directly, so the avatar is shown round.
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            // 设置到本次加载绑定的头像控件上
                            view.setImageDrawable(circularBitmapDrawable);
                        }
                    });

            //isLike科判断 1点过赞 0没品过赞
            if (dataList.get(position).getString("isLike").toString().equals("1")) {
                // Only the exact string "1" shows the selected icon; any other value, including a
                // missing key that throws, leaves or sets the unselected one.
                mViewHolder.likeImg.setImageResource(R.mipmap.icon_zan_sel);
            } else {
                mViewHolder.likeImg.setImageResource(R.mipmap.icon_zan);
            }

        } catch (Exception e) {
            // Any parsing failure is only printed; the row is still returned and gets its click
            // listeners below.
            e.printStackTrace();
        }

        // A new listener is attached on every bind and captures this call's final position, so a
        // recycled view acts on its current row.
        mViewHolder.likeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserState.getLoginStatus()) {
                    try {

                        // "0" sends a like; any other isLike value, including "1", sends an
                        // unlike.
                        if (dataList.get(position).getString("isLike").toString().equals("0"))

                        {

                            praiseComment(dataList.get(position).getString("id").toString());
                            // mPosition is assigned after the request is started; handleMsg uses
                            // it to pick the row to update.
                            mPosition = position;

                        } else {
                            deletePraiseComment(dataList.get(position).getString("id").toString());
                            mPosition = position;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });

        // Only redirects to login when logged out; a logged-in click does nothing here.
        mViewHolder.reportRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserState.getLoginStatus()) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });

        mViewHolder.userHeadCommentImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent mOtherUserCenterActivity = new Intent(mContext, OtherUserCenterActivity.class);
                    // get(...).toString() passes the user id as text whether the JSON holds it as
                    // a number or a string.
                    mOtherUserCenterActivity.putExtra("ID", dataList.get(position).get("userId").toString());
                    mContext.startActivity(mOtherUserCenterActivity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        return convertView;
    }

    /**
     * Views of one comment row, looked up once per inflated view and kept in its tag.
     */
    public class ViewHolder {

        TextView userDuildTimeTxt;//时间
        TextView userCommentNameTxt;//昵称
        RelativeLayout reportRL;//举报
        TextView likeNumTxt;//赞数
        TextView contentTxt;//内容
        ImageView userHeadCommentImg;//头像
        RelativeLayout likeRl;//点赞布局
        ImageView likeImg;//点赞图标

    }

    /**
     * 评论点赞
     */
    private void praiseComment(String pid) {
        // Without a network only a short toast shows; no dialog opens and no request is sent.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            // Each body value goes through DES.DesEncrypt before sending; objectType is always "1"
            // and type "0" marks a like.
            params.addBodyParameter("pid", DES.DesEncrypt(pid));//评论ID
            params.addBodyParameter("objectId", DES.DesEncrypt(newId));//对象ID
            params.addBodyParameter("objectType", DES.DesEncrypt("1"));//对象类型
            params.addBodyParameter("type", DES.DesEncrypt("0"));//只有用户点赞的时候才会有该参数 0 点赞 1 取消赞
            // Request code 1000 is the value handleMsg's like case matches.
            getData(mContext, 1000, "http://api.host.example//Comment/praiseComment", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }

    }

    /**
     * 取消评论点赞
     */
    private void deletePraiseComment(String pid) {
        if (NetworkUtil.isNetwork(mContext)) {

            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            params.addBodyParameter("pid", DES.DesEncrypt(pid));//评论ID
            params.addBodyParameter("objectId", DES.DesEncrypt(newId));//对象ID
            params.addBodyParameter("objectType", DES.DesEncrypt("1"));//对象类型
            // The unlike call adds likeType "1" and sends type "1"; it hits the same endpoint as
            // the like call and is told apart by type.
            params.addBodyParameter("likeType", DES.DesEncrypt("1"));//1点赞 0吐槽
            params.addBodyParameter("type", DES.DesEncrypt("1"));//只有用户点赞的时候才会有该参数 0 点赞 1 取消赞
            // Request code 1001 is the value handleMsg's unlike case matches.
            getData(mContext, 1001, "http://api.host.example//Comment/praiseComment", params, HttpRequest.HttpMethod.POST);

        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 回复评论
     */
    private void replyComments(String content, String beCommentId, String parentId) {
        // Posts a reply for the object in newId with the replied content, replied user id and
        // parent id; the 1002 reply only shows a toast and leaves the list as is.
        if (NetworkUtil.isNetwork(mContext)) {

            LoadingDialog.showLoading(mContext);
            MDebug.debug(mContext, "对象ID----" + newId);
            RequestParams params = new RequestParams();
            params.addBodyParameter("objectId", DES.DesEncrypt(newId));//对象ID
            params.addBodyParameter("objectType", DES.DesEncrypt("1"));//对象类型

            params.addBodyParameter("beCommentContent", DES.DesEncrypt(content));//被评论内容
            params.addBodyParameter("beId", DES.DesEncrypt(beCommentId));//被评论用户ID
            params.addBodyParameter("pid", DES.DesEncrypt(parentId));//父类ID


            getData(mContext, 1002, "http://api.host.example//Comment/replyComments", params, HttpRequest.HttpMethod.POST);

        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }


    @Override
    public void handleMsg(Message message) {
        // The server reply arrives as a string under the "json" key of the message bundle.
        String json = message.getData().getString("json");
        switch (message.what) {
            case 1000:
                // Each case closes the loading dialog opened by the matching request method before
                // checking the status.
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "评论点赞--" + json);
                MLogger.v("--" + json);
                if (JsonUtils.getStatus(json) == 1) {

                    try {
                        //likeCount    //点赞数
                        int likeCount = Integer.parseInt(dataList.get(mPosition).getString("likeCount").toString());
                        dataList.get(mPosition).put("likeCount", "" + (likeCount + 1));
                        dataList.get(mPosition).put("isLike", "1");
                        mViewHolder.likeImg.setImageResource(R.mipmap.icon_zan_sel);
                        // notifyDataSetChanged rebinds the visible rows from dataList, so the
                        // updated count and icon show on the clicked row.
                        notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // Any status other than 1 shows the error text from the reply and leaves the
                    // row's data unchanged.
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1001:
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "取消评论点赞--" + json);
                MLogger.v("--" + json);
                if (JsonUtils.getStatus(json) == 1) {

                    try {
                        //likeCount    //点赞数
                        int likeCount = Integer.parseInt(dataList.get(mPosition).getString("likeCount").toString());
                        // Mirrors the like case with one less, e.g. "5" becomes "4", and isLike
                        // set to "0".
                        dataList.get(mPosition).put("likeCount", "" + (likeCount - 1));
                        dataList.get(mPosition).put("isLike", "0");
                        mViewHolder.likeImg.setImageResource(R.mipmap.icon_zan);
                        notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1002:
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "回复别人--" + json);
                MLogger.v("--" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    // Only a fixed success toast shows; no row data changes on a reply.
                    MToast.makeLongText("回复成功");
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
        }
    }
}
