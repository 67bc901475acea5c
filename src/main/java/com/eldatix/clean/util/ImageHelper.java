package com.eldatix.clean.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Loads images into views with Glide, from urls or from the app's own drawables.
 */
public class ImageHelper {

    /** Told whether an image asked for under a request code was shown. */
    public interface onResLoadListner {
        void onLoadSuccess(String requestCode);

        void onLoadFail(String requestCode);
    }

    /** Loads the url with no cache and no placeholder, and tells the listener how it went. */
    public static void displayImageWithNoCacheNoPlaceHolder(ImageView imageView, String url, Context context,
                                                            final onResLoadListner listener, final String requestCode) {
        // With both caches skipped the url is fetched anew each time, so a changed image under the
        // same url shows.
        Glide.with(context).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onLoadFail(requestCode);
                        }
                        // False lets Glide go on as usual and show the error or the image; true
                        // would stop Glide updating the view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onLoadSuccess(requestCode);
                        }
                        return false;
                    }
                }).into(imageView);
    }

    public static void displayImageWithNoCacheNoPlaceHolderCallBack(ImageView imageView, String url, Context context,
                                                                    onResLoadListner listener) {
        // The url serves as the request code.
        displayImageWithNoCacheNoPlaceHolder(imageView, url, context, listener, url);
    }

    /** Loads the url, showing the placeholder while it loads and when it fails. */
    public static void displayImage(ImageView imageView, String url, int placeholderRes, Context context) {
        // A null view is skipped before Glide is asked.
        if (imageView == null) {
            return;
        }
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    public static void setSoftDrawable(Context context, ImageView imageView, int res) {
        // Same as setLocalResource: the drawable is set directly, without Glide.
        setLocalResource(context, imageView, res);
    }

    public static void setLocalResource(Context context, ImageView imageView, int res) {
        // Set at once on the calling thread, which must be the main thread for a view.
        imageView.setImageResource(res);
    }
}
