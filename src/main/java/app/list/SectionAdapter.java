/*
 * Wraps any RecyclerView adapter and inserts titled header rows between its items, in a list with
 * no span handling. Each outer position is looked up in the sparse sections map. Header rows are
 * created and bound here, and every other row goes to the wrapped adapter after toWrappedPosition
 * removes the headers in front of it. Headers appear only after setSections runs. A
 * SectionAdapterObserver on the wrapped adapter refreshes this adapter when the wrapped data
 * changes.
 */
package app.list;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dranoza.evnemex.R;

import java.util.Arrays;

public final class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public RecyclerView.Adapter wrappedAdapter;
    /**
     * Maps an outer position to the header shown there; throughout the class, a non-null lookup is
     * what marks a row as a header.
     */
    public SparseArray<SectionItem> sections = new SparseArray<>();
    public boolean headersEnabled = true;
    public int headerLayoutRes = R.layout.section_listview;
    public int headerTextId = R.id.textSeparator;

    public SectionAdapter(FragmentActivity context, RecyclerView.Adapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
        this.context = context;
        wrappedAdapter.registerAdapterDataObserver(new SectionAdapterObserver(this));
    }

    /**
     * Returns -1 for a header row. Otherwise the result is the position minus the number of
     * headers at or before it. Example: headers at firstPosition 0 and 2 sit at outer 0 and 3, so
     * outer 2 maps to wrapped 1 and outer 4 maps to wrapped 2.
     */
    public final int toWrappedPosition(int position) {
        if (sections.get(position) != null) {
            return -1;
        }
        int offset = 0;
        for (int i = 0; i < sections.size(); ++i) {
            SectionItem section = sections.valueAt(i);
            if (section.sectionPosition > position) {
                break;
            }
            --offset;
        }
        return position + offset;
    }

    /**
     * Sorting is required because each header's outer position adds the count of headers that
     * precede it in firstPosition order. Example: firstPositions 2 and 0 become outer 0 and 3. The
     * caller's array is reordered in place.
     */
    public final void setSections(SectionItem[] sections) {
        this.sections.clear();
        Arrays.sort(sections, new SectionItemComparator());
        int offset = 0;
        for (SectionItem section : sections) {
            section.sectionPosition = section.firstPosition + offset;
            this.sections.append(section.sectionPosition, section);
            ++offset;
        }
        // A full refresh is needed because every row after a header changes its outer position.
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header rows use type 0 and get a SectionHolder; other types are the wrapped type plus
        // one, which is undone here.
        if (viewType == 0) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(this.headerLayoutRes, parent, false);
            return new SectionAdapter.SectionHolder(view, headerTextId);
        } else {
            return wrappedAdapter.onCreateViewHolder(parent, viewType - 1);
        }
    }

    @Override
    public final int getItemCount() {
        // Example: 10 wrapped items and 3 headers give 13 rows; while headersEnabled is false the
        // list reports 0.
        return headersEnabled ? wrappedAdapter.getItemCount() + sections.size() : 0;
    }

    @Override
    public final int getItemViewType(int position) {
        return sections.get(position) != null ? 0 : wrappedAdapter.getItemViewType(toWrappedPosition(position)) + 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (sections.get(position) != null) {
            TextView titleView = ((SectionAdapter.SectionHolder) holder).titleView;
            SectionItem section = sections.get(position);
            titleView.setText(section.title);
        } else {
            wrappedAdapter.onBindViewHolder(holder, toWrappedPosition(position));
        }
    }

    // Section headers get ids counting down from Integer.MAX_VALUE
    @Override
    public final long getItemId(int position) {
        // Example: the third header in key order, index 2, gets Integer.MAX_VALUE - 2, while other
        // rows take the wrapped id for their wrapped index.
        return sections.get(position) != null ? Integer.MAX_VALUE - this.sections.indexOfKey(position) : wrappedAdapter.getItemId(toWrappedPosition(position));
    }

    public static final class SectionItem {
        public int sectionPosition;
        public int firstPosition;
        public CharSequence title;

        public SectionItem() {
        }

        @Override
        public boolean equals(Object other) {
            // Two items are equal when their titles are equal, whatever their positions. The
            // argument must be a SectionItem whose title is not null.
            SectionItem item = (SectionItem) other;
            return item.title.equals(title);
        }

        public SectionItem(int firstPosition, String title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    public static final class SectionHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public SectionHolder(View v, int textViewId) {
            super(v);
            titleView = v.findViewById(textViewId);
        }
    }
}
