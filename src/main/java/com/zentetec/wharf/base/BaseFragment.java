/*
 * Base for SupportFragment pages that send HTTP requests and get results through a Handler.
 * setUserVisibleHint and onResume together make sure immersionInit runs only when the fragment is
 * both resumed and visible to the user. getDataFragment adds the same encrypted udid and token
 * headers as BaseActivity and calls AsyncRunner.requestFragment; the search methods pass their
 * arguments straight to AsyncRunner. onFragmentComplete and onFragmentException post a Message
 * carrying the text under "json" to mHandler for handleMsgFragment, except that a 401 logs the
 * user out, and onDestroy clears the messages still waiting.
 */
package com.zentetec.wharf.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.mylogger.MLogger;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.activity.LoginActivity;
import com.zentetec.wharf.bean.LoginInfoBean;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.https.AsyncRunner;
import com.zentetec.wharf.listener.RequestFragmentListener;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.PhoneState;

import me.yokeyword.fragmentation.SupportFragment;

@SuppressLint("HandlerLeak")
public abstract class BaseFragment extends SupportFragment implements RequestFragmentListener, View.OnClickListener {

    /**
     * isImmersionBarEnabled returns false, so this stays null unless a subclass sets it; the null
     * check in onDestroy covers that case.
     */
    protected ImmersionBar mImmersionBar;

    /**
     * 懒加载
     *
     * @param
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When a pager makes an already resumed fragment visible, onResume is called by hand so
        // that immersionInit, which onResume skips while the hint is false, runs now.
        if (isVisibleToUser && isResumed()) {
            onResume();// 相当于Fragment的onResume
        }
        if (isImmersionBarEnabled()) {
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.navigationBarWithKitkatEnable(false).init();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages so handleMsgFragment is not called after the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fragments a pager keeps resumed but hidden skip immersionInit until they become visible.
        if (!getUserVisibleHint()) {
            return;
        }
        immersionInit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }


    /**
     * Fragment 懒加载前不使用沉浸式
     *
     * @return 不使用
     */
    private boolean isImmersionBarEnabled() {
        return false;
    }

    /**
     * 懒加载
     */
    protected abstract void immersionInit();

    /**
     * 初始化View
     */
    public abstract void initView(View view);


    /**
     * 设置监听器
     */
    public abstract void setListener();


    /**
     * 初始化数据，主要设置属性
     */
    public abstract void initData();

    @Override
    public void onFragmentComplete(int requestCode, String result) {
        MLogger.json(result);
        Message msg = mHandler.obtainMessage();
        msg.what = requestCode;
        Bundle bundle = new Bundle();
        bundle.putString("json", result);
        msg.setData(bundle);
        int status = JsonUtils.getStatus(result);
        // If the fragment is detached (getActivity() is null), the broadcast and the LoginActivity
        // launch are skipped, but the toast and the logout flag still take effect; the message is
        // never sent to handleMsgFragment.
        if (status == 401){
            LoadingDialog.closeLoading();
            Intent intent = new Intent("packageName.userinfo_change_action");
            intent.putExtra("action","packageName.logout_successfully_action");
            if (getActivity() != null)
                getActivity().sendBroadcast(intent);
            MToast.makeLongText(JsonUtils.getError(result));
            UserState.setLoginStatus(false);
            if (getActivity() != null)
                startActivity(new Intent(getActivity(), LoginActivity.class));
        }else {
            mHandler.sendMessage(msg);
        }

    }


    @Override
    public void onFragmentException(String error) {
        Message msg = mHandler.obtainMessage();
        // 10000 marks an error as opposed to a request code.
        msg.what = 10000;
        Bundle bundle = new Bundle();
        bundle.putString("json", error);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }


    /**
     * Handler created with the fragment on the main thread, so handleMsgFragment runs there.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleMsgFragment(msg);
        }
    };

    /**
     * 处理数据
     *
     * @param msg
     */
    public abstract void handleMsgFragment(Message msg);

    /**
     * get Fragment data
     *
     * @param requestCode
     * @param urlPath
     * @param params
     * @param httpMethod
     */
    public void getDataFragment(int requestCode,
                                String urlPath, RequestParams params,
                                HttpRequest.HttpMethod httpMethod) {
        // If no user info is stored, or the token is null or empty, the placeholder "000000" is
        // sent, as in BaseActivity.getData.
        LoginInfoBean loginInfoBean = new Gson().fromJson(UserState.getUserInfo(), LoginInfoBean.class);
        String userToken = "";
        if (loginInfoBean != null) {
            userToken = loginInfoBean.getData().getUser_token();
            if (userToken == null || userToken.equals("")) {
                userToken = "000000";
            }
        } else {
            userToken = "000000";
        }
        MLogger.i("用户udid:  " + PhoneState.getAndroidID(getActivity()));
        //添加到请求头上去
        params.addHeader("x-udid", DES.DesEncrypt(PhoneState.getAndroidID(getActivity())));
        params.addHeader("x-access-token", DES.DesEncrypt(userToken));
        // requestFragment sends the result to onFragmentComplete or onFragmentException of this
        // fragment.
        AsyncRunner.requestFragment(requestCode, urlPath, params,
                httpMethod, this);
    }

    /**
     * 搜索联想词
     *
     * @param requestCode
     * @param keyword
     */
    public void hintSerach(int requestCode,String keyword) {
        // Calls AsyncRunner directly, without the udid and token headers that getDataFragment
        // adds; the result still comes back through this fragment's listener methods.
        AsyncRunner.hintSerach(requestCode, keyword, this);
    }
    /**
     * 综合搜索
     * @param requestCode
     * @param k
     * @param page
     * @param PageSize
     */
    public void synthesizeSearch(int requestCode,String  k,int page,int PageSize) {
        // AsyncRunner takes the listener before the paging values, so the argument order differs
        // from this method's.
        AsyncRunner.synthesizeSearch(requestCode, k, this,page,PageSize);
    }

    /**
     * 视频搜索
     * @param requestCode
     * @param keyword
     * @param page
     * @param pageSize
     */
    public  void searchVideo(int requestCode,String keyword,int page,int pageSize){
        AsyncRunner.searchVideo(requestCode, keyword, this, page, pageSize);
    }

    /**
     * 文章搜索
     * @param requestCode
     * @param keyword
     * @param page
     * @param pageSize
     */
    public  void searchArticle(int requestCode,String keyword,int page,int pageSize){
        AsyncRunner.searchArticle(requestCode, keyword, this, page, pageSize);
    }
}
