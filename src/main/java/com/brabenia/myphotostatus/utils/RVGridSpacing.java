package com.brabenia.myphotostatus.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spreads a fixed gap evenly across a grid so every column ends up the same width.
 */
public class RVGridSpacing extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public RVGridSpacing(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // Column is derived from adapter position, so this assumes every item spans exactly one
        // cell.
        int column = position % spanCount; // item column

        if (includeEdge) {
            // With spanCount 3 and spacing 30: left is 30, 20, 10 and right is 10, 20, 30 for
            // columns 0..2, so every cell loses 40 in total.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            // Only the first row gets a top gap; later rows rely on the bottom gap of the row
            // above.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Outer edges get nothing: spanCount 3, spacing 30 gives left 0, 10, 20 and right 20,
            // 10, 0.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            // Gap sits above every row except the first, so there is no top or bottom edge
            // spacing.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
