package com.eldatix.clean.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads images from urls into views with Glide; the placeholder shows until then, or on error. */
public class ImageHelper {

    public static void displayImage(ImageView view, String url, int placeholder, Context context) {
        if (view == null) {
            return;
        }
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }
}
