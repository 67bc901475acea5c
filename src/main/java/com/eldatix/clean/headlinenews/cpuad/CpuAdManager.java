package com.eldatix.clean.headlinenews.cpuad;

import com.baidu.mobads.nativecpu.NativeCPUManager;
import com.eldatix.clean.activity.CleanAppApplication;

/**
 * Loads pages of Baidu's news feed for a listener: set the listener, build, then load page after
 * page.
 */
public class CpuAdManager {

    /** The app's id at Baidu's content network. */
    private static final String APP_SID = "clean_cpu_news";

    private NativeCPUManager.CPUAdListener listener;
    private NativeCPUManager cpuManager;

    /** Keeps the listener the pages go to; returns this same manager. */
    public CpuAdManager getInstance(NativeCPUManager.CPUAdListener listener) {
        this.listener = listener;
        return this;
    }

    public void builderCPUAd() {
        // The listener is read here once; setting another one later does not reach a manager
        // already built.
        cpuManager = new NativeCPUManager(CleanAppApplication.getInstance(), APP_SID, listener);
    }

    /** Page numbers count from 1. */
    public void loadCPUAd(int page, int channelId, boolean showAd) {
        // builderCPUAd must run first; until then cpuManager is null and this throws.
        cpuManager.loadAd(page, channelId, showAd);
    }
}
