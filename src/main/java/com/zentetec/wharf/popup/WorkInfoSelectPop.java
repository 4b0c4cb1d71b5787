/*
 * Shows a bottom list of key/value choices for one kind of work or contact field and records the
 * item tapped. The constructor fixes the list, the kind (type) and the text view. initPoputWindow
 * picks an adapter by type and shows the window, and a tap on an item goes to pick. pick shows the
 * value in the text view and stores the key in a static field of WorkInfoActivity or
 * ContactsActivity, so the choice outlives this popup until the next pick of the same kind
 * overwrites it.
 */
package com.zentetec.wharf.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zentetec.wharf.R;
import com.zentetec.wharf.activity.ContactsActivity;
import com.zentetec.wharf.activity.WorkInfoActivity;
import com.zentetec.wharf.adapter.IncomeAdapter;
import com.zentetec.wharf.adapter.JobAdapter;
import com.zentetec.wharf.adapter.PositionAdapter;
import com.zentetec.wharf.adapter.RelationAdapter;
import com.zentetec.wharf.bean.WorkTypeInfoBean;
import com.zentetec.wharf.commen.EnumWorkType;

import java.util.List;

// Picks one of the work/contact choices: its value goes into the text view, its key into the
// screen's field for that choice.
public class WorkInfoSelectPop {
    private Context mContext;
    /**
     * A raw list handed to the adapter; pick casts each tapped item to
     * WorkTypeInfoBean.DataBean.ValueBean, so the list must hold only those.
     */
    private List list;
    private EnumWorkType type;
    private TextView textView;
    private PopupWindow mPopupWindow;

    public WorkInfoSelectPop(Context context, List list, EnumWorkType type, TextView textView) {
        this.mContext = context;
        this.list = list;
        this.type = type;
        this.textView = textView;
    }

    public void initPoputWindow(View v) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_work_info_select, null, false);
        mPopupWindow = new PopupWindow(convertView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Tapping the dim area around the list closes the window without changing anything.
        convertView.setOnClickListener(view -> mPopupWindow.dismiss());
        RecyclerView recyclerView = convertView.findViewById(R.id.selectRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // All four adapters share this one row layout.
        int row = R.layout.item_work_info_value;
        BaseQuickAdapter adapter;
        switch (type) {
            case JOB:
                adapter = new JobAdapter(row, list);
                break;
            case POSITION:
                adapter = new PositionAdapter(row, list);
                break;
            case INCOME:
                adapter = new IncomeAdapter(row, list);
                break;
            // Any type other than JOB, POSITION or INCOME, including both relation kinds, uses
            // RelationAdapter.
            default:
                adapter = new RelationAdapter(row, list);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                pick((WorkTypeInfoBean.DataBean.ValueBean) a.getItem(position));
            }
        });
        recyclerView.setAdapter(adapter);
        mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    private void pick(WorkTypeInfoBean.DataBean.ValueBean item) {
        textView.setText(item.getValue());
        int key = item.getKey();
        switch (type) {
            case JOB:
                WorkInfoActivity.PROFESSION_KEY = key;
                break;
            case POSITION:
                WorkInfoActivity.POSITION_KEY = key;
                break;
            case INCOME:
                WorkInfoActivity.MONTHLYINCOME_KEY = key;
                break;
            case DIRECT_RELATION:
                ContactsActivity.directRelationKey = key;
                break;
            // Every remaining type, not only an importance relation, writes importanceRelationKey.
            default:
                ContactsActivity.importanceRelationKey = key;
        }
        mPopupWindow.dismiss();
    }
}
