package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spacing, edgeSpacing;

    public final int spanCount;

    public final boolean includeEdge;

    public GridSpacingDecoration(int spacing, int edgeSpacing) {
        // spanCount, spacing, includeEdge
        this.spanCount = 3;
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
        this.includeEdge = false;
    }

    @Override public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view); // item position
        final int column = position % spanCount; // item column

        if (includeEdge) {
            rect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            rect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            if (position < spanCount) { // top edge
                rect.top = edgeSpacing;
            }
            rect.bottom = edgeSpacing; // item bottom
        } else {
            rect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            rect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)

            if (position >= spanCount) {
                rect.top = edgeSpacing; // item top
            }
        }
    }
}
