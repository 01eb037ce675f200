package app.list;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final GridSectionAdapter owner;
    public final GridLayoutManager layoutManager;
    public final RecyclerView.Adapter adapter;

    public GridSpanSizeLookup(GridSectionAdapter owner, GridLayoutManager layoutManager, PictureAdapter adapter) {
        super();
        this.owner = owner;
        this.layoutManager = layoutManager;
        this.adapter = adapter;
    }

    // Section headers and the footer take the whole row, pictures one cell
    @Override
    public final int getSpanSize(int position) {
        // A non-header row gets one cell when its wrapped type is 1, otherwise the layoutManager.getSpanCount()
        // value. The wrapped index is taken as the position minus the headers before it.
        return owner.isSectionPosition(position) ? layoutManager.getSpanCount() : (adapter.getItemViewType(owner.toWrappedPosition(position)) == 1 ? 1 : layoutManager.getSpanCount());
    }
}
