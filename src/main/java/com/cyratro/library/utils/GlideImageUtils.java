/*
 * Static helpers around Glide. Most loaders start from drawableGlideBuilder, which sets
 * result-only disk caching, no animation and fit-center, then add one option such as a
 * placeholder, a size, a signature or a transform before loading into the view. A few calls build
 * their own request instead and so skip those defaults. The rest save a bitmap to external
 * storage, pause or resume requests, clear caches, and convert dp to pixels.
 */
package com.cyratro.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import com.cyratro.library.widget.GlideTransform;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * Glide封装
 */
public class GlideImageUtils {

    /**
     * 图片框架通用实例
     *
     * @param strUrl    图片的URL地址
     * @param imageView 显示图片的控件
     */
    private static DrawableRequestBuilder<String> drawableGlideBuilder(String strUrl, ImageView imageView) {
        // Shared start of most loaders; callers that add dontAnimate or fitCenter again only
        // repeat what is set here.
        return Glide.with(imageView.getContext())
                //String strUrl传入的URL地址
                .load(strUrl)
                //ALL:表示既缓存原始图片，也缓存转换过后的图片。 NONE：表示我们不缓存任何内容。
                //RESULT：表示只缓存转换过后的图片（默认选项）。SOURCE：表示只缓存原始图片。
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                //加载过程不需要动画
                .dontAnimate()
                //保持比例居中显示
                .fitCenter();
    }

    /**
     * 加载图片
     * @param strUrl    图片的URL地址
     * @param imageView 显示图片的控件
     */
    public static void loadImage(String strUrl, ImageView imageView) {
        drawableGlideBuilder(strUrl, imageView)
                .into(imageView);
    }

    /**
     * 无缓存 url签名
     */
    public static void loadImage(String strUrl, ImageView imageView, int placeholderImage) {
        //每次使用新的签名，不使用已缓存的图片
        String key = String.valueOf(System.currentTimeMillis());
        drawableGlideBuilder(strUrl, imageView)
                //安装或设置图片的默认值以及错误加载图片和占位图片
                .placeholder(placeholderImage).error(placeholderImage)
                .signature(new StringSignature(key))
                .into(imageView);
    }

    /**
     * @param strUrl    图片的URL地址
     * @param imageView 显示图片的控件
     */
    public static void loadImage(String strUrl, ImageView imageView, int loadingImage, int errorImage) {
        drawableGlideBuilder(strUrl, imageView)
                .placeholder(loadingImage)
                .error(errorImage)
                .into(imageView);
    }

    /**
     * @param strUrl    图片的URL地址
     * @param width     宽度
     * @param height    高度
     * @param imageView 显示图片的控件
     */
    public static void loadImage(String strUrl, int width, int height, ImageView imageView) {
        // Loads at width by height pixels instead of the view's measured size.
        drawableGlideBuilder(strUrl, imageView)
                .override(width, height)
                .into(imageView);
    }

    /**
     * @param strUrl    图片的URL地址
     * @param width     宽度
     * @param height    高度
     * @param imageView 显示图片的控件
     */
    public static void loadImage(String strUrl, int width, int height, ImageView imageView, int loadingImage, int errorImage) {
        drawableGlideBuilder(strUrl, imageView)
                .override(width, height)  //指定图片的尺寸
                .placeholder(loadingImage)
                .error(errorImage)
                .into(imageView);
    }

    /**
     * 内存不缓存
     */
    public static void loadImageCache(String strUrl, ImageView imageView) {
        // Bypasses only the memory cache; the disk cache still follows the RESULT strategy from
        // the builder.
        drawableGlideBuilder(strUrl, imageView)
                .skipMemoryCache(true)
                .into(imageView);
    }

    /**
     * 优先级：加载
     */
    public static void loadImagePriority(String strUrl, ImageView imageView) {
        drawableGlideBuilder(strUrl, imageView)
                .priority(Priority.NORMAL)
                .into(imageView);
    }

    /**
     * 使用硬盘缓存
     */
    public static void loadImageDiskCache(String strUrl, ImageView imageView) {
        // Builds its own request, so it does not get the builder's dontAnimate or fitCenter.
        Glide.with(imageView.getContext()).load(strUrl).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
    }

    /**
     * 动画效果
     */
    public static void loadImageAnim(String strUrl, int anim, ImageView imageView) {
        drawableGlideBuilder(strUrl, imageView)
                //这里包括淡入淡出animate(anim)或者去掉动画dontAnimate()默认效果crossFade()
                .animate(anim)
                .into(imageView);
    }

    /**
     * 显示缩略图
     */
    public static void loadImageThumb(String strUrl, ImageView imageView) {
        // Shows a copy at one tenth of the target size first, then the full image.
        drawableGlideBuilder(strUrl, imageView)
                //缩略图等比例显示
                .thumbnail(0.1f)
                .into(imageView);
    }

    /**
     * 裁剪到targetview
     */
    public static void loadImageCrop(String strUrl, ImageView imageView) {
        drawableGlideBuilder(strUrl, imageView)
                .centerCrop()
                .into(imageView);
    }

    /**
     * 加载gif,动图
     */
    public static void loadImageDynamicGif(String strUrl, ImageView imageView) {
        // Builds its own request; a source that is not a GIF makes this load fail instead of
        // showing a still image.
        Glide.with(imageView.getContext())
                .load(strUrl)
                .asGif()
                .into(imageView);
    }

    /**
     * 加载gif，静态图
     */
    public static void loadImageStaticGif(String strUrl, ImageView imageView) {
        // asBitmap decodes a GIF to its first frame only.
        Glide.with(imageView.getContext())
                .load(strUrl)
                .asBitmap()
                .into(imageView);
    }

    /**
     * 加载圆角图片
     */
    public static void loadCircleImage(String strUrl, ImageView imageView, int loadingImage) {
        drawableGlideBuilder(strUrl, imageView)
                .fitCenter()
                .placeholder(loadingImage)
                .transform(new GlideTransform(imageView.getContext()))
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 加载网络图片转化成bitmap; null when the image can't be fetched or decoded
     */
    public static Bitmap loadImageBitmap(Context context, String strUrl) {
        // Waits for the decode with get(), which blocks the calling thread, so this must not be
        // called on the main thread. The bitmap comes back at the image's original size.
        Bitmap bitmap = null;
        try {
            bitmap = Glide.with(context)
                    .load(strUrl)
                    .asBitmap()
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Catching InterruptedException clears the thread's interrupt flag, so it is set again
            // here for callers further up to see.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 加载视频图
     */
    public static void loadImageVideo(String strUrl, ImageView imageView, int loadingImage) {
        // Asks for a 150 by 150 dp box converted to pixels; for example, at density 2.0 dip2px
        // gives (int)(150 * 2 + 0.5) = 300 pixels per side.
        drawableGlideBuilder(strUrl, imageView)
                .override(dip2px(imageView.getContext(), 150), dip2px(imageView.getContext(), 150))
                .placeholder(loadingImage)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 监听图片加载
     */
    public static void loadImageListener(String strUrl, ImageView imageView,
                                         RequestListener<String, GlideDrawable> listener) {
        drawableGlideBuilder(strUrl, imageView)
                .listener(listener)
                .into(imageView);
    }

    /**
     * 加载图片到指定的Target
     */
    public static void loadImageContent(Context context, String strUrl, SimpleTarget<GlideDrawable> simpleTarget) {
        // Skips the builder, so only centerCrop applies, and the result goes to the caller's
        // target instead of to a view.
        Glide.with(context).load(strUrl).centerCrop().into(simpleTarget);
    }

    /**
     * 保存图片到本地; null when the file can't be written
     */
    public static String saveBitmapFile(final Bitmap bitmap, String dirName, String fileName) {
        //获得sd卡的路径
        String sdPath = Environment.getExternalStorageDirectory().toString();
        //判断目录是否存在
        File dir = new File(sdPath + "/" + dirName + "/");
        // mkdir creates only the last folder, so dirName has to be a single level under the
        // storage root. If the folder cannot be made, opening the file below throws
        // FileNotFoundException and the method returns null.
        if (!dir.exists()) {
            dir.mkdir();
        }
        BufferedOutputStream bos = null;
        File file = new File(sdPath + "/" + dirName + "/" + fileName);
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        // Writes JPEG at quality 100, whatever extension fileName has.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        try {
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs whether flush succeeded or failed, so the opened stream is closed on both
            // paths; the path is returned only after a successful flush.
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * 暂停当前的所有加载任务
     */
    public static void cancelAllTasks(Context context) {
        // Only pauses the context's requests; nothing is cancelled, and resumeAllTasks starts them
        // again.
        Glide.with(context).pauseRequests();
    }

    /**
     * 重新开始加载任务
     */
    public static void resumeAllTasks(Context context) {
        Glide.with(context).resumeRequests();
    }

    /**
     * 清除磁盘缓存，需要在子线程中执行
     */
    public static void clearDiskCache(final Context context) {
        // Returns at once; clearing goes on in the background thread after this method ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    /**
     * 清除内存缓存
     */
    public static void clearMemory(final Context context) {
        // Glide expects memory clearing to run on the main thread.
        Glide.get(context).clearMemory();
    }

    /**
     * 清除图片所有缓存
     */
    public static void cleanAll(Context context) {
        // Disk clearing is only started here and may still be running after this method returns.
        clearDiskCache(context);
        clearMemory(context);
    }


    /**
     * dip转换px
     */
    public static int dip2px(Context context, float dpValue) {
        // Adds 0.5 before truncating so that positive results round to the nearest pixel: 10 dp at
        // density 1.5 gives (int)(15.5) = 15, and at density 2.75 gives (int)(28.0) = 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
