/*
 * Pager adapter for a full-screen image preview. Each page is a fresh ImageView that fills the
 * container, is scaled with FIT_CENTER and is filled by Glide from the url of the NineImageData at
 * that position. Tapping a page finishes the hosting Activity. The adapter keeps the list it was
 * given, and that list's size is the page count.
 */
package com.cyratro.library.widget.preview;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyratro.library.widget.ninegridview.NineImageData;

import java.util.List;

/**
 * One full-size image per page, loaded with Glide; tapping an image closes the preview.
 */
public class ImagePreviewAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<NineImageData> mImages;

    public ImagePreviewAdapter(Context context, List<NineImageData> images) {
        mContext = context;
        mImages = images;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(mContext).load(mImages.get(position).getUrl()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With any other kind of context, such as an application context, the tap does
                // nothing.
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            }
        });
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are not reused: ViewPager calls this for pages that leave its offscreen range, and
        // when such a page returns, instantiateItem builds a new view and starts a new Glide load.
        container.removeView((View) object);
    }
}
