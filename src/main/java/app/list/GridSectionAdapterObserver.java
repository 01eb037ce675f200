/*
 * Listens to the wrapped adapter. For each reported change it recomputes whether headers are
 * shown, then notifies the section adapter of a full data change, so RecyclerView rebinds every
 * row.
 */
package app.list;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSectionAdapterObserver extends RecyclerView.AdapterDataObserver {
    public final GridSectionAdapter adapter;

    public GridSectionAdapterObserver(GridSectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChanged() {
        // headersEnabled has to be set before the notify, because RecyclerView reacts to the
        // notify by calling getItemCount, which reads the flag.
        updateHeadersEnabled();
        adapter.notifyDataSetChanged();
    }

    // Headers are only shown while the wrapped adapter has items
    private final void updateHeadersEnabled() {
        adapter.headersEnabled = adapter.wrappedAdapter.getItemCount() > 0;
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount) {
        updateHeadersEnabled();
        // Header rows shift wrapped-adapter positions, so the whole list is refreshed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        updateHeadersEnabled();
        // positionStart and itemCount are not forwarded, since they are wrapped indexes rather
        // than outer ones.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        updateHeadersEnabled();
        adapter.notifyDataSetChanged();
    }
}
