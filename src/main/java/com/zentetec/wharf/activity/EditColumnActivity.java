package com.zentetec.wharf.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseActivity;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.easytagdragview.EasyTipDragView;
import com.zentetec.wharf.easytagdragview.bean.Tip;
import com.zentetec.wharf.utils.JsonUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 编辑栏目: 拖动排序已选栏目, 从未选栏目中添加
 */
public class EditColumnActivity extends BaseActivity {
    /** 已选栏目只剩一个时不能再删 */
    public static boolean isLastTheOne;
    private RelativeLayout backRl;
    private EasyTipDragView easyTipDragView;
    private final ArrayList<JSONObject> allColumns = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_column);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        initView();
        initData();
        setListener();
    }

    @Override
    public void initView() {
        backRl = findViewById(R.id.backRl);
        easyTipDragView = findViewById(R.id.easy_tip_drag_view);
    }

    @Override
    public void initData() {
        ArrayList<JSONObject> notActivated = JsonUtils.getJSONArrayList(UserState.getNotActivatedZone());
        ArrayList<JSONObject> activated = JsonUtils.getJSONArrayList(UserState.getColumnDatas());
        allColumns.addAll(notActivated);
        allColumns.addAll(activated);
        isLastTheOne = activated.size() <= 1;
        easyTipDragView.setAddData(UserState.getZoneList(notActivated));
        easyTipDragView.setDragData(UserState.getZoneList(activated));
        easyTipDragView.open();
    }

    @Override
    public void setListener() {
        backRl.setOnClickListener(this);
        easyTipDragView.setDataResultCallback(new EasyTipDragView.OnDataChangeResultCallback() {
            @Override
            public void onDataChangeResult(ArrayList<Tip> tipList) {
                isLastTheOne = tipList.size() <= 1;
            }
        });
        easyTipDragView.setOnCompleteCallback(new EasyTipDragView.OnCompleteCallback() {
            @Override
            public void onComplete(ArrayList<Tip> tipList) {
                save(UserState.getTipsList(tipList));
                finish();
            }
        });
    }

    /** 保存已选栏目, 其余的记为未选 */
    private void save(ArrayList<JSONObject> selected) {
        Set<String> ids = new HashSet<>();
        for (JSONObject column : selected) {
            ids.add(column.optString("id"));
        }
        ArrayList<JSONObject> rest = new ArrayList<>();
        for (JSONObject column : allColumns) {
            if (!ids.contains(column.optString("id"))) {
                rest.add(column);
            }
        }
        UserState.setColumnDatas(selected.toString());
        UserState.setNotActivatedZone(rest.toString());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backRl) {
            finish();
        }
    }

    @Override
    public void handleMsg(Message msg) {
    }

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
}
