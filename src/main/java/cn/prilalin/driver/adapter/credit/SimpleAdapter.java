/*
 * Shows the names of a list of CarItem, one platform one-line row each, and reports clicks through
 * an optional OnItemClickLitener. onBindViewHolder writes the name into text1 and attaches a
 * listener that passes on the position the row was bound with.
 */
package cn.prilalin.driver.adapter.credit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilalin.driver.model.credit.CarItem;

import java.util.List;

/**
 * One text row per CarItem name. The click callback gets the index into the list.
 */
public class SimpleAdapter extends RecyclerView.Adapter<SimpleAdapter.ViewHolder> {
    private final LayoutInflater mInflater;
    private final List<CarItem> mData;
    /**
     * Null until setOnItemClickLitener is called; clicks before then do nothing.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(int position);
    }

    public SimpleAdapter(Context context, List<CarItem> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        mOnItemClickLitener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The platform's simple_list_item_1 layout holds a single TextView with the id
        // android.R.id.text1, looked up by ViewHolder.
        return new ViewHolder(mInflater.inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    /**
     * position is the index into the list (the sectioned adapter passes it already translated).
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.text.setText(mData.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the click happens, so a listener set after the rows were
                // bound still receives it.
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per CarItem; there is no placeholder row for an empty list.
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(View v) {
            super(v);
            text = (TextView) v.findViewById(android.R.id.text1);
        }
    }
}
