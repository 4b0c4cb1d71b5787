/*
 * Shows a bottom-anchored comment dialog for one object (newId), pages its comments in tens, and
 * lets a logged-in user post a comment or reply to one. showDialog builds every view and starts a
 * pull-to-refresh, which requests the first page (code 1000). handleMsg then replaces the list and
 * stores the last item's id in gejiOnceCommentLastId. The adapter's load-more callback sends that
 * id to fetch the next page (code 1001), which is appended. Posting goes through CommentFun's
 * input box to addComments (1002) or replyComments (1003); success re-enables pull refresh and
 * restarts it, so the first page reloads.
 */
package com.zentetec.wharf.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.activity.LoginActivity;
import com.zentetec.wharf.adapter.GejiOnceCommentAdapter;
import com.zentetec.wharf.base.BaseRequestResponse;
import com.zentetec.wharf.bean.GejiOnceCommentItemBean;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.MDebug;
import com.zentetec.wharf.utils.NetworkUtil;
import com.zentetec.wharf.view.CustomAnimationDrawableHeader;
import com.zentetec.wharf.view.CustomLoadMoreView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Uses the inherited getData to send requests tagged with a code, and overrides handleMsg to act
 * on replies by that same code; it also serves as the adapter's load-more listener.
 */
public class ShortCommentDialog extends BaseRequestResponse implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private Activity mContext;
    private Window window;
    private Dialog dialog;
    /**
     * Backing list given to the adapter at construction; later pages reach the screen through the
     * adapter's replaceData and addData rather than through this field.
     */
    private List<GejiOnceCommentItemBean> gejiOnceCommentDatas = new ArrayList<>();
    private GejiOnceCommentAdapter gejiOnceCommentAdapter;

    private RecyclerView shortVideoCommentRecyclerView;
    private XRefreshView shortVideoCommentXrefreshview;
    private Intent intent;

    private TextView commentInputTxt;
    private String newId;

    /**
     * Paging cursor: the id of the last row in the most recent non-empty page; it starts at "0",
     * the same value a refresh sends, and an empty page leaves it unchanged.
     */
    private String gejiOnceCommentLastId = "0";
    /**
     * Rows of the latest refresh page as JSON, kept only to read the last id and convert the rows
     * to beans.
     */
    private ArrayList<JSONObject> gejiOnceCommentDatasArrayList = new ArrayList<>();

    /**
     * Only stores the host activity and target id; no views or adapter exist until showDialog
     * runs.
     */
    public ShortCommentDialog(Activity context, String newId) {
        this.mContext = context;
        this.newId = newId;
    }

    public String getGejiOnceCommentLastId() {
        return gejiOnceCommentLastId;
    }

    public void setGejiOnceCommentLastId(String gejiOnceCommentLastId) {
        this.gejiOnceCommentLastId = gejiOnceCommentLastId;
    }

    /**
     * Must run before any other method here, since every view, the adapter and the dialog itself
     * are created in this method.
     */
    public void showDialog() {
        View view = (LayoutInflater.from(this.mContext).inflate(R.layout.comment_dialog_layout, (ViewGroup) null));
        dialog = new Dialog(this.mContext, R.style.MyAnimDialog);
        window = dialog.getWindow();
        dialog.setContentView(view);
        window.setGravity(Gravity.BOTTOM);
        // The dialog spans the full width, wraps its content height and sits at the bottom of the
        // screen.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        //宽充满全屏
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        //高：让他适配内容
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        //滑动控件
        shortVideoCommentRecyclerView = view.findViewById(R.id
                .shortVideoCommentRecyclerView);
        shortVideoCommentXrefreshview = view.findViewById(R.id.shortVideoCommentXrefreshview);
        commentInputTxt = view.findViewById(R.id.commentInputTxt);
        commentInputTxt.setOnClickListener(this);
        //滑动控件--
        shortVideoCommentRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        shortVideoCommentRecyclerView.setLayoutManager(layoutManager);
        gejiOnceCommentAdapter = new GejiOnceCommentAdapter(R.layout.geji_once_comment_item,
                gejiOnceCommentDatas);
        gejiOnceCommentAdapter.openLoadAnimation(BaseQuickAdapter
                .SLIDEIN_BOTTOM);
        gejiOnceCommentAdapter.setOnLoadMoreListener(this, shortVideoCommentRecyclerView);
        gejiOnceCommentAdapter.setOnLoadMoreListener(this, shortVideoCommentRecyclerView);
        // Both upward fetch and load-more start off; load-more is turned on only once a refresh
        // reply reports more pages.
        gejiOnceCommentAdapter.setUpFetchEnable(false);
        gejiOnceCommentAdapter.setEnableLoadMore(false);
        CustomLoadMoreView customLoadMoreView = new CustomLoadMoreView();
        gejiOnceCommentAdapter.setLoadMoreView(customLoadMoreView);
        shortVideoCommentRecyclerView.setAdapter(gejiOnceCommentAdapter);
        CustomAnimationDrawableHeader header = new CustomAnimationDrawableHeader(mContext);
        shortVideoCommentXrefreshview.setCustomHeaderView(header);
        // 设置是否可以下拉刷新,true：可以，false：不可以
        shortVideoCommentXrefreshview.setPullRefreshEnable(true);
        // 设置是否自动上拉加载
        shortVideoCommentXrefreshview.setAutoLoadMore(false);
        // 刷新完成后头部停留的时间
        shortVideoCommentXrefreshview.setPinnedTime(400);
        shortVideoCommentXrefreshview.setMoveForHorizontal(true);
        // Pull-up loading in XRefreshView stays off because the next pages are loaded through the
        // adapter's load-more footer instead.
        shortVideoCommentXrefreshview.setPullLoadEnable(false);
        // Only onRefresh does work; onLoadMore is empty because XRefreshView's own pull loading is
        // disabled above.
        shortVideoCommentXrefreshview.setXRefreshViewListener(new XRefreshView
                .SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                getActionOrNewsDataRefresh();
            }

            @Override
            public void onLoadMore(boolean isSilence) {

            }
        });
        //系统(下拉刷新)
        shortVideoCommentXrefreshview.startRefresh();
        //点击事件
        gejiOnceCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A logged-out user is sent to LoginActivity instead of getting a reply box.
                if (UserState.getLoginStatus()) {
                    GejiOnceCommentItemBean bean = (GejiOnceCommentItemBean) adapter.getItem
                            (position);
                    // Only rows whose beUserName is null or empty open a reply box; a tap on any
                    // other row does nothing.
                    if (bean.getBeUserName() == null || bean.getBeUserName().equals("")) {
                        // When pid is "0" the row's own id is sent as both beId and pid; otherwise
                        // the row's pid is kept. Example: id 12 with pid "0" gives beId 12, pid
                        // 12; id 20 with pid 12 gives beId 20, pid 12.
                        if (bean.getPid().equals("0")) {
                            inputReplyComments("@" + bean.getUserName(),
                                    shortVideoCommentXrefreshview, bean.getId(), bean.getId());
                        } else {
                            inputReplyComments("@" + bean.getUserName(),
                                    shortVideoCommentXrefreshview, bean.getId(), bean.getPid());
                        }
                    }
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
        //点击事件--
        //长按点击事件
        gejiOnceCommentAdapter.setOnItemLongClickListener(new BaseQuickAdapter
                .OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                GejiOnceCommentItemBean gejiOnceCommentItemBean = (GejiOnceCommentItemBean)
                        adapter.getItem
                                (position);
                // A long press opens the report dialog with the row's id, author id, user name and
                // content, or sends a logged-out user to login.
                if (UserState.getLoginStatus()) {
                    ShortVideoInformDialog shortVideoInformDialog = new
                            ShortVideoInformDialog(mContext, gejiOnceCommentItemBean.getId(),
                            gejiOnceCommentItemBean.getAuthorId(), gejiOnceCommentItemBean
                            .getUserName(), gejiOnceCommentItemBean.getContent());
                    shortVideoInformDialog.show();
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                // Returning true marks the long press as handled.
                return true;
            }
        });
        //长按点击事件--
        dialog.show();
        //设置dialog宽高方法
        Window dalogwindow = dialog.getWindow();
        WindowManager.LayoutParams p = dalogwindow.getAttributes();
        // Re-applies the window size after show(): the width becomes the display's full pixel
        // width (1080 on a 1080-pixel-wide screen), anchored at the bottom with no vertical
        // offset.
        p.width = dalogwindow.getWindowManager().getDefaultDisplay().getWidth();
        p.gravity = Gravity.BOTTOM;
        if (p.gravity == Gravity.BOTTOM) {
            p.y = 0;
        }
        dalogwindow.setAttributes(p);

    }

    /**
     * Adapter callback when the list scrolls to the load-more footer; it fetches the page after
     * the current cursor.
     */
    @Override
    public void onLoadMoreRequested() {
        getActionOrNewsDataLoad();
    }

    /**
     * Requests the first page: ten rows starting from lastId "0", with each parameter
     * DES-encrypted. The reply is handled as code 1000; when offline, only a toast is shown.
     */
    private void getActionOrNewsDataRefresh() {
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("id", DES.DesEncrypt(newId));
            params.addQueryStringParameter("psize", DES.DesEncrypt("10"));
            params.addQueryStringParameter("lastId", DES.DesEncrypt("0"));
            MDebug.debug("getActionOrNewsDataRefresh", "newId: " + newId);
            getData(mContext, 1000, "http://api.comment-host.example//Gejionce/getCommentGejiOnceList",
                    params, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * Requests the next ten rows after the stored cursor; the reply is handled as code 1001 and
     * appended.
     */
    private void getActionOrNewsDataLoad() {
        if (NetworkUtil.isNetwork(mContext)) {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("id", DES.DesEncrypt(newId));
            params.addQueryStringParameter("psize", DES.DesEncrypt("10"));
            MDebug.debug("getActionOrNewsDataLoad","最后一条的ID: " + getGejiOnceCommentLastId() +
                    "  newId:  " + newId);
            params.addQueryStringParameter("lastId", DES.DesEncrypt(getGejiOnceCommentLastId()));
            getData(mContext, 1001, "http://api.comment-host.example//Gejionce/getCommentGejiOnceList",
                    params, HttpRequest.HttpMethod.GET);
        } else {
            // With no network the footer is reset and load-more is kept enabled, so scrolling to
            // the end again retries the request.
            MToast.makeShortText(R.string.network_anomaly);
            gejiOnceCommentAdapter.loadMoreComplete();
            gejiOnceCommentAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the comment input text is registered with this listener; a logged-out user is sent
        // to login instead.
        switch (v.getId()) {
            case R.id.commentInputTxt:
                if (UserState.getLoginStatus()) {
                    inputComment(commentInputTxt);
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
        }
    }

    //回复别人的评论
    private void replyComments(String editContent, String beId, String pid) {
        // Posts a reply to comment beId under thread pid for this object, with objectType "1". The
        // loading indicator stays up until handleMsg closes it, and the reply comes back as code
        // 1003.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            params.addBodyParameter("objectId", DES.DesEncrypt(newId));
            params.addBodyParameter("objectType", DES.DesEncrypt("1"));
            params.addBodyParameter("beCommentContent", DES.DesEncrypt(editContent));
            params.addBodyParameter("beId", DES.DesEncrypt(beId));
            params.addBodyParameter("pid", DES.DesEncrypt(pid));
            getData(mContext, 1003, "http://api.comment-host.example//Comment/replyComments",
                    params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    //弹出输入框(输入评论内容)(回复别人的评论)
    public void inputReplyComments(String hintStr, View v, final String beId, final String pid) {
        // beId and pid are captured for the callback, so the reply goes to the row that was tapped
        // even if other rows are tapped later.
        CommentFun.inputComment(hintStr, mContext, commentInputTxt, v,
                new CommentFun.InputCommentListener() {
                    @Override
                    public void onCommitComment(String editContent) {
                        replyComments(editContent, beId, pid);
                    }
                });
    }

    //发布评论
    private void addComments(String editContent) {
        // Posts a new top-level comment for this object with objectType "1", shows the loading
        // indicator and gets its reply as code 1002.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            MDebug.debug(mContext,"对象ID----" + newId);
            params.addBodyParameter("objectId", DES.DesEncrypt(newId));
            params.addBodyParameter("objectType", DES.DesEncrypt("1"));
            params.addBodyParameter("content", DES.DesEncrypt(editContent));
            getData(mContext, 1002, "http://api.comment-host.example//Comment/addComments",
                    params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    //弹出输入框(输入评论内容)(发布评论特有)
    public void inputComment(View v) {
        // Opens the shared input box anchored to the list; the text the user submits goes to
        // addComments.
        CommentFun.inputComment(mContext, shortVideoCommentRecyclerView, v,
                new CommentFun.InputCommentListener() {
                    @Override
                    public void onCommitComment(String editContent) {
                        addComments(editContent);
                    }
                });
    }

    @Override
    public void handleMsg(Message msg) {
        // The response body arrives under the bundle key "json"; the loading indicator is closed
        // first, whichever code is being handled.
        String json = msg.getData().getString("json");
        LoadingDialog.closeLoading();
        switch (msg.what) {
            case 1000:
                // After each refresh reply, pull-to-refresh is switched off; only a successful
                // post (1002) or reply (1003) turns it back on.
                shortVideoCommentXrefreshview.setPullRefreshEnable(false);
                MDebug.debug("用户视频-下拉刷新--json: ", json);
                if (JsonUtils.getStatus(json) == 1) {
                    // The refresh header is stopped as successful before parsing; a parse
                    // exception then reports failure instead.
                    shortVideoCommentXrefreshview.stopRefresh(true);
                    try {
                        //储存判定值
                        JSONObject jsonObjectIsfinal = JsonUtils.getJSONObject(json, "data");
                        // isfinal "0" ends paging: the footer shows its end state and load-more is
                        // disabled. Any other value keeps load-more on for the next page.
                        String isfinal = jsonObjectIsfinal.getString("isfinal");
                        if (isfinal.toString().equals("0")) {
                            gejiOnceCommentAdapter.loadMoreEnd();
                            gejiOnceCommentAdapter.setEnableLoadMore(false);
                            MDebug.debug("鸽叽评论", "下拉刷新没有更多数据了");
                        } else {
                            gejiOnceCommentAdapter.loadMoreComplete();
                            gejiOnceCommentAdapter.setEnableLoadMore(true);
                            MDebug.debug("鸽叽评论", "下拉刷新有更多数据了");
                        }
                        //获取ArrayList解析数据后
                        gejiOnceCommentDatasArrayList.clear();
                        gejiOnceCommentDatasArrayList = JsonUtils
                                .getJSONArrayListByResult(json, "data", "list");
                        // The cursor becomes the id of this page's last row; for rows with ids 41
                        // through 50, the next load sends lastId 50.
                        if (gejiOnceCommentDatasArrayList.size() > 0) {
                            setGejiOnceCommentLastId(gejiOnceCommentDatasArrayList.get
                                    (gejiOnceCommentDatasArrayList.size() -
                                            1).get("id").toString());
                        }
                        Gson gson = new Gson();
                        List<GejiOnceCommentItemBean> gejiOnceCommentItemBeanList = new
                                ArrayList<>();
                        // Each JSON row is converted to a bean with Gson, in server order.
                        for (int i = 0; i < gejiOnceCommentDatasArrayList.size(); i++) {
                            GejiOnceCommentItemBean gejiOnceCommentItemBean = gson.fromJson
                                    (gejiOnceCommentDatasArrayList.get(i).toString(),
                                            GejiOnceCommentItemBean.class);
                            gejiOnceCommentItemBeanList.add(gejiOnceCommentItemBean);
                        }
                        // replaceData drops whatever was shown before, so a refresh always
                        // restarts from the first page.
                        if (gejiOnceCommentAdapter != null) {
                            //替换数据
                            gejiOnceCommentAdapter.replaceData(gejiOnceCommentItemBeanList);
                        }
                    } catch (Exception e) {
                        shortVideoCommentXrefreshview.stopRefresh(false);
                        e.printStackTrace();
                    }
                } else {
                    shortVideoCommentXrefreshview.stopRefresh(false);
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1001:
                MDebug.debug("用户视频-上拉加载--json-:", json);
                // Handles a next-page reply: it applies the same isfinal rule and cursor update as
                // a refresh, but appends rows instead of replacing them.
                try {
                    if (JsonUtils.getStatus(json) == 1) {
                        //判定是否还有更多数据
                        JSONObject jsonObjectIsfinal = JsonUtils.getJSONObject(json, "data");
                        String isfinal = jsonObjectIsfinal.getString("isfinal");

                        if (isfinal.toString().equals("0")) {
                            gejiOnceCommentAdapter.loadMoreEnd();
                            gejiOnceCommentAdapter.setEnableLoadMore(false);
                            MDebug.debug("鸽叽评论", "上拉加载没有更多数据了");
                        } else {
                            gejiOnceCommentAdapter.loadMoreComplete();
                            gejiOnceCommentAdapter.setEnableLoadMore(true);
                            MDebug.debug("鸽叽评论", "上拉加载有更多数据了");
                        }

                        //获取ArrayList解析数据后
                        ArrayList<JSONObject> mocklist1 = JsonUtils.getJSONArrayListByResult
                                (json,
                                        "data", "list");
                        if (mocklist1.size() > 0) {
                            setGejiOnceCommentLastId(mocklist1.get(mocklist1.size() -
                                    1).get("id").toString());
                        }
                        //这个是最新一页的数据
                        List<GejiOnceCommentItemBean> shortVideoList = new ArrayList<>();
                        Gson gson = new Gson();
                        for (int i = 0; i < mocklist1.size(); i++) {
                            GejiOnceCommentItemBean shortVideoModel = gson.fromJson
                                    (mocklist1.get(i).toString(), GejiOnceCommentItemBean.class);
                            shortVideoList.add(shortVideoModel);
                        }
                        if (gejiOnceCommentAdapter != null) {
                            //添加数据
                            gejiOnceCommentAdapter.addData(shortVideoList);
                        }
                    } else {
                        MToast.makeLongText(JsonUtils.getError(json));
                        // A non-success status or a parse exception puts the load-more footer into
                        // its failed state.
                        gejiOnceCommentAdapter.loadMoreFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    gejiOnceCommentAdapter.loadMoreFail();
                }
                break;
            case 1002:
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "发布评论---:" + json);
                // After a successful post, pull refresh is re-enabled and started, so the first
                // page reloads with the new comment.
                if (JsonUtils.getStatus(json) == 1) {
                    MToast.makeLongText("评论成功");
                    //下拉刷新
                    shortVideoCommentXrefreshview.setPullRefreshEnable(true);
                    shortVideoCommentXrefreshview.startRefresh();
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
            case 1003:
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "回复别人---:" + json);
                // A successful reply likewise re-enables pull refresh and reloads the first page.
                if (JsonUtils.getStatus(json) == 1) {
                    MToast.makeLongText("回复成功");
                    //下拉刷新
                    shortVideoCommentXrefreshview.setPullRefreshEnable(true);
                    shortVideoCommentXrefreshview.startRefresh();
                } else {
                    MToast.makeLongText(JsonUtils.getError(json));
                }
                break;
        }
    }

    public void fitPopupWindowOverStatusBar(boolean needFullScreen) {
        // The reflective change is attempted only on Lollipop and later; any reflection exception
        // is printed and otherwise ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(dialog, needFullScreen);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

}
