package com.eldatix.clean.util;

/**
 * Keys of the {@link com.eldatix.clean.entity.CleanEventBusEntity} events.
 */
public class CleanEventBusTag {
    public static final String move_to_mine = "move_to_mine";
    public static final String move_to_money = "move_to_money";
}
