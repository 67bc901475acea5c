package com.eldatix.clean.stimulate.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the earn tab's task list (MakeMoneyAdapter): titles, tasks and the "more" row.
 */
public interface CommonMultiItemEntity extends MultiItemEntity {
    /**
     * These are the adapter's view types. Each row class returns one of them, so the values must
     * stay distinct.
     */
    int TYPE_HEAD_TITLE = 1;
    int TYPE_NOVICE = 2;
    int TYPE_MORE = 3;
    int TYPE_DAILY = 4;
    int TYPE_VIDEO = 5;
    int TYPE_INDEX = 6;
}
