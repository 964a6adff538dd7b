package com.alvimex.sekt.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for grid and linear lists, in pixels:
 * columnSpacing between neighbouring columns, horizontalEdge left of the first and right of the
 * last column, rowSpacing between rows, verticalEdge above the first and below the last row.
 * The flags turn the horizontal and vertical edges on or off (both on by default).
 * A horizontal LinearLayoutManager is one row whose items are columns; a vertical one is one
 * column whose items are rows. In a grid each column keeps the same width.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mColumnSpacing;
    private final int mHorizontalEdge;
    private final int mRowSpacing;
    private final int mVerticalEdge;

    public GridSpaceItemDecoration(int columnSpacing, int horizontalEdge, int rowSpacing, int verticalEdge) {
        this(columnSpacing, horizontalEdge, rowSpacing, verticalEdge, true, true);
    }

    public GridSpaceItemDecoration(int columnSpacing, int horizontalEdge, int rowSpacing, int verticalEdge,
                                   boolean includeHorizontalEdge, boolean includeVerticalEdge) {
        mColumnSpacing = columnSpacing;
        mHorizontalEdge = includeHorizontalEdge ? horizontalEdge : 0;
        mRowSpacing = rowSpacing;
        mVerticalEdge = includeVerticalEdge ? verticalEdge : 0;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (position == RecyclerView.NO_POSITION || !(manager instanceof LinearLayoutManager)) {
            return;
        }
        // Spans run across the scroll direction and groups (rows of a vertical grid) along it.
        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        int group = position;
        int lastGroup = state.getItemCount() - 1;
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            spanCount = grid.getSpanCount();
            spanIndex = lookup.getSpanIndex(position, spanCount);
            spanSize = lookup.getSpanSize(position);
            group = lookup.getSpanGroupIndex(position, spanCount);
            lastGroup = lookup.getSpanGroupIndex(state.getItemCount() - 1, spanCount);
        }
        boolean vertical = ((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
        int crossSpacing = vertical ? mColumnSpacing : mRowSpacing;
        int crossEdge = vertical ? mHorizontalEdge : mVerticalEdge;
        int mainSpacing = vertical ? mRowSpacing : mColumnSpacing;
        int mainEdge = vertical ? mVerticalEdge : mHorizontalEdge;

        // Every span gives up the same total, so all spans keep one size; the share before span i
        // is edge + i * (spacing - total), which puts exactly the spacing between neighbours.
        float total = (2f * crossEdge + (spanCount - 1) * crossSpacing) / spanCount;
        int start = Math.round(crossEdge + spanIndex * (crossSpacing - total));
        int lastSpan = spanIndex + spanSize - 1;
        int end = Math.round(total - (crossEdge + lastSpan * (crossSpacing - total)));
        int before = group == 0 ? mainEdge : mainSpacing;
        int after = group == lastGroup ? mainEdge : 0;

        if (vertical) {
            outRect.set(start, before, end, after);
        } else {
            outRect.set(before, start, after, end);
        }
    }
}
