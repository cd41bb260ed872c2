/*
 * Loads each banner image with Glide from the path exactly as given, shows the one drawable
 * resource both while loading and when loading fails, skips Glide's fade-in, and plugs into
 * BannerView through setImageLoader.
 */
package com.cyratro.library.widget.bannerview.loader;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Banner image loader using Glide, with the given placeholder while loading and on error.
 */
public class GlideImageLoader extends ImageLoader {

    private final int mPlaceholder;

    public GlideImageLoader(@DrawableRes int placeholder) {
        mPlaceholder = placeholder;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .placeholder(mPlaceholder)
                .error(mPlaceholder)
                .dontAnimate()
                .into(imageView);
    }
}
