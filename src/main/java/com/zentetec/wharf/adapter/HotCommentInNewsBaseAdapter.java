/*
 * Shows one news item's hot comments in a ListView, each kept as a raw JSONObject, and lets a
 * logged-in user like or unlike them. getView binds text, a circular avatar and the like icon, and
 * wires the like area to praiseComment or deletePraiseComment and the avatar to
 * StatisticsActivity. The request methods show a loading dialog and pass DES-encrypted parameters
 * to getData with codes 1000 or 1001. handleMsg receives those codes, closes the dialog and
 * updates the stored JSON. setDatas supplies the news id sent as objectId, and mPosition ties each
 * like response to its row.
 */
package com.zentetec.wharf.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.zentetec.wharf.activity.StatisticsActivity;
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
 * 热门评论Adapter
 */
public class HotCommentInNewsBaseAdapter extends MBaseAdapter {


    /**
     * Public, and replaced wholesale by setDatas; setDatas(null) instead clears the current list
     * object in place. getView reads every value with getString, so the updates in handleMsg store
     * strings too.
     */
    public List<JSONObject> dataList;
    private LayoutInflater inflater;
    private Activity mContext;


    /**
     * Holds the holder of the row most recently bound by getView, not of any fixed row. handleMsg
     * changes this holder's like icon directly, and the notifyDataSetChanged that follows rebinds
     * every visible row from its JSON, so each icon ends up matching that row's isLike.
     */
    private ViewHolder mViewHolder = null;
    private ListView mListView;
    private LoginInfoBean person;
    /**
     * Index of the row whose like or unlike was last requested. The like click sets it, and
     * handleMsg reads it to find which JSONObject to update.
     */
    private int mPosition;
    /**
     * News id given to setDatas; it is sent as objectId in every request and passed to
     * StatisticsActivity. It is null until setDatas has been called.
     */
    private String newId;

    public List<JSONObject> getDataList() {
        return dataList;
    }


    public HotCommentInNewsBaseAdapter(Activity context, List<JSONObject> dataList, ListView mListView) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.dataList = dataList;
        this.mListView = mListView;

        //       转成对象
        Gson gson = new Gson();
        // The logged-in user's info is read only once, when the adapter is created, by parsing the
        // JSON string from UserState.
        person = gson.fromJson(UserState.getUserInfo(), LoginInfoBean.class);
    }

    public void addNewData(List<JSONObject> list) {
        if (list != null) {
            dataList.addAll(0, list);
            notifyDataSetChanged();
        }
    }

    public void addMoreData(List<JSONObject> list) {
        if (list != null) {
            dataList.addAll(dataList.size(), list);
            notifyDataSetChanged();
        }
    }

    /**
     * The news id is recorded even when list is null, so requests made after a clear still carry
     * the last id given.
     */
    public void setDatas(List<JSONObject> list, String newsId) {
        newId = newsId;

        if (list != null) {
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


    public Object getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getCount() == 0) {
            return null;
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hot_comment_in_news_listview_item, null);
            mViewHolder = new ViewHolder();

            mViewHolder.userDuildTimeTxt = (TextView) convertView.findViewById(R.id.userDuildTimeTxt);//发评论时间
            mViewHolder.userCommentNameTxt = (TextView) convertView.findViewById(R.id.userCommentNameTxt);//用户名
            mViewHolder.likeNumTxt = (TextView) convertView.findViewById(R.id.likeNumTxt);
            mViewHolder.contentTxt = (TextView) convertView.findViewById(R.id.contentTxt);
            mViewHolder.userHeadCommentImg = (ImageView) convertView.findViewById(R.id.userHeadCommentImg);
            mViewHolder.likeRl = (RelativeLayout) convertView.findViewById(R.id.likeRl);
            mViewHolder.likeImg = (ImageView) convertView.findViewById(R.id.likeImg);

            convertView.setTag(mViewHolder);
            AutoUtils.autoSize(convertView);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }


        //设置数据
        try {
            //评论时间
            mViewHolder.userDuildTimeTxt.setText(DateFormatterTool.friendlyTimeFormat(Long.parseLong(dataList.get(position).getString("createTime").toString())));

            MDebug.debug(mContext, "时间----" + Long.parseLong(dataList.get(position).getString("createTime").toString()));


            // Every getString throws JSONException for a missing key, and parseLong above throws
            // on a non-numeric time. The catch at the end swallows either, so the fields after the
            // failing read keep whatever the recycled view showed before.
            mViewHolder.likeNumTxt.setText(dataList.get(position).getString("likeCount").toString());//点赞
            mViewHolder.contentTxt.setText(dataList.get(position).getString("content").toString());//评论内容

            mViewHolder.userCommentNameTxt.setText(dataList.get(position).getString("userName").toString());//用户名
            // userImg is also read with getString, so a missing key stops binding here, before the
            // avatar load and the like icon are set.
            String imgUrl = dataList.get(position).getString("userImg");
            Glide.with(mContext)
                    .load(imgUrl)
                    .asBitmap()
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.mipmap.pic_moren_me)
                    .error(R.mipmap.pic_moren_me)
                    .into(new BitmapImageViewTarget(mViewHolder.userHeadCommentImg) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // asBitmap makes Glide pass a Bitmap here, which is wrapped in a
                            // drawable that setCircular crops to a circle.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(),
                                            resource);
                            circularBitmapDrawable.setCircular(true);
                            // 设置到本次加载所绑定的头像控件上
                            getView().setImageDrawable(circularBitmapDrawable);
                        }
                    });


            //判断自己是否点赞过  1--是 0--否
            if (dataList.get(position).getString("isLike").toString().equals("1")) {
                // Only the string "1" shows the selected icon; "0" or any other value shows the
                // plain one.
                mViewHolder.likeImg.setImageResource(R.mipmap.icon_zan_sel);
            } else {
                mViewHolder.likeImg.setImageResource(R.mipmap.icon_zan);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        //赞-评论
        mViewHolder.likeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a login no request is sent; the else branch opens LoginActivity instead.
                if (UserState.getLoginStatus()) {
                    // 上传给后台服务器--未点赞则点赞，否则取消点赞
                    try {
                        // Only "0" counts as not liked here and sends a like; any other value
                        // sends an unlike. With isLike "1", the request goes through
                        // deletePraiseComment with code 1001.
                        if (dataList.get(position).getString("isLike").toString().equals("0")) {
                            praiseComment(dataList.get(position).getString("id").toString());
                            // mPosition is stored after the request method returns, and handleMsg
                            // reads it when the response arrives to know which item's count and
                            // state to change.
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


        //头像点击
        mViewHolder.userHeadCommentImg.setOnClickListener(new View.OnClickListener() {
            // Opens StatisticsActivity with the comment id as superclassID and the news id from
            // setDatas as newID. If the id key is missing, the JSONException is caught and no
            // activity starts.
            @Override
            public void onClick(View view) {

                //参数是评论的ID和动态ID
                Intent intent = null;
                try {
                    intent = new Intent(mContext, StatisticsActivity.class);

                    intent.putExtra("superclassID", dataList.get(position).getString("id").toString());//评论ID
                    intent.putExtra("newID", newId);//动态ID

                    mContext.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        return convertView;
    }

    /**
     * 评论点赞
     */
    private void praiseComment(String id) {
        // Without a network only a toast is shown. Otherwise the loading dialog stays open until
        // handleMsg case 1000 closes it, and every parameter, including the fixed objectType "1"
        // and type "0", is DES-encrypted before sending.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);

            RequestParams params = new RequestParams();
            params.addBodyParameter("pid", DES.DesEncrypt(id));//评论id
            params.addBodyParameter("objectId", DES.DesEncrypt(newId));//对象id
            params.addBodyParameter("objectType", DES.DesEncrypt("1"));//对象类型(0.视频,1.新闻)
            params.addBodyParameter("type", DES.DesEncrypt("0"));//类型(0.点赞,1取消点赞)
            getData(mContext, 1000, "http://api.newsapp.example//Comment/praiseComment", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 取消评论点赞
     */
    private void deletePraiseComment(String id) {
        // Uses the same endpoint as praiseComment but sends type "1" plus likeType "1", with
        // request code 1001 so that handleMsg decrements instead of increments.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            params.addBodyParameter("pid", DES.DesEncrypt(id));//评论id
            params.addBodyParameter("objectId", DES.DesEncrypt(newId));//对象id
            params.addBodyParameter("objectType", DES.DesEncrypt("1"));//对象类型(0.视频,1.新闻)
            params.addBodyParameter("likeType", DES.DesEncrypt("1"));//类型(0.点赞,1评论)

            params.addBodyParameter("type", DES.DesEncrypt("1"));//类型(0.点赞,1取消点赞)
            getData(mContext, 1001, "http://api.newsapp.example//Comment/praiseComment", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }


    /**
     * 回复别人
     */
    private void replyComments(String nicknameAndContent, String currentOtheID, String pid) {
        // Posts a reply under parent comment pid to a separate endpoint with code 1002. handleMsg
        // only shows a toast for it and leaves the list unchanged.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            MDebug.debug(mContext, "对象ID----" + newId);
            RequestParams params = new RequestParams();
            params.addBodyParameter("objectId", DES.DesEncrypt(newId));//对象id
            params.addBodyParameter("objectType", DES.DesEncrypt("1"));//对象类型(0.视频,1.新闻)
            params.addBodyParameter("beCommentContent", DES.DesEncrypt(nicknameAndContent));//被评论的内容
            params.addBodyParameter("beId", DES.DesEncrypt(currentOtheID));//被评论人的id
            params.addBodyParameter("pid", DES.DesEncrypt(pid));//父评论id
            getData(mContext, 1002, "http://api.newsapp.example//Comment/replyComments", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }


    @Override
    public void handleMsg(Message msg) {
        // Each case closes the loading dialog first, reads the response from the "json" entry of
        // the message bundle, and treats a JsonUtils status of 1 as success. Any other status
        // shows the error text taken from the response.
        Bundle bundle;
        String json;
        switch (msg.what) {

            // 评论点赞
            case 1000:
                LoadingDialog.closeLoading();
                bundle = msg.getData();
                json = bundle.getString("json");
                MDebug.debug(mContext, "评论点赞--" + json);
                MLogger.v("--" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    try {
                        //点赞数量加一--显示最新数量
                        int likeCount = Integer.parseInt(dataList.get(mPosition).getString("likeCount").toString()) + 1;
                        dataList.get(mPosition).put("likeCount", likeCount + "");

                        //改变点赞状态--刷新数据就不会恢复原来状态了
                        dataList.get(mPosition).put("isLike", "1");

                        mViewHolder.likeImg.setImageResource(R.mipmap.icon_zan_sel);
                        // Rebinding all rows draws the new count and icon from the updated JSON of
                        // row mPosition.
                        notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            // 取消评论点赞
            case 1001:
                LoadingDialog.closeLoading();
                bundle = msg.getData();
                json = bundle.getString("json");
                MDebug.debug(mContext, "取消评论点赞--" + json);
                MLogger.v("--" + json);
                if (JsonUtils.getStatus(json) == 1) {
                    try {
                        //点赞数量减一--显示最新数量
                        int likeCount = Integer.parseInt(dataList.get(mPosition).getString("likeCount").toString()) - 1;
                        dataList.get(mPosition).put("likeCount", likeCount + "");

                        //改变点赞状态--刷新数据就不会恢复原来状态了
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
            // 回复别人
            case 1002:
                LoadingDialog.closeLoading();
                bundle = msg.getData();
                json = bundle.getString("json");
                MDebug.debug(mContext, "回复别人--" + json);
                MLogger.v("--" + json);
                // A reply changes no row, so only a toast is shown.
                if (JsonUtils.getStatus(json) == 1) {
                    MToast.makeLongText("回复成功");
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
        }

    }

    /**
     * Caches one row's views in the row's tag so a recycled row skips the findViewById calls.
     */
    public class ViewHolder {
        TextView userDuildTimeTxt;
        TextView userCommentNameTxt;
        TextView likeNumTxt;
        TextView contentTxt;
        ImageView likeImg;
        ImageView userHeadCommentImg;
        RelativeLayout likeRl;
    }
}
