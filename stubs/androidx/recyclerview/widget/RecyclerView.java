// Stand-in for AndroidX RecyclerView: a scrolling grid that makes and binds a holder for every item, in rows of the
// layout manager's column count.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Unlike AndroidX, this stub creates and binds a holder for every item once, in setAdapter,
 * without recycling, always passes view type 0, hands the row rather than the RecyclerView as
 * parent, and ignores setHasFixedSize.
 */
public class RecyclerView extends ScrollView {
    private GridLayoutManager layoutManager;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasFixedSize(boolean fixedSize) {
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setAdapter(Adapter adapter) {
        removeAllViews();
        LinearLayout rows = new LinearLayout(getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        int columns = layoutManager == null ? 1 : layoutManager.spanCount;
        LinearLayout row = null;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            if (position % columns == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(columns);
                rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            ViewHolder holder = adapter.onCreateViewHolder(row, 0);
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, holder.itemView.getLayoutParams() == null
                    ? ViewGroup.LayoutParams.WRAP_CONTENT : holder.itemView.getLayoutParams().height, 1);
            row.addView(holder.itemView, params);
        }
        addView(rows);
    }

    public abstract static class Adapter {
        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }
}
