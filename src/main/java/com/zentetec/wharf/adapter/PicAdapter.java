/*
 * Pages through a fixed set of three start-up images. Page 2 shows an entrance area that clears a
 * flag in UserState, opens MainActivity and finishes the hosting activity. The page count is held
 * in mSize, which starts at the image count and can be raised or lowered with addItem and
 * removeItem. getRoundCornerImage makes a copy of a bitmap with transparent rounded corners.
 */
package com.zentetec.wharf.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zentetec.wharf.R;
import com.zentetec.wharf.activity.MainActivity;
import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.utils.DensityUtil;

public class PicAdapter extends android.support.v4.view.PagerAdapter {

    private Activity mActivity;

    /**
     * Field initialisers run before this body, so ResIds is already set and mSize becomes 3.
     */
    public PicAdapter(Activity activity) {
        mActivity = activity;
        mSize = ResIds.length;
    }


    private float mImageCorner = -1;
    private int[] ResIds = {R.mipmap.start_page_ic1,
            R.mipmap.start_page_ic2,
            R.mipmap.start_page_ic3};
    private int mSize;

    /**
     * Only the count is set here, and mActivity stays null. instantiateItem inflates through
     * mActivity and indexes ResIds, so it needs the Activity constructor and positions 0 to 2.
     */
    public PicAdapter(int size) {
        mSize = size;
    }

    @Override
    public int getCount() {
        return mSize;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself, returned from instantiateItem, so an identity check
        // matches them.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The view is inflated without attaching and added to the container below, after its
        // contents are set.
        View view = LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout.recommend_page_item, container, false);
        ImageView imageView = (ImageView)
                view.findViewById(R.id.image);
        final RelativeLayout entranceAppRl = (RelativeLayout)
                view.findViewById(R.id.entranceAppRl);
        imageView.setImageResource(ResIds[position]);
        // Reads the decoded bitmap back from the ImageView, which assumes the drawable is a
        // BitmapDrawable. The corner radius is 50 dp converted to pixels.
        Bitmap bitmap = getRoundCornerImage(((BitmapDrawable) imageView.getDrawable()).getBitmap(), DensityUtil.dip2px(mActivity, 50));
        ImageView image = new ImageView(view.getContext());
        image.setImageBitmap(bitmap);
        container.addView(view);
        // Only the last of the three pages shows the entrance. The listener is set on every page's
        // entrance area.
        if (position==2){
            entranceAppRl.setVisibility(View.VISIBLE);
        }
        entranceAppRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserState.setOpenAppFlag(false);
                Intent intent = new Intent(mActivity, MainActivity.class);
                mActivity.startActivity(intent);
                // Finishing removes the start pages from the back stack, so Back from MainActivity
                // does not return here.
                mActivity.finish();
            }
        });

        return view;
    }

    public void addItem() {
        ++mSize;
        notifyDataSetChanged();
    }

    public void removeItem() {
        --mSize;
        // The count never drops below zero. For example, 0 becomes -1 and is then clamped back to
        // 0.
        mSize = mSize < 0 ? 0 : mSize;
        notifyDataSetChanged();
    }

    /**
     * Draws an anti-aliased filled rounded rectangle of radius roundPx on a transparent ARGB_8888
     * bitmap of the same size. It then draws the source with SRC_IN, so only pixels inside that
     * shape keep the image and the corners stay transparent. The input bitmap is not changed.
     */
    public Bitmap getRoundCornerImage(Bitmap bitmap, int roundPx) {
        Bitmap roundConcerImage = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundConcerImage);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, null, rect, paint);
        return roundConcerImage;
    }
}
