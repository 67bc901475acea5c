package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BRVAH 2.x (not served for the support library): a row that names its view type.
 */
public interface MultiItemEntity {
    int getItemType();
}
