/*
 * Merges section header rows into another adapter's rows. setSections stores each header under its
 * position in the merged list, and the other methods map a merged position back to the base
 * adapter by subtracting the headers before it. View types from the base adapter are shifted up by
 * one so type 0 stays free for headers, and creation and binding of non-header rows go to the base
 * adapter with type and position translated back. Any change the base adapter reports redraws
 * everything, because header positions depend on base counts.
 */
package cn.prilalin.driver.adapter.credit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wraps a base adapter and puts a header row (sectionResourceId, title in textResourceId) before
 * each section. Base rows are bound with their own (unshifted) position.
 */
public class SimpleSectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Base view types are returned plus one, so this value never collides with them.
     */
    private static final int SECTION_TYPE = 0;

    private final LayoutInflater mInflater;
    private final int mSectionResourceId;
    private final int mTextResourceId;
    private final RecyclerView.Adapter mBaseAdapter;
    /** Sections keyed by their position in this adapter. */
    private final SparseArray<Section> mSections = new SparseArray<>();

    public SimpleSectionedRecyclerViewAdapter(Context context, int sectionResourceId, int textResourceId,
                                              RecyclerView.Adapter baseAdapter) {
        mInflater = LayoutInflater.from(context);
        mSectionResourceId = sectionResourceId;
        mTextResourceId = textResourceId;
        mBaseAdapter = baseAdapter;
        // Base ranges can't be forwarded as they are, since a base position differs from a merged
        // one by the headers before it; each event becomes a full refresh instead.
        mBaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public static class Section {
        final int firstPosition;
        final CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    /**
     * sections in ascending firstPosition (a base position), at most one per position.
     */
    public void setSections(Section[] sections) {
        // Old headers are dropped first, so each call replaces the whole set.
        mSections.clear();
        // Example: sections starting at base positions 0 and 3 are stored under merged keys 0 and
        // 4, because one header already precedes the second section's first row.
        for (int i = 0; i < sections.length; i++) {
            // The i headers before this one shift it down by i.
            mSections.append(sections[i].firstPosition + i, sections[i]);
        }
        notifyDataSetChanged();
    }

    private boolean isSectionHeaderPosition(int position) {
        // SparseArray.get returns null for a key it doesn't hold, so only stored header keys count
        // as headers.
        return mSections.get(position) != null;
    }

    /**
     * The base adapter's position of a non-header row: the row's position minus the headers
     * before it.
     */
    private int sectionedPositionToPosition(int sectionedPosition) {
        // SparseArray keeps its keys sorted, so the loop counts headers from the first and stops
        // at the first key at or past the position. With keys 0 and 4, merged position 5 gives
        // offset 2 and base position 3, and merged position 1 gives base position 0.
        int offset = 0;
        for (int i = 0; i < mSections.size() && mSections.keyAt(i) < sectionedPosition; i++) {
            offset++;
        }
        return sectionedPosition - offset;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeaderPosition(position)
                ? SECTION_TYPE
                : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            return new SectionViewHolder(mInflater.inflate(mSectionResourceId, parent, false), mTextResourceId);
        }
        // Undoes the shift made in getItemViewType before the base adapter sees the type.
        return mBaseAdapter.onCreateViewHolder(parent, viewType - 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isSectionHeaderPosition(position)) {
            ((SectionViewHolder) holder).title.setText(mSections.get(position).title);
        } else {
            // This holder came from the base adapter's own onCreateViewHolder, since
            // getItemViewType gave this position a non-header type.
            mBaseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public int getItemCount() {
        // Five base rows and two sections give seven positions.
        return mBaseAdapter.getItemCount() + mSections.size();
    }

    static class SectionViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        SectionViewHolder(View view, int textResourceId) {
            super(view);
            // The title view is found by the id given to the adapter's constructor, inside the
            // header layout.
            title = (TextView) view.findViewById(textResourceId);
        }
    }
}
