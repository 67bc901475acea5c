package com.eldatix.clean.entity;

/**
 * EventBus event: the garbage size left after a clean, in bytes.
 */
public class CleanGarbageSizeInfo {

    /**
     * In bytes, unlike ReportInfo's KB. Cannot change once posted.
     */
    private final long garbageSize;

    public CleanGarbageSizeInfo(long garbageSize) {
        this.garbageSize = garbageSize;
    }

    public long getGarbageSize() {
        return garbageSize;
    }
}
