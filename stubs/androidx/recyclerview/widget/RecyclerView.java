// Stand-in for AndroidX RecyclerView: a scrolling grid that makes and binds a holder for every item, in rows of the
// layout manager's column count.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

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

    public void setAdapter(a adapter) {
        removeAllViews();
        LinearLayout rows = new LinearLayout(getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        int columns = layoutManager == null ? 1 : layoutManager.spanCount;
        LinearLayout row = null;
        for (int position = 0; position < adapter.a(); position++) {
            if (position % columns == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(columns);
                rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            x holder = adapter.a(row, 0);
            holder.position = position;
            adapter.a(holder, position);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, holder.itemView.getLayoutParams() == null
                    ? ViewGroup.LayoutParams.WRAP_CONTENT : holder.itemView.getLayoutParams().height, 1);
            row.addView(holder.itemView, params);
        }
        addView(rows);
    }

    public abstract static class a {
        /** The number of items. */
        public abstract int a();

        /** Makes a holder for an item of this view type. */
        public abstract x a(ViewGroup parent, int viewType);

        /** Binds the holder to the item at this position. */
        public abstract void a(x holder, int position);
    }

    public abstract static class x {
        public final View itemView;
        int position = -1;

        public x(View itemView) {
            this.itemView = itemView;
        }

        /** The item's position. */
        public final int e() {
            return position;
        }
    }
}
