package com.agg.next.common.baseentity;

/**
 * An EventBus event for the whole app: a key naming what happened and its data, if any.
 */
public class CleanEventBusApplicationEntity {

    private final String key;
    private final Object data;

    public CleanEventBusApplicationEntity(String key, Object data) {
        this.key = key;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public Object getData() {
        return data;
    }
}
