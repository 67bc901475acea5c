package com.baidu.mobads.nativecpu;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import adstandin.AdInventory;

/**
 * Stand-in for the Baidu content (news feed) SDK, which can't be had here: loads pages of news
 * from {@link AdInventory}'s Baidu news (an empty page past the end; "no ad" when there is none).
 */
public class NativeCPUManager {
    private static final int PAGE_SIZE = 10;
    private final String appsid;
    private final CPUAdListener listener;

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String message, int code);

        void onNoAd(String message, int code);

        void onAdClick();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdStatusChanged(String status);
    }

    public NativeCPUManager(Context context, String appsid, CPUAdListener listener) {
        this.appsid = appsid;
        this.listener = listener;
    }

    /** pageIndex counts from 1. */
    public void loadAd(int pageIndex, int channelId, boolean showAd) {
        // channelId and showAd are ignored here, so every channel gets the same items; the SDK
        // loads the named channel.
        final int from = Math.max(pageIndex - 1, 0) * PAGE_SIZE;
        AdInventory.<IBasicCPUData>load(AdInventory.BAIDU_NEWS, appsid, Integer.MAX_VALUE, News::new,
                all -> listener.onAdLoaded(new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size())))),
                () -> listener.onNoAd("没有内容", 0));
    }

    private class News implements IBasicCPUData {
        private final AdInventory.Ad item;

        News(AdInventory.Ad item) {
            this.item = item;
        }

        public String getTitle() {
            return item.title;
        }

        public String getAuthor() {
            return item.desc;
        }

        public void handleClick(View view) {
            listener.onAdClick();
            AdInventory.open(view, item);
        }
    }
}
