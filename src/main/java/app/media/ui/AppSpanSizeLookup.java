package app.media.ui;

import androidx.recyclerview.widget.GridLayoutManager;

public final class AppSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final AppListFragment owner;

    public AppSpanSizeLookup(AppListFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final int getSpanSize(int position) {
        // Items whose view type is not 1 span the layout manager's full span count. Type 1 takes
        // one cell.
        if (owner.adapter.getItemViewType(position) != 1) {
            return owner.layoutManager.getSpanCount();
        }
        return 1;
    }
}
