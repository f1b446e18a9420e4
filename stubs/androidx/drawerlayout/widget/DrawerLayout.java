// Stand-in for AndroidX DrawerLayout: the child laid out with gravity start is the drawer, hidden until opened.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Unlike AndroidX, this stub shows or hides the left-edge drawer instantly, ignoring the gravity
 * and animate arguments, without sliding.
 */
public class DrawerLayout extends FrameLayout {
    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        closeDrawer(Gravity.LEFT, false);
    }

    private View drawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
            if (gravity != -1 && (Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.LEFT) == Gravity.LEFT) {
                return child;
            }
        }
        return null;
    }

    public void openDrawer(int gravity) {
        View drawer = drawer();
        if (drawer != null) {
            drawer.setVisibility(VISIBLE);
            drawer.bringToFront();
        }
    }

    public void closeDrawer(int gravity, boolean animate) {
        View drawer = drawer();
        if (drawer != null) {
            drawer.setVisibility(GONE);
        }
    }
}
