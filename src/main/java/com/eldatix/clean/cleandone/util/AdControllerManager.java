package com.eldatix.clean.cleandone.util;

import com.eldatix.clean.ad.AdConfigManager;
import com.eldatix.clean.entity.AdControllerInfo;

/**
 * Hands the screens the kept ad config of a code.
 */
public class AdControllerManager {

    /**
     * Created eagerly at class load, so getInstance never returns null and needs no lock.
     */
    private static final AdControllerManager INSTANCE = new AdControllerManager();

    public static AdControllerManager getInstance() {
        return INSTANCE;
    }

    /** The kept config of the code; null for a null code or none kept. */
    public AdControllerInfo getAdControllerInfo(String adsCode) {
        return AdConfigManager.getInstance().getAdConfig(adsCode);
    }
}
