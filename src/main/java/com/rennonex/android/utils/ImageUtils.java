package com.rennonex.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Loads images into ImageViews with Glide. The placeholder is shown while loading and when the
 * load fails. A url may be a web address or a local file path.
 */
public class ImageUtils {

    public interface GlideListener {
        void onResourceReady();

        void onException();
    }

    public static void setImage(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void setImage(Context context, int resId, ImageView imageView, int placeholder) {
        Glide.with(context).load(resId).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /** Loads the image resized to width x height pixels. */
    public static void setImage(Context context, String url, ImageView imageView, int placeholder,
                                int width, int height) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .override(width, height).into(imageView);
    }

    /** Loads the image cropped to a circle. */
    public static void setImage_Round(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /** Loads the image resized to width x height pixels and tells the listener how it went. */
    public static void setImage_CallBack(Context context, String url, ImageView imageView,
                                         int width, int height, final GlideListener listener) {
        Glide.with(context).load(url).override(width, height)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        // Handled here, so the ImageView keeps what the listener puts in it.
                        listener.onException();
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        listener.onResourceReady();
                        return false;
                    }
                })
                .into(imageView);
    }
}
