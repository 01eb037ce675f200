/*
 * Inserts titled header rows into the grid of a wrapped PictureAdapter and hands every other row
 * to that adapter at its own position. setSections turns each header's firstPosition into an outer
 * sectionPosition and keys the sparse sections map by it. isSectionPosition and toWrappedPosition
 * read that map on every type, bind and id call. A GridSectionAdapterObserver registered on the
 * wrapped adapter keeps headersEnabled current and refreshes this adapter. A GridSpanSizeLookup on
 * the grid's layout manager asks this adapter which rows are headers, so those rows span the full
 * width.
 */
package app.list;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranoza.evnemex.R;

import java.util.Arrays;

public final class GridSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public RecyclerView recyclerView;
    public RecyclerView.Adapter wrappedAdapter;
    /**
     * Keys are the outer positions of header rows. setSections inserts them in ascending order, so
     * valueAt order matches position order.
     */
    public SparseArray<GridSectionAdapter.GridSectionItem> sections = new SparseArray<>();
    /**
     * While false, getItemCount reports zero rows; the observer sets it from whether the wrapped
     * adapter has any items.
     */
    public boolean headersEnabled = true;
    public int headerLayoutRes = R.layout.section_listview;
    public int headerTextId = R.id.textSeparator;
    public int checkBoxId = R.id.section_check;

    public GridSectionAdapter(FragmentActivity context, RecyclerView recyclerView,  PictureAdapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
        this.context = context;
        this.recyclerView = recyclerView;
        wrappedAdapter.registerAdapterDataObserver(new GridSectionAdapterObserver(this));

        // The RecyclerView must already have a GridLayoutManager attached; any other manager fails
        // this cast, and with no manager the next line dereferences null.
        GridLayoutManager layoutManager = (GridLayoutManager) this.recyclerView.getLayoutManager();

        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this, layoutManager, wrappedAdapter));
    }

    public final boolean isSectionPosition(int position) {
        return this.sections.get(position) != null;
    }

    /**
     * Subtracts one for each header at or before the position; header rows themselves return -1.
     * Example: headers with firstPosition 0 and 3 sit at outer 0 and 4, so outer 5 has both before
     * it and maps to wrapped 3.
     */
    public final int toWrappedPosition(int position) {
        if (isSectionPosition(position)) {
            return -1;
        }
        int offset = 0;
        for (int i = 0; i < sections.size(); ++i) {
            GridSectionItem section = sections.valueAt(i);
            // The loop can stop here because the keys are ascending, so no later header lies
            // before the position.
            if (section.sectionPosition > position) {
                break;
            }
            --offset;
        }
        return position + offset;
    }

    /**
     * Sorts the caller's array in place. Each header pushes every later row down by one, so its
     * outer position is its firstPosition plus the number of headers already placed. Example:
     * firstPositions 3 and 0 sort to 0 and 3, and land at outer 0 and 4.
     */
    public final void setSections(GridSectionItem[] sections) {
        this.sections.clear();
        Arrays.sort(sections, new GridSectionItemComparator());
        int offset = 0;
        for (GridSectionItem section : sections) {
            section.sectionPosition = section.firstPosition + offset;
            this.sections.append(section.sectionPosition, section);
            ++offset;
        }
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is reserved for headers, and getItemViewType adds one to every wrapped type, so
        // one is subtracted here to give the wrapped adapter its own type back.
        if (viewType == 0) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(this.headerLayoutRes, parent, false);
            return new GridSectionAdapter.GridSectionHolder(view, headerTextId, checkBoxId);
        } else {
            return wrappedAdapter.onCreateViewHolder(parent, viewType - 1);
        }
    }

    @Override
    public final int getItemCount() {
        return headersEnabled ? wrappedAdapter.getItemCount() + sections.size() : 0;
    }

    @Override
    public final int getItemViewType(int position) {
        // Example: PictureAdapter's types 1 and 2 become 2 and 3 here, which keeps them apart from
        // the header type 0.
        return isSectionPosition(position) ? 0 : wrappedAdapter.getItemViewType(toWrappedPosition(position)) + 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isSectionPosition(position)) {
            TextView titleView = ((GridSectionAdapter.GridSectionHolder) holder).titleView;
            titleView.setText(this.sections.get(position).title);
        } else {
            // The wrapped adapter only ever sees its own indexes, so any per-position state it
            // keeps, such as selections, is keyed by wrapped index.
            wrappedAdapter.onBindViewHolder(holder, toWrappedPosition(position));
        }
    }

    // Section headers get ids counting down from Integer.MAX_VALUE
    @Override
    public final long getItemId(int position) {
        // Example: the second header in key order has index 1 and gets id Integer.MAX_VALUE - 1;
        // other rows keep the wrapped adapter's id for their wrapped index.
        return isSectionPosition(position) ? Integer.MAX_VALUE - this.sections.indexOfKey(position) : wrappedAdapter.getItemId(toWrappedPosition(position));
    }

    /**
     * firstPosition is the wrapped index the header precedes and is supplied by the caller;
     * setSections fills in sectionPosition.
     */
    public static final class GridSectionItem {
        public int sectionPosition;
        public int firstPosition;
        public CharSequence title;

        public GridSectionItem() {
        }

        @Override
        public boolean equals(Object other) {
            // Equality looks only at the titles and ignores the positions. The argument must be a
            // GridSectionItem whose title is not null.
            GridSectionItem item = (GridSectionItem) other;
            return item.title.equals(title);
        }

        public GridSectionItem(int firstPosition, String title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    public  static final class GridSectionHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public GridSectionHolder(View v, int textViewId, int checkBoxId) {
            super(v);
            titleView = v.findViewById(textViewId);
            CheckBox checkBoxView = v.findViewById(checkBoxId);
        }
    }
}
