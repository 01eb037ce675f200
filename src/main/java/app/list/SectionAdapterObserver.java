/*
 * Keeps a SectionAdapter in step with the adapter it wraps. Each of the five notifications it
 * overrides, including moves, recomputes headersEnabled from the wrapped item count and then
 * triggers a full refresh of the section adapter. The range arguments are not passed on.
 */
package app.list;

import androidx.recyclerview.widget.RecyclerView;

public final class SectionAdapterObserver extends RecyclerView.AdapterDataObserver {
    public final SectionAdapter adapter;

    public SectionAdapterObserver(SectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChanged() {
        // headersEnabled is set first because the refresh that follows makes RecyclerView call
        // getItemCount, which reads it.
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
        // Header rows shift outer positions, so the whole outer list is refreshed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        updateHeadersEnabled();
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        updateHeadersEnabled();
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        // A move changes which wrapped items fall under each header, so it is refreshed in full
        // like the other notifications.
        updateHeadersEnabled();
        adapter.notifyDataSetChanged();
    }
}
