package com.cyratro.library.widget.bannerview.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one banner image (path is whatever was passed to BannerView.setImages) into its view.
 */
public abstract class ImageLoader {

    /**
     * Called once per image on every BannerView.start().
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
