/*
 * Shows another RecyclerView adapter's items in a grid, with full-width title rows placed before
 * chosen inner items. setSections turns each Section's inner index into an outer position and
 * stores it in headers. Every later lookup uses those stored positions: item count, view type,
 * item id, binding and span size all ask isHeader first, then map other positions back with
 * toInnerPosition. Header rows use view type 0, and inner view types are shifted up by one so they
 * never clash with it. Any change reported by the inner adapter refreshes the whole list, and an
 * empty inner adapter hides the headers as well.
 */
package com.dranoza.wifitransfer.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Wraps another adapter in a grid and inserts full-width section header rows between its items.
 */
public class GridSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Keys are outer positions and values are the sections shown there. Because setSections
     * appends them in sorted order, valueAt walks them from the lowest position up, which lets
     * toInnerPosition stop at the first header past the target.
     */
    private SparseArray<Section> headers;
    private RecyclerView.Adapter innerAdapter;
    private int headerLayout;
    private int headerTextId;
    /**
     * Recomputed on every inner change. When it is false, getItemCount reports 0, so the header
     * rows disappear together with the data.
     */
    private boolean hasData = true;
    private final Context context;
    private RecyclerView recyclerView;
    private int checkBoxId;

    /**
     * The RecyclerView must already have a GridLayoutManager, because the constructor casts its
     * layout manager and installs a span lookup on it.
     */
    public GridSectionAdapter(Context context, int headerLayout, int headerTextId, int checkBoxId, RecyclerView recyclerView, RecyclerView.Adapter innerAdapter) {
        headers = new SparseArray<>();
        this.headerLayout = headerLayout;
        this.headerTextId = headerTextId;
        this.innerAdapter = innerAdapter;
        this.context = context;
        this.recyclerView = recyclerView;
        this.checkBoxId = checkBoxId;
        // Inner change ranges are passed on as a full data set change, because header positions
        // do not follow inner ranges.
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                hasData = innerAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                hasData = innerAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                hasData = innerAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                hasData = innerAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }
        });

        final GridLayoutManager layoutManager = (GridLayoutManager) this.recyclerView.getLayoutManager();

        // Headers and non-grid items span the whole row; grid items (view type 1) take one cell
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(isHeader(position)){
                    return layoutManager.getSpanCount();
                }else{
                    // The inner view type is read here before the +1 shift that getItemViewType
                    // applies, so 1 means the inner adapter's own type 1.
                    if (innerAdapter.getItemViewType(toInnerPosition(position)) == 1)
                        return 1;
                    else {
                        return layoutManager.getSpanCount();
                    }
                }
            }
        });
    }

    public boolean isHeader(int itemPosition) {
        return headers.get(itemPosition) != null;
    }

    /**
     * Subtracts one for each header at or before the position. With headers at outer positions 0
     * and 4, position 5 returns 3 and position 2 returns 1. A header position returns NO_POSITION.
     */
    public int toInnerPosition(int itemPosition) {
        if (isHeader(itemPosition)) {
            return RecyclerView.NO_POSITION;
        }

        int headerCount = 0;
        for (int i = 0; i < headers.size(); i++) {
            if (headers.valueAt(i).position <= itemPosition) {
                headerCount--;
            } else {
                break;
            }
        }
        return itemPosition + headerCount;
    }

    /**
     * Sorts the caller's array in place by index. Each section's position becomes its index plus
     * the number of sections before it, so every header sits just before the inner item it names.
     */
    public void setSections(Section[] pSections) {
        headers.clear();

        Arrays.sort(pSections, new Comparator<Section>() {
            @Override
            public int compare(Section section, Section section2) {
                return (section.index == section2.index) ? 0 : section.index < section2.index ? -1 : 1;
            }
        });

        // For indexes 0 and 3, the positions are 0+0=0 and 3+1=4. Two sections with the same index
        // get consecutive positions, so both headers appear before the same item.
        int offset = 0;
        for (Section section : pSections) {
            section.position = section.index + offset;
            headers.append(section.position, section);
            ++offset;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, 10 inner items and 2 sections give 12 rows.
        return hasData ? innerAdapter.getItemCount() + headers.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Header ids count down from Integer.MAX_VALUE by the header's rank: the first header gets
        // MAX_VALUE and the second MAX_VALUE-1. Inner ids pass through unchanged.
        return isHeader(position) ? Integer.MAX_VALUE - headers.indexOfKey(position) :
                innerAdapter.getItemId(toInnerPosition(position));
    }

    @Override
    public int getItemViewType(int itemPosition) {
        return isHeader(itemPosition) ? 0 : innerAdapter.getItemViewType(toInnerPosition(itemPosition)) + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position)) {
            SectionHeaderHolder headerHolder = (SectionHeaderHolder) holder;

            headerHolder.titleView.setText(headers.get(position).title);
        } else {
            innerAdapter.onBindViewHolder(holder, toInnerPosition(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View item = LayoutInflater.from(context).inflate(headerLayout, parent, false);
            return new SectionHeaderHolder(item, headerTextId, checkBoxId);
        } else {
            // Undoes the +1 shift so the inner adapter receives its own view type.
            return innerAdapter.onCreateViewHolder(parent, viewType - 1);
        }
    }

    public static class SectionHeaderHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public SectionHeaderHolder(View view, int headerTextId, int checkBoxId) {
            super(view);
            titleView = view.findViewById(headerTextId);
            CheckBox checkBox = view.findViewById(checkBoxId);
        }

    }

    /**
     * 分sectionList的实体类
     */
    public static class Section {

        /**
         * index is the inner item position the header goes before. position is filled in by
         * setSections.
         */
        int index;
        CharSequence title;
        int position;

        public CharSequence getTitle() {
            return title;
        }

        public void setTitle(CharSequence title) {
            this.title = title;
        }

        @Override
        public boolean equals(Object obj) {
            // Only titles are compared, and obj is cast to Section, so it must be one.
            Section section = (Section) obj;
            return section.getTitle().equals(getTitle());
        }

        public Section(int index, CharSequence title) {
            super();
            this.index = index;
            this.title = title;
        }

        public Section() {
            super();
        }

    }
}
