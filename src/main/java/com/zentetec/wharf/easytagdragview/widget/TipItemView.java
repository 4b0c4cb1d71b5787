/*
 * Text cell for the chosen-tip grid, styled in code with density-scaled padding and a rounded
 * outlined background. setDragEntity stores the tip and shows its name only for a SimpleTitleTip;
 * for any other Tip the text is empty, while getDragEntity still returns it.
 */
package com.zentetec.wharf.easytagdragview.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zentetec.wharf.easytagdragview.bean.SimpleTitleTip;
import com.zentetec.wharf.easytagdragview.bean.Tip;

/**
 * 已选分区网格中的一格; 拖拽占位(非 SimpleTitleTip)显示为空格
 */
public class TipItemView extends TextView {
    private Tip mTip;

    public TipItemView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Padding of 8 and corner radius of 4 scale with density, so at density 3 they are 24 px
        // and 12 px; the stroke is (int) density wide, so 1 px at density 1.5.
        int pad = (int) (8 * density);
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setTextColor(0xFF333333);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(4 * density);
        bg.setStroke((int) density, 0xFFCCCCCC);
        setBackground(bg);
    }

    public void setDragEntity(Tip tip) {
        mTip = tip;
        setText(tip instanceof SimpleTitleTip ? ((SimpleTitleTip) tip).getName() : "");
    }

    public Tip getDragEntity() {
        return mTip;
    }

    public interface OnSelectedListener {
        /**
         * Gets the tip, its grid position and its cell when a chosen tip is tapped, just before
         * EasyTipDragView moves it to the add list.
         */
        void onTileSelected(Tip tip, int index, View selectedTip);
    }
}
