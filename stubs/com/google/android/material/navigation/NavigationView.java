// Stand-in for Material's NavigationView: lists the items of the menu its layout names (app:menu) and tells its
// listener which one was tapped.
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.caltarix.videocropandvideotrimmer.R;

/**
 * Unlike Material's NavigationView, this stub lists each item's title alone as a text row, with no
 * icons, header or checked state, and ignores the listener's return value.
 */
public class NavigationView extends LinearLayout {
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{R.attr.menu});
        int menuId = array.getResourceId(0, 0);
        array.recycle();
        Menu menu = new PopupMenu(context, this).getMenu();
        new MenuInflater(context).inflate(menuId, menu);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setTextSize(18);
            row.setPadding(32, 32, 32, 32);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onNavigationItemSelected(item);
                    }
                }
            });
            addView(row);
        }
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
