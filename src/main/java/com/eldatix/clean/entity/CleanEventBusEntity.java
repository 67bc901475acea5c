package com.eldatix.clean.entity;

import android.content.Intent;

/**
 * An EventBus event between the app's parts: a key naming what happened, and an Intent with its
 * data where there is any.
 */
public class CleanEventBusEntity {

    private final String key;
    private final Intent intent;

    /**
     * For events with no data: getIntent() then returns null, so receivers must check it before
     * reading extras.
     */
    public CleanEventBusEntity(String key) {
        this(key, null);
    }

    public CleanEventBusEntity(String key, Intent intent) {
        this.key = key;
        this.intent = intent;
    }

    public String getKey() {
        return key;
    }

    public Intent getIntent() {
        return intent;
    }
}
