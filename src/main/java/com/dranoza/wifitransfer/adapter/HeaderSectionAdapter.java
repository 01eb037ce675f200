/*
 * Inserts title rows into a list that another RecyclerView adapter supplies. setSections turns
 * inner indexes into outer positions stored in headers. Count, view type, id and binding check
 * isHeader first and map other rows through toInnerPosition. Header rows take view type 0, and
 * inner view types are shifted up by one. Inner range changes are passed on with their positions
 * shifted, while inserts, removes and full changes refresh the whole list. An empty inner adapter
 * hides the headers too.
 */
package com.dranoza.wifitransfer.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Wraps another adapter and inserts section header rows between its items.
 */
public class HeaderSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Keys are outer positions, appended in ascending order by setSections. Both position
     * converters rely on that order to stop at the first header that lies beyond the target.
     */
    private SparseArray<Section> headers;
    private RecyclerView.Adapter innerAdapter;
    private int headerLayout;
    private int headerTextId;
    private boolean hasData = true;
    private final Context context;

    public HeaderSectionAdapter(Context context, int headerLayout, int headerTextId, RecyclerView.Adapter innerAdapter) {
        headers = new SparseArray<>();
        this.headerLayout = headerLayout;
        this.headerTextId = headerTextId;
        this.innerAdapter = innerAdapter;
        this.context = context;

        // Inner change ranges are passed on with the header offset added to their positions.
        // Inserts and removes refresh the whole list, because header positions do not follow them.
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                hasData = innerAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                hasData = innerAdapter.getItemCount() > 0;
                int outerStart = toOuterPosition(positionStart);
                // With headers at inner indexes 0 and 3 (outer positions 0 and 4), an inner change
                // at 2 with count 2 maps to outer start 3 and end 5. The count is 5-3+1=3, so the
                // header at 4 is rebound as well.
                notifyItemRangeChanged(outerStart, toOuterPosition(positionStart + itemCount - 1) - outerStart + 1);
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
    }

    public boolean isHeader(int itemPosition) {
        return headers.get(itemPosition) != null;
    }

    /**
     * Adds one for each section whose inner index is at or below the position, which counts the
     * header placed before that item. With indexes 0 and 3, inner 3 becomes 5 and inner 2 becomes
     * 3.
     */
    private int toOuterPosition(int innerPosition) {
        int headerCount = 0;
        for (int i = 0; i < headers.size(); i++) {
            if (headers.valueAt(i).index <= innerPosition) {
                headerCount++;
            } else {
                break;
            }
        }
        return innerPosition + headerCount;
    }

    /**
     * The inverse of toOuterPosition for non-header rows. With headers at outer positions 0 and 4,
     * position 5 returns 3. Header rows return NO_POSITION.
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
     * Sorts the given array in place by index and sets position to index plus the number of
     * earlier sections. For example, indexes 0 and 3 give positions 0 and 4.
     */
    public void setSections(Section[] pSections) {
        headers.clear();

        Arrays.sort(pSections, new Comparator<Section>() {
            @Override
            public int compare(Section section, Section section2) {
                return (section.index == section2.index) ? 0 : section.index < section2.index ? -1 : 1;
            }
        });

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
        // Reports 0 when the inner adapter is empty, so the headers are hidden with no data.
        return hasData ? innerAdapter.getItemCount() + headers.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Header ids run down from Integer.MAX_VALUE by rank among the headers. Inner ids are used
        // unchanged.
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
            return new SectionHeaderHolder(item, headerTextId);
        } else {
            // Removes the +1 shift added in getItemViewType.
            return innerAdapter.onCreateViewHolder(parent, viewType - 1);
        }
    }

    public static class SectionHeaderHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public SectionHeaderHolder(View view, int headerTextId) {
            super(view);
            titleView = view.findViewById(headerTextId);
        }

    }

    /**
     * 分sectionList的实体类
     */
    public static class Section {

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
            // Equality depends on the title alone. index and position are ignored, and obj is cast
            // to Section.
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
