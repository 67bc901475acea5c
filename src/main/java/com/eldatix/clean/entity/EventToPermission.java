package com.eldatix.clean.entity;

/**
 * EventBus event: a permission screen was gone through.
 */
public class EventToPermission {
}
