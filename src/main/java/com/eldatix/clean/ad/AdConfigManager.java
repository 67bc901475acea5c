package com.eldatix.clean.ad;

import android.text.TextUtils;

import com.eldatix.clean.cleandone.bean.FinishConfigBean;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

/**
 * The ad configs of the ads codes: fetched from the server, kept in the config prefs (the JSON
 * under "ad_config_" + code, and true under the code itself once one is kept), and the count of
 * ads shown per code and day.
 */
public class AdConfigManager {

    /**
     * A config is kept as JSON under CONFIG_KEY + code. saveAdConfig also sets a true flag under
     * the bare code.
     */
    private static final String CONFIG_KEY = "ad_config_";
    private static final Gson GSON = new Gson();
    private static final AdConfigManager INSTANCE = new AdConfigManager();
    /** The finish pages by type and content; 10012 is the short video's. */
    private static final FinishConfigBean[] FINISH_CONFIGS = {new FinishConfigBean(10001, "clean_content_garbageClean"),
            new FinishConfigBean(10002, "clean_content_memoryClean"), new FinishConfigBean(10003, "clean_content_antivirus"),
            new FinishConfigBean(10004, "clean_content_wxClean"), new FinishConfigBean(10005, "clean_content_cooldown"),
            new FinishConfigBean(10006, "clean_content_notifyClean"), new FinishConfigBean(10007, "clean_content_pic_cache"),
            new FinishConfigBean(10012, "clean_content_shortVideo")};

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Fetches the config of the code on a worker thread and keeps it. With keepCached, a code
     * whose config is already kept is not fetched again.
     */
    public static void requestAdConfigByNet(final String adsCode, boolean keepCached) {
        // An empty code is never fetched. With keepCached, a code that already has a kept config
        // is not fetched again.
        if (TextUtils.isEmpty(adsCode) || (keepCached && INSTANCE.getAdConfig(adsCode) != null)) {
            return;
        }
        ThreadTaskUtil.executeNormalTask("requestAdConfigByNet " + adsCode, new Runnable() {
            @Override
            public void run() {
                INSTANCE.loadAdConfig(adsCode);
            }
        });
    }

    /** Fetches the config of the code unless one is kept. */
    public void preLoadAdConfig(String adsCode) {
        requestAdConfigByNet(adsCode, true);
    }

    /** The kept config of the code, or null. */
    public AdControllerInfo getAdConfig(String adsCode) {
        // A null code gives null here rather than a read of the key "ad_config_null".
        return adsCode == null ? null : PrefsCleanUtil.getConfigPrefsUtil().getObject(CONFIG_KEY + adsCode, AdControllerInfo.class);
    }

    public void saveAdConfig(String adsCode, AdControllerInfo info) {
        PrefsCleanUtil.getConfigPrefsUtil().putObject(CONFIG_KEY + adsCode, info);
        PrefsCleanUtil.getConfigPrefsUtil().putBoolean(adsCode, true);
    }

    /** Fetches the config of the code and keeps it; null when the server gave none. Blocks. */
    public AdControllerInfo loadAdConfig(String adsCode) {
        AdControllerInfo info = fetchAdConfig(adsCode);
        // A failed fetch leaves any config kept before untouched.
        if (info != null) {
            saveAdConfig(adsCode, info);
        }
        return info;
    }

    /**
     * The one call to the server: ad/config with the code, answered with the config
     * ({"detail": {...}}, or {"detail": null} when the code has no ad). Null when the server
     * can't be reached or answers otherwise.
     */
    AdControllerInfo fetchAdConfig(String adsCode) {
        try {
            // This blocks on the network. Callers here run it on worker threads.
            return HttpClientController.post("ad/config", HttpClientController.fields("adsCode", adsCode), AdControllerInfo.class);
        } catch (IOException e) {
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "AdConfigManager-fetchAdConfig " + adsCode, e);
            return null;
        }
    }

    /** The SDK id the code's ads are asked with, or "" when none is kept. */
    public String getAdId(String adsCode) {
        AdControllerInfo info = getAdConfig(adsCode);
        // Only the first id of the common switch list is used.
        List<AdControllerInfo.DetailBean.CommonSwitchBean> ids = info == null || info.getDetail() == null ? null : info.getDetail().getCommonSwitch();
        return ids == null || ids.isEmpty() || ids.get(0).getAdsId() == null ? "" : ids.get(0).getAdsId();
    }

    /** Counts one ad shown for the code today. */
    public void updateAdShowCount(String adsCode, String adsId) {
        // The key holds only the day and the code, so counts start from 0 each day. Ids of one
        // code count together.
        String key = "ad_show_count_" + TimeUtil.getTimeByDay() + "_" + adsCode;
        PrefsCleanUtil.getAdPrefsUtil().putInt(key, PrefsCleanUtil.getAdPrefsUtil().getInt(key, 0) + 1);
    }

    public void updateAdShowCountForAdConfigInfo(AdControllerInfo.DetailBean detail) {
        if (detail != null) {
            updateAdShowCount(detail.getAdsCode(), detail.getAdsId());
        }
    }

    /** The finish page of the type, or null. */
    public FinishConfigBean getFinishConfigBeanByType(int type) {
        for (FinishConfigBean config : FINISH_CONFIGS) {
            if (config.getType() == type) {
                return config;
            }
        }
        return null;
    }

    /** The finish page of the content, or null. */
    public FinishConfigBean getFinishConfigBeanByContent(String content) {
        for (FinishConfigBean config : FINISH_CONFIGS) {
            if (config.getContent().equals(content)) {
                return config;
            }
        }
        return null;
    }
}
