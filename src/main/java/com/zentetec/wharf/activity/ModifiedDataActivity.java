/*
 * Profile-editing screen: on start it registers a receiver and fetches the user's profile, then
 * fills the nickname, sex, birthday, signature and avatar views from the stored reply. Edits come
 * from popups, a date picker and a signature screen started for result. An avatar is picked from
 * the gallery, cropped, shown as a circle, then uploaded to object storage with temporary
 * credentials fetched from the server. HTTP replies arrive in handleMsg, keyed by request codes
 * 1000 (save), 1001 (upload key) and 1002 (profile), while the upload outcome arrives on mHandler,
 * which copies the uploaded object key into imgStrUrl for the next save.
 */
package com.zentetec.wharf.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.example.mylogger.MLogger;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.bean.LoginInfoBean;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.popup.LoadingDialog;
import com.zentetec.wharf.popup.MToast;
import com.zentetec.wharf.popup.NicknameEditPop;
import com.zentetec.wharf.popup.SavePop;
import com.zentetec.wharf.popup.SexSelectPop;
import com.zentetec.wharf.utils.BarTextColorUtils;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.DateFormatterTool;
import com.zentetec.wharf.utils.FileUtils;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.MDebug;
import com.zentetec.wharf.utils.NetworkUtil;
import com.zentetec.wharf.utils.StatusBarCompat;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.umeng.analytics.MobclickAgent;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改资料页面
 */
public class ModifiedDataActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, PermissionListener {
    private Context mContext;
    /**
     * Rows used as click targets; setListener routes every one of them into onClick.
     */
    private RelativeLayout backRl, saveRl, headPortraitRL, nicknameRl, sexRl, birthdayRl, signatureRl;
    private ImageView userHeadImg;
    private MReceiver mReceiver;
    private TextView textView2, textView, nicknameTxt, sexTxt, birthdayTxt, signatureTxt;
    /**
     * Avatar file to show and upload: startPhotoZoom sets it to a new cache file, and setPicToView
     * swaps in the picked image's real path when the crop wrote nothing.
     */
    private String userHeadPath = "";

    /**
     * Output file handed to the crop screen; setPicToView checks its size to tell whether the crop
     * actually wrote to it.
     */
    File tempFile; //这是你的临时文件
    /**
     * Gallery URI of the picked image, kept so setPicToView can fall back to the original picture.
     */
    Uri uriz;

    /**
     * Request code that onSucceed and onFailed compare against before acting on a storage
     * permission result.
     */
    private static final int REQUEST_CODE_PERMISSION_OTHER = 101;
    /**
     * Request code of the settings dialog opened from onFailed; onActivityResult takes no action
     * for it.
     */
    private static final int REQUEST_CODE_SETTING = 300;

    /**
     * Snapshot of the displayed texts, reread from the views in saveData, backAction and onClick
     * before use.
     */
    private String nicknameStr, birthdayStr, sexStr, signStr;

    /**
     * The "data" object of the 1001 reply; setUploadImg reads dir, endpoint, bucket and the
     * credential fields from it.
     */
    private JSONObject keyJSONObject;

    /**
     * imgName is the object key built for the current upload; imgStrUrl receives it only on
     * UPLOAD_SUCCEED and is what saveData sends as "img".
     */
    private String imgStrUrl, imgName;//提交到服务器的url

    /**
     * Set true on a successful upload and false on failure or after a successful save.
     */
    private boolean isUploadSucceed = false;
    /**
     * Codes for mHandler messages, kept apart from the 1000 to 1002 codes that handleMsg uses for
     * HTTP replies.
     */
    private static final int UPLOAD_SUCCEED = 0x2001;
    private static final int UPLOAD_FAILURE = 0x2002;

    // 初始化oss对象
    public OSS oss;


    /**
     * Called once from initData; onDestroy unregisters the same receiver, so the two must stay
     * paired.
     */
    private void registerMReceiver() {
        mReceiver = new MReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("packageName.save_action");
        registerReceiver(mReceiver, filter);
    }


    /**
     * 广播接收器
     */
    public class MReceiver extends BroadcastReceiver {

        /**
         * Inner, non-static class, so onReceive can call saveData and finish on this activity.
         */
        public MReceiver() {
        }

        /**
         * The string extra "action" chooses the outcome: "packageName.save" saves the edits,
         * "packageName.fail" closes the screen without saving, and any other value does nothing.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            MLogger.e("getAction----" + intent.getAction());
            String stringExtra = intent.getStringExtra("action");
            if (intent.getAction().equals("packageName.save_action")) {
                if (stringExtra.equals("packageName.save")) {
                    saveData();
                }
                if (stringExtra.equals("packageName.fail")) {
                    finish();
                }
            }


        }
    }


    /**
     * Unregisters the receiver registered in initData; skipping this would leak it past the
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    /**
     * Analytics session tracking; the pause here pairs with the resume in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Order matters: the layout must be set before initView looks up views, and initView sets
     * mContext, which initData uses for its network check and loading dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modified_data);
        // White status bar; the next call switches status bar text to dark so it stays readable.
        StatusBarCompat.compat(this, 0xFFFFFFFF);
        BarTextColorUtils.StatusBarLightMode(this);
        // Keeps the keyboard hidden on entry and pans instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        initView();
        initData();
        setListener();

    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Posts with no parameters; the reply comes back to handleMsg as code 1002, which also
        // closes the loading dialog opened here.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            getData(1002, "http://api.service.example/user/index", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    @Override
    public void initView() {
        // Must run before initData, because getUserInfo passes mContext to the network check and
        // the loading dialog.
        mContext = this;

        backRl = findViewById(R.id.backRl);
        saveRl = findViewById(R.id.saveRl);
        userHeadImg = findViewById(R.id.userHeadImg);
        headPortraitRL = findViewById(R.id.headPortraitRL);

        textView2 = findViewById(R.id.textView2);
        nicknameTxt = findViewById(R.id.nicknameTxt);
        nicknameRl = findViewById(R.id.nicknameRl);

        sexTxt = findViewById(R.id.sexTxt);
        sexRl = findViewById(R.id.sexRl);

        birthdayTxt = findViewById(R.id.birthdayTxt);
        birthdayRl = findViewById(R.id.birthdayRl);

        textView = findViewById(R.id.textView);
        signatureTxt = findViewById(R.id.signatureTxt);
        signatureRl = findViewById(R.id.signatureRl);

    }

    /**
     * The raw reply JSON is read from the message bundle under "json", and msg.what names the
     * request that produced it.
     */
    @Override
    public void handleMsg(Message msg) {
        String string = msg.getData().getString("json");
        switch (msg.what) {
            // On status 1 the reply is stored, a change broadcast is sent and the screen closes;
            // on any other status the server error is shown and the user stays here.
            case 1000://提交用户信息
                LoadingDialog.closeLoading();
                if (JsonUtils.getStatus(string) == 1) {
                    MToast.makeLongText("保存成功");
                    isUploadSucceed = false;
                    MDebug.debug(mContext, "保存用户信息-保存成功-" + JsonUtils.getJSONObject(string, "data").toString());
                    //更新用户信息
                    // 保存用户信息
                    UserState.setUserInfo(string);
                    // Lets other screens listening for this action refresh their copy of the user
                    // info.
                    Intent intent = new Intent("packageName.userinfo_change_action");
                    intent.putExtra("action", "packageName.change_userinfo_save_successfully_action");
                    sendBroadcast(intent);

                    finish();
                } else {
                    MToast.makeLongText(JsonUtils.getError(string));
                }
                break;
            case 1001://获取上传时需使用的参数
                LoadingDialog.closeLoading();
                if (JsonUtils.getStatus(string) == 1) {

                    // Kept in a field because setUploadImg and its credential provider read it
                    // after this handler returns.
                    keyJSONObject = JsonUtils.getJSONObject(string, "data");
                    try {
                        JSONObject keyObj = keyJSONObject;

                        // Log only: unescapes "\/" in the upload directory so the path prints as
                        // written.
                        MDebug.debug("获取key---string2Json-:" + keyObj.get("dir").toString().replace("\\/", "/"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // Third step of the avatar chain setPicToView, getUpLaodKey, reply 1001,
                    // setUploadImg, mHandler; the upload starts as soon as the key arrives.
                    setUploadImg(keyJSONObject);

                } else {
                    MToast.makeLongText(JsonUtils.getError(string));
                }
                break;
            case 1002://个人中心信息
                LoadingDialog.closeLoading();
                MDebug.debug(mContext, "个人信息---:" + string);
                if (JsonUtils.getStatus(string) == 1) {
                    //初始化个人中心信息
                    MDebug.debug(mContext, "个人中心用户信息: " + JsonUtils.getJSONObject(string, "data").toString());
                    // Stored first because initUserInfo reads the profile from UserState rather
                    // than from this string.
                    UserState.setUserInfo(string);
                    //初始化用户信息
                    initUserInfo();
                } else {
                    MToast.makeLongText(JsonUtils.getError(string));
                }
                break;
        }
    }


    /**
     * 保存修改后的数据
     */
    private void saveData() {
        // Reads the current view texts and sends each DES-encrypted; an HTTP reply of 1000 is then
        // handled in handleMsg.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            // Parsed only for the debug log below; no request field is taken from it.
            LoginInfoBean baseModel = new Gson().fromJson(UserState.getUserInfo(), LoginInfoBean.class);
            MDebug.debug(mContext, "saveData_保存用户信息---:" + baseModel.toString());

            nicknameStr = nicknameTxt.getText().toString();
            birthdayStr = birthdayTxt.getText().toString();
            sexStr = sexTxt.getText().toString();
            signStr = signatureTxt.getText().toString();

            //图片地址
            params.addBodyParameter("img", DES.DesEncrypt(imgStrUrl));

            //昵称
            params.addBodyParameter("nickname", DES.DesEncrypt(nicknameStr));

            //生日
            params.addBodyParameter("birthday", DES.DesEncrypt(DateFormatterTool.changeDate(birthdayStr)));

            //性别
            if (sexStr.equals("男")) {
                params.addBodyParameter("sex", DES.DesEncrypt("0"));
            } else if (sexStr.equals("女")) {
                params.addBodyParameter("sex", DES.DesEncrypt("1"));
            }

            //签名
            params.addBodyParameter("sign", DES.DesEncrypt(signStr));

            getData(1000, "http://api.service.example//User/updateUser", params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 获取上传图片需要的key
     */
    private void getUpLaodKey() {
        // GET with no parameters; the reply lands in handleMsg as code 1001, which closes the
        // loading dialog and starts the upload.
        if (NetworkUtil.isNetwork(mContext)) {
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();

            getData(1001, "http://api.service.example//Sysconfig/alists", params, HttpRequest.HttpMethod.GET);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    /**
     * 获取头像信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1 is the gallery pick, 3 is the crop, 4 is the signature screen.
        // resultCode is not checked, so only a null data intent stops each step.
        switch (requestCode) {

            case 1:
                if (data != null) {

                    startPhotoZoom(data.getData());
                }
                break;
            case 3:
                if (data != null) {
                    setPicToView(data);
                }
                break;
            case 4:
                if (data != null) {
                    String stringExtra = data.getStringExtra("signatureStr");
                    // The signature screen returns its text under "signatureStr"; that marker
                    // string or a null result leaves the current signature unchanged.
                    if (stringExtra != null && !stringExtra.equals("点击了自定义的返回键")) {
                        signatureTxt.setText(stringExtra);
                    }
                }
                break;
            // Coming back from the permission settings page needs no further step here.
            case REQUEST_CODE_SETTING:
                break;


        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 启动裁剪
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // Kept so setPicToView can fall back to this image when the crop output file stays empty.
        uriz = uri;
        // System crop action with a 1:1 aspect and 150x150 output; return-data also places a small
        // bitmap in the result extras.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);


        // The current time in milliseconds gives each crop a new file name in the image cache
        // directory.
        userHeadPath = FileUtils.getImageCachePath() + Calendar.getInstance().getTimeInMillis() + ".jpg";
        tempFile = new File(userHeadPath);
        // 创建路径
        File parentFile = new File(FileUtils.getImageCachePath());
        // mkdir creates only the last directory level, so the cache path's parent must already
        // exist.
        if (!parentFile.exists()) {
            parentFile.mkdir();
        }
        // Asks the crop screen to also write its JPEG to tempFile; setPicToView checks whether it
        // did.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        intent.putExtra("outputFormat", "JPEG");
        // The result returns to onActivityResult as request code 3.
        startActivityForResult(intent, 3);
    }

    /**
     * 保存裁剪之后的图片数据
     *
     * @param picdata
     */
    private void setPicToView(Intent picdata) {

        // A zero-size tempFile means the crop wrote no file, so the original picked image is used;
        // otherwise the returned bitmap is shown at once.
        Bundle extras = picdata.getExtras();
        long fileSizes = FileUtils.getFileSizes(tempFile);
        MDebug.debug(mContext, "文件大小: " + fileSizes);
        if (fileSizes == 0) {
            userHeadPath = FileUtils.getRealFilePath(mContext, uriz);
        } else {
            if (extras != null) {
                Bitmap photo = extras.getParcelable("data");

                userHeadImg.setImageBitmap(photo);
            }
        }

        //视图显示头像
        Glide.with(mContext)
                .load(userHeadPath)
                .asBitmap()
                .centerCrop()
                .dontAnimate()
                .placeholder(R.mipmap.pic_moren_me)
                .error(R.mipmap.pic_moren_me)
                .into(new BitmapImageViewTarget(userHeadImg) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        userHeadImg.setImageDrawable(circularBitmapDrawable);
                    }
                });

        // Starts the upload chain; the new avatar is already shown locally before the upload
        // finishes.
        getUpLaodKey();
    }

    /**
     * 使用服务端返回的STS临时凭证上传头像到OSS
     */
    private void setUploadImg(JSONObject keyJSONObject) {
        // The SDK calls this when it needs a token; it builds one from four fields of the key
        // object, and a missing field logs the error and returns null.
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                try {
                    return new OSSFederationToken(keyJSONObject.get("accesskeyid").toString(),
                            keyJSONObject.get("accesskeysecret").toString(),
                            keyJSONObject.get("securitytoken").toString(),
                            keyJSONObject.get("endpoint").toString());

                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }


        };
        // 15-second connect and socket timeouts, at most 5 concurrent requests and 2 retries after
        // a failure.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次

        try {
            // Object key is the server-given directory followed by getImageObjectKey.
            imgName = keyJSONObject.get("dir").toString() + getImageObjectKey(System.currentTimeMillis());
            // A new client is built for each upload, using the endpoint and the credential
            // provider above.
            oss = new OSSClient(getApplicationContext(), keyJSONObject.get("endpoint").toString(), credentialProvider, conf);


            // Uploads the local file at userHeadPath into the bucket named in the key object.
            PutObjectRequest put = new PutObjectRequest(keyJSONObject.get("bucket").toString(), imgName, userHeadPath);

            // 异步上传时可以设置进度回调
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                }
            });


            // The callbacks run off the main thread, so results are posted to mHandler, which
            // updates fields and shows toasts on the main thread.
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    Log.d("PutObject", "UploadSuccess__result_" + result);
                    mHandler.sendEmptyMessage(UPLOAD_SUCCEED);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // The failure message is posted before logging, so the user sees the toast
                    // even while the details are written to the log.
                    mHandler.sendEmptyMessage(UPLOAD_FAILURE);
                    if (clientException != null) {
                        // 本地异常如网络异常等
                        clientException.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        Log.e("ModifiedDataActivity", "ErrorCode :" + serviceException.getErrorCode());
                        Log.e("RequestId", serviceException.getRequestId());
                        Log.e("HostId", serviceException.getHostId());
                        Log.e("RawMessage", serviceException.getRawMessage());
                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 日期 + 时间戳
     *
     * @param time
     * @return
     */
    private String getImageObjectKey(long time) {
        // Joins the passed milliseconds, the current time formatted as year, month, day, second
        // and millisecond digits, and ".jpg".
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddssSSS");
        String da = sdf.format(d);

        return time + da + ".jpg";
    }


    /**
     * Created with no Looper argument, so it binds to the thread that builds this activity, the
     * main thread, where the upload results are applied.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            LoadingDialog.closeLoading();
            switch (msg.what) {
                case UPLOAD_SUCCEED:
                    LoadingDialog.closeLoading();
                    isUploadSucceed = true;
                    // Only a finished upload makes the new key the one saveData sends.
                    imgStrUrl = imgName;
                    break;
                case UPLOAD_FAILURE:
                    isUploadSucceed = false;
                    LoadingDialog.closeLoading();

                    MToast.makeShortText("上传失败");
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Refreshes the snapshot fields and opens the save popup anchored to backRl; the choice to
     * save or leave comes back through MReceiver.
     */
    private void backAction() {
        nicknameStr = nicknameTxt.getText().toString();
        birthdayStr = birthdayTxt.getText().toString();
        sexStr = sexTxt.getText().toString();
        signStr = signatureTxt.getText().toString();
        LoginInfoBean baseModel = new Gson().fromJson(UserState.getUserInfo(), LoginInfoBean.class);
        if (!sexStr.equals("男")) {
            sexStr.equals("女");
        }
        new SavePop(mContext).initPoputWindow(backRl);

    }


    /**
     * Consumes the back key-down so the screen does not close directly; the save popup decides
     * instead.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            backAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void initData() {

        // The receiver is registered before the profile request, so it is ready for the rest of
        // the screen's life.
        registerMReceiver();
        getUserInfo();

    }

    /**
     * 初始化用户信息
     */
    private void initUserInfo() {
        // Fills the views from the "data" object of the stored reply; the parsed bean is used only
        // for the debug log.
        LoginInfoBean baseModel = new Gson().fromJson(UserState.getUserInfo(), LoginInfoBean.class);

        MDebug.debug(mContext, "initView---" + baseModel.toString());
        JSONObject data = JsonUtils.getJSONObject(UserState.getUserInfo(), "data");
        nicknameTxt.setText(data.optString("nickname"));
        // Example: sex "0" shows 男, "1" shows 女, and anything else, including a missing field,
        // shows an empty text.
        sexTxt.setText(data.optString("sex").equals("0") ? "男" : data.optString("sex").equals("1") ? "女" : "");
        birthdayTxt.setText(data.optString("birthday"));
        signatureTxt.setText(data.optString("sign"));
        // The avatar loads from the server's img value, with the default picture shown until it
        // loads.
        Glide.with(mContext).load(data.optString("img")).dontAnimate().placeholder(R.mipmap.pic_moren_me).into(userHeadImg);

    }

    @Override
    public void setListener() {
        // Every row routes to onClick, which tells the rows apart by view id.
        backRl.setOnClickListener(this);
        headPortraitRL.setOnClickListener(this);
        nicknameRl.setOnClickListener(this);
        birthdayRl.setOnClickListener(this);
        signatureRl.setOnClickListener(this);
        sexRl.setOnClickListener(this);
        saveRl.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRl://返回
                backAction();
                break;
            // Only the nickname must be non-empty to save; the other fields may be blank.
            case R.id.saveRl://保存
                nicknameStr = nicknameTxt.getText().toString();
                if (nicknameStr != null && !nicknameStr.equals("")) {
                    saveData();
                } else {
                    MToast.makeShortText("请输入昵称");
                }
                break;
            case R.id.headPortraitRL://头像
            {

                // Asks for external storage write access first; onGranted then opens the gallery
                // pick, whose result returns as request code 1.
                Acp.getInstance(this).request(new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .setDeniedMessage("你拒绝了我们的权限申请，真是不能愉快的玩耍了！")
                                .setDeniedCloseBtn("算了")
                                .setDeniedSettingBtn("去设置")
                                .setRationalMessage("把头像存你手机啦! 赶快把读写存储权限给我.")
                                .setRationalBtn("好").build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                Intent intent = new Intent(Intent.ACTION_PICK, null);
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                startActivityForResult(intent, 1);
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                MToast.makeLongText("获取SD卡权限被拒绝");

                            }
                        });


            }

            break;
            case R.id.nicknameRl://昵称
                // The popup receives the current nickname and nicknameTxt, so edits land directly
                // in the view that saveData reads.
                nicknameStr = nicknameTxt.getText().toString();
                NicknameEditPop nicknamePop = new NicknameEditPop(mContext);
                nicknamePop.initPoputWindow(nicknameRl, nicknameTxt, nicknameStr);
                break;
            case R.id.birthdayRl://生日
                Calendar calendar = Calendar.getInstance();
                // Opens at today's date; the cast works because this activity implements
                // OnDateSetListener, so the picked date arrives in onDateSet.
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                        (DatePickerDialog.OnDateSetListener) mContext,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setAccentColor(getResources().getColor(R.color.main_color));
                datePickerDialog.setThemeDark(true);
                datePickerDialog.setOkColor(getResources().getColor(R.color.main_color));
                datePickerDialog.setCancelColor(getResources().getColor(R.color.main_color));
                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");


                break;

            case R.id.sexRl:  //选择性别
                // The popup writes the chosen sex into sexTxt, which saveData later maps to "0" or
                // "1".
                SexSelectPop sexSelectPop = new SexSelectPop(mContext);
                sexSelectPop.initPoputWindow(sexRl, sexTxt);

                break;
            case R.id.signatureRl: //签名编辑
            {
                // The current signature is passed under "signature"; the edited text returns under
                // request code 4.
                Intent intent = new Intent(mContext, SignatureActivity.class);
                intent.putExtra("signature", signatureTxt.getText().toString());

                startActivityForResult(intent, 4);
            }
            break;
        }
    }


    /**
     * 选择日期回调
     *
     * @param view
     * @param year
     * @param month
     * @param day
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {
        // The picker's month is zero-based, so month 0 becomes "1月"; saveData converts this text
        // again before sending.
        String date = year + "年" + (month + 1) + "月" + day + "日";
        birthdayTxt.setText(date);
    }


    /**
     * Shows an explanation before a permission request; resume continues the request, and cancel
     * stops it without asking again.
     */
    private RationaleListener rationaleListener = (requestCode, rationale) -> {
        // 显示自定义权限询问对话框

        AlertDialog
                .build(ModifiedDataActivity.this)
                .setTitle(R.string.title_dialog)
                .setMessage(R.string.message_permission_rationale)
                .setPositiveButton(R.string.btn_dialog_yes_permission, (dialog, which) -> {
                    dialog.cancel();
                    // 最后，还得调用Resume继续权限申请
                    rationale.resume();
                }).setNegativeButton(R.string.btn_dialog_no_permission, (dialog, which) -> {
            dialog.cancel();
            // 取消对话框，并且不在询问权限回调
            rationale.cancel();
        }).show();
    };


    /**
     * For REQUEST_CODE_PERMISSION_OTHER it opens the same gallery pick as the Acp path, with
     * result code 1; other request codes are ignored.
     */
    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
        // 权限申请成功回调。

        // 这里的requestCode就是申请时设置的requestCode。
        // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
        if (requestCode == REQUEST_CODE_PERMISSION_OTHER) {
            Toast.makeText(this, "获取SD卡权限成功", Toast.LENGTH_SHORT).show();

            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 1);
        }
    }

    /**
     * The toast appears only for REQUEST_CODE_PERMISSION_OTHER, but the settings dialog appears
     * for any request code when a permission was denied permanently.
     */
    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        // 权限申请失败回调。

        // 这里的requestCode就是申请时设置的requestCode。
        // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
        if (requestCode == REQUEST_CODE_PERMISSION_OTHER) {
            Toast.makeText(this, "获取SD卡权限失败", Toast.LENGTH_SHORT).show();
        }

        // 是否有不再提示并拒绝的权限。
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            // 提示用户到设置页面手动授权
            AndPermission.defaultSettingDialog(this, REQUEST_CODE_SETTING)
                    .setTitle("权限申请失败")
                    .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                    .setPositiveButton("好，去设置")
                    .show();
        }
    }


    /**
     * Splits the platform result. Example: permissions [A, B] with results [granted, denied] calls
     * onFailed with [B]. An empty permissions array leaves the denied list empty and so goes to
     * onSucceed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> denied = new java.util.ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != android.content.pm.PackageManager.PERMISSION_GRANTED) denied.add(permissions[i]);
        }
        if (denied.isEmpty()) onSucceed(requestCode, java.util.Arrays.asList(permissions));
        else onFailed(requestCode, denied);
    }
}
