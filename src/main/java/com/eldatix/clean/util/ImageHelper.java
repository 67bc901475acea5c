package com.eldatix.clean.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images into views with Glide, from urls or from the app's own drawables.
 */
public class ImageHelper {

    /** Loads the url, showing the placeholder while it loads and when it fails. */
    public static void displayImage(ImageView imageView, String url, int placeholderRes, Context context) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }
}
