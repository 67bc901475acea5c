package com.eldatix.clean.wxclean;

import com.eldatix.clean.util.PrefsCleanUtil;

/**
 * The WeChat clean's last scan, as its screen saved it: when it ran and how much it found that
 * cleans without asking.
 */
public class WxCleanManager {

    private static final WxCleanManager INSTANCE = new WxCleanManager();

    public static WxCleanManager getInstance() {
        return INSTANCE;
    }

    public long getLastScanTime() {
        // Returns 0 until a scan has been saved.
        return PrefsCleanUtil.getInstance().getLong("clean_wx_last_scan_time", 0L);
    }

    public long getEasySize() {
        return PrefsCleanUtil.getInstance().getLong("clean_wx_easy_size", 0L);
    }
}
