package com.eldatix.clean.entity;

import java.io.Serializable;

/**
 * One entry of a scan's result (an app's cache, an apk, a folder of leftovers ...), also sent as
 * an EventBus event when a result screen changes or removes it.
 */
public class OnelevelGarbageInfo implements Serializable {

    private GarbageType garbagetype;
    private String appGarbageName;
    private String appPackageName;
    private long totalSize;
    private boolean removed;

    public OnelevelGarbageInfo(GarbageType garbagetype, String appGarbageName, String appPackageName, long totalSize) {
        this.garbagetype = garbagetype;
        this.appGarbageName = appGarbageName;
        this.appPackageName = appPackageName;
        this.totalSize = totalSize;
    }

    public GarbageType getGarbagetype() {
        return garbagetype;
    }

    public String getAppGarbageName() {
        return appGarbageName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }
}
