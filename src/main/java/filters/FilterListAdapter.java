/*
 * Builds every preview eagerly in the constructor by running each item's filter over one sample
 * bitmap, so previews stays index-aligned with items. The RecyclerView then binds previews by
 * position and reports taps as the item at that position. Both lists are read by position, so
 * items must not change size after the adapter is built.
 */
package filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The effect panel's row: one preview per filter, made by applying that filter to the sample
 * image. A tap on a preview reports its item to the listener.
 */
public class FilterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnFilterSelectedListener {
        void onFilterSelected(FilterItem item);
    }

    public final List<FilterItem> items;
    public final List<Bitmap> previews = new ArrayList<>();
    public final Context context;
    public final OnFilterSelectedListener listener;

    /** Filters the sample once per item, so it is built off the main thread. */
    public FilterListAdapter(List<FilterItem> items, Bitmap sample, Context context, OnFilterSelectedListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        // previews.get(i) is the result for items.get(i). An empty list gives an empty row.
        for (FilterItem item : items) {
            previews.add(item.filter.apply(sample));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 88 dp wide, the row's height, with a 4 dp gap to its neighbours.
        ImageView preview = new ImageView(context);
        float density = context.getResources().getDisplayMetrics().density;
        // 88 dp on a density-3 screen is 264 px.
        preview.setLayoutParams(new ViewGroup.LayoutParams((int) (88 * density), ViewGroup.LayoutParams.MATCH_PARENT));
        int gap = (int) (4 * density);
        preview.setPadding(gap, gap, gap, gap);
        // The subclass is anonymous because ViewHolder is abstract. It holds no fields, since the
        // ImageView is itself the itemView.
        return new RecyclerView.ViewHolder(preview) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(previews.get(position));
        // position is captured at bind time, and the click listener is replaced on every rebind.
        holder.itemView.setOnClickListener((View view) -> listener.onFilterSelected(items.get(position)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
