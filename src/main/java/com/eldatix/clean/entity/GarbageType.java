package com.eldatix.clean.entity;

/**
 * The kinds of garbage a scan finds.
 */
public enum GarbageType {
    /**
     * Add new kinds at the end: anything that relies on ordinal() or values() keeps its indices.
     */
    TYPE_MEMORY, TYPE_CACHE, TYPE_AD, TYPE_APK, TYPE_OTHER, TYPE_REMAIN_DATA
}
