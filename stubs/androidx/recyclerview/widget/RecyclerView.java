package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Stand-in for AndroidX's RecyclerView: a scrolling row or column (as its LinearLayoutManager
 * says) holding one bound view holder for every item of its adapter. Nothing is recycled.
 */
public class RecyclerView extends FrameLayout {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public LinearLayoutManager layoutManager;
    public Adapter adapter;
    // the row or column inside the scroller
    public LinearLayout list;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        boolean row = layoutManager.orientation == HORIZONTAL;
        FrameLayout scroller = row ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        list = new LinearLayout(getContext());
        list.setOrientation(row ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        scroller.addView(list);
        removeAllViews();
        addView(scroller);
        fill();
    }

    // All items are laid out anyway, so the hint changes nothing
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // A null adapter fails here, though AndroidX accepts null to clear the list.
        adapter.owner = this;
        fill();
    }

    // Makes and binds a holder for each item, once there is both an adapter and a direction
    @SuppressWarnings("unchecked")
    public void fill() {
        if (adapter == null || list == null) {
            return;
        }
        list.removeAllViews();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            list.addView(holder.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public RecyclerView owner;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        // Lays the items out again from the adapter's current data
        public final void notifyDataSetChanged() {
            if (owner != null) {
                // The rebuild happens within this call; in AndroidX it only marks the data as
                // changed, and rebinding waits for the next layout pass.
                owner.fill();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        public int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }
}
