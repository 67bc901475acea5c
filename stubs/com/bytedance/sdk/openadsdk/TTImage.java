package com.bytedance.sdk.openadsdk;

/** Stand-in for the Toutiao (Pangle) ad SDK, which can't be had here: an ad's image. */
public class TTImage {
    private final String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
