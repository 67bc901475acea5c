package com.eldatix.clean.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of a scan's result (an app's cache, an apk, a folder of leftovers ...), also sent as
 * an EventBus event when a result screen changes or removes it. files: its files and folders (full
 * paths; in the server's garbage-path list, paths under the shared storage).
 */
public class OnelevelGarbageInfo implements Serializable {

    private GarbageType garbagetype;
    private String appGarbageName;
    private String appPackageName;
    private long totalSize;
    /**
     * Serializing the entry needs the list's real class to be Serializable; ArrayList is.
     */
    private List<String> files;
    /**
     * False for a new entry until setRemoved(true).
     */
    private boolean removed;

    public OnelevelGarbageInfo(GarbageType garbagetype, String appGarbageName, String appPackageName, long totalSize, List<String> files) {
        this.garbagetype = garbagetype;
        this.appGarbageName = appGarbageName;
        this.appPackageName = appPackageName;
        this.totalSize = totalSize;
        // The list is kept as given, not copied: a caller's later changes show here, and
        // getFiles() returns this same list.
        this.files = files;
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

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public List<String> getFiles() {
        return files;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }
}
