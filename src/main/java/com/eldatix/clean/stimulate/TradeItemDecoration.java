package com.eldatix.clean.stimulate;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Margins of the exchange list's rows: at the sides, and above each row.
 */
public class TradeItemDecoration extends RecyclerView.ItemDecoration {

    private final int side;
    private final int top;

    public TradeItemDecoration(int side, int top) {
        this.side = side;
        this.top = top;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every row, the first too, gets the top margin; nothing is added below the last row.
        outRect.set(side, top, side, 0);
    }
}
