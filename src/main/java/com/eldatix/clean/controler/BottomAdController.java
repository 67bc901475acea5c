package com.eldatix.clean.controler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.http.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.webview.WebViewLauncher;

/**
 * One self-served slot of the home page (the business icon; the active entry): the entries the
 * server serves for its place, shown one at a time, each show and click reported, a click
 * opening the entry's link.
 */
public class BottomAdController {

    /** The active-entry slot. */
    public static final String REQUEST_ACTIVE = "cleanmainactive";
    /** The business (top market) slot. */
    public static final String REQUEST_TOP_MARKET = "cleanmainbusiness";

    /** Told how a slot's request went, under the slot's code. */
    public interface OnRequestListener {
        void showRequestEmpty(String requestCode);

        void showRequestFail(String requestCode);

        void showRequestSuccess(String requestCode, String imageUrl);
    }

    /** The page that downloads an entry's apk (iconType 3). */
    public interface EntryDownloader {
        /** False when nothing is downloaded for this click (the page asked for a permission). */
        boolean downloadEntry(ADFloatInfo.IconListBean iconListBean);
    }

    /**
     * The slot's code, set by requesBusinessAd; null before.
     */
    protected String position;
    private ADFloatInfo adInfo;
    /**
     * Grows without bound; read only modulo the list size.
     */
    private int index;
    private EntryDownloader downloader;

    public void setEntryDownloader(EntryDownloader downloader) {
        this.downloader = downloader;
    }

    /**
     * Fetches the place's entries from the server, saves them under "clean_self_ad_" + place and
     * answers with the first one's icon, or empty; a failed request answers fail.
     */
    public void requesBusinessAd(final String position, final OnRequestListener listener) {
        // Set at request time, so it is known even when the request fails.
        this.position = position;
        HttpClientController.requesIdentifytAd(position, new HttpClientController.RequestResultListener() {
            @Override
            public <T extends BaseResponseData> void onSuccess(T data) {
                adInfo = (ADFloatInfo) data;
                // A new response restarts at the first entry.
                index = 0;
                // Saved even when the list is empty or null.
                PrefsCleanUtil.getInstance().putObject("clean_self_ad_" + position, adInfo);
                ADFloatInfo.IconListBean bean = getCurrentBuinessInfo();
                if (bean == null) {
                    listener.showRequestEmpty(position);
                } else {
                    listener.showRequestSuccess(position, bean.getIcon());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCache) {
                listener.showRequestFail(position);
            }
        });
    }

    public ADFloatInfo.IconListBean getCurrentBuinessInfo() {
        if (adInfo == null || adInfo.getIconList() == null || adInfo.getIconList().isEmpty()) {
            return null;
        }
        // The index wraps round the list: index 5 with 3 entries shows entry 2, counting from 0.
        return adInfo.getIconList().get(index % adInfo.getIconList().size());
    }

    public String getCurrentTips() {
        ADFloatInfo.IconListBean bean = getCurrentBuinessInfo();
        return bean == null ? null : bean.getTips();
    }

    /** Shows the slot again (isClick false) or after a click: moves on when the place says so. */
    public void dealBusinessAdShowStatus(boolean isClick, String code, ImageView image, TextView title,
                                         ImageHelper.onResLoadListner listener) {
        dealBusinessAdShowStatus(isClick, code);
        ADFloatInfo.IconListBean bean = getCurrentBuinessInfo();
        if (bean != null && image != null) {
            ImageHelper.displayImageWithNoCacheNoPlaceHolder(image, bean.getIcon(), CleanAppApplication.getInstance(), listener, code);
        }
    }

    public void dealBusinessAdShowStatus(boolean isClick, String code) {
        // A flag of 1 moves to the next entry, clickReload after a click and initReload on a
        // re-show; any other value keeps the entry. The move comes first, so the show report is of
        // the new entry.
        if (adInfo != null && (isClick ? adInfo.getClickReload() : adInfo.getInitReload()) == 1) {
            index++;
        }
        ShowAdEvent(code);
    }

    public void setViewStatues(boolean show, ImageView image, TextView title) {
        ADFloatInfo.IconListBean bean = getCurrentBuinessInfo();
        if (image != null) {
            // Hidden when there is no entry, even if show is asked; the title is left as it was
            // then.
            image.setVisibility(show && bean != null ? View.VISIBLE : View.GONE);
        }
        if (title != null && bean != null) {
            title.setText(bean.getTips());
        }
    }

    /** Reports the current entry as shown. */
    public void ShowAdEvent(String code) {
        // Type 7 reports a show; a click reports 5.
        report(getCurrentBuinessInfo(), 7);
    }

    /**
     * Opens the current entry (an apk entry downloads through the page), reports the click, and
     * shows the next entry when the place says so.
     */
    public void ClickAdDealData(Activity activity, String position, ImageView image, TextView title,
                                ImageHelper.onResLoadListner listener) {
        ADFloatInfo.IconListBean bean = getCurrentBuinessInfo();
        if (bean == null || activity == null) {
            return;
        }
        // iconType 3 downloads an apk through the page; else linkType 1 opens the link outside the
        // app in a new task, and any other type opens it in the app's web view under the entry's
        // name.
        if (bean.getIconType() == 3) {
            // An apk entry needs a downloader to have been set.
            if (!downloader.downloadEntry(bean)) {
                // Nothing downloaded: no click report and no move to the next entry.
                return;
            }
        } else if (bean.getLinkType() == 1) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getWebUrl()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("webView", bean.getWebUrl());
            intent.putExtra("clean_browser_title", bean.getIconName());
            WebViewLauncher.getInstance().openUrl(activity, intent);
        }
        // Reported before moving on, so the click counts for the entry clicked.
        report(bean, 5);
        dealBusinessAdShowStatus(true, position, image, title, listener);
    }

    private static void report(ADFloatInfo.IconListBean bean, int type) {
        if (bean != null) {
            HttpClientController.sendStatistics(bean.getPageKey(), bean.getIconName(), bean.getPageKey(), bean.getClassCode(),
                    type, "" + bean.getId(), 0);
        }
    }
}
