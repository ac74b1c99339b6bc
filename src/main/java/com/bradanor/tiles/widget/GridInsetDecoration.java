/*
 * Gives every RecyclerView item the same margin on all four sides, converted once from dp to
 * pixels.
 */
package com.bradanor.tiles.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing around every grid item.
 */
public class GridInsetDecoration extends RecyclerView.ItemDecoration {

    private static final int INSET_DP = 6;

    private final int mInset;

    public GridInsetDecoration(Context context) {
        // The cast truncates: at density 2.625, 15.75 px becomes 15.
        mInset = (int) (INSET_DP * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbours each add their own inset, so the gap between two items is twice the gap at
        // the list's edges.
        outRect.set(mInset, mInset, mInset, mInset);
    }
}
