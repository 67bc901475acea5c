package com.eldatix.clean.stimulate.entity;

/**
 * The title row above a block of tasks: 1 novice tasks, 2 daily tasks.
 */
public class HeadTitleEntity implements CommonMultiItemEntity {

    /**
     * 1 or 2 as in the class comment; no other value is rejected here.
     */
    private final int kind;

    public HeadTitleEntity(int kind) {
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }

    @Override
    public int getItemType() {
        return TYPE_HEAD_TITLE;
    }
}
