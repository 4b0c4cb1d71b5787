// Stands in for addresswheel's ChooseAddressWheel: a bottom pop-up with province, city and district wheels; OK reports the pick.
package xzh.com.addresswheel_master.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xzh.com.addresswheel_master.model.AddressDtailsEntity.AreaEntity;
import xzh.com.addresswheel_master.model.AddressDtailsEntity.CityEntity;
import xzh.com.addresswheel_master.model.AddressDtailsEntity.Item;
import xzh.com.addresswheel_master.model.AddressDtailsEntity.ProvinceEntity;
import xzh.com.addresswheel_master.view.listener.OnAddressChangeListener;

public class ChooseAddressWheel {
    private final PopupWindow mPopup;
    private final NumberPicker mProvinceWheel, mCityWheel, mAreaWheel;
    private List<ProvinceEntity> mProvinces = new ArrayList<>();
    private OnAddressChangeListener mListener;

    public ChooseAddressWheel(Activity activity) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(activity);
        TextView cancel = button(activity, "取消", bar), ok = button(activity, "确定", bar);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(activity);
        mProvinceWheel = wheel(activity, wheels);
        mCityWheel = wheel(activity, wheels);
        mAreaWheel = wheel(activity, wheels);
        root.addView(wheels);
        mProvinceWheel.setOnValueChangedListener((p, o, n) -> fillCities());
        mCityWheel.setOnValueChangedListener((p, o, n) -> fillAreas());
        mPopup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopup.setOutsideTouchable(true);
        cancel.setOnClickListener(v -> mPopup.dismiss());
        ok.setOnClickListener(v -> {
            report();
            mPopup.dismiss();
        });
    }

    private static TextView button(Activity activity, String text, LinearLayout bar) {
        TextView b = new TextView(activity);
        b.setText(text);
        b.setTextSize(16);
        b.setTextColor(0xFFFF5356);
        b.setGravity(Gravity.CENTER);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        b.setPadding(pad, pad, pad, pad);
        bar.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return b;
    }

    private static NumberPicker wheel(Activity activity, LinearLayout row) {
        NumberPicker p = new NumberPicker(activity);
        p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        row.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    public void setOnAddressChangeListener(OnAddressChangeListener listener) {
        mListener = listener;
    }

    public void setProvince(List<ProvinceEntity> provinces) {
        mProvinces = provinces;
        fill(mProvinceWheel, provinces);
        fillCities();
    }

    public void defaultValue(String province, String city, String area) {
        mProvinceWheel.setValue(indexOf(mProvinceWheel, province));
        fillCities();
        mCityWheel.setValue(indexOf(mCityWheel, city));
        fillAreas();
        mAreaWheel.setValue(indexOf(mAreaWheel, area));
    }

    public void show(View anchor) {
        mPopup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private ProvinceEntity province() {
        return at(mProvinces, mProvinceWheel);
    }

    private CityEntity city() {
        ProvinceEntity p = province();
        return p == null ? null : at(p.city, mCityWheel);
    }

    private AreaEntity area() {
        CityEntity c = city();
        return c == null ? null : at(c.area, mAreaWheel);
    }

    private void fillCities() {
        ProvinceEntity p = province();
        fill(mCityWheel, p == null ? null : p.city);
        fillAreas();
    }

    private void fillAreas() {
        CityEntity c = city();
        fill(mAreaWheel, c == null ? null : c.area);
    }

    private void report() {
        Item p = province(), c = city(), a = area();
        if (mListener != null && p != null) {
            mListener.onAddressChange(p.name, c == null ? null : c.name, a == null ? null : a.name,
                    p.id, c == null ? null : c.id, a == null ? null : a.id);
        }
    }

    private static <E> E at(List<E> list, NumberPicker wheel) {
        return list == null || list.isEmpty() ? null : list.get(wheel.getValue());
    }

    private static void fill(NumberPicker wheel, List<? extends Item> items) {
        String[] names = new String[items == null || items.isEmpty() ? 1 : items.size()];
        Arrays.fill(names, "");
        for (int i = 0; items != null && i < items.size(); i++) names[i] = items.get(i).name;
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(0);
    }

    private static int indexOf(NumberPicker wheel, String name) {
        return Math.max(Arrays.asList(wheel.getDisplayedValues()).indexOf(name), 0);
    }
}
