package com.eldatix.clean.model;

/**
 * Base of a list row's holder: refresh() redraws the row from the state behind it (a download's
 * progress), without rebinding the whole list.
 */
public abstract class ViewHolder {

    /**
     * Redraws this row only. Views may only be changed on the main thread.
     */
    public abstract void refresh();
}
