package com.agg.next.common.baseentity;

import com.eldatix.clean.entity.CleanEventBusEntity;

/**
 * An EventBus event for the whole app: a key naming what happened and its data, if any. It is a
 * CleanEventBusEntity, so the screens that take those by key get it too.
 */
public class CleanEventBusApplicationEntity extends CleanEventBusEntity {

    /**
     * May be null when the event carries only its key.
     */
    private final Object data;

    public CleanEventBusApplicationEntity(String key, Object data) {
        super(key);
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
