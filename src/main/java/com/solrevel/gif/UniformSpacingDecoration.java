/*
 * A RecyclerView item decoration that insets every item by the same spacing, whatever its
 * position.
 */
package com.solrevel.gif;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives every cell the same spacing on each side.
 */
public class UniformSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public UniformSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets of neighbours add up: with spacing 8, two adjacent cells are 16 apart while the
        // list edge gets 8.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
