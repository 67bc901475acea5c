/*
 * Loads images with Glide for the common library's screens; its one helper shows a url as a bitmap
 * cropped to a circle.
 */
package com.agg.next.common.commonutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * The common library's image loading, with Glide.
 */
public class ImageLoaderUtils {

    /** Loads the url into the view cropped to a circle. */
    public static void displayCircle(final Context context, ImageView imageView, String url) {
        // asBitmap makes setResource receive a Bitmap to wrap, and centerCrop fills the view's
        // bounds before the circle is cut.
        Glide.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                // A circular drawable gets a corner radius of half its shorter side, so a
                // non-square bitmap is cut to its inner circle.
                drawable.setCircular(true);
                view.setImageDrawable(drawable);
            }
        });
    }
}
