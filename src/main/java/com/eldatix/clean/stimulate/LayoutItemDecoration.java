/*
 * Gives every row of the list it decorates a fixed gap below it, in whatever unit the caller
 * passed.
 */
package com.eldatix.clean.stimulate;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A space under each row of the task list.
 */
public class LayoutItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public LayoutItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is set, so the last row gets the gap too.
        outRect.bottom = space;
    }
}
